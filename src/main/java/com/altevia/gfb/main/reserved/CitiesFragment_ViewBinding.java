/*
 * Assigns CitiesFragment's list, floating header, side bar dialog and side bar fields from the
 * layout, and clears them in unbind. unbind can succeed only once.
 */
package com.altevia.gfb.main.reserved;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altevia.gfb.R;
import com.altevia.view.SideBar;

public class CitiesFragment_ViewBinding implements Unbinder {
  private CitiesFragment target;

  public CitiesFragment_ViewBinding(CitiesFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, so layout
    // mismatches fail at bind time.
    target.lvCity = Utils.findRequiredViewAsType(source, R.id.lv_city, "field 'lvCity'", ListView.class);
    target.flagText = Utils.findRequiredViewAsType(source, R.id.flag_text, "field 'flagText'", TextView.class);
    target.sidedialog = Utils.findRequiredViewAsType(source, R.id.sidedialog, "field 'sidedialog'", TextView.class);
    target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBar.class);
  }

  @Override
  public void unbind() {
    CitiesFragment target = this.target;
    // target is nulled right after this check, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvCity = null;
    target.flagText = null;
    target.sidedialog = null;
    target.sidebar = null;
  }
}
