/*
 * Connects ReservedQueryFragment to its inflated layout. The constructor looks up each required
 * view into the fragment's fields and sends debounced taps on the submit button and the
 * change-city view to doQueryReserved and toSelectCity. unbind undoes this once, nulling the
 * fields and detaching the listeners; a second call throws because target is already null.
 */
package com.altevia.gfb.main.reserved;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;
import com.altevia.view.WithClickTextCheckBox;

public class ReservedQueryFragment_ViewBinding implements Unbinder {
  private ReservedQueryFragment target;

  /**
   * Kept only so unbind can detach the click listeners.
   */
  private View submitView;
  private View changeCityView;

  public ReservedQueryFragment_ViewBinding(final ReservedQueryFragment target, View source) {
    this.target = target;

    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mLvInputs = Utils.findRequiredViewAsType(source, R.id.lv_reserved_inputs, "field 'mLvInputs'", ListView.class);
    // The submit view is looked up once and serves both as the mBtnSubmit field and as the click
    // source; castView checks its type.
    View submitReserved = Utils.findRequiredView(source, R.id.btn_next_step, "field 'mBtnSubmit' and method 'doQueryReserved'");
    target.mBtnSubmit = Utils.castView(submitReserved, R.id.btn_next_step, "field 'mBtnSubmit'", TextView.class);
    submitView = submitReserved;
    submitReserved.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doQueryReserved();
      }
    });
    target.mSvContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'mSvContent'", ScrollView.class);
    target.mTcbContract = Utils.findRequiredViewAsType(source, R.id.tcb_contract, "field 'mTcbContract'", WithClickTextCheckBox.class);
    View selectCity = Utils.findRequiredView(source, R.id.change_city, "method 'toSelectCity'");
    changeCityView = selectCity;
    selectCity.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSelectCity();
      }
    });
  }

  @Override
  public void unbind() {
    ReservedQueryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAddress = null;
    target.mLvInputs = null;
    target.mBtnSubmit = null;
    target.mSvContent = null;
    target.mTcbContract = null;

    // Detaching the listeners stops the views from calling the fragment after unbinding.
    submitView.setOnClickListener(null);
    submitView = null;
    changeCityView.setOnClickListener(null);
    changeCityView = null;
  }
}
