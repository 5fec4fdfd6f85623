/*
 * Generated ButterKnife binder for CILoginFragment. The tips text and the submit button get fields
 * plus debounced click listeners that call toRegisterCI and submit, while the three GFBEditText
 * inputs only get fields. unbind clears every field and both listeners and may run only once.
 */
package com.altevia.gfb.main.etakeout.ci.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;
import com.altevia.view.GFBEditText;

public class CILoginFragment_ViewBinding implements Unbinder {
  private CILoginFragment target;

  private View tipsView;
  private View submitView;

  public CILoginFragment_ViewBinding(final CILoginFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_tips, "field 'mTvTips' and method 'toRegisterCI'");
    target.mTvTips = Utils.castView(view, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    // tipsView and submitView keep the clicked views so that unbind can detach their listeners
    // after the fields are nulled.
    tipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toRegisterCI();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mTvSubmit' and method 'submit'");
    target.mTvSubmit = Utils.castView(view, R.id.btn_submit, "field 'mTvSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
    // findRequiredViewAsType throws at bind time if a view is missing or of the wrong type,
    // instead of leaving a null field.
    target.mGfbEtCiName = Utils.findRequiredViewAsType(source, R.id.gfb_et_username, "field 'mGfbEtCiName'", GFBEditText.class);
    target.mGfbEtCiPassword = Utils.findRequiredViewAsType(source, R.id.gfb_et_ci_pwd, "field 'mGfbEtCiPassword'", GFBEditText.class);
    target.mGfbEtCiVerifyCode = Utils.findRequiredViewAsType(source, R.id.gfb_et_verify_code, "field 'mGfbEtCiVerifyCode'", GFBEditText.class);
  }

  @Override
  public void unbind() {
    CILoginFragment target = this.target;
    // Calling unbind a second time throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTips = null;
    target.mTvSubmit = null;
    target.mGfbEtCiName = null;
    target.mGfbEtCiPassword = null;
    target.mGfbEtCiVerifyCode = null;

    // Listeners are removed so that a late click cannot reach a fragment whose view fields are now
    // null.
    tipsView.setOnClickListener(null);
    tipsView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
