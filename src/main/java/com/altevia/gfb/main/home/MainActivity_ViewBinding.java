/*
 * Binds MainActivity's tab group from the layout and clears it on unbind. The lookup is required,
 * so a missing rg_tab makes construction fail, and a second unbind throws IllegalStateException.
 */
package com.altevia.gfb.main.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altevia.gfb.R;
import com.altevia.view.ExRadioGroup;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mRbTabGroup = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'mRbTabGroup'", ExRadioGroup.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRbTabGroup = null;
  }
}
