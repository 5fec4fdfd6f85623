/*
 * Wires BankAuthFragment to its layout. Each bound field is looked up by id and cast to its
 * declared type. The submit, choose bank and choose bank mode views get debounced click listeners
 * that call the fragment's handlers. The clickable views are kept in fields so that unbind can
 * detach their listeners and clear every reference; unbind may run only once.
 */
package com.altevia.gfb.main.etakeout.bankauth;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;
import com.altevia.view.badgeview.BadgeTextView;
import com.altevia.view.edit.LabelEditText;

public class BankAuthFragment_ViewBinding implements Unbinder {
  private BankAuthFragment target;

  private View submitView;

  private View chooseBankView;

  private View chooseBankModeView;

  public BankAuthFragment_ViewBinding(final BankAuthFragment target, View source) {
    this.target = target;

    View view;
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", LabelEditText.class);
    target.mTvUserIdentity = Utils.findRequiredViewAsType(source, R.id.tv_user_identity, "field 'mTvUserIdentity'", LabelEditText.class);
    target.mEtMobileNo = Utils.findRequiredViewAsType(source, R.id.et_mobile_no, "field 'mEtMobileNo'", LabelEditText.class);
    // One lookup serves both the submit field and its click handler.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnSubmit' and method 'submitInfo'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_login, "field 'mBtnSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.submitInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_bank, "field 'mTvBank' and method 'chooseBank'");
    target.mTvBank = Utils.castView(view, R.id.tv_choose_bank, "field 'mTvBank'", BadgeTextView.class);
    chooseBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.chooseBank();
      }
    });
    target.mEtBankCardNum = Utils.findRequiredViewAsType(source, R.id.et_bank_card_num, "field 'mEtBankCardNum'", LabelEditText.class);
    // The mode toggle has no field; only its click is bound, and the clicked view is passed on so
    // chooseBankMode can relabel it.
    view = Utils.findRequiredView(source, R.id.tv_choose_bank_mode, "method 'chooseBankMode'");
    chooseBankModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.chooseBankMode(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BankAuthFragment target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvUserName = null;
    target.mTvUserIdentity = null;
    target.mEtMobileNo = null;
    target.mBtnSubmit = null;
    target.mTvBank = null;
    target.mEtBankCardNum = null;

    // Listeners are detached so the views no longer reference the fragment.
    submitView.setOnClickListener(null);
    submitView = null;
    chooseBankView.setOnClickListener(null);
    chooseBankView = null;
    chooseBankModeView.setOnClickListener(null);
    chooseBankModeView = null;
  }
}
