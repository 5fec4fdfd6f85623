/*
 * Binds PopWithWebViewActivity's btnLayout to R.id.layout_btn and routes clicks on
 * R.id.btn_prototype_sure to onBtnClick. The button is kept in sureButton so unbind can detach its
 * listener.
 */
package com.altevia.gfb.main.common;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class PopWithWebViewActivity_ViewBinding implements Unbinder {
    private PopWithWebViewActivity target;

    private View sureButton;

    public PopWithWebViewActivity_ViewBinding(final PopWithWebViewActivity target, View source) {
        this.target = target;

        View view;
        target.btnLayout = Utils.findRequiredView(source, R.id.layout_btn, "field 'btnLayout'");
        view = Utils.findRequiredView(source, R.id.btn_prototype_sure, "method 'onBtnClick'");
        sureButton = view;
        // DebouncingOnClickListener ignores further clicks that arrive before the current one is
        // handled, so a double tap calls onBtnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        PopWithWebViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnLayout = null;

        // Removing the listener drops its reference to the activity held through the captured
        // target.
        sureButton.setOnClickListener(null);
        sureButton = null;
    }
}
