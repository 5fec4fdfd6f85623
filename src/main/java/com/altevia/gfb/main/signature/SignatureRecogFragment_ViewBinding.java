/*
 * Connects SignatureRecogFragment's annotated fields and click handlers to its layout. The
 * constructor looks up each required view by id and assigns it to the fragment. It then attaches
 * debouncing click listeners that call resetSignature and confirm. The two button views are kept
 * so that unbind can detach their listeners. unbind nulls the fragment's view fields and the
 * stored target.
 */
package com.altevia.gfb.main.signature;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;
import com.altevia.view.SignatureView;

public class SignatureRecogFragment_ViewBinding implements Unbinder {
  private SignatureRecogFragment target;

  private View btnResetView;

  private View btnConfirmView;

  public SignatureRecogFragment_ViewBinding(final SignatureRecogFragment target, View source) {
    this.target = target;

    View view;
    target.tvHelpText = Utils.findRequiredViewAsType(source, R.id.tv_help_text, "field 'tvHelpText'", TextView.class);
    target.signatureview = Utils.findRequiredViewAsType(source, R.id.signatureview, "field 'signatureview'", SignatureView.class);
    // Each button is looked up once as a plain View. That same view is cast into the field and
    // also receives the click listener.
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'resetSignature'");
    target.btnReset = Utils.castView(view, R.id.btn_reset, "field 'btnReset'", Button.class);
    btnResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetSignature();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'confirm'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    SignatureRecogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes unbind single-use, because any second call fails the null check
    // above.
    this.target = null;

    target.tvHelpText = null;
    target.signatureview = null;
    target.btnReset = null;
    target.btnConfirm = null;

    btnResetView.setOnClickListener(null);
    btnResetView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
