/*
 * Binds UnBundleDeviceActivity's two inputs and its submit button from the inflated layout, and
 * routes button clicks to submit() through a debouncing listener; unbind() undoes this once.
 */
package com.altevia.gfb.main.unbundledevice;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class UnBundleDeviceActivity_ViewBinding implements Unbinder {
  private UnBundleDeviceActivity target;

  private View submitView;

  public UnBundleDeviceActivity_ViewBinding(final UnBundleDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.mEtIdCard = Utils.findRequiredViewAsType(source, R.id.et_input_id_card, "field 'mEtIdCard'", EditText.class);
    target.mEtBankCard = Utils.findRequiredViewAsType(source, R.id.et_input_bank_card, "field 'mEtBankCard'", EditText.class);
    // One view serves as mBtnSubmit and as the click source; it is kept in submitView so unbind()
    // can remove the listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'submit'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    UnBundleDeviceActivity target = this.target;
    // A second unbind() throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtIdCard = null;
    target.mEtBankCard = null;
    target.mBtnSubmit = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
