/*
 * Wires RegisterCIActivity's five @BindView fields to views in the inflated layout and clears them
 * again on unbind. Each lookup fails at bind time, naming the quoted field, if the id is absent or
 * the view has another type.
 */
package com.altevia.gfb.main.etakeout.ci.register;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class RegisterCIActivity_ViewBinding implements Unbinder {
  private RegisterCIActivity target;

  public RegisterCIActivity_ViewBinding(RegisterCIActivity target, View source) {
    this.target = target;

    target.mCbInputInfo = Utils.findRequiredViewAsType(source, R.id.cb_input_info, "field 'mCbInputInfo'", CheckBox.class);
    target.mCbReplenish = Utils.findRequiredViewAsType(source, R.id.cb_replenish, "field 'mCbReplenish'", CheckBox.class);
    target.mCbCaeateAccount = Utils.findRequiredViewAsType(source, R.id.cb_caeate_account, "field 'mCbCaeateAccount'", CheckBox.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mSv = Utils.findRequiredViewAsType(source, R.id.sv_scroll, "field 'mSv'", ScrollView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling the field first makes a second unbind call throw instead of
    // repeating silently.
    RegisterCIActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mCbInputInfo = null;
    target.mCbReplenish = null;
    target.mCbCaeateAccount = null;
    target.mTvTips = null;
    target.mSv = null;
  }
}
