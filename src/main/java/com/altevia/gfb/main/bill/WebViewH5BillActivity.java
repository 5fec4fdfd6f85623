/*
 * Web bill page that sends both the title back arrow and the system back key to the page's
 * comGoBack() script, and exposes WebAppJsBridge as appModel so the page decides when to close.
 */
package com.altevia.gfb.main.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.altevia.gfb.main.common.ShowWithWebViewActivity;

public class WebViewH5BillActivity extends ShowWithWebViewActivity {


    public static Intent newIntent(Context context, String url, String title, boolean showTitle) {
        Intent intent = new Intent(context, WebViewH5BillActivity.class);
        intent.putExtra("string_url", url);
        intent.putExtra("string_title", title);
        intent.putExtra("string_back", showTitle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBuilder.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        webView.addJavascriptInterface(new WebAppJsBridge(this), "appModel");
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the activity closes only when the page calls
        // appModel.handlerBack.
        runJavascript(webView, "comGoBack()");
    }

}
