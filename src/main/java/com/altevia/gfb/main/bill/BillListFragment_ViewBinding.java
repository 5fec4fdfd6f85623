/*
 * Connects BillListFragment's two view fields to the lv_bill and layout_none views in the given
 * root and fails if either is absent; unbind sets them back to null.
 */
package com.altevia.gfb.main.bill;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altevia.gfb.R;
import com.zhy.autolayout.AutoLinearLayout;

public class BillListFragment_ViewBinding implements Unbinder {
  private BillListFragment target;

  public BillListFragment_ViewBinding(BillListFragment target, View source) {
    this.target = target;

    target.lvBill = Utils.findRequiredViewAsType(source, R.id.lv_bill, "field 'lvBill'", ListView.class);
    target.layoutNone = Utils.findRequiredViewAsType(source, R.id.layout_none, "field 'layoutNone'", AutoLinearLayout.class);
  }

  @Override
  public void unbind() {
    BillListFragment target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvBill = null;
    target.layoutNone = null;
  }
}
