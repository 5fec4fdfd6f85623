/*
 * A single node of the gesture grid that draws a bitmap, rotated toward a target point unless it
 * is showing a final-state image. setmBitmap swaps the image and decides whether rotation applies.
 * setAngle turns a target point into a clockwise angle from straight up. onDraw rotates around the
 * view's centre, using half sizes recorded in onMeasure.
 */
package com.altevia.view.gestureView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.altevia.gfb.R;

public class ItemLock extends View {
    Paint mPaint = new Paint();
    private Bitmap mBitmap;
    int rx;
    int ry;
    private float angle;

    private boolean isOverUp;
    /**
     * Centre of this node in the parent grid's coordinates; the two-argument constructor leaves it
     * at 0, 0.
     */
    int centerX;
    int centerY;

    public ItemLock(Context context, int centerX, int centerY) {
        super(context);
        this.centerX = centerX;
        this.centerY = centerY;
        init();
    }


    public ItemLock(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public void init() {
        mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.gesture_node_normal);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Half sizes used as the rotation pivot and as the draw size in onDraw.
        rx = getMeasuredWidth() / 2;
        ry = getMeasuredHeight() / 2;
    }

    public void setmBitmap(int resource) {
        // The two final-state images turn rotation off, and any other resource turns it back on.
        if (resource == R.mipmap.gesture_last_wrong || resource == R.mipmap.gesture_last_pressed) {
            isOverUp = true;
        } else {
            isOverUp = false;
        }
        mBitmap = BitmapFactory.decodeResource(getResources(), resource);
        postInvalidate();
    }

    public void setAngle(float mx, float my) {

        int dx = (int) mx - centerX;
        int dy = (int) my - centerY;
        float cosDig = Math.abs(mx - centerX);
        float sinDig = Math.abs(my - centerY);
        // The base angle is asin(|dy| / distance), from 0 to 90 degrees, and the quadrant then
        // maps it so that 0 is up, 90 right, 180 down and 270 left. A point 10 right and 10 below
        // gives 45, then 135. A point at the centre gives NaN, which Math.round turns into 0, so
        // the angle becomes 90.
        int angle = Math.round((float) (Math.asin(sinDig
                / Math.sqrt(cosDig * cosDig + sinDig * sinDig)) / Math.PI * 180));
        if (dx >= 0) {
            if (dy >= 0) {
                this.angle = 90 + angle;
            } else {
                this.angle = 90 - angle;
            }
        } else {
            if (dy > 0) {
                this.angle = 270 - angle;
            } else {
                this.angle = 270 + angle;
            }
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isOverUp) {
            canvas.rotate(angle, rx, ry);
        }
        // Copies the top-left region of the bitmap that matches the measured view size to the same
        // region on the canvas, without scaling.
        canvas.drawBitmap(mBitmap, new Rect(0, 0, rx * 2, ry * 2), new Rect(0, 0, rx * 2, ry * 2),
                mPaint);
    }
}
