/*
 * Connects the seven view fields of WithdrawCashStateFragment to views found in the fragment's
 * layout; unbind sets them back to null so the fragment holds no views after release.
 */
package com.altevia.gfb.main.etakeout.getcash;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class WithdrawCashStateFragment_ViewBinding implements Unbinder {
  private WithdrawCashStateFragment target;

  /**
   * All seven lookups are required. If the layout lacks btn, scrollview, any of the three status
   * views or either text view, ButterKnife throws here instead of leaving a null field for later
   * code.
   */
  public WithdrawCashStateFragment_ViewBinding(WithdrawCashStateFragment target, View source) {
    this.target = target;

    target.mBtn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'mBtn'", Button.class);
    target.mTvWithErrorTips = Utils.findRequiredViewAsType(source, R.id.tv_with_error_tips, "field 'mTvWithErrorTips'", TextView.class);
    target.mStatusSubmitted = Utils.findRequiredViewAsType(source, R.id.status_submitted, "field 'mStatusSubmitted'", WithdrawCashProgressView.class);
    target.mStatusLening = Utils.findRequiredViewAsType(source, R.id.status_lending, "field 'mStatusLening'", WithdrawCashProgressView.class);
    target.mStatusLoanSuccess = Utils.findRequiredViewAsType(source, R.id.status_loan_success, "field 'mStatusLoanSuccess'", WithdrawCashProgressView.class);
    target.mTvReminderTip = Utils.findRequiredViewAsType(source, R.id.tv_reminder_tip, "field 'mTvReminderTip'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    WithdrawCashStateFragment target = this.target;
    // The target reference is dropped before the fields are cleared, so a repeat unbind throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtn = null;
    target.mTvWithErrorTips = null;
    target.mStatusSubmitted = null;
    target.mStatusLening = null;
    target.mStatusLoanSuccess = null;
    target.mTvReminderTip = null;
    target.mScrollView = null;
  }
}
