/*
 * Routes clicks on the dialog's re-login button to its overridden dismiss() through a debouncing
 * listener, and detaches that listener once in unbind().
 */
package com.altevia.gfb.main.unbundledevice;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class UnBundleDeviceSuccessDialog_ViewBinding implements Unbinder {
  private UnBundleDeviceSuccessDialog target;

  private View reLoginView;

  public UnBundleDeviceSuccessDialog_ViewBinding(final UnBundleDeviceSuccessDialog target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_re_login, "method 'dismiss'");
    reLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dismiss();
      }
    });
  }

  @Override
  public void unbind() {
    // Because the first call clears target, a second unbind() throws instead of touching the
    // released view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    reLoginView.setOnClickListener(null);
    reLoginView = null;
  }
}
