/*
 * Hosts one Weex instance per activity and places the view it renders into a container that
 * subclasses supply. The instance is created in onCreate and receives the activity's resume,
 * pause, stop and destroy calls. setContainerView must be called before renderPage, which loads a
 * bundle by URL. When the instance reports its root view, that view replaces whatever the
 * container held. Refresh and reload listeners can be set, and a broadcast receiver calls them
 * when its action matches; unregisterReceivers clears all of them.
 */
package com.altevia.gfb.main.weex.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;
import com.altevia.base.AbsActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 抽象Weex页面
 */
public class AbsWeexActivity extends AbsActivity implements IWXRenderListener {

    protected ViewGroup containerView;
    protected WXSDKInstance weexInstance;
    protected BroadcastReceiver broadcastReceiver;
    /**
     * Called by DefaultBroadcastReceiver for the "js_framework_reload" action; it is set through
     * setRetryListener.
     */
    private ReloadListener reloadListener;
    /**
     * Called by DefaultBroadcastReceiver for the "DEBUG_INSTANCE_REFRESH" action; the call is
     * skipped while this is null.
     */
    private RefreshListener refreshListener;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    protected final void setContainerView(ViewGroup containerView) {
        this.containerView = containerView;
    }

    public class DefaultBroadcastReceiver extends BroadcastReceiver {

        /**
         * The activity whose listeners are called; onReceive reads its private listener fields
         * directly.
         */
        AbsWeexActivity activity;

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("DEBUG_INSTANCE_REFRESH".equals(intent.getAction())) {
                if (activity.refreshListener != null) {
                    activity.refreshListener.onRefresh();
                }
            } else if ("js_framework_reload".equals(intent.getAction())) {
                if (activity.reloadListener != null) {
                    activity.reloadListener.onReload();
                }
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Weex instance is built before super.onCreate, so it already exists when the base
        // activity's creation logic runs.
        initAll();
        weexInstance.onActivityCreate();
        super.onCreate(savedInstanceState);
    }

    protected void initAll() {
        // Replacing an earlier instance destroys it first, so at most one instance is ever bound
        // to this activity as its render listener.
        destroyWeexInstance();
        weexInstance = new WXSDKInstance(this);
        weexInstance.registerRenderListener(this);
    }

    protected void destroyWeexInstance() {
        if (weexInstance != null) {
            // The listener is detached before destroy so the old instance cannot call back into
            // this activity.
            weexInstance.registerRenderListener(null);
            weexInstance.destroy();
            weexInstance = null;
        }
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        if (containerView != null) {
            // Each render replaces the container's children, so a later render does not stack on
            // top of the earlier one; a missing container means the view is dropped.
            containerView.removeAllViews();
            containerView.addView(view);
        }
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {

    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {

    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (weexInstance != null) {
            weexInstance.onActivityResume();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (weexInstance != null) {
            weexInstance.onActivityPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (weexInstance != null) {
            weexInstance.onActivityStop();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (weexInstance != null) {
            weexInstance.onActivityDestroy();
        }
    }


    protected void renderPage(String url, String jsonInitData, Map<String, Object> opts) {

        if (containerView == null) {
            // Rendering without a container would leave the view nowhere to go, so it fails at
            // once.
            throw new NullPointerException("Can't render page, container is null");
        }

        if (opts == null) {
            opts = new HashMap<>();
        }
        // The map is changed in place, so a caller's map, such as a subclass's page params, keeps
        // the "bundleUrl" entry afterwards.
        opts.put("bundleUrl", url);

        weexInstance.renderByUrl(getPageName(), url, opts, jsonInitData, WXRenderStrategy.APPEND_ASYNC);
    }

    public String getPageName() {
        return "AbsWeexActivity";
    }

    /**
     * Unregisters the receiver and nulls both listeners, so no later broadcast can reach this
     * activity.
     */
    public void unregisterReceivers() {
        // unregister broadcastReceiver
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
        // unregister callback listeners
        setRetryListener((ReloadListener) null);
        setRefreshListener(null);
    }

    public void setRetryListener(ReloadListener listener) {
        reloadListener = listener;
    }

    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public interface RefreshListener {
        void onRefresh();
    }

    public interface ReloadListener {
        void onReload();
    }
}
