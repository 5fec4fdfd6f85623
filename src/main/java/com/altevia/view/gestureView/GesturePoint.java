/*
 * Holds one grid cell's bounds, centre, digit and state, and mirrors each state change onto its
 * ItemLock as a bitmap resource.
 */
package com.altevia.view.gestureView;

import com.altevia.gfb.R;

/**
 * 手势九宫格中的一个点：位置、编号（1-9）和它的图
 */
public class GesturePoint {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_CHECKED = 1;
    public static final int STATE_WRONG = 2;

    /**
     * Bounds are in the drawing view's pixels; the centre is their integer midpoint, so left 0 and
     * right 101 give centerX 50.
     */
    final int leftX, rightX, topY, bottomY;
    final int centerX, centerY;
    final int num;
    private final ItemLock item;
    private int state = STATE_NORMAL;

    public GesturePoint(int leftX, int rightX, int topY, int bottomY, ItemLock item, int num) {
        this.leftX = leftX;
        this.rightX = rightX;
        this.topY = topY;
        this.bottomY = bottomY;
        this.centerX = (leftX + rightX) / 2;
        this.centerY = (topY + bottomY) / 2;
        this.item = item;
        this.num = num;
    }

    /**
     * Left and top edges are inside while right and bottom are outside, so cells sharing an edge
     * never both claim a touch.
     */
    boolean contains(float x, float y) {
        return x >= leftX && x < rightX && y >= topY && y < bottomY;
    }

    int getState() {
        return state;
    }

    /**
     * Any value other than CHECKED or WRONG shows the normal image.
     */
    void setState(int state) {
        this.state = state;
        item.setmBitmap(state == STATE_CHECKED ? R.mipmap.gesture_last_pressed
                : state == STATE_WRONG ? R.mipmap.gesture_last_wrong : R.mipmap.gesture_node_normal);
    }
}
