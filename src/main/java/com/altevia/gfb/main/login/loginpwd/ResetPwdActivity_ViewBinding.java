/*
 * Binds ResetPwdActivity's views with ButterKnife: both password views, the confirm button and the
 * scroll view. It forwards debounced clicks on the confirm button to the activity's onClick. The
 * confirm button is looked up once as a plain View, so the same object fills etSure and carries
 * the listener. unbind throws if called twice, nulls the four fields and detaches the listener.
 */
package com.altevia.gfb.main.login.loginpwd;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;
import com.altevia.view.PasswordView;

public class ResetPwdActivity_ViewBinding implements Unbinder {
  private ResetPwdActivity target;

  private View view2131624251;

  public ResetPwdActivity_ViewBinding(final ResetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", PasswordView.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etNewPwd'", PasswordView.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'etSure' and method 'onClick'");
    // castView checks that the view found under btn_sure is a Button before storing it in etSure.
    target.etSure = Utils.castView(view, R.id.btn_sure, "field 'etSure'", Button.class);
    view2131624251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_scroll, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    ResetPwdActivity target = this.target;
    // Target is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etNewPwd = null;
    target.etSure = null;
    target.scrollView = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view2131624251.setOnClickListener(null);
    view2131624251 = null;
  }
}
