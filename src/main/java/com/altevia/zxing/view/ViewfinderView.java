/*
 * Paints a dimmed overlay outside the CameraManager's framing rectangle, a white outline around it
 * and a green scan line that steps down through the box. It then schedules its own redraw, so the
 * line animates. Nothing is drawn until setCameraManager supplies a manager.
 */
package com.altevia.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.altevia.zxing.camera.CameraManager;

/**
 * 扫码取景框: 框外半透明遮罩, 白色边框, 上下移动的扫描线
 */
public class ViewfinderView extends View {

    private static final long ANIMATION_DELAY = 20L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraManager cameraManager;
    private int laserTop;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
        invalidate();
    }

    /**
     * 重新绘制取景框
     */
    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cameraManager == null) {
            return;
        }
        Rect frame = cameraManager.getFramingRect();
        int width = getWidth();
        int height = getHeight();

        paint.setStyle(Paint.Style.FILL);
        // Four rectangles cover the areas above, left of, right of and below the frame, leaving
        // the frame itself undimmed; alpha 0x60 is about 38%.
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(Color.WHITE);
        canvas.drawRect(frame, paint);

        // Puts the line back at the frame's top on the first draw and again after it passes the
        // bottom.
        if (laserTop < frame.top || laserTop >= frame.bottom) {
            laserTop = frame.top;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GREEN);
        canvas.drawRect(frame.left + 4, laserTop, frame.right - 4, laserTop + 3, paint);
        // The line moves 6 pixels per frame; with a 675-pixel box and a 20 ms delay, a sweep takes
        // about 113 frames, roughly 2.3 s plus drawing time.
        laserTop += 6;

        // Invalidates only the frame area, so each animation redraw is limited to the box.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }
}
