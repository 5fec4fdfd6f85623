/*
 * Connects GetCIReportFragment's annotated fields and click methods to the views of its layout.
 * The constructor looks up each required view in source, casts it into the fragment's field, and
 * attaches debouncing click listeners that call reapply and submit. unbind reverses this by
 * clearing the fields and listeners and dropping the target, and it can succeed only once per
 * binding.
 */
package com.altevia.gfb.main.etakeout.ci.report;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;
import com.altevia.view.GFBEditText;

public class GetCIReportFragment_ViewBinding implements Unbinder {
  private GetCIReportFragment target;

  private View tipsView;

  private View submitView;

  /**
   * The tips and submit views are kept in fields so that unbind can detach their click listeners
   * later.
   */
  public GetCIReportFragment_ViewBinding(final GetCIReportFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_tips, "field 'mTvTips' and method 'reapply'");
    target.mTvTips = Utils.castView(view, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    tipsView = view;
    // DebouncingOnClickListener lets only the first of several rapid clicks through, so reapply
    // and submit are not fired twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reapply();
      }
    });
    target.mGfbEtInfoCode = Utils.findRequiredViewAsType(source, R.id.gfb_et_info_code, "field 'mGfbEtInfoCode'", GFBEditText.class);
    target.mGfbEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.gfb_et_verify_code, "field 'mGfbEtVerifyCode'", GFBEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mTvSubButton' and method 'submit'");
    target.mTvSubButton = Utils.castView(view, R.id.btn_submit, "field 'mTvSubButton'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    GetCIReportFragment target = this.target;
    // A second unbind call finds target already null and throws, which enforces one unbind per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTips = null;
    target.mGfbEtInfoCode = null;
    target.mGfbEtVerifyCode = null;
    target.mTvSubButton = null;

    // The listeners are detached so these views stop referring to the fragment after unbind.
    tipsView.setOnClickListener(null);
    tipsView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
