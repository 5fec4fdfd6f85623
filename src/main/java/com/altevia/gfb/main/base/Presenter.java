/*
 * Lifecycle hooks a presenter receives, plus cancellation of its pending API requests.
 */
package com.altevia.gfb.main.base;

public interface Presenter {
    void onStart();

    void onStop();

    void onDestroy();

    /**
     * 取消所有的API请求
     */
    void cancelAllCalls();

}
