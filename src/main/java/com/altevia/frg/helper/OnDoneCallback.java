package com.altevia.frg.helper;

/**
 * callback for on finish
 */

public interface OnDoneCallback {
    /**
     * on done
     */
    void onDone();
}
