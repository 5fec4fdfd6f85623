package com.altevia.gfb.data.local.message;

/**
 * Implementations run on the main thread, because the repository delivers every result through
 * MainThread.post.
 */
public interface ResultCallback<T> {

    /**
     * 消息仓库操作完成后在主线程回调
     *
     * @param value 回调值
     */
    void onResult(T value);

}
