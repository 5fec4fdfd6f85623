/*
 * TextView that, after its normal drawing, paints subText right-aligned and vertically centered,
 * ending just left of the right compound drawable. It uses the view's text size and subTextColor,
 * which is the hint color until setSubText sets another.
 */
package com.altevia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.altevia.gfb.R;

/**
 * 左边是项名（本身的文字），右边靠右（右图标之前）画一段带颜色的副文字，如选中的值或状态
 */
public class SubTextView extends TextView {

    private final Paint subPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String subText;
    private int subTextColor;

    public SubTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        subTextColor = getResources().getColor(R.color.view_text_hint);
        subPaint.setTextAlign(Paint.Align.RIGHT);
    }

    public String getSubText() {
        return subText;
    }

    public int getSubTextColor() {
        return subTextColor;
    }

    public void setSubText(String subText, int color) {
        this.subText = subText;
        this.subTextColor = color;
        // 让 InputNotNullWatcher 之类的监听者知道值变了
        setText(getText());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (subText != null) {
            subPaint.setTextSize(getTextSize());
            subPaint.setColor(subTextColor);
            Drawable right = getCompoundDrawables()[2];
            // Right edge of the sub text, since the paint aligns RIGHT; a width of 600, right
            // padding of 30, a 40px drawable and 10px drawable padding give x 520.
            float x = getWidth() - getPaddingRight() - (right != null ? right.getBounds().width() + getCompoundDrawablePadding() : 0);
            // Centers the glyphs on the view's middle; ascent is negative.
            float y = getHeight() / 2f - (subPaint.descent() + subPaint.ascent()) / 2;
            canvas.drawText(subText, x, y, subPaint);
        }
    }
}
