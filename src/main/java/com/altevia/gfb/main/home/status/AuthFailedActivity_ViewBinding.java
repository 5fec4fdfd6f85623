/*
 * Looks up the activity's container, text, divider and spacer views by id in the given root and
 * stores them in its fields. unbind clears those fields and drops the reference to the activity.
 * Every lookup is a required one, so a layout missing any of these ids fails at construction.
 */
package com.altevia.gfb.main.home.status;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altevia.gfb.R;
import com.zhy.autolayout.AutoLinearLayout;

public class AuthFailedActivity_ViewBinding implements Unbinder {
  private AuthFailedActivity target;

  public AuthFailedActivity_ViewBinding(AuthFailedActivity target, View source) {
    this.target = target;

    target.mLayoutContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLayoutContainer'", AutoLinearLayout.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.btn, "field 'mTextView'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.v_line, "field 'line'");
    target.space = Utils.findRequiredView(source, R.id.v_space, "field 'space'");
  }

  @Override
  public void unbind() {
    AuthFailedActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutContainer = null;
    target.mTextView = null;
    target.mTitle = null;
    target.line = null;
    target.space = null;
  }
}
