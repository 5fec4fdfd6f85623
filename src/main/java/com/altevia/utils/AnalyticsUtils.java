/*
 * Sends TCAgent analytics: a registration-success event, plus page start and end calls named after
 * the context's class.
 */
package com.altevia.utils;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;

/**
 * 统计
 */

public class AnalyticsUtils {

    /**
     * 注册成功
     */
    public static void trackRegisterSuccess(Context context) {
        TCAgent.onEvent(context, "注册成功");
    }

    /**
     * 页面开始
     */
    public static void trackPageStart(Context context) {
        // A start and its end match only when trackPageEnd gets a context of the same class.
        TCAgent.onPageStart(context, context.getClass().getSimpleName());
    }

    /**
     * 页面结束
     */
    public static void trackPageEnd(Context context) {
        TCAgent.onPageEnd(context, context.getClass().getSimpleName());
    }

}
