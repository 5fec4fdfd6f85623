// Stands in for Weex's WXSDKEngine: takes the app's init config and its native components. No JS
// renderer places components, so a registered one is only kept under its name.
package com.taobao.weex;

import android.app.Application;

import com.taobao.weex.ui.component.WXComponent;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {

    private static final Map<String, Class<? extends WXComponent>> components = new HashMap<>();

    /**
     * Keeps only the image adapter; Weex also starts its JS framework.
     */
    public static void initialize(Application application, InitConfig config) {
        WXSDKManager.getInstance().setInitConfig(config);
    }

    public static boolean registerComponent(String type, Class<? extends WXComponent> clazz) {
        components.put(type, clazz);
        return true;
    }
}
