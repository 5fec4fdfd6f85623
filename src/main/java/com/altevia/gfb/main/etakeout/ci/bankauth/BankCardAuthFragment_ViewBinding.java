/*
 * Binds BankCardAuthFragment's fields to its inflated layout and wires two events. Checked changes
 * on the agreement checkbox go to onProtocalChecked, and submit-button clicks go to submit through
 * a debouncing listener. The other input fields, the layout and the scroll view are only looked up
 * and cast. unbind nulls every bound field and removes both listeners. It clears its target
 * reference first, so calling it twice throws IllegalStateException.
 */
package com.altevia.gfb.main.etakeout.ci.bankauth;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;
import com.altevia.view.GFBEditText;
import com.altevia.view.WithClickTextCheckBox;
import com.zhy.autolayout.AutoLinearLayout;

public class BankCardAuthFragment_ViewBinding implements Unbinder {
  private BankCardAuthFragment target;

  private View agreementView;
  private View submitView;

  public BankCardAuthFragment_ViewBinding(final BankCardAuthFragment target, View source) {
    this.target = target;

    View view;
    // The checkbox view is cast both to WithClickTextCheckBox and to CompoundButton, so it has to
    // be both.
    view = Utils.findRequiredView(source, R.id.cb_agreement, "field 'mCbAgreement' and method 'onProtocalChecked'");
    target.mCbAgreement = Utils.castView(view, R.id.cb_agreement, "field 'mCbAgreement'", WithClickTextCheckBox.class);
    agreementView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onProtocalChecked(isChecked);
      }
    });
    // findRequiredViewAsType throws if the id is missing or the view has another class. The
    // description string names the field for that message.
    target.mGfbEtBankCardNum = Utils.findRequiredViewAsType(source, R.id.gfb_et_bank_card_num, "field 'mGfbEtBankCardNum'", GFBEditText.class);
    target.mGfbEtIdCardName = Utils.findRequiredViewAsType(source, R.id.gfb_et_id_card_name, "field 'mGfbEtIdCardName'", GFBEditText.class);
    target.mGfbEtIdCardNum = Utils.findRequiredViewAsType(source, R.id.gfb_et_id_card_num, "field 'mGfbEtIdCardNum'", GFBEditText.class);
    target.mGfbEtCvn2 = Utils.findRequiredViewAsType(source, R.id.gfb_et_cvn2, "field 'mGfbEtCvn2'", GFBEditText.class);
    target.mGfbEtExpire = Utils.findRequiredViewAsType(source, R.id.gfb_et_expire, "field 'mGfbEtExpire'", GFBEditText.class);
    target.mGfbEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.gfb_et_phone_num, "field 'mGfbEtPhoneNum'", GFBEditText.class);
    target.mGfbEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.gfb_et_verify_code, "field 'mGfbEtVerifyCode'", GFBEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mTvSubmit' and method 'submit'");
    target.mTvSubmit = Utils.castView(view, R.id.btn_submit, "field 'mTvSubmit'", TextView.class);
    submitView = view;
    // Debouncing drops a tap that follows right after another, which limits duplicate submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
    // initInputWatcher later iterates this layout's children and casts each one to GFBEditText.
    target.mLlInputLayout = Utils.findRequiredViewAsType(source, R.id.ll_input_layout, "field 'mLlInputLayout'", AutoLinearLayout.class);
    target.mSvScroll = Utils.findRequiredViewAsType(source, R.id.sv_scroll, "field 'mSvScroll'", ScrollView.class);
  }

  @Override
  public void unbind() {
    BankCardAuthFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCbAgreement = null;
    target.mGfbEtBankCardNum = null;
    target.mGfbEtIdCardName = null;
    target.mGfbEtIdCardNum = null;
    target.mGfbEtCvn2 = null;
    target.mGfbEtExpire = null;
    target.mGfbEtPhoneNum = null;
    target.mGfbEtVerifyCode = null;
    target.mTvSubmit = null;
    target.mLlInputLayout = null;
    target.mSvScroll = null;

    ((CompoundButton) agreementView).setOnCheckedChangeListener(null);
    agreementView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
