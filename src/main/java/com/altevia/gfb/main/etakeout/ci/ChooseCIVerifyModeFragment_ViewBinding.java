/*
 * Binds ChooseCIVerifyModeFragment to its inflated layout. It stores the bank-card option view in
 * the fragment's field and routes clicks on both option views to toBankCardAuth and
 * toQuestionAuth. The views are kept so unbind can detach the listeners. unbind clears its target
 * reference first, so a second call throws IllegalStateException.
 */
package com.altevia.gfb.main.etakeout.ci;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;
import com.altevia.gfb.main.etakeout.OptionsItemView;

public class ChooseCIVerifyModeFragment_ViewBinding implements Unbinder {
  private ChooseCIVerifyModeFragment target;

  private View bankCardAuthView;
  private View questionAuthView;

  public ChooseCIVerifyModeFragment_ViewBinding(final ChooseCIVerifyModeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the layout. The description string names the
    // field and method for that error.
    view = Utils.findRequiredView(source, R.id.tiv_bank_card_auth, "field 'mOivBankCardAuth' and method 'toBankCardAuth'");
    target.mOivBankCardAuth = Utils.castView(view, R.id.tiv_bank_card_auth, "field 'mOivBankCardAuth'", OptionsItemView.class);
    bankCardAuthView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, which keeps
    // rapid taps from starting a flow twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toBankCardAuth();
      }
    });
    view = Utils.findRequiredView(source, R.id.tiv_question_auth, "method 'toQuestionAuth'");
    questionAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toQuestionAuth();
      }
    });
  }

  @Override
  public void unbind() {
    ChooseCIVerifyModeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOivBankCardAuth = null;

    bankCardAuthView.setOnClickListener(null);
    bankCardAuthView = null;
    questionAuthView.setOnClickListener(null);
    questionAuthView = null;
  }
}
