// Stands in for Weex's log helper.
package com.taobao.weex.utils;

import android.util.Log;

public class WXLogUtils {

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
