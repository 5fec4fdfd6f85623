/*
 * Binds the preview image and the reset and confirm buttons of SignatureConfirmFragment, and
 * routes button clicks to resetSign and saveSign. The button views are kept so that unbind can
 * remove their listeners. unbind also clears the fragment's fields and throws
 * IllegalStateException if called a second time.
 */
package com.altevia.gfb.main.signature;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class SignatureConfirmFragment_ViewBinding implements Unbinder {
  private SignatureConfirmFragment target;

  private View resetView;
  private View confirmView;

  public SignatureConfirmFragment_ViewBinding(final SignatureConfirmFragment target, View source) {
    this.target = target;

    target.imgDisplay = Utils.findRequiredViewAsType(source,
      R.id.img_display, "field 'imgDisplay'", ImageView.class);

    View b = Utils.findRequiredView(source,
      R.id.btn_reset, "field 'btnReset' and method 'resetSign'");

    target.btnReset = Utils.castView(b, R.id.btn_reset, "field 'btnReset'", Button.class);
    resetView = b;
    // DebouncingOnClickListener ignores a click that follows another before the main thread has
    // moved on. This keeps a quick double tap from reaching the method twice.
    b.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetSign();
      }
    });

    b = Utils.findRequiredView(source,
        R.id.btn_confirm, "field 'btnConfirm' and method 'saveSign'");

    target.btnConfirm = Utils.castView(b, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    confirmView = b;
    b.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveSign();
      }
    });
  }

  @Override
  public void unbind() {
    SignatureConfirmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.imgDisplay = null;
    target.btnReset = null;
    target.btnConfirm = null;

    // Listeners are removed before the views are dropped, so the views no longer reference the
    // released fragment.
    resetView.setOnClickListener(null);
    resetView = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
