/*
 * Toggle switch drawn as a pill track, accent-colored when on, with a white knob at the left end
 * when off and the right end when on. The view registers itself as its own click listener, so each
 * click toggles it.
 */
package com.altevia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.altevia.gfb.R;

/**
 * 开关按钮：点按切换开/关并回调；setSwitchState 只改显示不回调
 */
public class SlideButton extends View implements View.OnClickListener {

    public interface SlideStateChangeLisenter {
        void onChangeLisenter(boolean isOpen);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean open;
    private SlideStateChangeLisenter lisenter;

    public SlideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void StateChangeLisenter(SlideStateChangeLisenter lisenter) {
        this.lisenter = lisenter;
    }

    public void setSwitchState(boolean open) {
        this.open = open;
        invalidate();
    }

    @Override
    public void onClick(View v) {
        setSwitchState(!open);
        if (lisenter != null) {
            // Reads open after the flip, so the listener gets the new state.
            lisenter.onChangeLisenter(open);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight(), w = getWidth();
        paint.setColor(getResources().getColor(open ? R.color.view_accent : R.color.view_line));
        canvas.drawRoundRect(new RectF(0, 0, w, h), h / 2, h / 2, paint);
        paint.setColor(0xFFFFFFFF);
        // The knob radius is 5/12 of the height, leaving a ring of track around it; with h 60 and
        // w 120 the knob has radius 25 and its center is at x 30 when off and x 90 when on.
        float r = h / 2 - h / 12;
        canvas.drawCircle(open ? w - h / 2 : h / 2, h / 2, r, paint);
    }
}
