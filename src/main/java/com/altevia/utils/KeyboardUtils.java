/*
 * Hides the soft keyboard, either for a view's window or for an activity's focused view. Also
 * supplies an input filter that lets only digit insertions through.
 */
package com.altevia.utils;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 有关软键盘相关的工具类
 */
public class KeyboardUtils {

    /**
     * 隐藏键盘操作
     */
    public static void hideKeyboard(View view) {
        if (view != null) {
            InputMethodManager im = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Asks to hide only while the input method is active, passing flag 0 rather than the
            // HIDE_NOT_ALWAYS used by hideKeyboardFromActivity.
            if (im.isActive()) {
                im.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            }
        }
    }

    /**
     * 隐藏键盘操作
     */
    public static void hideKeyboardFromActivity(Activity activity) {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Without a focused view there is no window token to pass, so nothing is hidden.
            if (activity.getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static class DigitsInputFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The whole inserted chunk is kept or dropped: pasting "12a" inserts nothing, while
            // "123" stays. An empty source, as in a deletion, matches and passes.
            if (!source.toString().matches("[0-9]*")) {
                return "";
            }
            return source;
        }
    }
}
