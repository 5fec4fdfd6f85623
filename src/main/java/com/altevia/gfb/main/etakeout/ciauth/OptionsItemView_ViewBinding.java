/*
 * Butter Knife binding that fills OptionsItemView's icon, title and subtitle fields from `source`.
 * unbind nulls those fields and then `target`.
 */
package com.altevia.gfb.main.etakeout.ciauth;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class OptionsItemView_ViewBinding<T extends OptionsItemView> implements Unbinder {
  protected T target;

  public OptionsItemView_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvTitleIcon = Utils.findRequiredViewAsType(source, R.id.iv_title_icon, "field 'mIvTitleIcon'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'mTvSubTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because `target` is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvTitleIcon = null;
    target.mTvTitle = null;
    target.mTvSubTitle = null;

    this.target = null;
  }
}
