// Stand-in for AutoLayoutInfo of the auto-scaling layout library com.zhy.autolayout (not served by
// a public registry): the sizes a child declared in px in its layout XML, applied scaled.
package com.zhy.autolayout;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhy.autolayout.utils.AutoUtils;

public class AutoLayoutInfo {

    public static final int WIDTH = 0, HEIGHT = 1, TEXT_SIZE = 2,
            PADDING_LEFT = 3, PADDING_TOP = 4, PADDING_RIGHT = 5, PADDING_BOTTOM = 6,
            MARGIN_LEFT = 7, MARGIN_TOP = 8, MARGIN_RIGHT = 9, MARGIN_BOTTOM = 10;

    /** Design px per kind above; -1 where the XML gave no px value. */
    private final int[] designPx = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};

    public void set(int kind, int px) {
        designPx[kind] = px;
    }

    public boolean isEmpty() {
        for (int v : designPx) if (v >= 0) return false;
        return true;
    }

    private int w(int kind, int current) {
        return designPx[kind] < 0 ? current : AutoUtils.getPercentWidthSize(designPx[kind]);
    }

    private int h(int kind, int current) {
        return designPx[kind] < 0 ? current : AutoUtils.getPercentHeightSize(designPx[kind]);
    }

    public void fillAttrs(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.width = w(WIDTH, lp.width);
            lp.height = h(HEIGHT, lp.height);
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) lp;
                m.leftMargin = w(MARGIN_LEFT, m.leftMargin);
                m.topMargin = h(MARGIN_TOP, m.topMargin);
                m.rightMargin = w(MARGIN_RIGHT, m.rightMargin);
                m.bottomMargin = h(MARGIN_BOTTOM, m.bottomMargin);
            }
        }
        view.setPadding(w(PADDING_LEFT, view.getPaddingLeft()), h(PADDING_TOP, view.getPaddingTop()),
                w(PADDING_RIGHT, view.getPaddingRight()), h(PADDING_BOTTOM, view.getPaddingBottom()));
        if (designPx[TEXT_SIZE] >= 0 && view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, h(TEXT_SIZE, 0));
        }
    }
}
