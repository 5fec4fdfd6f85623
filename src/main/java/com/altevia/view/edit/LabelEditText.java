/*
 * An EditText that shows a text label, optionally led by an icon, as its left compound drawable,
 * and reports taps on its right compound drawable to a listener. init reads the label settings
 * from styled attributes and passes them to setLabel, which builds a TextDrawable. onLayout
 * records where the right drawable sits in view coordinates. onTouchEvent checks the down and up
 * points against that rectangle. Taps are reported only once a listener is set and a layout pass
 * has found a right drawable.
 */
package com.altevia.view.edit;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.altevia.gfb.R;
import com.altevia.view.ViewUtils;
import com.zhy.autolayout.utils.AutoUtils;

public class LabelEditText extends EditText {

    private Bitmap mTagImg;
    private String mTagText;
    private int mTagTextColor;
    private float mTagTextSize;
    private float mTagPadding;
    private int mTagMaxWidth;

    /**
     * Largest allowed movement between down and up on either axis, in raw touch pixels; the
     * constructors set it to 50.
     */
    private float mMoveSlop;
    private static final long MIN_DOWN_DURATION = 10;
    private long mDownTime;
    private float mDownX;
    private float mDownY;

    /**
     * View-space rectangle of the right drawable, filled in onLayout; while it is still empty,
     * touch events are not checked against it.
     */
    private Rect mRightDrawableBounds;
    private OnRightDrawableClickListener mRightClickListener;

    @TargetApi(11)
    public LabelEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRightDrawableBounds = new Rect();
        mMoveSlop = 50;
        init(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public LabelEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mRightDrawableBounds = new Rect();

        mMoveSlop = 50;
        init(context, attrs, defStyleAttr);
    }

    public void setOnRightClickListener(OnRightDrawableClickListener listener) {
        mRightClickListener = listener;
    }

    public LabelEditText(Context context) {
        this(context, null);
    }

    public LabelEditText(Context context, AttributeSet attrs) {
        // Falls back to the platform editTextStyle so the view keeps normal EditText styling when
        // no style is given.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attributes are read by styleable index (0 to 5); the same value is passed as both
        // default style attribute and default style resource.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LabelEditText, defStyleAttr, defStyleAttr);
        mTagText = ViewUtils.getStringAttr(context, 0, typedArray);
        mTagTextSize = ViewUtils.getDimension(context, 1,
                typedArray);
        mTagTextColor = ViewUtils.getColorAttr(context, 2, typedArray);
        mTagPadding = ViewUtils.getDimension(context, 4, typedArray);
        mTagMaxWidth = typedArray.getDimensionPixelOffset(5, 0);
        // The raw pixel offset, 0 when absent, is passed through AutoUtils before it reaches
        // TextDrawable.setMaxWidth.
        mTagMaxWidth = AutoUtils.getPercentWidthSize(mTagMaxWidth);
        // A -1 default marks a missing resource, so a bitmap is decoded only when an icon was
        // supplied.
        int bitmapRes = typedArray.getResourceId(3, -1);
        if (bitmapRes != -1) {
            mTagImg = BitmapFactory.decodeResource(getResources(), bitmapRes);
        }

        // Every attribute read has to come before recycle, because the TypedArray can't be used
        // after it.
        typedArray.recycle();

        setLabel(mTagText, mTagImg);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // getCompoundDrawables orders its entries left, top, right, bottom, so index 2 is the
        // right drawable.
        Drawable rightDrawable = getCompoundDrawables()[2];
        if (rightDrawable != null) {
            Rect bounds = rightDrawable.getBounds();
            // Centres the drawable vertically and puts its right edge at the right padding. With
            // height 100, width 600, paddingRight 20 and a 40x40 drawable the rectangle is (540,
            // 30, 580, 70).
            int drawableTop = (getHeight() - bounds.height())/2;
            int drawableLeft = getWidth() - (getPaddingRight() + bounds.width());
            int drawableRight = drawableLeft + bounds.width();
            int drawableBottom = drawableTop + bounds.height();
            mRightDrawableBounds.set(drawableLeft, drawableTop, drawableRight, drawableBottom);
            Log.i("Bounds", "right bounds " + mRightDrawableBounds);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consumed = false;
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // The down time and position are stored only when a click could be reported;
                // ACTION_UP compares against them.
                if (mRightClickListener != null && !mRightDrawableBounds.isEmpty()) {
                    mDownTime = System.currentTimeMillis();
                    mDownX = event.getX();
                    mDownY = event.getY();
                    // A down inside the drawable is consumed and never reaches EditText, so
                    // pressing the icon doesn't move the cursor.
                    if (mRightDrawableBounds.contains((int)mDownX,(int)mDownY)) {
                        consumed = true;
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();
                Log.i("Bounds", "click x " + upX + "y " + upY);
                // A click needs more than 10 ms since the down and at most 50 px of travel on each
                // axis. With the drawable at (540, 30, 580, 70), a down at (550, 50) and an up at
                // (560, 45) pass (dx 10, dy 5), and both points lie inside, so onClick fires.
                if (mRightClickListener != null && !mRightDrawableBounds.isEmpty() &&
                        System.currentTimeMillis() - mDownTime > MIN_DOWN_DURATION &&
                        Math.abs(upX - mDownX) <= mMoveSlop && Math.abs(upY - mDownY) <= mMoveSlop) {
                    if (mRightDrawableBounds.contains((int) upX, (int) upY) &&
                            mRightDrawableBounds.contains((int) mDownX, (int) mDownY)) {
                        Log.i("Click", "click");
                        mRightClickListener.onClick(getCompoundDrawables()[2], this);
                        consumed = true;
                    }
                }
                break;
        }
        // Any event not used as a right-drawable click goes to EditText's normal handling.
        if (!consumed) {
            consumed = super.onTouchEvent(event);
        }
        return consumed;
    }

    public void setLabel(String text, Bitmap iconBitmap) {
        mTagText = text;
        mTagImg = iconBitmap;

        // Nothing is built for empty text, so any icon given with it is ignored and the current
        // left drawable stays in place.
        TextDrawable tagDrawable = null;
        if (!TextUtils.isEmpty(mTagText)) {
            tagDrawable = new TextDrawable(mTagText);
            // Size comes before max width because setTextSize rebuilds the bounds from the
            // measured text, which would undo any widening done first.
            tagDrawable.setTextSize(mTagTextSize);
            tagDrawable.setTextColor(mTagTextColor);
            tagDrawable.setMaxWidth(mTagMaxWidth);
        }

        // The icon goes on last because setLeftTagBitmap widens the bounds already computed by the
        // text size and max width.
        if (mTagImg != null && tagDrawable != null) {
            tagDrawable.setLeftTagBitmap(mTagImg,(int)mTagPadding);
        }

        Drawable[] drawables = getCompoundDrawables();
        // The top, right and bottom drawables are kept. setCompoundDrawables uses the bounds
        // TextDrawable has already set instead of intrinsic sizes.
        if (tagDrawable != null) {
            setCompoundDrawables(tagDrawable, drawables[1], drawables[2], drawables[3]);
        }
    }

    /**
     * Receives the right compound drawable and the view that was tapped.
     */
    public interface OnRightDrawableClickListener {
        void onClick(Drawable rightDrawable, View parent);
    }
}
