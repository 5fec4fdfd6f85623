package com.altevia.view.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;

/**
 * 
 * {@link BadgeImageButton} implements the {@link BadgePainter.GetMarkPainter} interface,
 * Used to draw digital / text mark.
 * 
 */
public class BadgeImageButton extends ImageButton implements BadgePainter.GetMarkPainter {

    private final BadgePainter mBadgePainter = new BadgePainter(this);

    private int mMarkCount;

    public BadgeImageButton(Context context) {
        this(context, null);
    }

    public BadgeImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mBadgePainter.handleViewAttrs(attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mBadgePainter.receiveViewWH(w, h);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mBadgePainter.draw(canvas);
    }

    /**
     * The default animation will be played after the number increases by 1.
     * 
     * @param delta
     *            If necessary, can increase more than 1 the number.
     */
    public void countMark(int delta) {
        countMark(true, delta);
    }

    /**
     * same as {@link #countMark(int)}
     */
    public void countMark() {
        countMark(true, 1);
    }

    /**
     * 1个badge图片，可以计数，1-99条消息
     * 
     * @param animation
     *            If the flag's true, then the animation will be played.
     * @param delta
     *            If necessary, can increase more than 1 the number.
     */
    public void countMark(boolean animation, int delta) {
        //消息的数量，超过了99条，则不再增加
        if (mMarkCount >= 99) {
            return;
        }
        mMarkCount += delta;
        // The painter's text setter recomputes the mark bounds and invalidates only that area.
        mBadgePainter.setMarkText(String.valueOf(mMarkCount));
        // Brings the mark back after clearMark hid it.
        mBadgePainter.show();
        // Also invalidates the whole button, since the new text may be wider than the old mark
        // area.
        invalidate();
        if (animation) {
            // Scales from half size to full around the view centre, so the mark appears to pop in.
            ScaleAnimation scale = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, this.getWidth() / 2,
                this.getHeight() / 2);
            scale.setDuration(400);
            scale.setInterpolator(new BounceInterpolator());
            startAnimation(scale);
        }
    }
    
    /**
     * 可以外部直接设置消息的数量
     */
    public void setMarkCount(int count) {
        // Zero and negative counts are ignored and leave the current count unchanged.
        if (0 < count) {
            // Stored one below the target so the single increment below lands on it, e.g. 5
            // becomes 4 then 5; the 99 cap check sees count minus one.
            mMarkCount = count - 1;
        } else {
            //不能小于等于0
            return;
        }
        countMark(false, 1);
    }

    public void clearMark() {
        // Only hides the mark; mMarkCount is kept, so the next countMark continues from the old
        // value.
        mBadgePainter.clearMark();
    }

    /**
     * 消息的数量，是否到了最大值
     */
    public boolean isMax() {
        // Can be true above 99, since countMark may overshoot the cap by its delta.
        return mMarkCount >= 99;
    }
    
    /**
     * 返回，消息的条数
     */
    public int getMarkCount() {
        return mMarkCount;
    }

    @Override
    public BadgePainter getMarkPainter() {
        return mBadgePainter;
    }
}
