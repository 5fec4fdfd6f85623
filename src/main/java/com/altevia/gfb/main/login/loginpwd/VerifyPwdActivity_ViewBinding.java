/*
 * Binds VerifyPwdActivity's views with ButterKnife: the old-password view and the confirm button.
 * Debounced clicks from both the confirm button and the forgot-password view go to the single
 * onClick, which switches on the view id. Each clicked view is kept in a field so that unbind can
 * detach its listener. unbind throws if the bindings were already cleared.
 */
package com.altevia.gfb.main.login.loginpwd;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;
import com.altevia.view.PasswordView;

public class VerifyPwdActivity_ViewBinding implements Unbinder {
  private VerifyPwdActivity target;

  private View view2131624251;

  private View view2131624257;

  public VerifyPwdActivity_ViewBinding(final VerifyPwdActivity target, View source) {
    this.target = target;

    View view;
    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", PasswordView.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
    // The same lookup fills btnSure and receives the listener, after castView checks that it is a
    // Button.
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    view2131624251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The local variable is reused. This view fills no activity field and only carries the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onClick'");
    view2131624257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VerifyPwdActivity target = this.target;
    // The first unbind nulls target, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOldPwd = null;
    target.btnSure = null;

    // Both listeners are detached, dropping their references to the activity.
    view2131624251.setOnClickListener(null);
    view2131624251 = null;
    view2131624257.setOnClickListener(null);
    view2131624257 = null;
  }
}
