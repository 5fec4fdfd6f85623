/*
 * Sends debounced taps on the confirm button to startQuery, and unbind detaches the listener once;
 * a second unbind throws because target is then null.
 */
package com.altevia.gfb.main.reserved;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class ReservedQueryStartFragment_ViewBinding implements Unbinder {
  private ReservedQueryStartFragment target;

  /**
   * Held only so unbind can clear its listener.
   */
  private View confirmView;

  public ReservedQueryStartFragment_ViewBinding(final ReservedQueryStartFragment target, View source) {
    this.target = target;

    View confirm = Utils.findRequiredView(source, R.id.btn_sure, "method 'startQuery'");
    confirmView = confirm;
    confirm.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startQuery();
      }
    });
  }

  @Override
  public void unbind() {
    ReservedQueryStartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
