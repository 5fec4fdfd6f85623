/*
 * Runs Runnables on the Android main thread through one Handler bound to the main Looper, shared
 * through a lazily created singleton.
 */
package com.altevia.gfb.data.local.thread;

import android.os.Handler;
import android.os.Looper;

public class MainThread {

    private Handler handler;

    private MainThread() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Loaded on the first getInstance call, so the Handler is built only once.
     */
    private static class InstanceHolder {
        private static final MainThread INSTANCE = new MainThread();
    }

    public static MainThread getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

}
