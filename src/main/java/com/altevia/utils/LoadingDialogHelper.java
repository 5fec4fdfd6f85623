/*
 * Keeps one process-wide helper that wraps the loading dialog most recently created for an
 * Activity. Each create call replaces the previous helper, so getInstance returns the latest one,
 * and dismiss forwards to LoadingDialog.dismiss.
 */
package com.altevia.utils;

import android.app.Activity;

import com.altevia.view.LoadingDialog;

/**
 * 页面的加载框：create 为页面建一个（不显示），getInstance 取最近建的那个
 */
public class LoadingDialogHelper {

    private static LoadingDialogHelper instance = new LoadingDialogHelper(null);

    private final LoadingDialog dialog;

    private LoadingDialogHelper(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    public static LoadingDialogHelper create(Activity activity) {
        instance = new LoadingDialogHelper(new LoadingDialog(activity));
        return instance;
    }

    public static LoadingDialogHelper getInstance() {
        return instance;
    }

    public void dismiss() {
        LoadingDialog.dismiss(dialog);
    }
}
