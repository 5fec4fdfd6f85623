/*
 * Butter Knife binding that fills CIAuthStatusFragment's three view fields from `source` on
 * construction. unbind nulls those fields and then `target`, so a second call throws
 * IllegalStateException.
 */
package com.altevia.gfb.main.etakeout.ciauth;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class CIAuthStatusFragment_ViewBinding<T extends CIAuthStatusFragment> implements Unbinder {
  protected T target;

  public CIAuthStatusFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view is not of the given class.
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mIvTipsImg = Utils.findRequiredViewAsType(source, R.id.iv_tips_img, "field 'mIvTipsImg'", ImageView.class);
    target.mBtn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'mBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTips = null;
    target.mIvTipsImg = null;
    target.mBtn = null;

    this.target = null;
  }
}
