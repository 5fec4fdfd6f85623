// Stands in for Weex's WXImageView, the image view of a page's <image>.
package com.taobao.weex.ui.view;

import android.content.Context;
import android.widget.ImageView;

public class WXImageView extends ImageView {

    public WXImageView(Context context) {
        super(context);
    }
}
