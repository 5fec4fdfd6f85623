/*
 * ButterKnife binding for LoginActivity. The constructor looks up each required view in source,
 * assigns the activity's fields and attaches debouncing click listeners that forward to
 * target.onClick for five views. unbind undoes this in reverse: it nulls the fields, removes the
 * listeners and drops every view reference. A second call to unbind throws. Each clicked view is
 * kept in its own field so its listener can be removed even when the activity has no field for it.
 */
package com.altevia.gfb.main.login;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;
import com.altevia.view.ContentEditView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewLogin;

  private View viewResetDeviceId;

  private View viewForgetPwd;

  private View viewRegister;

  private View viewTitleRight;

  /**
   * The findRequired lookups throw if a view is missing or has the wrong type. The description
   * string names the field or method in that error.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ContentEditView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPassword'", TextView.class);
    // btn_login is both a field and a click source, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewLogin = view;
    // ButterKnife's debouncing listener drops a click that follows another debounced click too
    // closely, which limits double submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_device_id, "field 'tvUnBundleDevice' and method 'onClick'");
    target.tvUnBundleDevice = Utils.castView(view, R.id.tv_reset_device_id, "field 'tvUnBundleDevice'", TextView.class);
    viewResetDeviceId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSvScrollHelper = Utils.findRequiredViewAsType(source, R.id.sv_scroll, "field 'mSvScrollHelper'", ScrollView.class);
    // tv_forget_pwd has no field on the activity; it is held here only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onClick'");
    viewForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onClick'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right_textview, "method 'onClick'");
    viewTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A cleared target marks the binding as already released, so a repeated unbind fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etPassword = null;
    target.btnLogin = null;
    target.tvUnBundleDevice = null;
    target.mSvScrollHelper = null;

    // Removing the listeners keeps the views from calling back into an activity whose fields are
    // now null.
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewResetDeviceId.setOnClickListener(null);
    viewResetDeviceId = null;
    viewForgetPwd.setOnClickListener(null);
    viewForgetPwd = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
  }
}
