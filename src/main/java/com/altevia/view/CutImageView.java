/*
 * Lets the user crop a bitmap through a fixed square frame. frame() derives the square from the
 * current view size. fit() scales the drawable so it covers that square and centres it. fit() runs
 * both when a bitmap is set and when the view is resized, because either can happen first. Drags
 * add translation to the shared matrix, and onDraw dims everything outside the frame. getCutBitmap
 * replays the same matrix onto an offscreen canvas offset by the frame, so the saved JPEG matches
 * what is inside the square.
 */
package com.altevia.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像裁剪：中间方框外压暗，拖动图片选取框内部分，getCutBitmap 把框内部分存为文件
 */
public class CutImageView extends ImageView {

    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One transform is shared by display, dragging and cropping; setImageMatrix is called after
     * each change so the view draws with it.
     */
    private final Matrix matrix = new Matrix();
    private float lastX, lastY;

    public CutImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes the view use setImageMatrix instead of its own scaling.
        setScaleType(ScaleType.MATRIX);
        dimPaint.setColor(0x99000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    private RectF frame() {
        // The square side is 80% of the shorter view edge, centred; e.g. a 1000x1500 view gives an
        // 800 square at (100, 350).
        float side = Math.min(getWidth(), getHeight()) * 0.8f;
        float left = (getWidth() - side) / 2, top = (getHeight() - side) / 2;
        return new RectF(left, top, left + side, top + side);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /**
     * 图片缩放到刚好盖满方框并居中
     */
    private void fit() {
        Drawable d = getDrawable();
        // Returns early until the view is laid out and has a sized drawable; the other trigger
        // calls fit again later.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) return;
        RectF frame = frame();
        // Takes the larger of the two ratios so the shorter image side fills the frame; e.g. an
        // 800 frame and a 400x1000 image give scale 2.
        float scale = Math.max(frame.width() / d.getIntrinsicWidth(), frame.height() / d.getIntrinsicHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2, (getHeight() - d.getIntrinsicHeight() * scale) / 2);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Moves by the delta from the previous event. lastX/lastY are stored for every action,
            // so a new DOWN resets the base and the image does not jump.
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            setImageMatrix(matrix);
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF frame = frame();
        Path outside = new Path();
        // EVEN_ODD turns the inner rectangle into a hole, so only the area around the frame is
        // dimmed.
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.addRect(frame, Path.Direction.CW);
        canvas.drawPath(outside, dimPaint);
        canvas.drawRect(frame, framePaint);
    }

    /**
     * 把方框内的图存为 JPEG
     *
     * @return 框内的图；没有图或写文件失败时为 null
     */
    public Bitmap getCutBitmap(Activity activity, String path) {
        if (!(getDrawable() instanceof BitmapDrawable)) return null;
        RectF frame = frame();
        // The output size is the frame in pixels, truncated to int.
        Bitmap result = Bitmap.createBitmap((int) frame.width(), (int) frame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Shifts by the frame origin first so the frame's top-left becomes (0,0), then applies the
        // display matrix.
        canvas.translate(-frame.left, -frame.top);
        canvas.concat(matrix);
        canvas.drawBitmap(((BitmapDrawable) getDrawable()).getBitmap(), 0, 0, null);
        try {
            FileOutputStream out = new FileOutputStream(path);
            try {
                result.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // On a write failure the cropped bitmap is dropped and null is returned.
            return null;
        }
        return result;
    }
}
