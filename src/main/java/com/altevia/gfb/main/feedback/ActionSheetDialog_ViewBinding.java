/*
 * Connects an ActionSheetDialog to its inflated layout: the constructor assigns the item container
 * field and routes debounced clicks on the cancel button to cancelDialog, and unbind reverses
 * both.
 */
package com.altevia.gfb.main.feedback;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class ActionSheetDialog_ViewBinding implements Unbinder {
  private ActionSheetDialog target;

  private View cancelButton;

  public ActionSheetDialog_ViewBinding(final ActionSheetDialog target, View source) {
    this.target = target;

    View view;
    target.itemParent = Utils.findRequiredViewAsType(source, R.id.ll_item_parent, "field 'itemParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'cancelDialog'");
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelDialog(v);
      }
    });
  }

  @Override
  public void unbind() {
    ActionSheetDialog target = this.target;
    // A second unbind call fails here because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemParent = null;

    // Detaching the listener stops later cancel clicks from reaching the released dialog.
    cancelButton.setOnClickListener(null);
    cancelButton = null;
  }
}
