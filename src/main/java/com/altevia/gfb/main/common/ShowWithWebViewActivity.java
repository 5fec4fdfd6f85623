/*
 * Hosts a WebView that loads either a URL or an HTML string passed in the launching Intent, under
 * a title bar whose text also comes from the Intent. Static helpers build hash-route query URLs,
 * check connectivity and start the activity for a result with request code 1. While pages load,
 * the WebViewClient routes links itself and watches finished URLs for repayment success or
 * failure; that flag and the back-key logic decide whether RESULT_OK is returned. Page script
 * talks back through a JsBridge that posts numbered messages to messageHandler.
 */
package com.altevia.gfb.main.common;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altevia.base.BaseActivity;
import com.altevia.frg.SupportFragment;
import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.main.bank.ChangeBankCard;
import com.altevia.gfb.main.login.LoginActivity;
import com.altevia.global.JsBridge;
import com.altevia.utils.DictionaryUtils;
import com.altevia.utils.ImageUtils;
import com.altevia.utils.Logger;
import com.altevia.utils.NetworkUtils;
import com.altevia.utils.PopupUtils;
import com.altevia.utils.ToastUtils;
import com.altevia.view.LoadingDialog;
import com.altevia.view.TitleBuilder;

import java.util.Map;

/**
 * Webview显示Activity,包含简单的标题
 */
public class ShowWithWebViewActivity extends BaseActivity
{
    /**
     * Shown or hidden from the boolean "string_btn_sure" extra in configureWebView, and also used
     * as the anchor view for the token-expiry popup, so it must be bound before either happens.
     */
    @BindView(R.id.layout_btn)
    View btnLayout;

    /**
     * Assigned twice: once by ButterKnife.findById in onCreate so the WebView can be added early,
     * and again when ButterKnife.bind runs.
     */
    @BindView(R.id.layout_webview)
    LinearLayout mLlWebViewContainer;
    /**
     * Created in code rather than inflated, and destroyed and set to null in onDestroy.
     */
    protected WebView webView;
    protected TitleBuilder titleBuilder;
    /**
     * Read from the "string_title" extra inside configureWebView, so configureWebView has to run
     * before setupTitle uses it.
     */
    protected String title;

    private LoadingDialog loadingDialog;

    /***
     * 代表是否支付成功
     */
    private boolean paySucceeded;

    /**
     * Read only in onBackPressed, together with paySucceeded, to decide whether RESULT_OK is set.
     */
    private boolean resultOk;

    /**
     * Taken from the "string_back" extra; when true, the back key walks the WebView history and
     * never sets RESULT_OK itself.
     */
    private boolean backWithHistory = false;

    /**
     * Builds a hash-route URL whose values are appended exactly as given, with isSign turned into
     * "1" or "0", then lets NetworkUtils.buildUrl complete it and opens it from the fragment.
     */
    public static void openPersonalInfoAuth(SupportFragment fragment, String userName,
                                     String customerId, String accessToken, String mobile, String idCode,
                                     boolean isSign)
    {
        String url = "#/personalInfoProtocal?" +
                "userName=" + userName +
                "&xAuthToken=" + accessToken +
                "&mobile=" + mobile +
                "&personInfoSignature=" + (isSign ? "1" : "0") +
                "&customerId=" + customerId +
                "&identityNo=" + idCode +
                "&isNewApp=1";

        url = NetworkUtils.buildUrl(url);
        ShowWithWebViewActivity.openUrl(fragment, url, "个人信息授权书");
    }

    public static void openPersonalInfoProtocol(Activity activity, Map<String, String> queryParams)
    {
        String url = "#/personalInfoProtocal" + buildQuery(queryParams);
        url = NetworkUtils.buildUrl(url);
        ShowWithWebViewActivity.openUrl(activity, url, "个人信息授权书");
    }

    /**
     * Passes an empty title, so setupTitle falls back to the default text and then calls
     * setVisibility() on the builder.
     */
    public static void openViewAllContract(Activity activity, Map<String, String> queryParams)
    {
        String url = "#/viewAllContract" + buildQuery(queryParams);
        url = NetworkUtils.buildUrl(url);
        ShowWithWebViewActivity.openUrl(activity, url, "");
    }

    /**
     * Joins entries as key=value pairs after a leading '?', in the map's iteration order; for
     * example {a=1, b=2} gives "?a=1&b=2". A null map throws NullPointerException.
     */
    public static String buildQuery(Map<String, String> queryParams)
    {
        StringBuilder builder = new StringBuilder();
        builder.append("?");

        for (Map.Entry<String, String> item : queryParams.entrySet())
        {
            String key = item.getKey();
            String val = item.getValue();
            builder.append(key);
            builder.append("=");
            builder.append(val);
            builder.append("&");
        }

        // Drops the trailing '&'; with an empty map it drops the lone '?', so the result is "".
        builder.setLength(builder.length() - 1);

        return builder.toString();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_with_webview_activity);

