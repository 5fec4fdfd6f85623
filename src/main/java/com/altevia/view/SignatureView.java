/*
 * Handwriting pad that draws strokes into one Path, records their points for recognition and
 * tracks the bounding box of everything written since the last clear(). getRecogPoints() hands
 * back the point list; easyCache() snapshots the view, crops it to the padded bounds and stores
 * the piece. easyAssemble() lays the stored pieces left to right in one bitmap. clear() resets
 * path, points and bounds but keeps the cached pieces, so without a clear() between easyCache()
 * calls the next piece also contains the earlier strokes; release() drops the pieces as well.
 */
package com.altevia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手写签名板：记下笔画交给手写识别，并把逐字认可的笔迹裁下存起，最后横向拼成一张签名图
 */
public class SignatureView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /** 笔画点：x, y, ...；每笔后 -1, 0 */
    private final List<Short> points = new ArrayList<>();
    private final Rect bounds = new Rect();
    /**
     * Cropped characters in the order they were cached; easyAssemble reads them and release
     * recycles them.
     */
    private final List<Bitmap> cache = new ArrayList<>();

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX(), y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(x, y);
                // Seeds the box at the first touch, since Rect.union on the initial empty 0,0,0,0
                // rect would stretch it to the origin.
                if (bounds.isEmpty()) bounds.set(x, y, x + 1, y + 1);
                addPoint(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                addPoint(x, y);
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                addPoint(x, y);
                points.add((short) -1);
                points.add((short) 0);
                break;
        }
        invalidate();
        return true;
    }

    private void addPoint(int x, int y) {
        points.add((short) x);
        points.add((short) y);
        bounds.union(x, y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    /**
     * @return 识别用的笔画点，以 -1, -1 结尾；没写字时为 null
     */
    public short[] getRecogPoints() {
        if (points.isEmpty()) return null;
        // Two extra slots for the closing -1, -1; one stroke with a down and an up point,
        // [x1,y1,x2,y2,-1,0], becomes eight values.
        short[] result = new short[points.size() + 2];
        for (int i = 0; i < points.size(); i++) result[i] = points.get(i);
        result[points.size()] = -1;
        result[points.size() + 1] = -1;
        return result;
    }

    public void clear() {
        path.reset();
        points.clear();
        bounds.setEmpty();
        invalidate();
    }

    /**
     * 把当前这个字的笔迹（按笔画范围裁下）存起
     */
    public void easyCache() {
        if (bounds.isEmpty() || getWidth() == 0 || getHeight() == 0) return;
        Bitmap whole = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(whole));
        // Pads by the stroke width, since the bounds hold centerline points and the round caps
        // reach past them. With bounds (100,50,200,150) and an 18px stroke, the crop is
        // (82,32,218,168) before it is clipped to the view.
        int pad = (int) paint.getStrokeWidth();
        Rect crop = new Rect(bounds.left - pad, bounds.top - pad, bounds.right + pad, bounds.bottom + pad);
        if (!crop.intersect(0, 0, getWidth(), getHeight())) return;
        cache.add(Bitmap.createBitmap(whole, crop.left, crop.top, crop.width(), crop.height()));
        whole.recycle();
    }

    /**
     * @return 存起的各字按顺序横排、底对齐拼成的图；没有存字时为 null
     */
    public Bitmap easyAssemble() {
        if (cache.isEmpty()) return null;
        int width = 0, height = 0;
        for (Bitmap b : cache) {
            width += b.getWidth();
            height = Math.max(height, b.getHeight());
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        int left = 0;
        for (Bitmap b : cache) {
            // Bottom-aligns each piece: with pieces of 100x80 and 120x60, the result is 220x80 and
            // the second piece is drawn at (100, 20).
            canvas.drawBitmap(b, left, height - b.getHeight(), null);
            left += b.getWidth();
        }
        return result;
    }

    /**
     * 丢掉存起的笔迹
     */
    public void release() {
        for (Bitmap b : cache) b.recycle();
        cache.clear();
        clear();
    }
}
