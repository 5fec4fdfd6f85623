/*
 * Checks connectivity through ConnectivityManager. Builds server addresses by joining a fixed base
 * with a path, or with the session's customer id and an image type.
 */
package com.altevia.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

import com.altevia.gfb.UserSession;

/**
 * 验证网络状态
 */
public class NetworkUtils {

    /**
     * 判断手机是否有网络连接
     *
     * @return 是否有网络连接
     */
    public static boolean isNetworkAvailable(Context context) {
        // A null context counts as offline instead of throwing.
        if (context == null) {
            return false;
        } else {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // No active network also yields false.
            return cm.getActiveNetworkInfo() != null ? cm
                    .getActiveNetworkInfo().isAvailable() : false;

        }
    }

    /**
     * 当前网络类型
     *
     * @return "wifi"、"mobile"、其它类型名的小写，无网络时为 "none"
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Locale.ROOT keeps the lowercasing independent of the device language, so "WIFI" becomes
        // "wifi" everywhere.
        return info.getTypeName().toLowerCase(Locale.ROOT);
    }

    /**
     * 构建完整的服务器请求地址
     *
     * @param gitApi 接口路径
     * @return 完整地址
     */
    public static String buildUrl(String gitApi) {
        String head = "https://app.lender.example/";
        // The base already ends with a slash, so gitApi is expected as a relative path such as
        // "user/login".
        StringBuffer url = new StringBuffer(head).append(gitApi);

        return url.toString();
    }

    /**
     * 构建图片地址
     *
     * @param imgType 图片类型
     * @return 图片地址
     */
    public static String buildFileViewUrl(final Context context, String imgType) {
        String customerId = UserSession.getInstance().getCustomerId();
        // customerId is read from the UserSession singleton at call time, and both values are
        // concatenated into the query string as they are.
        String fileViewUrl = "https://app.lender.example/appweb/fileView/query"
                + "?customerId=" + customerId
                + "&imgType=" + imgType;
        return fileViewUrl;
    }

}
