/*
 * ButterKnife binding for OptionsItemView. The constructor looks up the icon and two text views by
 * id in source and assigns them to the target's fields, and unbind clears them.
 */
package com.altevia.gfb.main.etakeout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class OptionsItemView_ViewBinding implements Unbinder {
    private OptionsItemView target;

    public OptionsItemView_ViewBinding(OptionsItemView target, View source) {
        this.target = target;

        target.mIvTitleIcon = Utils.findRequiredViewAsType(source, R.id.iv_title_icon, "field 'mIvTitleIcon'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'mTvSubTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        OptionsItemView target = this.target;
        // Unbind works once. A second call finds target null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvTitleIcon = null;
        target.mTvTitle = null;
        target.mTvSubTitle = null;
    }
}
