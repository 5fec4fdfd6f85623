/*
 * Lets page JavaScript close the hosting activity through handlerBack, posting finish to the UI
 * thread because bridge calls arrive on a different thread.
 */
package com.altevia.gfb.main.bill;

import android.app.Activity;
import android.webkit.JavascriptInterface;

public class WebAppJsBridge {

    Activity activity;

    public WebAppJsBridge(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void handlerBack(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }
}
