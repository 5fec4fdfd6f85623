/*
 * Tracks whether the app has any started activity by counting start and stop lifecycle callbacks,
 * and tells registered listeners when that count leaves or returns to zero. The single instance is
 * created and registered with the Application in init, and getInstance throws until init has run.
 */
package com.altevia.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * activity的前后台监听
 */
public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

    //多次跳转，起始的activity个数，也就是计数
    private int startedCount = 0;
    //引用本类的单例
    private static ForegroundTracker instance;
    //监听器列表
    private ArrayList<ForegroundListener> listeners = new ArrayList<>();

    /**
     * 私有构造，初始化单例时必须添加此类的回调
     */
    private ForegroundTracker() {
    }

    /**
     * 初始化
     */
    public static void init(Application application) {
        // Double-checked creation, so the callbacks are registered only with the first Application
        // passed; later init calls do nothing.
        if (instance == null) {
            synchronized (ForegroundTracker.class) {
                if (instance == null) {
                    instance = new ForegroundTracker();
                    application.registerActivityLifecycleCallbacks(instance);
                }
            }
        }
    }

    /**
     * 获取单例，必须先初始化实例
     */
    public static ForegroundTracker getInstance() {
        if (instance == null) {
            throw new NullPointerException("Please initialize first,Call the init(Application) method");
        }
        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStarted(Activity activity) {
        // Notifies before incrementing, so foreground fires on the 0 to 1 step. Example: A starts
        // (0 to 1, foreground), B starts (1 to 2), A stops (2 to 1, nothing), B stops (1 to 0,
        // background).
        if (startedCount <= 0) {
            Logger.log(getClass(), "Foreground");
            synchronized (listeners) {
                if (!listeners.isEmpty()) {
                    for (ForegroundListener listener : listeners) {
                        listener.onForeground(activity);
                    }
                }
            }
        }
        startedCount ++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Decrements first, then reports background once no started activity remains.
        startedCount --;
        if (startedCount <= 0) {
            Logger.log(getClass(), "background");
            synchronized (listeners) {
                if (!listeners.isEmpty()) {
                    for (ForegroundListener listener : listeners) {
                        listener.onBackground(activity);
                    }
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    /**
     * 添加监听
     */
    public void addListener(ForegroundListener listener) {
        // Adding takes the same lock the callbacks hold while iterating, so an add never overlaps
        // a notification loop.
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /**
     * 前后台回调接口
     */
    public interface ForegroundListener {
        void onForeground(Activity activity);
        void onBackground(Activity activity);
    }
}
