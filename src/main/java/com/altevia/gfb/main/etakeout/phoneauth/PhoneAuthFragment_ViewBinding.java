/*
 * Connects PhoneAuthFragment's annotated fields to views found in the given source view. Taps on
 * the submit and forgot-password views go to its handlers through debouncing listeners. unbind
 * undoes this by clearing the fields and the listeners, and it may be called only once.
 */
package com.altevia.gfb.main.etakeout.phoneauth;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;
import com.altevia.view.GFBEditText;

public class PhoneAuthFragment_ViewBinding implements Unbinder {
  private PhoneAuthFragment target;

  private View submitView;

  private View forgetPwdView;

  public PhoneAuthFragment_ViewBinding(final PhoneAuthFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has another type, so the layout must contain all
    // of these views.
    target.mGfbEtPhone = Utils.findRequiredViewAsType(source, R.id.gfb_et_phone, "field 'mGfbEtPhone'", GFBEditText.class);
    target.mGfbEtPwd = Utils.findRequiredViewAsType(source, R.id.gfb_et_pwd, "field 'mGfbEtPwd'", GFBEditText.class);
    target.mEtSmsCode = Utils.findRequiredViewAsType(source, R.id.gfb_et_sms_code, "field 'mEtSmsCode'", GFBEditText.class);
    target.mEtImageCode = Utils.findRequiredViewAsType(source, R.id.gfb_et_image_code, "field 'mEtImageCode'", GFBEditText.class);
    // The submit view serves both the mTvSubmit field and the click handler, so it is looked up
    // once, cast, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mTvSubmit' and method 'onSubmitClick'");
    target.mTvSubmit = Utils.castView(view, R.id.btn_submit, "field 'mTvSubmit'", TextView.class);
    submitView = view;
    // The debouncing listener ignores rapid repeat taps, so a quick double press does not send two
    // logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onForgetPwdClick'");
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onForgetPwdClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneAuthFragment target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGfbEtPhone = null;
    target.mGfbEtPwd = null;
    target.mEtSmsCode = null;
    target.mEtImageCode = null;
    target.mTvSubmit = null;

    // Removing the listeners drops their captured reference to the fragment.
    submitView.setOnClickListener(null);
    submitView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
  }
}
