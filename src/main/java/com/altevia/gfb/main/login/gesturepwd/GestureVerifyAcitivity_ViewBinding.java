/*
 * Binds GestureVerifyAcitivity's views with ButterKnife. The constructor looks up four required
 * views and stores them in the activity's fields. It also routes clicks on the forget-gesture view
 * to the activity's onClick through a debouncing listener. The clicked view is kept in a field so
 * that unbind can later detach its listener and null every bound field.
 */
package com.altevia.gfb.main.login.gesturepwd;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class GestureVerifyAcitivity_ViewBinding implements Unbinder {
  private GestureVerifyAcitivity target;

  private View view2131624187;

  public GestureVerifyAcitivity_ViewBinding(final GestureVerifyAcitivity target, View source) {
    this.target = target;

    View view;
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", TextView.class);
    target.textReset = Utils.findRequiredViewAsType(source, R.id.text_reset, "field 'textReset'", TextView.class);
    target.textTip = Utils.findRequiredViewAsType(source, R.id.text_tip, "field 'textTip'", TextView.class);
    target.gestureContainer = Utils.findRequiredViewAsType(source, R.id.gesture_container, "field 'gestureContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.gesture_forget, "method 'onClick'");
    // This reference is kept only so unbind can remove the listener again.
    view2131624187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GestureVerifyAcitivity target = this.target;
    // The first unbind nulls target, so any second call fails here instead of clearing already
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userPhone = null;
    target.textReset = null;
    target.textTip = null;
    target.gestureContainer = null;

    // Detaching the listener drops the anonymous listener's reference to the activity.
    view2131624187.setOnClickListener(null);
    view2131624187 = null;
  }
}
