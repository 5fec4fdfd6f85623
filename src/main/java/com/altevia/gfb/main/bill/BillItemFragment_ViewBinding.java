/*
 * Binds BillItemFragment's installment ListView and its repay button from the layout root, and
 * sends button clicks to toRepayment through a debouncing listener that drops rapid repeats.
 * unbind nulls both fields and detaches the listener, and a second call throws
 * IllegalStateException.
 */
package com.altevia.gfb.main.bill;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class BillItemFragment_ViewBinding implements Unbinder {
  private BillItemFragment target;

  private View btnToReimbursementView;

  public BillItemFragment_ViewBinding(final BillItemFragment target, View source) {
    this.target = target;

    View view;
    target.lvBillDetails = Utils.findRequiredViewAsType(source, R.id.lv_bill_details, "field 'lvBillDetails'", ListView.class);
    // The button is looked up once and used both as the mBtn field and as the click source, so
    // unbind detaches the same view the listener was set on.
    view = Utils.findRequiredView(source, R.id.btn_to_reimbursement, "field 'mBtn' and method 'toRepayment'");
    target.mBtn = Utils.castView(view, R.id.btn_to_reimbursement, "field 'mBtn'", Button.class);
    btnToReimbursementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toRepayment();
      }
    });
  }

  /**
   * The listener is removed as well as the fields being cleared, because the anonymous listener
   * captures the fragment.
   */
  @Override
  public void unbind() {
    BillItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvBillDetails = null;
    target.mBtn = null;

    btnToReimbursementView.setOnClickListener(null);
    btnToReimbursementView = null;
  }
}
