/*
 * Shows the soft keyboard for a password field and remembers that field in a static weak
 * reference, so a page pausing can call onActivityPause to hide it. Only the most recent attach is
 * remembered, and the weak reference does not keep a closed page's view alive.
 */
package com.altevia.utils.state;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.altevia.view.PwdEditText;

import java.lang.ref.WeakReference;

/**
 * 密码输入框的软键盘：attach 时弹出，页面暂停时收起
 */
public class AppStateUtil {

    /** 最近弹出键盘的输入框 */
    private static WeakReference<View> attached = new WeakReference<>(null);

    private final Activity activity;

    public AppStateUtil(Activity activity, PwdEditText editText) {
        this.activity = activity;
    }

    /**
     * 弹窗里的输入框：弹窗要求显示键盘，并立刻弹出
     */
    public AppStateUtil(Activity activity, PwdEditText editText, PopupWindow popupWindow) {
        this(activity, editText);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        attach(editText);
    }

    public void attach(final PwdEditText editText) {
        // Replaces any earlier field, so only this one is hidden on pause.
        attached = new WeakReference<View>(editText);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Posting defers showSoftInput until after the focus request has been processed and the
        // view can take input.
        editText.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    public static void onActivityPause() {
        View view = attached.get();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard using the view's window token, then clears the reference so a
            // second pause does nothing.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            attached.clear();
        }
    }
}
