/*
 * Connects VerifyTradePwdAct to its layout. It binds tradeEdit and btnSure, and it sends clicks on
 * btn_sure and tv_forget_pwd through debouncing listeners to the shared onClick(View), which
 * switches on the view id. unbind nulls the fields and detaches both listeners.
 */
package com.altevia.gfb.main.login.tradepwd;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;
import com.altevia.view.PwdEditText;

public class VerifyTradePwdAct_ViewBinding implements Unbinder {
  private VerifyTradePwdAct target;

  /**
   * tv_forget_pwd has no field on the activity; its view is kept here only so that unbind can
   * remove its listener.
   */
  private View forgetPwdView;

  private View btnSureView;

  public VerifyTradePwdAct_ViewBinding(final VerifyTradePwdAct target, View source) {
    this.target = target;

    View view;
    target.tradeEdit = Utils.findRequiredViewAsType(source, R.id.trade_edit, "field 'tradeEdit'", PwdEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onClick'");
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    VerifyTradePwdAct target = this.target;
    // A second unbind call fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tradeEdit = null;
    target.btnSure = null;

    btnSureView.setOnClickListener(null);
    btnSureView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
  }
}
