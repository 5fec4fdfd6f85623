/*
 * Assigns CitiesLevelFragment's city ListView from the layout, and clears it in unbind, which can
 * succeed only once.
 */
package com.altevia.gfb.main.reserved;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class CitiesLevelFragment_ViewBinding implements Unbinder {
  private CitiesLevelFragment target;

  public CitiesLevelFragment_ViewBinding(CitiesLevelFragment target, View source) {
    this.target = target;

    // Throws at bind time if the layout has no ListView under this id.
    target.mLvCitys = Utils.findRequiredViewAsType(source, R.id.lv_city, "field 'mLvCitys'", ListView.class);
  }

  @Override
  public void unbind() {
    CitiesLevelFragment target = this.target;
    // target is nulled right after this check, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvCitys = null;
  }
}
