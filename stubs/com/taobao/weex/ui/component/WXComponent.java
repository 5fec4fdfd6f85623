// Stands in for Weex's WXComponent, the base of the native views a page's JS places. No JS runs,
// so nothing places one; createView builds its host view (onCreate, then initComponentHostView).
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;

public abstract class WXComponent {

    private final WXSDKInstance instance;
    private View hostView;

    /**
     * Ignores dom and parent, which Weex's component keeps.
     */
    public WXComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        this.instance = instance;
    }

    public WXSDKInstance getInstance() {
        return instance;
    }

    public Context getContext() {
        return instance.getContext();
    }

    protected void onCreate() {
    }

    protected abstract View initComponentHostView(Context context);

    public void createView() {
        onCreate();
        hostView = initComponentHostView(getContext());
    }

    public View getHostView() {
        return hostView;
    }
}
