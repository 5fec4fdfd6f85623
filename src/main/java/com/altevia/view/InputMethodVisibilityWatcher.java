/*
 * Infers soft-keyboard visibility from layout passes of the activity's decor view. Each global
 * layout compares the bottom of the visible display frame with the root height. Only changes in
 * the result are reported to the listener.
 */
package com.altevia.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘显示/隐藏监听：页面可见区域比根视图矮出四分之一以上即认为键盘弹出
 */
public class InputMethodVisibilityWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface InputMethodVisibilityListener {
        /**
         * @param inputRect 键盘所占的区域（屏幕坐标），隐藏时为空
         */
        void onVisibilityChange(boolean visible, Rect inputRect);
    }

    private final View rootView;
    private InputMethodVisibilityListener listener;
    private boolean visible;

    public InputMethodVisibilityWatcher(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setInputMethodVisibilityListener(InputMethodVisibilityListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect frame = new Rect();
        rootView.getWindowVisibleDisplayFrame(frame);
        int height = rootView.getHeight();
        // Counts as shown when more than a quarter of the root height is covered at the bottom;
        // e.g. height 2000 and frame bottom 1400 give 600 > 500. A zero height (not laid out)
        // never counts.
        boolean nowVisible = height > 0 && height - frame.bottom > height / 4;
        if (nowVisible != visible) {
            visible = nowVisible;
            if (listener != null) {
                // When shown, reports the strip from the visible bottom down to the root bottom;
                // when hidden, an empty Rect.
                listener.onVisibilityChange(visible, visible ? new Rect(0, frame.bottom, rootView.getWidth(), height) : new Rect());
            }
        }
    }
}
