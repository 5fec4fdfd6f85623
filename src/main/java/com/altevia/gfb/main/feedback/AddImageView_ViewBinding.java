/*
 * Connects an AddImageView to its child views: it assigns the image, clear icon and prompt text
 * fields, and routes debounced clicks on the clear icon to clearImage; unbind nulls those fields
 * and detaches the click listener.
 */
package com.altevia.gfb.main.feedback;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class AddImageView_ViewBinding implements Unbinder {
  private AddImageView target;

  private View clearButton;

  public AddImageView_ViewBinding(final AddImageView target, View source) {
    this.target = target;

    View view;
    target.mImageview = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mImageview'", ImageView.class);
    // The clear icon is looked up once and used both as the field value and as the click target.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mClearview' and method 'clearImage'");
    target.mClearview = Utils.castView(view, R.id.iv_clear, "field 'mClearview'", ImageView.class);
    clearButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearImage();
      }
    });
    target.mAddText = Utils.findRequiredViewAsType(source, R.id.tv_add_image, "field 'mAddText'", TextView.class);
  }

  @Override
  public void unbind() {
    AddImageView target = this.target;
    // Unbinding twice throws because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageview = null;
    target.mClearview = null;
    target.mAddText = null;

    clearButton.setOnClickListener(null);
    clearButton = null;
  }
}
