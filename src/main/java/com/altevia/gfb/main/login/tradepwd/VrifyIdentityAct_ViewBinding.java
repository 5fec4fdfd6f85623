/*
 * Connects VrifyIdentityAct to its layout. The constructor binds the three EditTexts and the
 * button, and it sends btn_sure clicks through a debouncing listener to onClick(), which validates
 * and submits. unbind nulls those four fields and detaches the listener; calling unbind a second
 * time throws IllegalStateException.
 */
package com.altevia.gfb.main.login.tradepwd;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class VrifyIdentityAct_ViewBinding implements Unbinder {
  private VrifyIdentityAct target;

  /**
   * Kept so that unbind can detach the listener after target.btnSure has been nulled.
   */
  private View btnSureView;

  public VrifyIdentityAct_ViewBinding(final VrifyIdentityAct target, View source) {
    this.target = target;

    View view;
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", EditText.class);
    target.userIdentity = Utils.findRequiredViewAsType(source, R.id.user_identity, "field 'userIdentity'", EditText.class);
    target.bankCard = Utils.findRequiredViewAsType(source, R.id.bank_card, "field 'bankCard'", EditText.class);
    // Looked up once as a plain View and then cast, so the field and the click target are the same
    // instance.
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    VrifyIdentityAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userName = null;
    target.userIdentity = null;
    target.bankCard = null;
    target.btnSure = null;

    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
