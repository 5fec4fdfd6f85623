/*
 * An EditText that shows a clear icon at its right end while it holds text, and removes the text
 * when that icon is tapped. The visible flag decides the icon: text changes set it from whether
 * the text is empty, and focus changes also require focus. setup() then rewrites only the right
 * compound drawable. An ACTION_UP inside the icon area, widened by deviation pixels on each side,
 * clears the text.
 */
package com.altevia.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.altevia.gfb.R;

public class ContentEditView extends EditText {
    private boolean visible = false;
    private Drawable eye;
    private Drawable eyeWithStrike;
    protected int deviation = 5;//偏差范围

    public ContentEditView(Context context) {
        super(context);
        init(null);
    }

    public ContentEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ContentEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ContentEditView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * 初始化的
     * @param attrs
     */
    private void init(AttributeSet attrs) {
        setSingleLine();
        eye = ContextCompat.getDrawable(getContext(), R.mipmap.edit_clear).mutate();
    setup();
    }

    protected void setup() {
        // Keeps the left, top and bottom drawables and swaps only index 2, the right slot, between
        // the icon and null.
        final Drawable eyeDrawable = visible ? this.eye : null;
        final Drawable[] compoundDrawables = getCompoundDrawables();
        setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], compoundDrawables[1], eyeDrawable, compoundDrawables[3]);
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * This value holds only until the next text or focus change recomputes it.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        setup();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        String content = text.toString();
        if (content.length() != 0 ) {
            visible = true;
        }else {
            visible = false;
        }
        setup();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        visible = focused && getText().toString().length() != 0;
        setup();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && visible) {
            Drawable drawable = getCompoundDrawables()[2];
            //如果不是按在區域上 直接continue
            if ((int) event.getX() > getWidth() - getTotalPaddingRight() - deviation && (int) event.getX() < getWidth() - getPaddingRight() + deviation) {
                boolean visible;
                if (drawable == null) {
                    visible = super.onTouchEvent(event);
                    return visible;
                }
                int height = drawable.getBounds().height();
                // This treats the icon as vertically centred: for a view 100 tall and an icon 40
                // tall, x is 30, and a y strictly between 25 and 75 hits it.
                int x = (getHeight() - height) / 2;
                if ((int) event.getY() > x - deviation && (int) event.getY() < height + x + deviation) {
                    visible = true;
                } else {
                    visible = false;
                }
                if (visible) {
                    // Clearing the text fires onTextChanged, which hides the icon again; the event
                    // still goes on to super.onTouchEvent below.
                    this.setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public void setDeviation(int deviation) {
        this.deviation = deviation;
    }
}
