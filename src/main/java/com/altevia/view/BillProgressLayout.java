/*
 * Layout that draws a gray full ring and a red, round-capped arc over its children, with the arc's
 * sweep showing a ratio. onMeasure sizes the ring from the measured width. dispatchDraw paints
 * after the children, so the ring lies on top of them. startAnimal animates startPoint and
 * endPoint and redraws on each frame.
 */
package com.altevia.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.altevia.gfb.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

public class BillProgressLayout extends AutoLinearLayout {
    /**
     * Arc start angle in Canvas degrees, measured clockwise from 3 o'clock, so 270 is the top.
     */
    private int startPoint = 270;
    /**
     * Sweep in degrees, kept at 2 or more so that a dot stays visible.
     */
    private int endPoint = 2;
    private int width;
    private int height;
    private Paint paint;
    private Paint schedulePaint;
    private int radius;

    public BillProgressLayout(Context context) {
        super(context);
        init();
    }

    public BillProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BillProgressLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public BillProgressLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.font_gray_b6));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(AutoUtils.getPercentHeightSize(10));

        schedulePaint = new Paint();
        schedulePaint.setColor(getResources().getColor(R.color.red_e32));
        schedulePaint.setAntiAlias(true);
        schedulePaint.setStyle(Paint.Style.STROKE);
        schedulePaint.setStrokeCap(Paint.Cap.ROUND);
        schedulePaint.setStrokeWidth(AutoUtils.getPercentHeightSize(10));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Leaves room for the stroke: width 200 with stroke 10 gives radius 90, and the circle is
        // centered at 100,100.
        radius = getMeasuredWidth() / 2 - (int) paint.getStrokeWidth();
        width = getMeasuredWidth();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        canvas.drawCircle(radius + paint.getStrokeWidth(), radius + paint.getStrokeWidth(), radius, paint);
        // The rectangle is inset by the stroke width on every side and spans the full measured
        // height.
        RectF rectF = new RectF(schedulePaint.getStrokeWidth() + 0, schedulePaint.getStrokeWidth() + 0, getMeasuredWidth() - schedulePaint.getStrokeWidth(), getMeasuredHeight() - schedulePaint.getStrokeWidth());
        canvas.drawArc(rectF, startPoint, endPoint, false, schedulePaint);
    }

    public void startAnimal(final double m, final double sum) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 360);
        valueAnimator.setDuration(1500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int v = (int) animation.getAnimatedValue();

                // With data, the sweep grows to m/sum of a circle; e.g. m 30 and sum 120 reach 90
                // degrees at v 360.
                if (m != 0f && sum != 0f) {
                    endPoint = (int) (((double) m / (double) sum) * v);
                } else {
                    // 无数据时显示旋转的等待动画
                    endPoint = (360 - v) * 90/360;
                    // With no data, the sweep shrinks from 90 to 0 while the start turns from 270
                    // to 630, one full clockwise turn.
                    startPoint = 270 + v;
                }

                // Also catches sweeps that round to 0 early in the animation.
                if (endPoint <= 2) {
                    endPoint = 2;
                }
                postInvalidate();
            }
        });
        valueAnimator.start();
    }
}
