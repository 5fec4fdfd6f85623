/*
 * Shows either a web page or an HTML string in a WebView that fills the window, with an optional
 * confirm button, and reports the outcome through the activity result. onCreate sizes the window,
 * creates the WebView in code and adds it to layout_webview, binds views, and then calls
 * loadContent. The confirm button returns RESULT_OK, and onBackPressed(View) returns
 * RESULT_CANCELED. onDestroy tears the WebView down.
 */
package com.altevia.gfb.main.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altevia.base.BaseActivity;
import com.altevia.gfb.R;

public class PopWithWebViewActivity extends BaseActivity {

    WebView webView = null;

    @BindView(R.id.layout_btn)
    View btnLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_with_webview_activity);
        Window window = getWindow();

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);

        // The WebView is built with the application context and inserted in code, so it is not
        // part of the layout and ButterKnife never binds it.
        webView = new WebView(getApplicationContext());
        ViewGroup.LayoutParams vlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(vlp);
        LinearLayout layout = (LinearLayout) ButterKnife.findById(this, R.id.layout_webview);
        layout.addView(webView);

        // Binding must follow setContentView and come before loadContent, which reads btnLayout.
        ButterKnife.bind(this);

        loadContent();
    }

    // 加载页面 html
    private void loadContent() {
        Intent intent = getIntent();
        if (intent != null) {
            // "string_url" wins over "string_content" when both are present. An empty value loads
            // nothing.
            if (intent.hasExtra("string_url")) {
                String loadurl = intent.getStringExtra("string_url");
                if (!TextUtils.isEmpty(loadurl)) {
                    // 加载内容
                    webView.loadUrl(loadurl);
                }
            } else if (intent.hasExtra("string_content")) {
                String content = intent.getStringExtra("string_content");
                if (!TextUtils.isEmpty(content)) {
                    // With a null base URL the content loads as about:blank, so relative links in
                    // the HTML have no host to resolve against.
                    webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                }
            }
            // The confirm button row stays hidden unless the "string_btn_sure" boolean extra is
            // true.
            boolean bShow = intent.getBooleanExtra("string_btn_sure", false);
            btnLayout.setVisibility(bShow ? View.VISIBLE : View.GONE);

            webView.requestFocusFromTouch();
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

            webView.setWebChromeClient(new WebChromeClient());
            // A plain WebViewClient keeps clicked links loading inside this WebView instead of
            // handing them to another app.
            webView.setWebViewClient(new WebViewClient());

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the activity lifecycle so the WebView resumes its processing. This relies on
        // webView still being non-null, which holds until onDestroy.
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    /**
     * Cancel path: sets RESULT_CANCELED before the default back handling finishes the activity.
     */
    public void onBackPressed(View view) {
        setResult(RESULT_CANCELED);
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The null check plus the null assignment keeps a second call from touching a destroyed
        // WebView. destroy comes last because the WebView must not be used after it.
        if (webView != null) {
            webView.removeAllViews();
            webView.clearCache(true);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
    }

    @OnClick({R.id.btn_prototype_sure})
    public void onBtnClick(View view) {
        // RESULT_OK has to be set before onBackPressed finishes the activity, or the caller never
        // receives it.
        setResult(RESULT_OK);
        onBackPressed();
    }
}
