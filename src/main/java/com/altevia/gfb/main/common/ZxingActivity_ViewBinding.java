/*
 * Routes debounced clicks on both tab icons to ZxingActivity.onClick, which tells them apart by
 * view id. unbind removes both listeners and clears the references; a second call throws
 * IllegalStateException because the target was already set to null.
 */
package com.altevia.gfb.main.common;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class ZxingActivity_ViewBinding implements Unbinder
{
    private ZxingActivity target;

    private View scanningView;

    private View exclusiveView;

    public ZxingActivity_ViewBinding(final ZxingActivity target, View source)
    {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_scanning, "method 'onClick'");
        scanningView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_exclusive_zxing, "method 'onClick'");
        exclusiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ZxingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        scanningView.setOnClickListener(null);
        scanningView = null;
        exclusiveView.setOnClickListener(null);
        exclusiveView = null;
    }
}
