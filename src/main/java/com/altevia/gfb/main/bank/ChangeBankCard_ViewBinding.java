/*
 * Wires a ChangeBankCard screen to its layout. The constructor looks up each required view by id,
 * stores it in the target's fields, and attaches click listeners to the login button, the bank
 * chooser and the contract link, which all forward to the target's onClick. unbind undoes this
 * exactly once. It clears the target's view fields and detaches the three listeners, so the views
 * no longer hold the target.
 */
package com.altevia.gfb.main.bank;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class ChangeBankCard_ViewBinding implements Unbinder {
  private ChangeBankCard target;

  private View btnLoginView;

  private View chooseBankView;

  private View clickContractView;

  /**
   * The source is the root to search. ButterKnife's required lookups throw if an id is missing or
   * the view has a different type, so a layout change fails here and not later with a null field.
   */
  public ChangeBankCard_ViewBinding(final ChangeBankCard target, View source) {
    this.target = target;

    View view;
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", EditText.class);
    target.userIdentity = Utils.findRequiredViewAsType(source, R.id.user_identity, "field 'userIdentity'", EditText.class);
    target.bankName = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'bankName'", EditText.class);
    target.bankCard = Utils.findRequiredViewAsType(source, R.id.bank_card, "field 'bankCard'", EditText.class);
    target.ivCheckBox = Utils.findRequiredViewAsType(source, R.id.iv_check_box, "field 'ivCheckBox'", CheckBox.class);
    // The login button is looked up once as a plain View, then cast for the field. The same object
    // is both the btnLogin field and the click source that unbind must later detach.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has finished, so onClick is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSvScrollHelper = Utils.findRequiredViewAsType(source, R.id.sv_scroll, "field 'mSvScrollHelper'", ScrollView.class);
    target.signContract = Utils.findRequiredView(source, R.id.sign_contract, "field 'signContract'");
    target.mEtMobileNo = Utils.findRequiredViewAsType(source, R.id.et_mobile_no, "field 'mEtMobileNo'", EditText.class);
    // choose_bank has no field on the target. The view is kept only in chooseBankView, so that
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.choose_bank, "method 'onClick'");
    chooseBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // click_contract is bound the same way as choose_bank: it gets a listener but no target field.
    view = Utils.findRequiredView(source, R.id.click_contract, "method 'onClick'");
    clickContractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The stored target is cleared before any work is done, so a second unbind call fails with
    // IllegalStateException instead of clearing the fields twice.
    ChangeBankCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userName = null;
    target.userIdentity = null;
    target.bankName = null;
    target.bankCard = null;
    target.ivCheckBox = null;
    target.btnLogin = null;
    target.mSvScrollHelper = null;
    target.signContract = null;
    target.mEtMobileNo = null;

    // Removing the listeners drops the anonymous classes that capture target. The held views then
    // stop keeping the screen reachable.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    chooseBankView.setOnClickListener(null);
    chooseBankView = null;
    clickContractView.setOnClickListener(null);
    clickContractView = null;
  }
}
