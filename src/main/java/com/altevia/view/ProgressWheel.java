/*
 * Endless spinner drawn as a full rim circle with a 100-degree arc on top. Each onDraw advances
 * the arc start by 6 degrees and schedules the next frame, so it animates for as long as it is
 * drawn. An optional sweep gradient for the arc is built lazily once the view has a size.
 */
package com.altevia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.altevia.gfb.R;

/**
 * 一直转动的圆弧进度圈，可设渐变色
 */
public class ProgressWheel extends View {

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] shaderColors;
    private float angle;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float width = 4 * context.getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(width);
        rimPaint.setColor(getResources().getColor(R.color.view_line));
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(width);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(getResources().getColor(R.color.view_accent));
    }

    /**
     * 弧线用这些颜色沿圆周渐变
     */
    public void enableShader(int[] colors) {
        shaderColors = colors;
        // Clears the old shader so onDraw rebuilds it with the new colors; passing null goes back
        // to the solid color.
        barPaint.setShader(null);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by a full stroke width so the stroke stays inside the view bounds.
        float inset = rimPaint.getStrokeWidth();
        RectF oval = new RectF(inset, inset, getWidth() - inset, getHeight() - inset);
        // The gradient is built once per enableShader call and only after layout, because its
        // centre needs the view size.
        if (shaderColors != null && barPaint.getShader() == null && getWidth() > 0) {
            barPaint.setShader(new SweepGradient(getWidth() / 2f, getHeight() / 2f, shaderColors, null));
        }
        canvas.drawOval(oval, rimPaint);
        canvas.drawArc(oval, angle, 100, false, barPaint);
        // Advances 6 degrees per frame; mod 360 keeps the angle in [0, 360).
        angle = (angle + 6) % 360;
        // Requests the next frame from inside onDraw, which keeps the animation running.
        postInvalidateOnAnimation();
    }
}
