/*
 * Binds seven views of UpdateDialog's layout into its fields by id, and clears those fields again
 * in unbind. The one-argument constructor searches under the dialog window's decor view. The
 * two-argument constructor searches under any given root, and Utils throws if an id is missing or
 * has the wrong view type. unbind may run only once for each binding object.
 */
package com.altevia.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class UpdateDialog_ViewBinding implements Unbinder {
  private UpdateDialog target;

  public UpdateDialog_ViewBinding(UpdateDialog target) {
    // Takes the decor view as the search root, so the dialog must already have its content view
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateDialog_ViewBinding(UpdateDialog target, View source) {
    this.target = target;

    target.mClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mClose'", ImageView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.tv_update_content, "field 'mContentView'", TextView.class);
    // The line view is bound as a plain View, so its type is never checked.
    target.mLineView = Utils.findRequiredView(source, R.id.v_middle, "field 'mLineView'");
    target.mNegativeBtn = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mNegativeBtn'", Button.class);
    target.mPositiveBtn = Utils.findRequiredViewAsType(source, R.id.btn_update, "field 'mPositiveBtn'", Button.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mBottomLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UpdateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a second unbind call fails the
    // null check above.
    this.target = null;

    target.mClose = null;
    target.mTitleView = null;
    target.mContentView = null;
    target.mLineView = null;
    target.mNegativeBtn = null;
    target.mPositiveBtn = null;
    target.mBottomLayout = null;
  }
}
