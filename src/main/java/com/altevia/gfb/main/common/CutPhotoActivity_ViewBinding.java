/*
 * Connects CutPhotoActivity's cut_img field to the R.id.img view found under the given root, and
 * clears it on unbind. Unbind works once; a second call finds target null and throws
 * IllegalStateException.
 */
package com.altevia.gfb.main.common;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altevia.gfb.R;
import com.altevia.view.CutImageView;

public class CutPhotoActivity_ViewBinding implements Unbinder {
    private CutPhotoActivity target;

    public CutPhotoActivity_ViewBinding(CutPhotoActivity target, View source) {
        this.target = target;

        target.cut_img = Utils.findRequiredViewAsType(source, R.id.img, "field 'cut_img'", CutImageView.class);
    }

    @Override
    public void unbind() {
        CutPhotoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cut_img = null;
    }
}
