/*
 * Binds StartRegisterFragment's four view fields and routes clicks on the submit button to next,
 * then undoes both on unbind. The submit view is looked up once and kept in submitView, so unbind
 * can detach its listener after the field has been cleared. A missing or mistyped view fails at
 * bind time, naming the quoted field.
 */
package com.altevia.gfb.main.etakeout.ci.register;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;
import com.altevia.view.GFBEditText;

public class StartRegisterFragment_ViewBinding implements Unbinder {
  private StartRegisterFragment target;

  private View submitView;

  public StartRegisterFragment_ViewBinding(final StartRegisterFragment target, View source) {
    this.target = target;

    View view;
    target.mGfbRealName = Utils.findRequiredViewAsType(source, R.id.gfb_et_real_name, "field 'mGfbRealName'", GFBEditText.class);
    target.mGfbIdCardNum = Utils.findRequiredViewAsType(source, R.id.gfb_et_id_card_num, "field 'mGfbIdCardNum'", GFBEditText.class);
    target.mGfbVerifyCode = Utils.findRequiredViewAsType(source, R.id.gfb_et_verify_code, "field 'mGfbVerifyCode'", GFBEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mTvMext' and method 'next'");
    target.mTvMext = Utils.castView(view, R.id.btn_submit, "field 'mTvMext'", TextView.class);
    submitView = view;
    // Debounced so that rapid repeat taps start only one startRegister request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    StartRegisterFragment target = this.target;
    // This guard makes a repeated unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGfbRealName = null;
    target.mGfbIdCardNum = null;
    target.mGfbVerifyCode = null;
    target.mTvMext = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
