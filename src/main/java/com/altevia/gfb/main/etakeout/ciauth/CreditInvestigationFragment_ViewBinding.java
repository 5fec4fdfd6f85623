/*
 * Butter Knife binding that fills CreditInvestigationFragment's five view fields from `source`. It
 * also wires the submit view to target.submit through a debouncing listener, keeping that view in
 * btnSubmitView. unbind clears the fields and the listener, then nulls `target`, so a second call
 * throws IllegalStateException.
 */
package com.altevia.gfb.main.etakeout.ciauth;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;
import com.altevia.view.GFBEditText;

public class CreditInvestigationFragment_ViewBinding<T extends CreditInvestigationFragment> implements Unbinder {
  protected T target;

  private View btnSubmitView;

  public CreditInvestigationFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    // The submit view is looked up once and used both as the mTvSubmit field and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mTvSubmit' and method 'submit'");
    target.mTvSubmit = Utils.castView(view, R.id.btn_submit, "field 'mTvSubmit'", TextView.class);
    btnSubmitView = view;
    // The debouncing listener drops repeat taps until it re-enables itself on the main thread, so
    // submit is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
    target.mGfbEtCiName = Utils.findRequiredViewAsType(source, R.id.gfb_et_username, "field 'mGfbEtCiName'", GFBEditText.class);
    target.mGfbEtCiPassword = Utils.findRequiredViewAsType(source, R.id.gfb_et_ci_pwd, "field 'mGfbEtCiPassword'", GFBEditText.class);
    target.mGfbEtCiVerifyCode = Utils.findRequiredViewAsType(source, R.id.gfb_et_verify_code, "field 'mGfbEtCiVerifyCode'", GFBEditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTips = null;
    target.mTvSubmit = null;
    target.mGfbEtCiName = null;
    target.mGfbEtCiPassword = null;
    target.mGfbEtCiVerifyCode = null;

    // The listener is detached before the reference is dropped so the view no longer holds the
    // fragment.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;

    this.target = null;
  }
}
