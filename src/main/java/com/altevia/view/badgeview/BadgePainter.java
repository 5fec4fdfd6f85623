package com.altevia.view.badgeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.altevia.gfb.R;
import com.altevia.view.ViewUtils;

/**
 * Mark 绘制类，当前类负责绘制 Mark 文字/数字 以及背景，如果需要进行提示点的绘制，
 * 可以使用 {@link #setMarkBackgroundDrawable(Drawable)} 实现
 * 
 */
public class BadgePainter {

    private int mMarkTextPadding;
    private float mMarkTextSize;
    private int mMarkTextColor;

    /**
     * {@link Drawable} object for mark background
     */
    private Drawable mMarkBackground;

    /**
     * mark string
     */
    private String mMarkText;

    private float mMarkXPercent;

    private float mMarkYPercent;

    private Rect mMarkBounds;
    private Rect mMarkTextBounds;

    /**
     * the center x of {@link #mMarkText}
     */
    private float mMarkTextStartX;

    /**
     * the baseline that centers {@link #mMarkText} vertically
     */
    private float mMarkTextVCenterBaseLine;

    private Context mContext;
    private TextPaint mMarkPaint;
    private View mTargetView;
    private int mViewWidth;
    private int mViewHeight;

    private boolean mIsShowing;

    /**
     * The paint is centre-aligned so the x passed to drawText is the middle of the mark, not its
     * left edge.
     */
    public BadgePainter(View target) {
        mTargetView = target;
        mContext = mTargetView.getContext();
        // create mark paint
        mMarkPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mMarkPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * handle some view attributes from the xml
     */
    public void handleViewAttrs(AttributeSet attrs) {
        // Unset attributes fall back to the default text view style.
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.Badge,
            android.R.attr.textViewStyle, 0);

        // The false flags skip bounds and invalidation, since the view has no size yet;
        // receiveViewWH sets bounds later.
        setMarkText(ViewUtils.getStringAttr(mContext, 1, a), false);
        setMarkTextColor(ViewUtils.getColorAttr(mContext, 2, a),
                false);
        setMarkTextSize(ViewUtils.getDimension(mContext, 3, a),
                -1, false);

        mMarkBackground = a.getDrawable(0);
        // With no drawable given, the background colour attribute is wrapped in a ColorDrawable so
        // mMarkBackground is never null after this.
        if (null == mMarkBackground) {
            int backgroundColor = ViewUtils.getColorAttr(mContext, 0,
                a);
            mMarkBackground = new ColorDrawable(backgroundColor);
        }
        setMarkBackgroundDrawable(mMarkBackground, false);

        // Fractions with base 1 give values such as 0.8 meaning 80% of the width.
        setMarkXPercent(a.getFraction(5, 1, 1, 0), false);
        setMarkYPercent(a.getFraction(6, 1, 1, 0), false);
        setMarkTextPadding((int) ViewUtils.getDimension(mContext, 4, a), false);

        a.recycle();
    }

    /**
     * obtain the mark text color
     */
    public int getMarkTextColor() {
        return mMarkTextColor;
    }

    /**
     * obtain the {@link #mMarkText}
     */
    public String getMarkText() {
        return mMarkText;
    }

