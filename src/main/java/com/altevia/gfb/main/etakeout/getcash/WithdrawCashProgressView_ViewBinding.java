/*
 * Wires the four views of WithdrawCashProgressView to its fields, and clears them again on unbind.
 */
package com.altevia.gfb.main.etakeout.getcash;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class WithdrawCashProgressView_ViewBinding implements Unbinder {
  private WithdrawCashProgressView target;

  /**
   * Each lookup finds a view in source by id and casts it to the field's type; ButterKnife puts
   * the description string in its error when a required view is missing.
   */
  public WithdrawCashProgressView_ViewBinding(WithdrawCashProgressView target, View source) {
    this.target = target;

    target.mIvState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'mIvState'", ImageView.class);
    target.mIvDashGap = Utils.findRequiredViewAsType(source, R.id.iv_dashGap, "field 'mIvDashGap'", ImageView.class);
    target.mTvWithProgress = Utils.findRequiredViewAsType(source, R.id.tv_with_progress, "field 'mTvWithProgress'", TextView.class);
    target.mTvWithTime = Utils.findRequiredViewAsType(source, R.id.tv_with_time, "field 'mTvWithTime'", TextView.class);
  }

  @Override
  public void unbind() {
    WithdrawCashProgressView target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvState = null;
    target.mIvDashGap = null;
    target.mTvWithProgress = null;
    target.mTvWithTime = null;
  }
}