        // Stretches the activity window to match its parent and centres it.
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);

        // Built with the application context and added to the container by hand, so teardown in
        // onDestroy has to detach it explicitly.
        webView = new WebView(getApplicationContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        // Looked up directly because ButterKnife.bind only runs further down, after the WebView
        // must already be in the container.
        mLlWebViewContainer = (LinearLayout) ButterKnife.findById(this, R.id.layout_webview);
        mLlWebViewContainer.addView(webView);

        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(false);
        }

        Intent intent = getIntent();
        backWithHistory = intent.getBooleanExtra("string_back", false);

        // Binds btnLayout and the confirm button; this must precede configureWebView, which sets
        // btnLayout's visibility.
        ButterKnife.bind(this);

        // Order matters: configureWebView stores title from the Intent, and setupTitle then reads
        // it.
        this.configureWebView();
        this.setupTitle();
    }

    /**
     * Dispatches on resultCode, not requestCode; only code 40002 with non-null data is handled,
     * and any other result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null)
            return;
        switch (resultCode) {
            // 拍照或者从相册选择返回
            case 40002 :
                final int type = data.getIntExtra("Type", 0);
                DictionaryUtils.getSideConstant(type);
                String ImgPath = data.getStringExtra("ImgPath");
                if (Logger.isNotEmpty(ImgPath))
                {
                    String base64 = ImageUtils.toBase64(ImgPath); // base64编码
                    // The Base64 text is placed inside a single-quoted JavaScript string and
                    // handed to the page's photoProcess function.
                    webView.loadUrl("javascript:photoProcess('" + base64 + "')"); // 调用JS代码处理返回的图片
                }
                break;
        }
    }

    /**
     * Shows a network-error toast and returns without starting anything when offline; otherwise
     * starts for a result with request code 1.
     */
    public static void openUrl(Activity fromActivity, String url, String title)
    {
        if (!NetworkUtils.isNetworkAvailable(fromActivity)) {
            ToastUtils.showNetworkError(fromActivity);
            return;
        }
        Intent intent = new Intent(fromActivity, ShowWithWebViewActivity.class);
        intent.putExtra("string_url", url);
        intent.putExtra("string_title", title);
        fromActivity.startActivityForResult(intent, 1);
    }

    /**
     * Same as the Activity variant, but the result is delivered to the fragment's
     * onActivityResult.
     */
    public static void openUrl(SupportFragment fromFragment, String url, String title)
    {
        if (!NetworkUtils.isNetworkAvailable(fromFragment.getActivity())) {
            ToastUtils.showNetworkError(fromFragment.getActivity());
            return;
        }
        Intent intent = new Intent(fromFragment.getActivity(), ShowWithWebViewActivity.class);
        intent.putExtra("string_url", url);
        intent.putExtra("string_title", title);
        fromFragment.startActivityForResult(intent, 1);
    }

    /**
     * Sets up WebView settings, the JavaScript bridge, the page, chrome and download callbacks,
     * then loads the Intent's URL or HTML and reads the button and title extras; it relies on
     * btnLayout already being bound.
     */
    @SuppressWarnings( "all" )
    private void configureWebView()
    {
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Network images stay blocked until the first progress callback clears the flag in
        // onProgressChanged.
        webSettings.setBlockNetworkImage(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= 21)
        {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        // Page script reaches the bridge under the name "Android"; the bridge gets messageHandler
        // so its calls end up in handleMessage on the main thread.
        webView.addJavascriptInterface(new JsBridge(this, messageHandler), "Android");

        webView.setWebViewClient(new WebViewClient()
        {
            // Always returns true, so the WebView never navigates by itself: http and https URLs
            // are reloaded in this same view, tel: opens the dialer, and other schemes go to an
            // external app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // A URL containing "zmauth/success" ends the activity with RESULT_OK instead of
                // loading it.
                if (!TextUtils.isEmpty(url) && url.contains("zmauth/success")) {
                    ShowWithWebViewActivity.this.setResult(Activity.RESULT_OK);
                    ShowWithWebViewActivity.this.finish();
                }
                else if (url.startsWith("http://") || url.startsWith("https://"))
                {
                    view.loadUrl(url);
                }
                else if (url.startsWith("tel:"))
                {
                    Intent telIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    ShowWithWebViewActivity.this.startActivity(telIntent);
                }
                else
                {
                    // Other schemes are launched only when some activity resolves the VIEW intent;
                    // any exception is printed and the link is dropped.
                    try {
                        PackageManager manager = getPackageManager();
                        Intent action = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        if (manager.queryIntentActivities(action,0).isEmpty() == false) {
                            ShowWithWebViewActivity.this.startActivity(action);
                        }
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
            {
                Logger.log(ShowWithWebViewActivity.class, "onReceivedSslError");
                // 证书有问题时不继续加载
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
                Logger.log(ShowWithWebViewActivity.class, "onPageStarted");
            }

            // Dismisses the loading dialog, then checks the finished URL for the repayment success
            // or failure markers; URLs matching neither leave paySucceeded and the title
            // unchanged.
            @Override
            public void onPageFinished(WebView view, String googleUrl)
            {
                super.onPageFinished(view, googleUrl);
                LoadingDialog.dismiss(loadingDialog);
                Logger.log(ShowWithWebViewActivity.class, "onPageFinished");
                Logger.log(getClass(),googleUrl);
                Uri matcherUri = Uri.parse(googleUrl);
                String url =matcherUri.toString();
                if (TextUtils.isEmpty(url)) return;

                //还款成功
                if (url.contains("activePay/success")) {
                    // Shows the title bar with a success title and back icon; the flag set here
                    // later makes onBackPressed return RESULT_OK.
                    titleBuilder.setTitleVisibility(View.VISIBLE).setMiddleTitleText("还款成功").withBackIcon();
                    paySucceeded = true;
                }
                else if (url.contains("activePay/failure")) {
                    titleBuilder.setTitleVisibility(View.VISIBLE).setMiddleTitleText("还款失败").withBackIcon();
                    paySucceeded = false;
                }
            }

            //webview加载出错
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
            {
                super.onReceivedError(view, request, error);
                LoadingDialog.dismiss(loadingDialog);
                Logger.log(ShowWithWebViewActivity.class, "onReceivedError");
            }


            @Override
            public void onLoadResource(WebView view, String url)
            {
                super.onLoadResource(view, url);

                Logger.log(ShowWithWebViewActivity.class, String.format("onLoadResource url %s", url));
            }
        });


        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage)
            {

                Logger.log(ShowWithWebViewActivity.class, "onConsoleMessage");
                Logger.log(getClass(),consoleMessage.message() + " -- From line "
                        + consoleMessage.lineNumber() + " of "
                        + consoleMessage.sourceId());
                // Returning true marks the message as handled, so only Logger records it.
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                super.onProgressChanged(view, newProgress);
                // Runs on every progress update, so images are unblocked as soon as loading first
                // reports progress.
                webSettings.setBlockNetworkImage(false);

                if (newProgress >= 100)
                {
                    LoadingDialog.dismiss(loadingDialog);
                }

                Logger.log(ShowWithWebViewActivity.class, String.format("progress %s", newProgress));
            }
        });

        // Downloads from one fixed host are saved through DownloadManager, with a new completion
        // receiver registered for each such download; any other download URL is handed to an
        // external viewer if one resolves it.
        webView.setDownloadListener(new DownloadListener()
        {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength)
            {
                Uri uri = Uri.parse(url);

                if (TextUtils.equals(uri.getHost(), "imtt.dd.qq.com"))
                {
                    downloadApk(url);
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("android.intent.action.DOWNLOAD_COMPLETE");
                    DownloadCompleteReceiver receiver = new DownloadCompleteReceiver();
                    ShowWithWebViewActivity.this.registerReceiver(receiver, filter);
                }
                else
                {
                    PackageManager manager = getPackageManager();
                    Intent action = new Intent(Intent.ACTION_VIEW, uri);
                    if (manager.queryIntentActivities(action,0).isEmpty() == false) {
                        ShowWithWebViewActivity.this.startActivity(action);
                    }
                }
            }
        });

        // A "string_url" extra wins over "string_content"; the HTML content is loaded with a null
        // base URL.
        Intent intent = this.getIntent();
        if (intent != null)
        {
            if (intent.hasExtra("string_url"))
            {
                String url = intent.getStringExtra("string_url");
                if (!TextUtils.isEmpty(url))
                {
                    Logger.log(getClass(),"url==>" + url);
                    webView.loadUrl(url);
                }
            }
            else if (intent.hasExtra("string_content"))
            {
                String content = intent.getStringExtra("string_content");
                if (!TextUtils.isEmpty(content))
                {
                    webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                }
            }
            boolean isVisible = intent.getBooleanExtra("string_btn_sure", false);
            btnLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);

            // Stored here so that setupTitle, called next in onCreate, can use it.
            title = intent.getStringExtra("string_title");

            webView.requestFocusFromTouch();
        }
    }

    /**
     * Falls back to a fixed default title text when title is empty and then calls setVisibility()
     * on the builder.
     */
    protected void setupTitle()
    {
        titleBuilder = new TitleBuilder(this, R.id.titlebar)
                .withBackIcon()
                .setMiddleTitleText(TextUtils.isEmpty(title) ? "安家派" : title)
                .withHomeIcon();

        if (TextUtils.isEmpty(title))
            titleBuilder.setVisibility();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    /**
     * Ignores the call when the title bar is not built yet or the new title is empty.
     */
    public void updateTitle(String title)
    {
        if (titleBuilder == null || TextUtils.isEmpty(title)) return;
        titleBuilder.setMiddleTitleText(title);
    }


    /**
     * A View-taking overload that just runs the back-key logic below.
     */
    public void onBackPressed(View v)
    {
        this.onBackPressed();
    }

    @Override
    public void onBackPressed()
    {
        // In history mode, back pages through the WebView until it has no history, then finishes
        // without setting a result.
        if (this.backWithHistory)
        {
            if (this.webView.canGoBack())
            {
                webView.goBack();
            }
            else
            {
                super.onBackPressed();
            }
        }
        else
        {
            // The result must be set before super.onBackPressed finishes the activity, or the
            // caller would not receive it.
            if (this.paySucceeded || this.resultOk)
            {
                this.setResult(Activity.RESULT_OK);
            }

            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its container before destroy(), and both references are
        // cleared.
        if (mLlWebViewContainer != null) {
            mLlWebViewContainer.removeAllViews();
            mLlWebViewContainer = null;
        }
        if (webView !=null){
            webView.removeAllViews();
            webView.clearCache(true);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }

    }

    /**
     * Uses evaluateJavascript on API 19 and above, otherwise runs the script as a "javascript:"
     * URL.
     */
    protected void runJavascript(WebView webView, String javascript)
    {
        if (Build.VERSION.SDK_INT >= 19)
        {
            webView.evaluateJavascript(javascript, null);
        }
        else
        {
            webView.loadUrl("javascript:" + javascript);
        }
    }

    /**
     * Handles the JsBridge message codes: 1 shows a token-expiry popup, 2 finishes, 3 and 5 finish
     * with msg.obj as a "json" extra and code 2 (3 through finishWithResultTo with
     * ChangeBankCard), and 4 dismisses the loading dialog. msg.obj is cast to String, so a
     * non-String payload throws ClassCastException.
     */
    Handler messageHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            Logger.log(getClass(),"handler(msg):" + msg.what);
            switch (msg.what)
            {
                case 1:
                    PopupUtils.showMessage(ShowWithWebViewActivity.this, btnLayout, "登录令牌失效,请重新登录!", new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // The token and login info are cleared before the login screen is
                            // opened and this activity finishes.
                            UserSession.getInstance().setToken("");
                            UserSession.getInstance().setLoginInfo("");
                            startActivityTo(ShowWithWebViewActivity.this, LoginActivity.class);
                            ShowWithWebViewActivity.this.finish();
                        }
                    });
                    break;
                case 2:
                    ShowWithWebViewActivity.this.finish();
                    break;
                case 3:
                    finishWithResultTo(ShowWithWebViewActivity.this, "json", (String) msg.obj, ChangeBankCard.class, 2);
                    break;
                case 4:
                    if (loadingDialog != null)
                    {
                        loadingDialog.dismiss();
                    }
                    break;
                case 5:
                    finishWithResult(ShowWithWebViewActivity.this, "json", (String) msg.obj, 2);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sets RESULT_OK before running the back logic; in history mode with pages left, that only
     * goes back a page, but the result stays set for the eventual finish.
     */
    @OnClick(R.id.btn_prototype_sure)
    public void onBtnClick(View v)
    {
        this.setResult(Activity.RESULT_OK);
        this.onBackPressed();
    }

    /**
     * Queues the download over Wi-Fi or mobile data, roaming allowed, with a notification on
     * completion and hidden from the Downloads UI. The file goes to the public Downloads folder
     * under a name from URLUtil.guessFileName.
     */
    private void downloadApk(String url)
    {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setVisibleInDownloadsUi(false);
        request.setAllowedOverRoaming(true);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

        String fileName = URLUtil.guessFileName(url, "anjiapai.apk", null);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }

    private class DownloadCompleteReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent == null)
                return;
            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action))
            {
                // Reads DownloadManager's download-id extra, with -1 used when it is missing.
                long id = intent.getLongExtra("extra_download_id", -1);
                DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

                String type = manager.getMimeTypeForDownloadedFile(id);
                if (TextUtils.isEmpty(type))
                {
                    type = "*/*";
                }

                Uri uri = manager.getUriForDownloadedFile(id);
                if (uri != null)
                {
                    Intent installIntent = new Intent(Intent.ACTION_VIEW);
                    installIntent.setDataAndType(uri, type);
                    installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(installIntent);
                    ShowWithWebViewActivity.this.unregisterReceiver(this);
                }
            }
        }
    }

}
