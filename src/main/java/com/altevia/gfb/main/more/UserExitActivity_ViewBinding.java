/*
 * Attaches a click listener to UserExitActivity's exit row that forwards to its onClick. unbind
 * detaches it and can succeed only once.
 */
package com.altevia.gfb.main.more;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class UserExitActivity_ViewBinding implements Unbinder {
  private UserExitActivity target;

  private View exitView;

  public UserExitActivity_ViewBinding(final UserExitActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_exit, "method 'onClick'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserExitActivity target = this.target;
    // target is nulled right after this check, so a repeated unbind throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The listener is removed before the view reference is dropped, so the row no longer calls
    // into the activity.
    exitView.setOnClickListener(null);
    exitView = null;
  }
}