    /**
     * set the paint
     */
    public void setPaint(Paint mark) {
        // A copy is made, and centre alignment is set again because the passed paint may use
        // another alignment.
        mMarkPaint = new TextPaint(mark);
        mMarkPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void receiveViewWH(int w, int h) {
        mViewWidth = w;
        mViewHeight = h;
        // Width and height are stored so later setters can recompute bounds without a new size
        // event.
        initBounds(w, h);
    }

    public void draw(Canvas canvas) {
        if (null != mMarkBackground) {
            mMarkBackground.draw(canvas);
        }
        if (!TextUtils.isEmpty(mMarkText)) {
            // The text is drawn after the background so it lies on top of it.
            canvas.drawText(mMarkText, mMarkTextStartX, mMarkTextVCenterBaseLine, mMarkPaint);
        }
    }

    /**
     * set the mark text
     * 
     * @param markText
     *            you can pass null if you want clear mark text
     */
    public void setMarkText(String markText) {
        setMarkText(markText, true);
    }

    /**
     * set mark text size
     * 
     * @param markTextSize
     *            mark text size with the units of {@link TypedValue#COMPLEX_UNIT_SP} <br/>
     * 
     *            1、compute the measure size of {@link #mMarkText}<br/>
     *            2、recompute the location of mark drawable
     */
    public void setMarkTextSize(float markTextSize) {
        setMarkTextSize(markTextSize, TypedValue.COMPLEX_UNIT_SP);
    }

    /**
     * set mark text size
     * 
     * @param markTextSize
     *            mark text size
     * @param unit
     *            the units to set mark text size
     */
    public void setMarkTextSize(float markTextSize, int unit) {
        setMarkTextSize(markTextSize, unit, true);
    }

    /**
     * set the mark text color
     * 
     * @param markTextColor
     *            <br/>
     *            1、if markTextColor != -1 means set the mark text color with
     *            this markTextColor<br/>
     *            2、if markTextColor == -1 means do not need to set markTextColor
     *            for mark text
     */
    public void setMarkTextColor(int markTextColor) {
        setMarkTextColor(markTextColor, true);
    }

    /**
     * set the mark background
     * 
     * @param markBackground
     *            the drawable drawn behind the mark text
     */
    public void setMarkBackgroundDrawable(Drawable markBackground) {
        setMarkBackgroundDrawable(markBackground, true);
    }

    /**
     * set {@link #mMarkXPercent}
     */
    public void setMarkXPercent(float markXPercent) {
        setMarkXPercent(markXPercent, true);
    }

    /**
     * set {@link #mMarkYPercent}
     */
    public void setMarkYPercent(float markYPercent) {
        setMarkYPercent(markYPercent, true);
    }

    /**
     * set {@link #mMarkTextPadding}
     */
    public void setMarkTextPadding(int markTextPadding) {
        setMarkTextPadding(markTextPadding, true);
    }

    public void show() {
        if (!mIsShowing) {
            // Reverses clearMark by restoring full opacity; skipped when already showing.
            mMarkBackground.setAlpha(255);
            mMarkPaint.setAlpha(255);
            mTargetView.invalidate();
            mIsShowing = true;
        }
    }

    public void clearMark() {
        // Hiding works by alpha, so the mark keeps its text and bounds and show can bring it back.
        mMarkBackground.setAlpha(0);
        if (!TextUtils.isEmpty(mMarkText)) {
            mMarkPaint.setAlpha(0);
        }
        mTargetView.invalidate();
        mIsShowing = false;
    }

    private void setMarkText(String markText, boolean refreshBounds) {
        mMarkText = markText;
        if (refreshBounds) {
            initBounds(mViewWidth, mViewHeight);
            mTargetView.invalidate(mMarkBounds);
        }
    }

    private void setMarkTextSize(float markTextSize, int unit, boolean refreshBounds) {
        mMarkTextSize = markTextSize;
        // A unit of -1 takes the size as raw pixels, as the attribute path does with dimensions
        // already resolved.
        if (unit != -1) {
            mMarkTextSize = TypedValue.applyDimension(unit, markTextSize, mContext.getResources()
                .getDisplayMetrics());
        }
        mMarkPaint.setTextSize(mMarkTextSize);
        if (refreshBounds) {
            initBounds(mViewWidth, mViewHeight);
            mTargetView.invalidate(mMarkBounds);
        }
    }

    private void setMarkTextColor(int markTextColor, boolean refreshBounds) {
        mMarkTextColor = markTextColor;
        // A colour of -1 leaves the paint colour unchanged; note this is also the value of opaque
        // white, which therefore cannot be set here.
        if (mMarkTextColor != -1) {
            mMarkPaint.setColor(mMarkTextColor);
            if (refreshBounds) {
                initBounds(mViewWidth, mViewHeight);
                mTargetView.invalidate(mMarkBounds);
            }
        }
    }

    private void setMarkBackgroundDrawable(Drawable markBackground, boolean refreshBounds) {
        mMarkBackground = markBackground;
        if (refreshBounds) {
            initBounds(mViewWidth, mViewHeight);
            mTargetView.invalidate(mMarkBounds);
        }
    }

    private void setMarkXPercent(float markXPercent, boolean refreshBounds) {
        mMarkXPercent = markXPercent;
        if (refreshBounds) {
            initBounds(mViewWidth, mViewHeight);
            mTargetView.invalidate(mMarkBounds);
        }
    }

    private void setMarkYPercent(float markYPercent, boolean refreshBounds) {
        mMarkYPercent = markYPercent;
        if (refreshBounds) {
            initBounds(mViewWidth, mViewHeight);
            mTargetView.invalidate(mMarkBounds);
        }
    }

    private void setMarkTextPadding(int markTextPadding, boolean refreshBounds) {
        mMarkTextPadding = markTextPadding;
        if (refreshBounds) {
            initBounds(mViewWidth, mViewHeight);
            mTargetView.invalidate(mMarkBounds);
        }
    }

    /**
     * Requires mMarkBackground to be non-null; handleViewAttrs must run first.
     */
    private void initBounds(int w, int h) {
        initTextBounds();

        RectF dest = new RectF();
        int markBackgroundWidth = mMarkBackground.getIntrinsicWidth();
        int markBackgroundHeight = mMarkBackground.getIntrinsicHeight();
        float left = mMarkXPercent * w;
        float top = mMarkYPercent * h;
        // The mark starts at the percent position and grows right and down; the background's
        // intrinsic size wins over the text size, and padding is added on both sides. E.g. text 20
        // wide, padding 4, left 80 gives right 108.
        dest.set(
                left,
                top,
                (markBackgroundWidth > 0 ? markBackgroundWidth + left + mMarkTextPadding * 2
                        : mMarkTextBounds.width() + left + mMarkTextPadding * 2),
                markBackgroundHeight > 0 ? markBackgroundHeight + top + mMarkTextPadding * 2
                        : mMarkTextBounds.height() + top + mMarkTextPadding * 2);

        mMarkBounds = ViewUtils.castRectF(dest);
        mMarkBackground.setBounds(mMarkBounds);

        Paint.FontMetrics fm = mMarkPaint.getFontMetrics();
        mMarkTextStartX = dest.centerX();
        // Places the baseline so the text's font box is centred between dest.top and dest.bottom,
        // since fm.top is negative above the baseline.
        mMarkTextVCenterBaseLine = (dest.bottom + dest.top - fm.bottom - fm.top) * 0.5f;
    }

    private void initTextBounds() {
        if (null == mMarkTextBounds) {
            mMarkTextBounds = new Rect();
        }
        // For empty text the previous bounds are kept, or zero on first use, so the mark size
        // falls back to padding only.
        if (!TextUtils.isEmpty(mMarkText)) {
            mMarkPaint.getTextBounds(mMarkText, 0, mMarkText.length(), mMarkTextBounds);
        }
    }

    /**
     * implemented by views that hold a {@link BadgePainter}, so that their mark
     * painter can be obtained
     */
    public interface GetMarkPainter {
        /**
         * Lets callers reach the painter from any badge view without knowing its widget type.
         */
        BadgePainter getMarkPainter();
    }
}
