/*
 * Contract that presenters and ResponseCallback drive: toasts, notices, error dialogs, loading and
 * empty states, a retry listener, the host activity and a detach check.
 */
package com.altevia.gfb.main.base;

import android.app.Activity;

import com.altevia.gfb.main.RetryFragment;

public interface BaseView<P extends Presenter> {

    /**
     * 设置重试事件
     * @param listener
     */
    void setRetryListener(RetryFragment.RetryListener listener);

    void setPresenter(P presenter);

    void showToast(String message);

    void showNotice(String message);

    void showErrorDialog(String message);

    /**
     * ResponseCallback passes this activity to its network check before showing loading.
     */
    Activity getViewActivity();

    /** 显示进度框 */
    void showLoading();

    /** 隐藏进度框 */
    void hideLoading();

    /**
     * 判断该View是否被释放
     * @return true，如果该View已被释放或处于待释放状态，否则false
     */
    boolean isViewDetached();


    /** 显示空页面 */
    void showEmptyView();

    /** 隐藏空页面 */
    void hideEmptyView();
}
