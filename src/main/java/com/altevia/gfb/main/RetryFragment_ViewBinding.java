/*
 * Binds RetryFragment's views: finds btn_retry, stores it in mBtnRetry and sends its clicks
 * through a debouncing listener to retry(). unbind() clears both, and a second unbind throws
 * IllegalStateException.
 */
package com.altevia.gfb.main;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class RetryFragment_ViewBinding implements Unbinder {
  private RetryFragment target;

  private View btnRetryView;

  public RetryFragment_ViewBinding(final RetryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the layout has no btn_retry, so fragment_retry must contain it.
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'mBtnRetry' and method 'retry'");
    target.mBtnRetry = Utils.castView(view, R.id.btn_retry, "field 'mBtnRetry'", Button.class);
    // Kept so unbind() can detach the click listener after the field on the target is cleared.
    btnRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.retry(v);
      }
    });
  }

  @Override
  public void unbind() {
    RetryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnRetry = null;

    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
  }
}
