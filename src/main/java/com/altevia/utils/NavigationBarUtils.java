/*
 * Guesses whether the device draws an on-screen navigation bar and reads the platform's bar
 * height. The combined method reports 0 when the guess says there is no bar.
 */
package com.altevia.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

/**
 * @desc 导航栏相关操作
 */
public class NavigationBarUtils {

    public static boolean hasNavigationBar(Context context) {
        boolean hasPermanentMenuKey = false;
        boolean canMove = false;
        try {
            hasPermanentMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        }catch (NoSuchMethodError e){     }
        try {
            canMove = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        }catch (NoSuchMethodError e){   }

        // True only when neither a permanent menu key nor a hardware back key is reported.
        return !hasPermanentMenuKey && !canMove;
    }

    /**
     * 获取导航栏高度
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the framework dimen by name in the "android" package, not in this app's
        // package.
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }

    public static int getNavBarHeightIfPresent(Context context) {
        if (hasNavigationBar(context)) {
            return getNavigationBarHeight(context);
        }
        return 0;
    }
}
