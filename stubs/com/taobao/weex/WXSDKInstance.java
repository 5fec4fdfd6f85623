// Stands in for Weex's WXSDKInstance, the JS page renderer; no JS is run. A page's bundle is loaded
// (given as text, or fetched from its URL: http(s), file:// or an asset path) and shown as a plain
// TextView naming the page and the bundle's size; a bundle that cannot be loaded goes to
// onException. Global events are only recorded (getFiredEvents).
package com.taobao.weex;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.widget.TextView;

import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.utils.WXFileUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WXSDKInstance {

    public static final String ERROR_LOAD_BUNDLE = "wx_load_bundle_error";

    private static OkHttpClient httpClient;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Pair<String, Map<String, Object>>> firedEvents = new ArrayList<>();
    private IWXRenderListener renderListener;
    private boolean destroyed;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        renderListener = listener;
    }

    /** Shows the page of the bundle text template. */
    public void render(final String pageName, final String template, Map<String, Object> options,
                       String jsonInitData, WXRenderStrategy flag) {
        // Only pageName and template are used here. Weex hands options and jsonInitData to the
        // page's JS, which this stub never runs.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                show(pageName, template, pageName);
            }
        });
    }

    /** Loads the bundle at url, then shows its page. */
    public void renderByUrl(final String pageName, final String url, Map<String, Object> options,
                            String jsonInitData, final WXRenderStrategy flag) {
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            if (httpClient == null) {
                httpClient = new OkHttpClient();
            }
            httpClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    showLater(pageName, null, url + ": " + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String js = response.isSuccessful() ? response.body().string() : null;
                    showLater(pageName, js, url + ": HTTP " + response.code());
                    response.close();
                }
            });
        } else {
            String path = url != null && url.startsWith("file://") ? url.substring("file://".length()) : url;
            final String js = path == null ? null : WXFileUtils.loadFileOrAsset(path, context);
            showLater(pageName, js, url);
        }
    }

    private void showLater(final String pageName, final String js, final String source) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                show(pageName, js, source);
            }
        });
    }

    private void show(String pageName, String js, String source) {
        if (destroyed || renderListener == null) {
            return;
        }
        if (TextUtils.isEmpty(js)) {
            renderListener.onException(this, ERROR_LOAD_BUNDLE, "无法加载页面脚本: " + source);
            return;
        }
        TextView view = new TextView(context);
        view.setText(pageName + "\n" + js.getBytes(Charset.forName("UTF-8")).length + " 字节");
        renderListener.onViewCreated(this, view);
        renderListener.onRenderSuccess(this, context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels);
    }

    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        Log.d("WXSDKInstance", "global event " + eventName + " " + params);
        firedEvents.add(Pair.create(eventName, params));
    }

    /** The global events fired so far, oldest first: name and params. */
    public List<Pair<String, Map<String, Object>>> getFiredEvents() {
        return firedEvents;
    }

    // The activity's lifecycle and results would be passed on to the page's JS; there is none.
    public void onActivityCreate() {
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityStop() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onActivityDestroy() {
        destroy();
    }

    /**
     * Only drops pending posts here. Weex's destroy also tears down the page's components and its
     * JS instance.
     */
    public void destroy() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
