/*
 * Wraps one private SharedPreferences file in a lazily created singleton. Reads return the given
 * default when a key is missing, and every write or removal is committed asynchronously with
 * apply.
 */
package com.altevia.utils.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.altevia.global.App;

/**
 * 本地键值存储 (SharedPreferences), 会话、Weex 缓存与公积金查询缓存共用一份。
 */
public class GestureManager {

    private static final String PREFS_NAME = "gfb_prefs";

    private final SharedPreferences preferences;

    private GestureManager(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static class InstanceHolder {
        /**
         * Created on the first getInstance call, so the application instance must already exist by
         * then.
         */
        private static final GestureManager INSTANCE = new GestureManager(App.getInstance());
    }

    public static GestureManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
