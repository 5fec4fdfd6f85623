/*
 * Assigns the five view fields of CommonDialog from views looked up by id, and clears them again
 * on unbind. ButterKnife.bind(dialog) reaches this class and passes the dialog window's decor view
 * as the search root.
 */
package com.altevia.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class CommonDialog_ViewBinding implements Unbinder {
  private CommonDialog target;

  public CommonDialog_ViewBinding(CommonDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required, so a layout lacking one of these ids, or holding a view of the wrong
   * type there, fails here with an exception that names the field.
   */
  public CommonDialog_ViewBinding(CommonDialog target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
    target.mMessageView = Utils.findRequiredViewAsType(source, R.id.choose_content, "field 'mMessageView'", TextView.class);
    target.mLineView = Utils.findRequiredView(source, R.id.v_vline, "field 'mLineView'");
    target.mNegativeBtn = Utils.findRequiredViewAsType(source, R.id.negation, "field 'mNegativeBtn'", TextView.class);
    target.mPositiveBtn = Utils.findRequiredViewAsType(source, R.id.positive, "field 'mPositiveBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    CommonDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mMessageView = null;
    target.mLineView = null;
    target.mNegativeBtn = null;
    target.mPositiveBtn = null;
  }
}
