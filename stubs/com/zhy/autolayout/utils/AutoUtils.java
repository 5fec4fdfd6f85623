// Stand-in for AutoUtils of the auto-scaling layout library com.zhy.autolayout (not served by a
// public registry). Sizes are given in px of the design the screens were drawn for and scaled to
// the screen: widths by screen width / design width, heights by screen height / design height.
package com.zhy.autolayout.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

public class AutoUtils {

    /** Size of the design the px values were taken from. */
    public static final int DESIGN_WIDTH = 750;
    public static final int DESIGN_HEIGHT = 1334;

    public static int getPercentWidthSize(int designPx) {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return scale(designPx, dm.widthPixels, DESIGN_WIDTH);
    }

    public static int getPercentHeightSize(int designPx) {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return scale(designPx, dm.heightPixels, DESIGN_HEIGHT);
    }

    static int scale(int designPx, int screen, int design) {
        int px = (int) ((long) designPx * screen / design);
        // a non-zero design size never vanishes
        return px == 0 && designPx > 0 ? 1 : px;
    }

    /**
     * Takes the view's current size, margins and padding as design px and scales them to the
     * screen. match_parent / wrap_content are kept.
     */
    public static void auto(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            if (lp.width > 0) lp.width = getPercentWidthSize(lp.width);
            if (lp.height > 0) lp.height = getPercentHeightSize(lp.height);
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.setMargins(getPercentWidthSize(mlp.leftMargin), getPercentHeightSize(mlp.topMargin),
                        getPercentWidthSize(mlp.rightMargin), getPercentHeightSize(mlp.bottomMargin));
            }
            view.setLayoutParams(lp);
        }
        view.setPadding(getPercentWidthSize(view.getPaddingLeft()), getPercentHeightSize(view.getPaddingTop()),
                getPercentWidthSize(view.getPaddingRight()), getPercentHeightSize(view.getPaddingBottom()));
    }
}
