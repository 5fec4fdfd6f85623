/*
 * Exposes calls that a web page can make into the hosting web-view screen. Each call either posts
 * a numbered message to the screen's Handler, some carrying the page's JSON string as the message
 * object, or runs a title update on the UI thread.
 */
package com.altevia.global;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.altevia.gfb.main.common.ShowWithWebViewActivity;

/**
 * 网页调用的 window.Android 接口; JS在后台线程调用, 所以都转给页面的 Handler 或 UI 线程处理。
 * 消息号与 ShowWithWebViewActivity.messageHandler 对应
 */
public class JsBridge {

    private ShowWithWebViewActivity activity;
    private Handler handler;

    public JsBridge(ShowWithWebViewActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    //登录令牌失效, 提示重新登录
    @JavascriptInterface
    public void tokenInvalid() {
        handler.sendEmptyMessage(1);
    }

    //关闭页面
    @JavascriptInterface
    public void closePage() {
        handler.sendEmptyMessage(2);
    }

    //绑卡结果, 带回换卡页
    @JavascriptInterface
    public void bindCardResult(String json) {
        // The JSON text is passed untouched as msg.obj for the handler to parse.
        handler.obtainMessage(3, json).sendToTarget();
    }

    //关闭加载框
    @JavascriptInterface
    public void hideLoading() {
        handler.sendEmptyMessage(4);
    }

    //带结果关闭页面
    @JavascriptInterface
    public void finishWithResult(String json) {
        handler.obtainMessage(5, json).sendToTarget();
    }

    //设置标题
    @JavascriptInterface
    public void setTitle(final String title) {
        // Title changes touch views, so they run on the UI thread rather than on the thread the
        // page called from.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.updateTitle(title);
            }
        });
    }
}
