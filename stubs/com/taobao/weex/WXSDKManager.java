// Stands in for Weex's WXSDKManager: the main-thread poster and the adapters given at
// WXSDKEngine.initialize.
package com.taobao.weex;

import android.os.Handler;
import android.os.Looper;

import com.taobao.weex.adapter.IWXImgLoaderAdapter;

/**
 * Keeps only the image loader adapter, set by WXSDKEngine.initialize; Weex's WXSDKManager holds
 * many more adapters.
 */
public class WXSDKManager {

    private static final WXSDKManager instance = new WXSDKManager();

    private IWXImgLoaderAdapter imgLoaderAdapter;

    public static WXSDKManager getInstance() {
        return instance;
    }

    public void postOnUiThread(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    public IWXImgLoaderAdapter getIWXImgLoaderAdapter() {
        return imgLoaderAdapter;
    }

    void setInitConfig(InitConfig config) {
        imgLoaderAdapter = config.getImgAdapter();
    }
}
