/*
 * Connects GestureSetActivity's cancel text and phone field to views found in the source and
 * forwards debounced clicks on the cancel text to its onClick. unbind clears both fields and the
 * listener, and throws if called twice.
 */
package com.altevia.gfb.main.login.gesturepwd;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class GestureSetActivity_ViewBinding implements Unbinder {
  private GestureSetActivity target;

  /**
   * Holds the cancel view so unbind can detach its listener.
   */
  private View view2131624197;

  public GestureSetActivity_ViewBinding(final GestureSetActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.text_cancel, "field 'mTextCancel' and method 'onClick'");
    target.mTextCancel = Utils.castView(view, R.id.text_cancel, "field 'mTextCancel'", TextView.class);
    view2131624197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
  }

  @Override
  public void unbind() {
    GestureSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextCancel = null;
    target.phone = null;

    view2131624197.setOnClickListener(null);
    view2131624197 = null;
  }
}
