/*
 * Groups logging and small helpers that UI code calls statically. Logging checks the public
 * enabled switch and tags each entry with the caller class's simple name. The other helpers cover
 * dp-to-pixel rounding, blank-field checks, 3-4-4 phone formatting, package and screen
 * information, and whether the active network is Wi-Fi or mobile. Several methods are aliases that
 * delegate to a single implementation.
 */
package com.altevia.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import java.io.File;

/**
 * 日志及常用的小工具：尺寸换算、输入判空、手机号格式、应用信息、网络状态
 */
public class Logger {

    /**
     * 日志开关
     */
    public static boolean enabled = true;

    public static void log(Class<?> tag, Object msg) {
        if (enabled) {
            // String.valueOf turns a null message into the text "null" instead of passing null on.
            Log.i(tag.getSimpleName(), String.valueOf(msg));
        }
    }

    public static void d(Class<?> tag, String msg) {
        if (enabled) {
            Log.d(tag.getSimpleName(), msg);
        }
    }

    public static void debug(Class<?> tag, String msg) {
        d(tag, msg);
    }

    public static void logDebug(Class<?> tag, String msg) {
        d(tag, msg);
    }

    public static void logClick(Class<?> tag, View view) {
        log(tag, "click " + view);
    }

    public static int dip2px(Context context, float dp) {
        // Adds 0.5 before truncating to round to the nearest pixel; for example, 10dp at density
        // 2.75 is 27.5, plus 0.5 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    /**
     * @return 任一输入框为空（去掉首尾空格）时为 true
     */
    public static boolean isEmpty(EditText... editTexts) {
        for (EditText editText : editTexts) {
            // Trims first, so a field holding only spaces counts as empty; returns on the first
            // empty field, and passing no fields at all gives false.
            if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    /**
     * 13812345678 → 138 1234 5678
     */
    public static String formatPhone(String phone) {
        // Anything not exactly 11 characters is returned unchanged, with null turned into an empty
        // string.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }

    public static String maskPhone(String phone) {
        return FormatUtils.maskPhone(phone);
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package is not expected to fail, so the checked exception
            // is rethrown as an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    /**
     * @return {宽, 高}，单位 px
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Pixel sizes come from the current display metrics, which follow the current orientation.
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static boolean isWifiConnected(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_WIFI);
    }

    public static boolean isMobileConnected(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_MOBILE);
    }

    private static boolean isConnected(Context context, int type) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Only the active network is checked, so when Wi-Fi and mobile are both available, only
        // the active type reports true.
        return info != null && info.isConnected() && info.getType() == type;
    }

    /**
     * @return 路径非空且文件存在
     */
    public static boolean isPathValid(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}
