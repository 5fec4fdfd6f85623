/*
 * Connects MessageActivity's view fields to views found by ID in the given source view, and routes
 * touches on the message list to onMessageListTouch. The constructor does all the binding at once.
 * unbind reverses it by clearing the fields and the touch listener, and it may run only once.
 */
package com.altevia.gfb.main.message;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altevia.gfb.R;
import com.zhy.autolayout.AutoLinearLayout;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  private View messagesView;

  @SuppressLint("ClickableViewAccessibility")
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    target.mRgMessageType = Utils.findRequiredViewAsType(source, R.id.rg_message_type, "field 'mRgMessageType'", RadioGroup.class);
    target.mRbAccountMsg = Utils.findRequiredViewAsType(source, R.id.rb_account_message, "field 'mRbAccountMsg'", RadioButton.class);
    target.mRbSysMsg = Utils.findRequiredViewAsType(source, R.id.rb_sys_message, "field 'mRbSysMsg'", RadioButton.class);
    // findRequiredView throws when the ID is missing, so the layout must contain every bound view.
    view = Utils.findRequiredView(source, R.id.lv_messages, "field 'mLvMessages' and method 'onMessageListTouch'");
    target.mLvMessages = Utils.castView(view, R.id.lv_messages, "field 'mLvMessages'", ListView.class);
    // The list view is kept here so that unbind can detach its touch listener after the activity
    // fields have been cleared.
    messagesView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onMessageListTouch(v, event);
      }
    });
    target.mIvEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mIvEmpty'", AutoLinearLayout.class);
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRgMessageType = null;
    target.mRbAccountMsg = null;
    target.mRbSysMsg = null;
    target.mLvMessages = null;
    target.mIvEmpty = null;

    messagesView.setOnTouchListener(null);
    messagesView = null;
  }
}
