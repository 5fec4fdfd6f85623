/*
 * A scroll view whose single child is a vertical LinearLayout created during construction. Rows
 * are meant to go into that layout. Both constructors run init, which also turns fixed dp sizes
 * for row height and padding into pixels for the current screen density.
 */
package com.altevia.frg.debug;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * debug hierarchy view container
 */

public class DebugHierarchyViewContainer extends ScrollView {

    private LinearLayout container;
    private Context context;

    private int rowHeight;
    private int padding;

    public DebugHierarchyViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DebugHierarchyViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Stored before anything else in init, because dpToPx reads the display density through
        // this field.
        this.context = context;
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        // ScrollView hosts only one direct child, so content is added to this container rather
        // than to the scroll view itself.
        this.addView(container);

        rowHeight = dpToPx(50);
        padding = dpToPx(16);
    }

    private int dpToPx(float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 0.75, 50 dp gives
        // 37.5 + 0.5 = 38 px.
        return (int) (dp * scale + 0.5f);
    }


}
