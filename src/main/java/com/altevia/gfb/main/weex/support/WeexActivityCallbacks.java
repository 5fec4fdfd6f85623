/*
 * Starts WeexJsUpdateService each time the app reports coming to the foreground, and does nothing
 * when it goes to the background.
 */
package com.altevia.gfb.main.weex.support;

import android.app.Activity;
import android.content.Intent;

import com.altevia.gfb.main.weex.service.WeexJsUpdateService;
import com.altevia.utils.ForegroundTracker.ForegroundListener;

/**
 * Weex用的ActivityCallbacks
 */
public class WeexActivityCallbacks implements ForegroundListener {

    @Override
    public void onForeground(Activity activity) {
        Intent intent = new Intent(activity, WeexJsUpdateService.class);
        // Each new foreground event calls startService again.
        activity.startService(intent);

    }

    @Override
    public void onBackground(Activity activity) {

    }
}
