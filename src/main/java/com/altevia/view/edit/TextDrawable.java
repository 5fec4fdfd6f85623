/*
 * A Drawable that paints one line of text, optionally led by a bitmap, and keeps its own bounds
 * large enough to hold both. The constructor measures the text at a default size of 80 in black.
 * setTextSize, setMaxWidth and setLeftTagBitmap each grow or rebuild the bounds and push them
 * through setBounds. draw places the bitmap at the left edge and the text after it, both centred
 * vertically in the bounds. Because setTextSize rebuilds the bounds from scratch, it should be
 * called before the other two setters.
 */
package com.altevia.view.edit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

public class TextDrawable extends Drawable {

    private String mText;

    private int mTextSize;

    private int mTextColor;

    private final TextPaint mTextPaint;

    private Bitmap mLeftTagBitmap;
    private int mTagBitmapPadding;
    private int mMaxWidth;
    /**
     * Working size of the drawable. onBoundsChange keeps it on the rectangle the framework
     * reports, so draw always uses the current bounds.
     */
    private Rect bounds;

    public TextDrawable(String text) {
        this(text, null, 0, 0);
    }

    public TextDrawable(String text, Bitmap leftTagBitmap, int bitmapPadding, int maxWidth) {
        super();
        mMaxWidth = maxWidth;
        mText = text;

        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        mTextColor = Color.BLACK;
        mTextSize = 80;
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setColor(mTextColor);

        bounds = new Rect();
        // The text must not be null, since its length is read here and in setTextSize.
        mTextPaint.getTextBounds(mText, 0, mText.length(), bounds);
        // The width is at least maxWidth. With text 120 px wide and maxWidth 200, the bounds are
        // 200 wide.
        bounds.set(0, 0, Math.max(bounds.width(), maxWidth), bounds.height());
        if (leftTagBitmap != null) {
            setLeftTagBitmap(leftTagBitmap, bitmapPadding);
        }

        setBounds(bounds);
    }

    public void setMaxWidth(int maxWidth) {
        mMaxWidth = maxWidth;
        // This can only widen the right edge, never shrink it.
        bounds.set(bounds.left, bounds.top, Math.max(bounds.right, maxWidth), bounds.bottom);
        setBounds(bounds);
    }

    public void setLeftTagBitmap(Bitmap leftTagBitmap, int bitmapPadding) {
        this.mLeftTagBitmap = leftTagBitmap;
        mTagBitmapPadding = bitmapPadding;
        // The height grows to the bitmap height if the bitmap is taller. The width adds the bitmap
        // width and the padding, with maxWidth as a floor: right 120, a 40 px bitmap and padding 8
        // give right 168.
        int height = Math.max(bounds.bottom, mLeftTagBitmap.getHeight());
        bounds.set(bounds.left, bounds.top,
                Math.max(bounds.right + mLeftTagBitmap.getWidth() + mTagBitmapPadding, mMaxWidth),
                height);
        setBounds(bounds);
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
    }

    public void setTextSize(float textSize) {
        mTextPaint.setTextSize(textSize);
        // The bounds are rebuilt from the text measured at the new size, dropping any earlier
        // widening by setMaxWidth or setLeftTagBitmap apart from a bitmap already attached.
        bounds = new Rect();
        mTextPaint.getTextBounds(mText, 0, mText.length(), bounds);
        int widthRect = bounds.width();
        widthRect += mTagBitmapPadding;

        int heightRect = bounds.height();
        if (mLeftTagBitmap != null) {
            widthRect = widthRect + mLeftTagBitmap.getWidth();
            heightRect = Math.max(bounds.height(), mLeftTagBitmap.getHeight());
        }
        bounds.set(0, 0, widthRect, heightRect);
        setBounds(bounds);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        this.bounds = bounds;
    }

    @Override
    public void draw(Canvas canvas) {

        Paint p = new Paint();
        p.setColor(0x00000000);
        p.setStyle(Paint.Style.FILL);
        canvas.drawRect(bounds, p);

        if (mLeftTagBitmap != null) {
            // Vertical offset that centres the bitmap: bounds 60 high and a 40 px bitmap give y =
            // 10.
            float center = (bounds.height() - mLeftTagBitmap.getHeight()) * 0.5f;
            canvas.drawBitmap(mLeftTagBitmap, 0.0f, center, null);
        }
        float tempOffset = 0;
        float paddingBitmap = mLeftTagBitmap != null ? mLeftTagBitmap.getWidth() + mTagBitmapPadding : 0;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Centres the text between ascent and descent. With height 60, ascent -40 and descent 10:
        // 30 - 10 + 25 = 45, so the glyphs span y 5 to 55. The half height uses integer division.
        float baseline = bounds.height() / 2 - fm.descent + (fm.descent - fm.ascent) / 2;
        canvas.drawText(mText, tempOffset + paddingBitmap, baseline, mTextPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mTextPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mTextPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
