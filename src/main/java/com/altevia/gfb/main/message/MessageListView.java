/*
 * A ListView that lets an outside listener veto touch events, and that declines to intercept
 * horizontal drags so child views can handle them. dispatchTouchEvent asks the listener first and
 * drops the event when it returns true. onInterceptTouchEvent records X on ACTION_DOWN and refuses
 * to intercept once a move drifts horizontally past the touch slop.
 */
package com.altevia.gfb.main.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

public class MessageListView extends ListView {

    /**
     * Optional; when null every event is dispatched normally.
     */
    private OnDisableTouchListener disableTouchListener;

    /**
     * X of the last ACTION_DOWN, the reference for the horizontal-drift test.
     */
    private float lastTouchX;
    private int touchSlop;

    public void setOnDisableTouchListener(OnDisableTouchListener disableTouchListener) {
        this.disableTouchListener = disableTouchListener;
    }

    public MessageListView(Context context) {
        this(context, null);
    }

    public MessageListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration vc = ViewConfiguration.get(context);
        // The slop is scaled to screen density, so the threshold is in pixels for this display.
        touchSlop = vc.getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // A frozen event is reported as unhandled, and neither this list nor its children see it.
        final boolean isFrozen = disableTouchListener != null && disableTouchListener.onDisableTouch(this, ev);

        return !isFrozen && super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = MotionEvent.obtain(ev).getX();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curTouchX = ev.getX();
                // For example, with a slop of 16, a down at x=100 and a move at x=120 give 20 >
                // 16, so the list does not intercept and the child keeps the gesture. Vertical
                // motion is not tested here and falls through to ListView's own check.
                if (Math.abs(curTouchX - lastTouchX) > touchSlop) {
                    return false;
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }


    public interface OnDisableTouchListener {

        /**
         * @param motionEvent 对应的事件
         * @return true 禁止该事件
         */
        boolean onDisableTouch(View listView, MotionEvent motionEvent);

    }
}
