/*
 * Binds six views of VerifyCodeDialog into its fields by id, and routes taps on the two buttons to
 * onNegativeClick and onPositiveClick through debouncing listeners. The button views are kept so
 * unbind can detach those listeners; unbind then nulls every bound field and may run only once.
 */
package com.altevia.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class VerifyCodeDialog_ViewBinding implements Unbinder {
  private VerifyCodeDialog target;

  /**
   * Held only so unbind can remove the click listener.
   */
  private View negativeView;

  private View positiveView;

  public VerifyCodeDialog_ViewBinding(VerifyCodeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public VerifyCodeDialog_ViewBinding(final VerifyCodeDialog target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_dialog_content, "field 'mTvContent'", TextView.class);
    target.mGfbEditText = Utils.findRequiredViewAsType(source, R.id.gfb_dialog_edit, "field 'mGfbEditText'", GFBEditText.class);
    // Looked up as a plain View first, because both the field and the click listener need it;
    // castView then checks the type.
    view = Utils.findRequiredView(source, R.id.tv_dialog_negative, "field 'mTvNegativeBtn' and method 'onNegativeClick'");
    target.mTvNegativeBtn = Utils.castView(view, R.id.tv_dialog_negative, "field 'mTvNegativeBtn'", TextView.class);
    negativeView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls
    // onNegativeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNegativeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dialog_positive, "field 'mTvPositiveBtn' and method 'onPositiveClick'");
    target.mTvPositiveBtn = Utils.castView(view, R.id.tv_dialog_positive, "field 'mTvPositiveBtn'", TextView.class);
    positiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPositiveClick(v);
      }
    });
    // Each lookup is independent, so binding this field last changes nothing.
    target.mVerifyImage = Utils.findRequiredViewAsType(source, R.id.gfb_dialog_edit_image, "field 'mVerifyImage'", GFBEditText.class);
  }

  @Override
  public void unbind() {
    VerifyCodeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mGfbEditText = null;
    target.mTvNegativeBtn = null;
    target.mTvPositiveBtn = null;
    target.mVerifyImage = null;

    // The anonymous listeners capture the dialog, so removing them keeps the views from holding on
    // to it.
    negativeView.setOnClickListener(null);
    negativeView = null;
    positiveView.setOnClickListener(null);
    positiveView = null;
  }
}
