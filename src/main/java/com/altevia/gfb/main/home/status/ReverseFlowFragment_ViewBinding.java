/*
 * Assigns the fragment's container, title and divider views from the given root by id. unbind
 * later nulls them and forgets the fragment. The lookups are required, so a missing id fails at
 * construction.
 */
package com.altevia.gfb.main.home.status;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altevia.gfb.R;
import com.zhy.autolayout.AutoLinearLayout;

public class ReverseFlowFragment_ViewBinding implements Unbinder {
  private ReverseFlowFragment target;

  public ReverseFlowFragment_ViewBinding(ReverseFlowFragment target, View source) {
    this.target = target;

    target.layoutcontainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'layoutcontainer'", AutoLinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.v_line, "field 'line'");
  }

  @Override
  public void unbind() {
    ReverseFlowFragment target = this.target;
    // Guards against a second unbind, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutcontainer = null;
    target.mTitle = null;
    target.line = null;
  }
}
