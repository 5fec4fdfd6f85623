/*
 * Binds VerifySmsCodeFragment's views from a root view and wires its handlers. Back calls dismiss,
 * resend calls getSmsCode, submit calls submit, and touches on the code field go to onEtCodeTouch.
 * Each view is looked up as required and cast, so a missing view or one of the wrong type throws
 * during binding. The four views that get listeners are kept in fields so unbind can detach them.
 * unbind clears every bound field on the fragment and may run only once.
 */
package com.altevia.gfb.main.unbundledevice;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;
import com.altevia.view.PwdEditText;

public class VerifySmsCodeFragment_ViewBinding implements Unbinder {
  private VerifySmsCodeFragment target;

  /**
   * This field and the next three hold the views whose listeners unbind removes.
   */
  private View view2131624465;

  private View view2131624468;

  private View view2131624470;

  private View view2131624156;

  @SuppressLint("ClickableViewAccessibility")
  public VerifySmsCodeFragment_ViewBinding(final VerifySmsCodeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'mIbBack' and method 'dismiss'");
    target.mIbBack = Utils.castView(view, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    view2131624465 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a double tap runs dismiss,
    // getSmsCode or submit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvErrTips = Utils.findRequiredViewAsType(source, R.id.tv_err_tips, "field 'mTvErrTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_code, "field 'mEtCode' and method 'onEtCodeTouch'");
    target.mEtCode = Utils.castView(view, R.id.et_code, "field 'mEtCode'", PwdEditText.class);
    view2131624468 = view;
    // Passes through the fragment's return value, which is false, so the code field still handles
    // the touch itself.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onEtCodeTouch(p0, p1);
      }
    });
    target.mTvCodeTips = Utils.findRequiredViewAsType(source, R.id.tv_code_tips, "field 'mTvCodeTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.but_get_code, "field 'mBtnGetCode' and method 'getSmsCode'");
    target.mBtnGetCode = Utils.castView(view, R.id.but_get_code, "field 'mBtnGetCode'", TextView.class);
    view2131624470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSmsCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'submit'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    view2131624156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    VerifySmsCodeFragment target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIbBack = null;
    target.mTvTitle = null;
    target.mTvErrTips = null;
    target.mEtCode = null;
    target.mTvCodeTips = null;
    target.mBtnGetCode = null;
    target.mBtnSubmit = null;

    // Removing the listeners stops the stored views from calling back into the cleared fragment.
    view2131624465.setOnClickListener(null);
    view2131624465 = null;
    view2131624468.setOnTouchListener(null);
    view2131624468 = null;
    view2131624470.setOnClickListener(null);
    view2131624470 = null;
    view2131624156.setOnClickListener(null);
    view2131624156 = null;
  }
}
