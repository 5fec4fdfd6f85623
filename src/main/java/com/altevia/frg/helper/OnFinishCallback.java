package com.altevia.frg.helper;

/**
 * 操作完成后回调，没有数据
 */

public interface OnFinishCallback {
    /**
     * 操作完成后回调，没有数据
     */
    void onFinish();
}
