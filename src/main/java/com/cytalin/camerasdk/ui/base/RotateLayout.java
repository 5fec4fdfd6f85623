/*
 * A ViewGroup that shows its first child turned by orientation, in steps of 90 degrees. For 90 and
 * 270 degrees, the child is measured and laid out with width and height swapped. Where view
 * transforms are supported, the child is then rotated about its top-left corner and translated
 * back into bounds. orientation starts at 0. Any value other than 0, 90, 180 or 270 leaves the
 * child unmeasured, not laid out, and this view sized 0 by 0.
 */
package com.cytalin.camerasdk.ui.base;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.cytalin.camerasdk.utils.CameraFlags;
import com.cytalin.camerasdk.utils.PackageUtil;

public class RotateLayout extends ViewGroup {
    private static final String TAG = RotateLayout.class.getSimpleName();

    protected View child;
    private int orientation;
    private Matrix matrix = new Matrix();

    public RotateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The background is looked up by resource name, as a color named "transparent" in the
        // reported package.
        String packageName = PackageUtil.getPackageName();
        setBackgroundResource(context.getResources().getIdentifier(
                "transparent", "color", packageName));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child is ever measured, laid out or transformed.
        child = getChildAt(0);
        if (CameraFlags.supportsViewTransform()) {
            // The pivot is at the top-left corner, so rotation swings the child out of bounds; the
            // translations in onMeasure bring it back.
            child.setPivotX(0F);
            child.setPivotY(0F);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int w = right - left;
        int h = bottom - top;

        switch (orientation) {
            case 0:
            case 180:
                child.layout(0, 0, w, h);
                break;

            case 90:
            case 270:
                // The child is laid out in its own unrotated frame, h wide and w tall; the
                // rotation then maps it onto this view's w by h area.
                child.layout(0, 0, h, w);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w = 0;
        int h = 0;

        switch (orientation) {
            case 0:
            case 180:
                measureChild(child, widthSpec, heightSpec);
                w = child.getMeasuredWidth();
                h = child.getMeasuredHeight();
                break;

            case 90:
            case 270:
                // Example: if the parent offers 400 wide by 300 tall at 90 degrees, the child is
                // measured against 300 wide and 400 tall. Its measured height then becomes this
                // view's width.
                measureChild(child, heightSpec, widthSpec);
                w = child.getMeasuredHeight();
                h = child.getMeasuredWidth();
                break;

            default:
                break;
        }

        // w and h are also reused below as the translation offsets.
        setMeasuredDimension(w, h);

        switch (orientation) {
            case 0:
                if (CameraFlags.supportsViewTransform()) {
                    child.setTranslationX(0F);
                    child.setTranslationY(0F);
                }
                break;
            case 90:
                if (CameraFlags.supportsViewTransform()) {
                    child.setTranslationX(0F);
                    // Rotating by -90 about the top-left corner puts the child above the top edge,
                    // spanning y from -h to 0. Shifting down by h brings it back to 0 to h.
                    child.setTranslationY(h);
                }
                break;
            case 180:
                if (CameraFlags.supportsViewTransform()) {
                    // A rotation of 180 about the corner leaves the child in the negative x and y
                    // region, so it is shifted by the full width and height.
                    child.setTranslationX(w);
                    child.setTranslationY(h);
                }
                break;
            case 270:
                if (CameraFlags.supportsViewTransform()) {
                    // A rotation of -270 equals +90, which puts the child left of the left edge,
                    // so it is shifted right by w.
                    child.setTranslationX(w);
                    child.setTranslationY(0F);
                }
                break;
            default:
                break;
        }

        if (CameraFlags.supportsViewTransform()) {
            // The transforms are reapplied on every measure pass, and the rotation is negative so
            // it undoes the orientation.
            child.setRotation(-orientation);
        }
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // Returning false shows a child's pressed state at once instead of delaying it as
        // scrolling containers do.
        return false;
    }

    public int getOrientation() {
        return orientation;
    }
}
