/*
 * Derives a stable device UUID, preferring one computed from the system's Android ID and falling
 * back to a random UUID stored in private preferences on first use.
 */
package com.altevia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * 设备标识：由 ANDROID_ID 得出的 UUID；取不到 ANDROID_ID 时用一次生成并保存的随机 UUID。
 * 登录、注册与手势登录都用它向后台标明设备，所以三个方法给出同一个值。
 */
public class DeviceIdGenerator {

    private static final String PREFS = "device_id";
    private final Context context;

    public DeviceIdGenerator(Context context) {
        this.context = context.getApplicationContext();
    }

    public UUID getDeviceUuid() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            // A name-based UUID from the ID's UTF-8 bytes, so the same Android ID always maps to
            // the same UUID without storing anything.
            return UUID.nameUUIDFromBytes(androidId.getBytes(Charset.forName("UTF-8")));
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String saved = prefs.getString("uuid", null);
        // Created only once; later calls read the stored text back.
        if (saved == null) {
            saved = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", saved).apply();
        }
        return UUID.fromString(saved);
    }

    public UUID getDeviceId() {
        return getDeviceUuid();
    }

    public UUID generate() {
        return getDeviceUuid();
    }
}
