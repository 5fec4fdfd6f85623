/*
 * Gauge layout that draws a red arc and 101 tick marks over its children, lighting ticks up to an
 * animated percentage. setProgress turns two limits into a percentage and animates progress toward
 * it. onMeasure derives the radius, arc stroke and tick lengths from the measured width.
 * dispatchDraw paints the arc, then rotates the canvas once per tick.
 */
package com.altevia.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.zhy.autolayout.AutoLinearLayout;

public class CircleDial extends  AutoLinearLayout {
    private Paint arcPaint, darkPaint,lightPaint;
    private int radius;
    private int arcStrokeWidth;
    private int sclaeStrokeWidth;
    /**
     * Each tick is drawn as a vertical line at the top, so rotating by -115 and then by 2.3 per
     * step over 100 steps spreads the ticks across 230 degrees centered on the top.
     */
    private final int startAngle = -115;
    private int scale_length;
    private int normal_length;
    private final float scale_angle = 2.3f;
    /**
     * An arc that starts at 152 and sweeps 236 degrees ends at 388, which is 118 degrees on each
     * side of the top (270), slightly wider than the ticks.
     */
    private final int circle_start =152;
    private final int circle_end = 236;
    private int progress=0;
    public CircleDial(Context context) {
        super(context);
        arcStrokeWidth=10;
        sclaeStrokeWidth=2;
        normal_length=10;
        scale_length=30;
        init();
    }
    public CircleDial(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcStrokeWidth=10;
        sclaeStrokeWidth=2;
        normal_length=10;
        scale_length=30;
        init();
    }
    public void init(){
        arcPaint=new Paint();
        darkPaint=new Paint();
        lightPaint = new Paint();
        arcPaint.setStyle(Paint.Style.STROKE);
        darkPaint.setStyle(Paint.Style.STROKE);
        lightPaint.setStyle(Paint.Style.STROKE);

        arcPaint.setColor(Color.parseColor("#B2191A"));
        lightPaint.setColor(Color.parseColor("#B2191A"));
        darkPaint.setColor(Color.parseColor("#7D7D7D"));

        arcPaint.setStrokeWidth(arcStrokeWidth);
        lightPaint.setStrokeWidth(sclaeStrokeWidth);
        darkPaint.setStrokeWidth(sclaeStrokeWidth);

        arcPaint.setAntiAlias(true);
        lightPaint.setAntiAlias(true);
        darkPaint.setAntiAlias(true);

        arcPaint.setStrokeJoin(Paint.Join.ROUND);
        lightPaint.setStrokeJoin(Paint.Join.ROUND);
        darkPaint.setStrokeJoin(Paint.Join.ROUND);


        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        lightPaint.setStrokeCap(Paint.Cap.ROUND);
        darkPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgress(int limitCount, int userLimit) {
        // A zero limitCount falls back to 50000 so the division cannot fail; a limit of 20000 with
        // 5000 used gives 25 percent, and results above 100 are capped.
        int total = limitCount == 0 ? 50000 : limitCount;
        int current = userLimit == 0 ? 0 : userLimit;
        int progress = current * 100 / total;
        ValueAnimator valueAnimator  = ValueAnimator.ofInt(0, progress > 100 ? 100 : progress);
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int v  = (int) animation.getAnimatedValue();
                CircleDial.this.progress = v;
                postInvalidate();
            }
        });
        valueAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        radius = getMeasuredWidth() / 2;
        // Integer divisions: width 560 gives stroke 12, short ticks 20 and long ticks 60,
        // replacing the constructor defaults except the tick stroke width.
        arcPaint.setStrokeWidth(getMeasuredWidth() / 45);
        normal_length = getMeasuredWidth() / 28;
        scale_length = normal_length * 3;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Ticks start two arc strokes in, just inside the arc's band, which runs from half a
        // stroke to one and a half strokes from the edge.
        float padding = arcPaint.getStrokeWidth() * 2;
        RectF arcF = new RectF(arcPaint.getStrokeWidth() + 0, arcPaint.getStrokeWidth() + 0, radius * 2 - arcPaint.getStrokeWidth(), radius * 2 - arcPaint.getStrokeWidth());
        canvas.drawArc(arcF, circle_start, circle_end, false, arcPaint);
        canvas.rotate(startAngle, radius, radius);
        for (int i = 0; i <= 100; i++) {
            // Ticks up to progress are red, and the one equal to progress is drawn long as a
            // pointer; at zero, the first tick is drawn long and gray instead.
            if (progress >= i) {
                if (progress == 0) {
                    canvas.drawLine(radius, padding, radius, padding + scale_length, darkPaint);
                } else if (progress == i) {
                    canvas.drawLine(radius, padding, radius, padding + scale_length, lightPaint);
                } else {
                    canvas.drawLine(radius, padding, radius, padding + normal_length, lightPaint);
                }
            } else {
                canvas.drawLine(radius, padding, radius, padding + normal_length, darkPaint);
            }
            // Rotations accumulate on the canvas, so each step moves on to the next tick.
            canvas.rotate(scale_angle, radius, radius);
        }
    }
}
