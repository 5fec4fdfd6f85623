/*
 * Gives the handwriting engine its access settings by reading four string resources through one
 * shared instance. setContext or attach must run before any getter, because context stays null
 * until then. Each getter reads its resource on every call, so nothing is cached here.
 */
package com.altevia.gfb.main.signature.engine;

import android.content.Context;

import com.altevia.gfb.R;

/**
 * 灵云SDK的接入配置：云端地址、开发者密钥、应用密钥和手写识别能力(capKey)。
 * 取自资源配置 res/values/hci_config.xml，未配置时为空，引擎授权不会通过。
 */
public class YunzhiSdkCallback {

    private static YunzhiSdkCallback instance = null;
    private Context context;

    private YunzhiSdkCallback() {}

    /**
     * The lock is taken only while no instance exists; once it is set, calls return without
     * locking.
     */
    public static YunzhiSdkCallback getInstance() {
        if (instance == null) {
            synchronized (YunzhiSdkCallback.class) {
                if (instance == null) instance = new YunzhiSdkCallback();
            }
        }
        return instance;
    }

    /**只保留Application，页面关闭后不被持有*/
    public void setContext(Context context) {
        // Every getter below depends on this field.
        this.context = context.getApplicationContext();
    }

    /**
     * Same as setContext.
     */
    public void attach(Context context) {
        setContext(context);
    }

    public String getCloudUrl() {
        return context.getString(R.string.hci_cloud_url);
    }

    public String getDeveloperKey() {
        return context.getString(R.string.hci_developer_key);
    }

    public String getAppKey() {
        return context.getString(R.string.hci_app_key);
    }

    /**手写识别能力，初始化和识别都用它*/
    public String getConfig() {
        return context.getString(R.string.hci_cap_key);
    }
}
