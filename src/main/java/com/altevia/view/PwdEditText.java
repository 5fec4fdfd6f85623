/*
 * Boxed code field. It hides the EditText's own background and cursor, and onDraw paints count
 * equal boxes side by side, each holding a dot or the typed character. The box count comes from
 * android:maxLength, or 6 when that is absent or not positive, and a LengthFilter also caps input
 * at that count. onTextChanged fires the finish listener whenever an edit adds text and leaves
 * exactly count characters.
 */
package com.altevia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import com.altevia.gfb.R;

/**
 * 格子密码框：N 个方格（默认 6，取 android:maxLength），输入满 N 位时回调 OnInputFinishListener。
 * 密码类型显示圆点，否则显示数字。
 */
public class PwdEditText extends EditText {

    public interface OnInputFinishListener {
        void onInputFinish(String password);
    }

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int count;
    private int spacing;
    private OnInputFinishListener onInputFinishListener;

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read straight from the raw AttributeSet in the android namespace.
        int max = attrs == null ? -1 : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", -1);
        count = max > 0 ? max : 6;
        // Replaces the filters so input can never exceed the box count.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});
        setCursorVisible(false);
        setBackground(null);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        borderPaint.setColor(getResources().getColor(R.color.view_line));
        textPaint.setColor(getResources().getColor(R.color.view_text_dark));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Draws characters at the EditText's own text size.
        textPaint.setTextSize(getTextSize());
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
        invalidate();
    }

    public void setOnInputFinishListener(OnInputFinishListener listener) {
        onInputFinishListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Fires on the edit that fills the last box; removals (lengthAfter 0) never fire.
        if (text.length() == count && lengthAfter > 0 && onInputFinishListener != null) {
            onInputFinishListener.onInputFinish(text.toString());
        }
    }

    private boolean isPassword() {
        // Masks out flag bits so only the class and variation are compared.
        int variation = getInputType() & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
        // The bare NUMBER_VARIATION_PASSWORD case matches a variation set without a class.
        return variation == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD)
                || variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD
                || variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = borderPaint.getStrokeWidth();
        // Width left after padding, gaps and one stroke, split evenly; e.g. width 620, no padding,
        // spacing 10, count 6 and stroke 2 give (620-50-2)/6 ≈ 94.7 per box.
        float box = (getWidth() - getPaddingLeft() - getPaddingRight() - spacing * (count - 1) - stroke) / (float) count;
        float top = getPaddingTop() + stroke / 2;
        float bottom = getHeight() - getPaddingBottom() - stroke / 2;
        CharSequence text = getText();
        boolean dots = isPassword();
        for (int i = 0; i < count; i++) {
            // The half-stroke offset keeps the first box's outline from being clipped at the left
            // edge.
            float left = getPaddingLeft() + stroke / 2 + i * (box + spacing);
            canvas.drawRect(new RectF(left, top, left + box, bottom), borderPaint);
            if (i < text.length()) {
                float cx = left + box / 2, cy = (top + bottom) / 2;
                if (dots) {
                    // The dot radius is one-eighth of the smaller box side.
                    canvas.drawCircle(cx, cy, Math.min(box, bottom - top) / 8, textPaint);
                } else {
                    // Subtracting half of descent+ascent centres the glyph vertically on cy.
                    canvas.drawText(String.valueOf(text.charAt(i)), cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
                }
            }
        }
    }
}
