/*
 * Binds ExclusiveFragment's two ImageView fields, myZxing to R.id.iv_zxing and myPhoto to
 * R.id.iv_head, from the given root view. unbind nulls both fields. It may run only once, because
 * the cleared target makes a second call throw IllegalStateException.
 */
package com.altevia.gfb.main.common;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class ExclusiveFragment_ViewBinding implements Unbinder {
    private ExclusiveFragment target;

    public ExclusiveFragment_ViewBinding(ExclusiveFragment target, View source) {
        this.target = target;

        target.myZxing = Utils.findRequiredViewAsType(source, R.id.iv_zxing, "field 'myZxing'", ImageView.class);
        target.myPhoto = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'myPhoto'", ImageView.class);
    }

    @Override
    public void unbind() {
        ExclusiveFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myZxing = null;
        target.myPhoto = null;
    }
}
