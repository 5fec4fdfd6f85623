/*
 * A frame layout that, when it has exactly one child, passes touch events reaching its own
 * onTouchEvent to that child, and always reports them as handled.
 */
package com.altevia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zhy.autolayout.AutoFrameLayout;

public class ViewPageFrameLayout extends AutoFrameLayout {

    public ViewPageFrameLayout(Context context) {
        super(context);
    }

    public ViewPageFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPageFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ViewPageFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The event goes to the child unchanged, in this layout's coordinates. With zero or
        // several children nothing is forwarded.
        if (getChildCount() == 1) {
            (getChildAt(0)).dispatchTouchEvent(event);
        }
        // Returning true even for ACTION_DOWN keeps the whole gesture delivered to this view.
        return true;

    }
}
