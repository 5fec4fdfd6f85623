/*
 * Binds the summary views of BillActivity from the layout root: the progress layout, plus the
 * limit, withdrawn, total and overdue amount texts. Each required lookup throws if its id is
 * missing or has the wrong type.
 */
package com.altevia.gfb.main.bill;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altevia.gfb.R;
import com.altevia.view.BillProgressLayout;

public class BillActivity_ViewBinding implements Unbinder {
  private BillActivity target;

  public BillActivity_ViewBinding(BillActivity target, View source) {
    this.target = target;

    target.billProgress = Utils.findRequiredViewAsType(source, R.id.layout_bill, "field 'billProgress'", BillProgressLayout.class);
    target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tvLimit'", TextView.class);
    target.tvTotalWithdrawAmount = Utils.findRequiredViewAsType(source, R.id.tv_TotalWithdrawAmount, "field 'tvTotalWithdrawAmount'", TextView.class);
    target.tvWithdrawAmount = Utils.findRequiredViewAsType(source, R.id.tv_WithdrawAmount, "field 'tvWithdrawAmount'", TextView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_TotalAmount, "field 'tvTotalAmount'", TextView.class);
    target.tvTotalOverDueAmount = Utils.findRequiredViewAsType(source, R.id.tv_totalOverDueAmount, "field 'tvTotalOverDueAmount'", TextView.class);
  }

  /**
   * The target is cleared first, so a second call throws IllegalStateException. The six view
   * fields are then nulled, which releases the views held by the activity.
   */
  @Override
  public void unbind() {
    BillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.billProgress = null;
    target.tvLimit = null;
    target.tvTotalWithdrawAmount = null;
    target.tvWithdrawAmount = null;
    target.tvTotalAmount = null;
    target.tvTotalOverDueAmount = null;
  }
}
