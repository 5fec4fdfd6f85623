/*
 * Binds the container view of SignatureActivity by id and clears it on unbind. A second unbind
 * throws IllegalStateException, because the first one drops the target reference.
 */
package com.altevia.gfb.main.signature;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class SignatureActivity_ViewBinding implements Unbinder {
  private SignatureActivity target;

  public SignatureActivity_ViewBinding(SignatureActivity target, View source) {
    this.target = target;

    target.signContainer = Utils.findRequiredViewAsType(source,
      R.id.sign_container, "field 'signContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SignatureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signContainer = null;
  }
}
