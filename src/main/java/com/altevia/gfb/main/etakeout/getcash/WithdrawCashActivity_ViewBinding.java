/*
 * Looks up each view WithdrawCashActivity needs from the source view by id and assigns it to the
 * matching activity field. It also connects the bank-number text to toBindBankCard through a
 * debounced click listener. unbind reverses this by nulling the fields and removing that listener,
 * and it throws if called a second time.
 */
package com.altevia.gfb.main.etakeout.getcash;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class WithdrawCashActivity_ViewBinding implements Unbinder {
  private WithdrawCashActivity target;

  /**
   * Only the bank-number view gets a listener here, so it is the only view kept for unbind to
   * detach.
   */
  private View viewBankNum;

  public WithdrawCashActivity_ViewBinding(final WithdrawCashActivity target, View source) {
    this.target = target;

    View view;
    target.mIvBankIcon = Utils.findRequiredViewAsType(source, R.id.iv_bank_icon, "field 'mIvBankIcon'", ImageView.class);
    target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'mTvBankName'", TextView.class);
    // One lookup serves both the field and the click handler. The debounced listener drops rapid
    // repeat taps, so toBindBankCard runs once per burst of taps.
    view = Utils.findRequiredView(source, R.id.tv_bank_num, "field 'mTvBankNum' and method 'toBindBankCard'");
    target.mTvBankNum = Utils.castView(view, R.id.tv_bank_num, "field 'mTvBankNum'", TextView.class);
    viewBankNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toBindBankCard();
      }
    });
    target.mTvAvailableAmount = Utils.findRequiredViewAsType(source, R.id.tv_available_amount, "field 'mTvAvailableAmount'", TextView.class);
    target.mLlBankBg = Utils.findRequiredViewAsType(source, R.id.ll_bank_bg, "field 'mLlBankBg'", AutoRelativeLayout.class);
    target.mTvWithdrawTitle = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_cash_title, "field 'mTvWithdrawTitle'", TextView.class);
    // android.R.id.content resolves to the framework's root content container, which is the view
    // setContentVisible shows and hides.
    target.mContentView = Utils.findRequiredView(source, android.R.id.content, "field 'mContentView'");
    target.mBtnChangeBankcard = Utils.findRequiredViewAsType(source, R.id.btn_change_bank_card, "field 'mBtnChangeBankcard'", TextView.class);
    target.bankNo = Utils.findRequiredViewAsType(source, R.id.tv_bank_no, "field 'bankNo'", TextView.class);
    target.mTvArrivalBank = Utils.findRequiredViewAsType(source, R.id.tv_arrival_bank, "field 'mTvArrivalBank'", TextView.class);
    target.cardInvalid = Utils.findRequiredViewAsType(source, R.id.iv_card_invalid, "field 'cardInvalid'", ImageView.class);
  }

  @Override
  public void unbind() {
    WithdrawCashActivity target = this.target;
    // target is cleared first, so a second unbind finds null and throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBankIcon = null;
    target.mTvBankName = null;
    target.mTvBankNum = null;
    target.mTvAvailableAmount = null;
    target.mLlBankBg = null;
    target.mTvWithdrawTitle = null;
    target.mContentView = null;
    target.mBtnChangeBankcard = null;
    target.bankNo = null;
    target.mTvArrivalBank = null;
    target.cardInvalid = null;

    // Removing the listener drops the bank-number view's reference to the activity held by the
    // anonymous listener.
    viewBankNum.setOnClickListener(null);
    viewBankNum = null;
  }
}
