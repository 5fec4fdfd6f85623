/*
 * Draws a 3x3 grid of circles, filling those whose digits appear in the path string and outlining
 * the rest.
 */
package com.altevia.view.gestureView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.altevia.gfb.R;

/**
 * 设置手势时顶部的小九宫格，实心标出已画的点
 */
public class LockIndicator extends View {

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String path = "";

    public LockIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        strokePaint.setColor(getResources().getColor(R.color.view_text_hint));
        fillPaint.setColor(getResources().getColor(R.color.view_accent));
    }

    /**
     * @param path 点的编号串，如 "1235"；空串清空
     */
    public void setPath(String path) {
        // Null is stored as "", so onDraw can call indexOf without a null check.
        this.path = path == null ? "" : path;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Cells are sized from the shorter side so the grid stays square; for a 90x120 view the
        // cell is 30 and the radius 7.5, and i = 4 is centred at (45, 45).
        float cell = Math.min(getWidth(), getHeight()) / 3f;
        float radius = cell / 4;
        for (int i = 0; i < 9; i++) {
            float cx = cell * (i % 3) + cell / 2;
            float cy = cell * (i / 3) + cell / 2;
            // Only the presence of the digit '1' + i counts, so the order of digits in path does
            // not change the drawing.
            boolean selected = path.indexOf((char) ('1' + i)) >= 0;
            canvas.drawCircle(cx, cy, radius, selected ? fillPaint : strokePaint);
        }
    }
}
