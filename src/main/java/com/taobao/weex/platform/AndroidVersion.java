/*
 * Reports platform support as API level 18 or higher, computed once when the class loads.
 */
package com.taobao.weex.platform;

import android.os.Build;

public class AndroidVersion {

    private static boolean supported;

    static {
        supported = getSdkInt() >= 18;
    }

    public static boolean isSupported() {
        return supported;
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

}
