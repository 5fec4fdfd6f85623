/*
 * Binds ReplenishRegisterInfoFragment's eight view fields and routes clicks on the submit button
 * to its next method. The submit view is looked up once, kept in submitView and cast for the
 * field, so one view carries both the field and the click listener. unbind reverses both: it nulls
 * the fields and detaches the listener, and a second call throws.
 */
package com.altevia.gfb.main.etakeout.ci.register;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;
import com.altevia.view.GFBEditText;
import com.zhy.autolayout.AutoLinearLayout;

public class ReplenishRegisterInfoFragment_ViewBinding implements Unbinder {
  private ReplenishRegisterInfoFragment target;

  /**
   * Kept so unbind can still remove the click listener after the target's field has been cleared.
   */
  private View submitView;

  public ReplenishRegisterInfoFragment_ViewBinding(final ReplenishRegisterInfoFragment target,
      View source) {
    this.target = target;

    View view;
    target.mGfbUsername = Utils.findRequiredViewAsType(source, R.id.gfb_et_username, "field 'mGfbUsername'", GFBEditText.class);
    target.mGfbPassword = Utils.findRequiredViewAsType(source, R.id.gfb_et_password, "field 'mGfbPassword'", GFBEditText.class);
    target.mGfbConfirmPassword = Utils.findRequiredViewAsType(source, R.id.gfb_et_confirm_password, "field 'mGfbConfirmPassword'", GFBEditText.class);
    target.mGfbPhoneNum = Utils.findRequiredViewAsType(source, R.id.gfb_et_phone, "field 'mGfbPhoneNum'", GFBEditText.class);
    target.mGfbSmsCode = Utils.findRequiredViewAsType(source, R.id.gfb_et_sms_code, "field 'mGfbSmsCode'", GFBEditText.class);
    target.mVsSuccessLayout = Utils.findRequiredViewAsType(source, R.id.vs_success_layout, "field 'mVsSuccessLayout'", ViewStub.class);
    target.mLlInputLayout = Utils.findRequiredViewAsType(source, R.id.ll_input_layout, "field 'mLlInputLayout'", AutoLinearLayout.class);
    // The message names both the field and the method, so a missing id reports every binding that
    // depends on it.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mTvRegister' and method 'next'");
    target.mTvRegister = Utils.castView(view, R.id.btn_submit, "field 'mTvRegister'", TextView.class);
    submitView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the first
    // one, so a fast double tap calls next once and sends a single register request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    ReplenishRegisterInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGfbUsername = null;
    target.mGfbPassword = null;
    target.mGfbConfirmPassword = null;
    target.mGfbPhoneNum = null;
    target.mGfbSmsCode = null;
    target.mVsSuccessLayout = null;
    target.mLlInputLayout = null;
    target.mTvRegister = null;

    // Removing the listener stops a late click from calling next on the unbound fragment.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
