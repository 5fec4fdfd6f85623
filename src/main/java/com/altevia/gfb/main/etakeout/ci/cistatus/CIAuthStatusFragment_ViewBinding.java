/*
 * Generated ButterKnife binder that assigns the fragment's three view fields and routes debounced
 * clicks on the button to onButtonClick. unbind clears the fields and the listener and can run
 * only once.
 */
package com.altevia.gfb.main.etakeout.ci.cistatus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class CIAuthStatusFragment_ViewBinding implements Unbinder {
  private CIAuthStatusFragment target;

  private View btnView;

  public CIAuthStatusFragment_ViewBinding(final CIAuthStatusFragment target, View source) {
    this.target = target;

    View view;
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mIvTipsImg = Utils.findRequiredViewAsType(source, R.id.iv_tips_img, "field 'mIvTipsImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'mBtn' and method 'onButtonClick'");
    target.mBtn = Utils.castView(view, R.id.btn, "field 'mBtn'", TextView.class);
    // btnView is kept so unbind can still detach the click listener after target.mBtn has been
    // nulled.
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CIAuthStatusFragment target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTips = null;
    target.mIvTipsImg = null;
    target.mBtn = null;

    // Removing the listener stops a late click from calling onButtonClick on a fragment whose view
    // fields are now null.
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
