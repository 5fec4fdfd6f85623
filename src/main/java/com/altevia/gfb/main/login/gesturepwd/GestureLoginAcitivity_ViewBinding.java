/*
 * Connects GestureLoginAcitivity's fields and click handler to views found in the given source.
 * Each required view is looked up and cast into its target field. The six clickable views also get
 * a DebouncingOnClickListener that forwards to target.onClick with the clicked view, and each is
 * kept in a field of its own. unbind reverses this by nulling the target's fields and removing
 * every listener, and it can run only once.
 */
package com.altevia.gfb.main.login.gesturepwd;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class GestureLoginAcitivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, so null means the bindings were already
   * released.
   */
  private GestureLoginAcitivity target;

  /**
   * This field and the five after it each keep one clickable view so unbind can detach its
   * listener after the target's fields are nulled.
   */
  private View view2131624180;

  private View view2131624181;

  private View view2131624182;

  private View view2131624185;

  private View view2131624186;

  private View view2131624187;

  public GestureLoginAcitivity_ViewBinding(final GestureLoginAcitivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, and the library uses it in the error it
    // raises when the id is absent from source.
    view = Utils.findRequiredView(source, R.id.user_phone, "field 'userPhone' and method 'onClick'");
    target.userPhone = Utils.castView(view, R.id.user_phone, "field 'userPhone'", TextView.class);
    view2131624180 = view;
    // The debouncing listener drops a repeat click that comes before the previous click's handling
    // has finished, so a double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The container has no click handler, so it is found and cast in one call and no view field is
    // kept for it.
    target.gestureContainer = Utils.findRequiredViewAsType(source, R.id.gesture_container, "field 'gestureContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.gesture_forget, "field 'gestureForget' and method 'onClick'");
    target.gestureForget = Utils.castView(view, R.id.gesture_forget, "field 'gestureForget'", TextView.class);
    view2131624181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextTip = Utils.findRequiredViewAsType(source, R.id.text_tip, "field 'mTextTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.open_for_login, "field 'openForLogin' and method 'onClick'");
    target.openForLogin = Utils.castView(view, R.id.open_for_login, "field 'openForLogin'", ImageView.class);
    view2131624182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edPwd = Utils.findRequiredViewAsType(source, R.id.ed_pwd, "field 'edPwd'", EditText.class);
    // The stored view fields are not in id order, but unbind detaches each by its field, so the
    // order has no effect.
    view = Utils.findRequiredView(source, R.id.gesture_login_tv, "field 'gestureLoginTv' and method 'onClick'");
    target.gestureLoginTv = Utils.castView(view, R.id.gesture_login_tv, "field 'gestureLoginTv'", TextView.class);
    view2131624187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_forget_tv, "field 'gestureForgetTv' and method 'onClick'");
    target.gestureForgetTv = Utils.castView(view, R.id.password_forget_tv, "field 'gestureForgetTv'", TextView.class);
    view2131624186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_gpwd_layout, "field 'forgetGpwdLayout' and method 'onClick'");
    target.forgetGpwdLayout = Utils.castView(view, R.id.forget_gpwd_layout, "field 'forgetGpwdLayout'", AutoRelativeLayout.class);
    view2131624185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GestureLoginAcitivity target = this.target;
    // A second unbind throws instead of silently touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be released along with the layout.
    target.userPhone = null;
    target.gestureContainer = null;
    target.gestureForget = null;
    target.mTextTip = null;
    target.openForLogin = null;
    target.edPwd = null;
    target.gestureLoginTv = null;
    target.gestureForgetTv = null;
    target.forgetGpwdLayout = null;

    // Removing the listeners stops the views from calling back into the activity after unbind.
    view2131624180.setOnClickListener(null);
    view2131624180 = null;
    view2131624181.setOnClickListener(null);
    view2131624181 = null;
    view2131624182.setOnClickListener(null);
    view2131624182 = null;
    view2131624187.setOnClickListener(null);
    view2131624187 = null;
    view2131624186.setOnClickListener(null);
    view2131624186 = null;
    view2131624185.setOnClickListener(null);
    view2131624185 = null;
  }
}
