/*
 * Connects a PwdManagerActivity to its layout: it stores the gesture SlideButton in btnGesture and
 * routes taps on the login, trade and gesture password rows to the activity's onClick. unbind
 * clears the field and all three listeners, and it can run only once.
 */
package com.altevia.gfb.main.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;
import com.altevia.view.SlideButton;

public class PwdManagerActivity_ViewBinding implements Unbinder {
  private PwdManagerActivity target;

  /**
   * The three rows are kept only so that unbind can remove their listeners.
   */
  private View viewLoginPwdManager;

  private View viewTradePwdManager;

  private View viewGesturePwdManager;

  public PwdManagerActivity_ViewBinding(final PwdManagerActivity target, View source) {
    this.target = target;

    View view;
    // Every id here is required; a missing view makes the constructor throw, with the field or
    // method named in the message.
    target.btnGesture = Utils.findRequiredViewAsType(source, R.id.btn_gesture, "field 'btnGesture'", SlideButton.class);
    view = Utils.findRequiredView(source, R.id.login_pwd_manager, "method 'onClick'");
    viewLoginPwdManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.trade_pwd_manager, "method 'onClick'");
    viewTradePwdManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gesture_pwd_manager, "method 'onClick'");
    viewGesturePwdManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PwdManagerActivity target = this.target;
    // Clearing target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnGesture = null;

    viewLoginPwdManager.setOnClickListener(null);
    viewLoginPwdManager = null;
    viewTradePwdManager.setOnClickListener(null);
    viewTradePwdManager = null;
    viewGesturePwdManager.setOnClickListener(null);
    viewGesturePwdManager = null;
  }
}
