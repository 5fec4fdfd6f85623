// Stand-in for AutoLayoutHelper of the auto-scaling layout library com.zhy.autolayout (not served
// by a public registry): reads the px sizes of a child's XML and applies them scaled before each
// measure of the parent.
package com.zhy.autolayout.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.autolayout.AutoLayoutInfo;

public class AutoLayoutHelper {

    /** Implemented by the LayoutParams of the auto layouts. */
    public interface AutoLayoutInfoHolder {
        AutoLayoutInfo getAutoLayoutInfo();
    }

    private static final int[] ATTRS = {
            android.R.attr.layout_width, android.R.attr.layout_height, android.R.attr.textSize,
            android.R.attr.paddingLeft, android.R.attr.paddingTop, android.R.attr.paddingRight, android.R.attr.paddingBottom,
            android.R.attr.layout_marginLeft, android.R.attr.layout_marginTop, android.R.attr.layout_marginRight,
            android.R.attr.layout_marginBottom};

    private final ViewGroup host;

    public AutoLayoutHelper(ViewGroup host) {
        this.host = host;
    }

    public void adjustChildren() {
        for (int i = 0; i < host.getChildCount(); i++) {
            View child = host.getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp instanceof AutoLayoutInfoHolder) {
                AutoLayoutInfo info = ((AutoLayoutInfoHolder) lp).getAutoLayoutInfo();
                if (info != null) info.fillAttrs(child);
            }
        }
    }

    /**
     * Collects the attributes written in px (e.g. android:layout_width="200px"); other units are
     * left to the framework. android:padding / android:layout_margin count for all four sides.
     */
    public static AutoLayoutInfo getAutoLayoutInfo(Context context, AttributeSet attrs) {
        AutoLayoutInfo info = new AutoLayoutInfo();
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String value = attrs.getAttributeValue(i);
            if (value == null || !value.endsWith("px")) continue;
            int px;
            try {
                px = (int) Float.parseFloat(value.substring(0, value.length() - 2));
            } catch (NumberFormatException e) {
                continue;
            }
            int attr = attrs.getAttributeNameResource(i);
            if (attr == android.R.attr.padding) {
                for (int k = AutoLayoutInfo.PADDING_LEFT; k <= AutoLayoutInfo.PADDING_BOTTOM; k++) info.set(k, px);
            } else if (attr == android.R.attr.layout_margin) {
                for (int k = AutoLayoutInfo.MARGIN_LEFT; k <= AutoLayoutInfo.MARGIN_BOTTOM; k++) info.set(k, px);
            }
            for (int k = 0; k < ATTRS.length; k++) {
                if (ATTRS[k] == attr) info.set(k, px);
            }
        }
        return info.isEmpty() ? null : info;
    }
}
