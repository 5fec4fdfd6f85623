// Stands in for the hci cloud SDK's system API (set-up and authorisation against the vendor's
// licence service). It sets up, but holds no licence: the expiry time is never known and a
// licence check is always refused (ERROR_AUTH_REFUSED), so an app that checks stops there.
package com.sinovoice.hcicloudsdk.api;

import android.content.Context;

import com.sinovoice.hcicloudsdk.common.AuthExpireTime;

public class HciCloudSys {

    public static final int ERROR_NOT_INIT = 101;
    public static final int ERROR_AUTH_REFUSED = 111;

    private static boolean initialized;

    public static int hciInit(String config, Context context) {
        initialized = true;
        return 0;
    }

    public static int hciRelease() {
        initialized = false;
        return 0;
    }

    public static int hciGetAuthExpireTime(AuthExpireTime expireTime) {
        return initialized ? ERROR_AUTH_REFUSED : ERROR_NOT_INIT;
    }

    public static int hciCheckAuth() {
        return initialized ? ERROR_AUTH_REFUSED : ERROR_NOT_INIT;
    }

    public static String hciGetErrorInfo(int code) {
        switch (code) {
            case 0:
                return "成功";
            case ERROR_NOT_INIT:
                return "系统未初始化";
            case ERROR_AUTH_REFUSED:
                return "没有有效的授权";
            default:
                return "错误 " + code;
        }
    }
}
