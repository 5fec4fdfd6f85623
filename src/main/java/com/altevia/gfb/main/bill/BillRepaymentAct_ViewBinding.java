/*
 * Wires BillRepaymentAct's annotated views and its shared click handler to the inflated layout.
 * Each required view is looked up by id and cast, and a missing one fails with the quoted field
 * name. Both buttons get a debouncing listener that forwards to target.onClick. unbind undoes all
 * of this: it nulls the fields, detaches the two listeners, and throws if called a second time.
 */
package com.altevia.gfb.main.bill;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;
import com.zhy.autolayout.AutoLinearLayout;

public class BillRepaymentAct_ViewBinding implements Unbinder {
  private BillRepaymentAct target;

  private View changeBankCardView;

  private View commitView;

  public BillRepaymentAct_ViewBinding(final BillRepaymentAct target, View source) {
    this.target = target;

    View view;
    target.ivBankIcon = Utils.findRequiredViewAsType(source, R.id.iv_bank_icon, "field 'ivBankIcon'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvBankNum = Utils.findRequiredViewAsType(source, R.id.tv_bank_num, "field 'tvBankNum'", TextView.class);
    target.tvWithdrawCashTitle = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_cash_title, "field 'tvWithdrawCashTitle'", TextView.class);
    target.tvAvailableAmount = Utils.findRequiredViewAsType(source, R.id.tv_available_amount, "field 'tvAvailableAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_change_bank_card, "field 'btnChangeBankCard' and method 'onClick'");
    target.btnChangeBankCard = Utils.castView(view, R.id.btn_change_bank_card, "field 'btnChangeBankCard'", Button.class);
    // The raw view is kept so unbind can still detach its listener after the target's fields are
    // nulled.
    changeBankCardView = view;
    // DebouncingOnClickListener drops clicks that arrive before the reset from the previous click
    // has been posted back to the main thread, which limits rapid double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBankBg = Utils.findRequiredViewAsType(source, R.id.ll_bank_bg, "field 'llBankBg'", AutoLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BillRepaymentAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBankIcon = null;
    target.tvBankName = null;
    target.tvBankNum = null;
    target.tvWithdrawCashTitle = null;
    target.tvAvailableAmount = null;
    target.btnChangeBankCard = null;
    target.llBankBg = null;
    target.btnCommit = null;

    // Detaching the listeners drops their captured reference to the activity.
    changeBankCardView.setOnClickListener(null);
    changeBankCardView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
