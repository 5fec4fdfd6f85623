/*
 * Lays out a 3x3 grid of ItemLock nodes whose sizes come from the first entry of
 * Logger.getScreenSize. It hands the matching GesturePoint list to a GestureDrawline created in
 * the constructor. setParentView must be called to put both views into a parent: the line view is
 * added first, then this grid on top of it. Node rectangles are computed the same way in addChild
 * and onLayout.
 */
package com.altevia.view.gestureView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.altevia.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class GestureContentView extends ViewGroup {

    private int[] screenDispaly;
    private int parentW;
    private int distance;
    private int itemW;
    private int mdis;
    private List<GesturePoint> list;
    private GestureDrawline gestureDrawline;
    private Context context;
    private boolean isVerify;
    private int baseNum = 6;

    public GestureContentView(Context context, boolean isVerify, String gesturePassword, GestureDrawline.GestureCallBack gestureCallBack) {
        super(context);
        screenDispaly = Logger.getScreenSize(context);
        parentW = screenDispaly[0];
        // Grid geometry as fractions of the width W: margin 16%, cell 17%, gap half a cell. For W
        // = 1080 that gives margin 172, cell 183 and gap 91, so the third column spans 720 to 903.
        distance = parentW * 16 / 100;
        itemW = parentW * 17 / 100;
        mdis = itemW / 2;
        list = new ArrayList<GesturePoint>();
        this.context = context;
        this.isVerify = isVerify;
        addChild();
        gestureDrawline = new GestureDrawline(context, list, isVerify, gesturePassword, gestureCallBack);
    }


    private void addChild() {
        // Nodes go in row-major order: index x is row x / 3, column x % 3, numbered x + 1 from 1
        // to 9.
        for (int x = 0; x < 9; x++) {
            int ix = x / 3;
            int iy = x % 3;
            int left = distance + itemW * iy + mdis * iy;
            int right = distance + itemW * (iy + 1) + mdis * iy;
            int top = distance + itemW * ix + mdis * ix;
            int bottom = distance + itemW * (ix + 1) + mdis * ix;
            // Each node gets its cell centre in this view's coordinates, which ItemLock.setAngle
            // measures from.
            ItemLock itemLock = new ItemLock(context, (right + left) / 2, (bottom + top) / 2);

            addView(itemLock);
            invalidate();
            GesturePoint gesturePoint = new GesturePoint(left, right,
                    top, bottom, itemLock, x + 1);
            list.add(gesturePoint);
        }
    }

    public void setParentView(ViewGroup parentView) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams
                (screenDispaly[0], screenDispaly[0]);
        this.setLayoutParams(layoutParams);
        gestureDrawline.setLayoutParams(layoutParams);
        // The line view is added before this grid so that the nodes are drawn above it. Both get a
        // W x W square.
        parentView.addView(gestureDrawline);
        parentView.addView(this);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        // Uses the same formula as addChild, so each child sits exactly on the rectangle stored in
        // its GesturePoint.
        for (int i = 0; i < getChildCount(); i++) {
            int ix = i / 3;
            int iy = i % 3;
            View childView = getChildAt(i);
            int l = distance + itemW * iy + mdis * iy;
            int r = distance + itemW * (iy + 1) + mdis * iy;
            int t = distance + itemW * ix + mdis * ix;
            int b = distance + itemW * (ix + 1) + mdis * ix;
            childView.layout(l, t, r, b);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec for both dimensions keeps the view square. Each child is capped
        // at one cell width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            int measureSpec = MeasureSpec.makeMeasureSpec(itemW,
                    MeasureSpec.AT_MOST);
            childView.measure(measureSpec, measureSpec);
        }
    }

    public void clearDrawlineState(long delayTime) {
        gestureDrawline.clearDrawlineState(delayTime);
    }

}
