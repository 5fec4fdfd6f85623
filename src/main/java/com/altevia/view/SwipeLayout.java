/*
 * Swipe-to-reveal row built on ViewDragHelper: child 1 is dragged horizontally between 0 and minus
 * child 0's width, exposing child 0, which is pinned at the right edge. Touch events go to the
 * drag helper unless the listener's onDisableTouch claims them. Releasing settles the front fully
 * open or fully closed, animated through computeScroll. Every position change feeds updateStatus,
 * which derives CLOSE, OPEN or DRAGING from the front's left edge and reports it.
 */
package com.altevia.view;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 侧滑删除的条目：第 0 个子视图是靠右的操作区（如删除按钮），第 1 个是内容，内容向左拖开露出操作区
 */
public class SwipeLayout extends FrameLayout {

    public enum Status {
        CLOSE, OPEN, DRAGING
    }

    public interface SwipeChangeListener {
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onDraging(SwipeLayout layout);

        /**
         * @return true 时这次触摸不交给条目
         */
        boolean onDisableTouch(View target, MotionEvent event);
    }

    /**
     * 空实现，按需覆盖
     */
    public static class SimpleSwipeChangeListener implements SwipeChangeListener {
        @Override
        public void onOpen(SwipeLayout layout) {
        }

        @Override
        public void onClose(SwipeLayout layout) {
        }

        @Override
        public void onDraging(SwipeLayout layout) {
        }

        @Override
        public boolean onDisableTouch(View target, MotionEvent event) {
            return false;
        }
    }

    private final ViewDragHelper dragHelper;
    private Status status = Status.CLOSE;
    private SwipeChangeListener listener;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the front content can be dragged; the action area stays put.
                return child == getFront();
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A nonzero range lets the helper treat horizontal moves as drags even over
                // clickable children.
                return getBack().getWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps left within [-back width, 0]: with a 200px action area, a drag to -250
                // stops at -200, and a rightward move past 0 stays at 0.
                return Math.max(-getBack().getWidth(), Math.min(0, left));
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                updateStatus(left);
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // A leftward fling opens and any rightward fling closes; with no velocity the row
                // opens only past the halfway point, so with a 200px area a left of -120 opens and
                // -80 closes.
                boolean open = xvel < 0 || (xvel == 0 && releasedChild.getLeft() < -getBack().getWidth() / 2);
                settle(open);
            }
        });
    }

    private View getBack() {
        return getChildAt(0);
    }

    private View getFront() {
        return getChildAt(1);
    }

    public Status getStatus() {
        return status;
    }

    public void setSwipeChangeListener(SwipeChangeListener listener) {
        this.listener = listener;
    }

    public void close() {
        settle(false);
    }

    private void settle(boolean open) {
        // smoothSlideViewTo returns true while movement remains, and computeScroll then drives the
        // animation. When the front is already at the target, status is set at once, since no
        // position change will report it.
        if (dragHelper.smoothSlideViewTo(getFront(), open ? -getBack().getWidth() : 0, 0)) {
            postInvalidateOnAnimation();
        } else {
            updateStatus(getFront().getLeft());
        }
    }

    private void updateStatus(int left) {
        Status old = status;
        status = left == 0 ? Status.CLOSE : left == -getBack().getWidth() ? Status.OPEN : Status.DRAGING;
        // OPEN and CLOSE are reported once per change, but DRAGING is reported on every move.
        if (listener == null || old == status && status != Status.DRAGING) return;
        if (status == Status.OPEN) listener.onOpen(this);
        else if (status == Status.CLOSE) listener.onClose(this);
        else listener.onDraging(this);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View back = getBack();
        back.layout(getWidth() - back.getMeasuredWidth(), 0, getWidth(), back.getMeasuredHeight());
        View front = getFront();
        // Relayout keeps an open row open instead of snapping the content back over the action
        // area.
        int offset = status == Status.OPEN ? -back.getMeasuredWidth() : 0;
        front.layout(offset, 0, offset + front.getMeasuredWidth(), front.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting takes the whole gesture from the children when the listener disables touch.
        if (listener != null && listener.onDisableTouch(this, ev)) {
            return true;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN always reaches the drag helper so it records the start of the gesture; later events
        // that the listener disables are swallowed.
        if (listener != null && event.getAction() != MotionEvent.ACTION_DOWN && listener.onDisableTouch(this, event)) {
            return true;
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }
}
