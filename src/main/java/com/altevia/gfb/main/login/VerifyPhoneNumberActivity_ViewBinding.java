/*
 * ButterKnife binding for VerifyPhoneNumberActivity. The constructor assigns four view fields and
 * attaches debouncing listeners that forward both button clicks to target.onClick. unbind nulls
 * those fields and detaches the listeners. A second call to unbind throws.
 */
package com.altevia.gfb.main.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class VerifyPhoneNumberActivity_ViewBinding implements Unbinder {
  private VerifyPhoneNumberActivity target;

  private View viewGetCode;

  private View viewVerify;

  public VerifyPhoneNumberActivity_ViewBinding(final VerifyPhoneNumberActivity target, View source) {
    this.target = target;

    View view;
    target.tvPhonenum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhonenum'", TextView.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    // This button is both a field and a click source, so it is looked up once, then cast and kept
    // in viewGetCode for unbind.
    view = Utils.findRequiredView(source, R.id.btn_dynamic_getCode, "field 'btnDynamicGetCode' and method 'onClick'");
    target.btnDynamicGetCode = Utils.castView(view, R.id.btn_dynamic_getCode, "field 'btnDynamicGetCode'", Button.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btn_verify is handled the same way, held in viewVerify.
    view = Utils.findRequiredView(source, R.id.btn_verify, "field 'btnVerify' and method 'onClick'");
    target.btnVerify = Utils.castView(view, R.id.btn_verify, "field 'btnVerify'", Button.class);
    viewVerify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    VerifyPhoneNumberActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhonenum = null;
    target.etVerificationCode = null;
    target.btnDynamicGetCode = null;
    target.btnVerify = null;

    // Detaching the listeners stops later clicks from reaching an activity whose view fields are
    // now null.
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewVerify.setOnClickListener(null);
    viewVerify = null;
  }
}
