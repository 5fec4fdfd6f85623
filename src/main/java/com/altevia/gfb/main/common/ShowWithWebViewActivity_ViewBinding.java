/*
 * Connects the activity's views for ButterKnife: it fills btnLayout and the WebView container and
 * routes debounced clicks on the confirm button to onBtnClick. unbind clears those fields and the
 * listener.
 */
package com.altevia.gfb.main.common;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class ShowWithWebViewActivity_ViewBinding implements Unbinder {
    private ShowWithWebViewActivity target;

    private View sureButtonView;

    public ShowWithWebViewActivity_ViewBinding(final ShowWithWebViewActivity target, View source) {
        this.target = target;

        View view;
        target.btnLayout = Utils.findRequiredView(source, R.id.layout_btn, "field 'btnLayout'");
        target.mLlWebViewContainer = Utils.findRequiredViewAsType(source, R.id.layout_webview, "field 'mLlWebViewContainer'", LinearLayout.class);  // 绑定显示容器
        view = Utils.findRequiredView(source, R.id.btn_prototype_sure, "method 'onBtnClick'");
        sureButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ShowWithWebViewActivity target = this.target;
        // A second unbind throws, because the target was already cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnLayout = null;
        target.mLlWebViewContainer = null;

        sureButtonView.setOnClickListener(null);
        sureButtonView = null;
    }
}
