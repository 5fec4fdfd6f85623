/*
 * A CheckBox whose compound drawable acts as the box, while taps on its text report to an
 * OnTextClickListener instead of toggling. init sizes each compound drawable from styled
 * attributes scaled by AutoUtils, and records the bounds of the last one as the box area.
 * dispatchTouchEvent compares touch x with that rectangle's right edge to tell box touches from
 * text touches. onMeasure widens the allowed drag distance to the view's measured width.
 */
package com.altevia.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.altevia.gfb.R;
import com.altevia.utils.Logger;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * <p/>
 * Description: 包含文本点击事件的复选框
 */
public class WithClickTextCheckBox extends CheckBox {
    /**
     * A press must last more than this many milliseconds to count as a text tap.
     */
    private static final int MIN_DOWN_DURATION = 10;
    /**
     * Starts at 50 and is replaced by the measured width at each measure.
     */
    private int mMoveSlop = 50;

    private long mDownTime = 0;
    private float mDownX = 0;
    private OnTextClickListener mClickListener;
    /**
     * Stays an empty Rect with right 0 when there is no compound drawable, so every touch with x
     * above 0 counts as text.
     */
    private Rect mButtonDrawableRect = new Rect();

    public WithClickTextCheckBox(Context context) {
        this(context, null);
    }

    public WithClickTextCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs, 0, 0);
    }

    public WithClickTextCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(21)
    public WithClickTextCheckBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // After this, a horizontal drag of up to the view's full width still counts as a tap.
        mMoveSlop = getMeasuredWidth();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean retVal;

        // Only plain down and up are handled; every other action goes straight to the CheckBox.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownTime = System.currentTimeMillis();
                mDownX = event.getX();
                // 按下的位置是文字区域，过滤CheckBox本身的点击事件
                if (mDownX > mButtonDrawableRect.right) {
                    // Consumes the down without calling super, so the CheckBox never sees this
                    // press begin and does not toggle.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                long duration = System.currentTimeMillis() - mDownTime;
                float moveDistance = Math.abs(event.getX() - mDownX);

                // 按下时间大于预设时间且移动距离不超过预设值时，判定为点击
                if (duration > MIN_DOWN_DURATION && moveDistance <= mMoveSlop
                        && event.getX() > mButtonDrawableRect.right) {

                    if (mClickListener != null) {
                        mClickListener.onTextClick(this);
                    }

                    // 拖动区域是文字的部分，就拦截复选框本身的点击事件
                    return false;
                }
                break;
            default:
                break;
        }

        // Downs on the box, and ups that fail the tap test, reach the CheckBox normally.
        retVal = super.dispatchTouchEvent(event);

        Logger.log(WithClickTextCheckBox.class, "event " + event.getAction() + " return " + retVal);
        return retVal;
    }

    public void setOnTextClickListener(OnTextClickListener listener) {
        mClickListener = listener;
    }

    private void init(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        // getCompoundDrawables returns them in the order left, top, right, bottom.
        Drawable[] drawables = getCompoundDrawables();
        final Drawable start = drawables[0];
        final Drawable top = drawables[1];
        final Drawable end = drawables[2];
        final Drawable bottom = drawables[3];

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WithClickTextCheckBox,
                defStyle, defStyleRes);

        // TODO: 需要兼容Rtl
        if (start != null) {
            // Styleable index 1 gives the width and index 0 the height, each defaulting to 15 px.
            // autoSize then scales the width by screen width and the height by screen height.
            int[] size = autoSize((int) typedArray.getDimension(1, 15),
                    (int) typedArray.getDimension(0, 15));
            start.setBounds(0, 0, size[0], size[1]);
            // Each later non-null drawable overwrites this rectangle. With both left and right
            // drawables, the right one's bounds become the box area.
            mButtonDrawableRect = start.getBounds();
        }
        if (top != null) {
            int[] size = autoSize((int) typedArray.getDimension(3, 15),
                    (int) typedArray.getDimension(2, 15));
            top.setBounds(0, 0, size[0], size[1]);
            mButtonDrawableRect = top.getBounds();
        }
        if (end != null) {
            int[] size = autoSize((int) typedArray.getDimension(5, 15),
                    (int) typedArray.getDimension(4, 15));
            end.setBounds(0, 0, size[0], size[1]);
            mButtonDrawableRect = end.getBounds();
        }
        if (bottom != null) {
            int[] size = autoSize((int) typedArray.getDimension(7, 15),
                    (int) typedArray.getDimension(6, 15));
            bottom.setBounds(0, 0, size[0], size[1]);
            mButtonDrawableRect = bottom.getBounds();
        }

        // This call uses the bounds set above rather than the drawables' intrinsic sizes.
        setCompoundDrawables(start, top, end, bottom);

        // Recycled only after every attribute has been read.
        typedArray.recycle();
    }

    private int[] autoSize(int width, int height) {
        return new int[]{AutoUtils.getPercentWidthSize(width), AutoUtils.getPercentHeightSize(height)};
    }

    public interface OnTextClickListener {
        void onTextClick(View v);
    }
}
