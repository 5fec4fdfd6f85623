/*
 * Builds a one-line form row in code. The row has a title and a weighted input field. On the right
 * it can show an icon, an image-captcha slot with a loading spinner, and a text button that runs a
 * resend countdown. Layout attributes are read once in the constructor. After that,
 * setHasRightButton, showLoading, setVerifyCodeBitmap and the countdown methods toggle the
 * right-hand parts, and the button and captcha slot never show together. Static InputFilter
 * classes restrict typed characters and format digit groups for use on the field.
 */
package com.altevia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.altevia.gfb.R;

import java.util.Arrays;

/**
 * 一行输入项：左标题、输入框，右侧可有图标、图片验证码或"获取验证码"倒计时按钮。
 * 布局中 android:text 为标题，android:hint、android:inputType、android:maxLength 给输入框，
 * android:src 为右图标。
 */
public class GFBEditText extends LinearLayout {

    /**
     * Attributes read from the layout. obtainStyledAttributes expects them in ascending order, so
     * the constructor sorts a copy and looks each index up with binarySearch.
     */
    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.text, android.R.attr.hint,
            android.R.attr.maxLength, android.R.attr.inputType};

    private final TextView tvEditTitle;
    private final EditText etText;
    private final ImageView ivRightIcon;
    private final FrameLayout verifyCodeLayout;
    private final ImageView ivVerifyCode;
    private final ProgressBar pbVerifyCode;
    private final TextView tvRightButton;
    /**
     * Boxed so null means never set; in that state, setting a click listener shows the button.
     */
    private Boolean hasRightButton;
    private CountDownTimer countDownTimer;

    public GFBEditText(Context context) {
        this(context, null);
    }

    public GFBEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float dp = context.getResources().getDisplayMetrics().density;
        // Sorts a clone so ATTRS keeps its order; every TypedArray index must come from the sorted
        // array.
        int[] sorted = ATTRS.clone();
        Arrays.sort(sorted);
        TypedArray a = context.obtainStyledAttributes(attrs, sorted);

        tvEditTitle = new TextView(context);
        tvEditTitle.setTextColor(getResources().getColor(R.color.view_text_dark));
        tvEditTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvEditTitle.setMinWidth((int) (90 * dp));
        tvEditTitle.setText(a.getText(Arrays.binarySearch(sorted, android.R.attr.text)));
        addView(tvEditTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        etText = new EditText(context);
        etText.setBackground(null);
        etText.setSingleLine();
        etText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        etText.setHintTextColor(getResources().getColor(R.color.view_text_hint));
        etText.setHint(a.getText(Arrays.binarySearch(sorted, android.R.attr.hint)));
        // TYPE_NULL marks the attribute as absent, so the EditText keeps its default input type
        // unless the layout gives one.
        int inputType = a.getInt(Arrays.binarySearch(sorted, android.R.attr.inputType), InputType.TYPE_NULL);
        if (inputType != InputType.TYPE_NULL) etText.setInputType(inputType);
        int maxLength = a.getInt(Arrays.binarySearch(sorted, android.R.attr.maxLength), -1);
        // Only a positive maxLength installs a LengthFilter; -1 from a missing attribute leaves
        // the field unlimited.
        if (maxLength > 0) etText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // Width 0 with weight 1 lets the field take all space left by the title and the right-side
        // views.
        addView(etText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        ivRightIcon = new ImageView(context);
        Drawable icon = a.getDrawable(Arrays.binarySearch(sorted, android.R.attr.src));
        ivRightIcon.setImageDrawable(icon);
        ivRightIcon.setVisibility(icon == null ? GONE : VISIBLE);
        ivRightIcon.setPadding((int) (8 * dp), 0, 0, 0);
        addView(ivRightIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Recycled once all attributes are read; the views below read none.
        a.recycle();

        verifyCodeLayout = new FrameLayout(context);
        ivVerifyCode = new ImageView(context);
        ivVerifyCode.setScaleType(ImageView.ScaleType.FIT_XY);
        verifyCodeLayout.addView(ivVerifyCode, new FrameLayout.LayoutParams((int) (90 * dp), (int) (34 * dp)));
        pbVerifyCode = new ProgressBar(context);
        // Centres the spinner over the 90x34dp captcha image inside the frame.
        verifyCodeLayout.addView(pbVerifyCode, new FrameLayout.LayoutParams((int) (30 * dp), (int) (30 * dp), Gravity.CENTER));
        verifyCodeLayout.setVisibility(GONE);
        addView(verifyCodeLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        tvRightButton = new TextView(context);
        tvRightButton.setText("获取验证码");
        tvRightButton.setTextColor(getResources().getColor(R.color.view_accent));
        tvRightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvRightButton.setPadding((int) (8 * dp), (int) (6 * dp), 0, (int) (6 * dp));
        tvRightButton.setVisibility(GONE);
        addView(tvRightButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEtText() {
        return etText;
    }

    public Editable getText() {
        return etText.getText();
    }

    public TextView getTvEditTitle() {
        return tvEditTitle;
    }

    public ImageView getIvRightIcon() {
        return ivRightIcon;
    }

    public ImageView getVerifyCodeImageView() {
        return ivVerifyCode;
    }

    public void setEditTitle(String title) {
        tvEditTitle.setText(title);
    }

    public void setEditTextHint(String hint) {
        etText.setHint(hint);
    }

    public void setEditTextContent(String content) {
        etText.setText(content);
    }

    /**
     * 设了监听的按钮就显示，除非先用 setHasRightButton(false) 关掉
     */
    public void setRightButtonClickListener(OnClickListener listener) {
        tvRightButton.setOnClickListener(listener);
        // Null (never set) or true shows the button; only an explicit false keeps it hidden.
        if (hasRightButton == null || hasRightButton) {
            tvRightButton.setVisibility(VISIBLE);
        }
    }

    /**
     * 显示按钮时图片验证码让位
     */
    public void setHasRightButton(boolean hasRightButton) {
        this.hasRightButton = hasRightButton;
        tvRightButton.setVisibility(hasRightButton ? VISIBLE : GONE);
        // The button and the captcha share the right slot, so showing the button hides the
        // captcha.
        if (hasRightButton) verifyCodeLayout.setVisibility(GONE);
    }

    /**
     * 图片验证码加载中
     */
    public void showLoading() {
        tvRightButton.setVisibility(GONE);
        verifyCodeLayout.setVisibility(VISIBLE);
        // INVISIBLE rather than GONE keeps the 90x34dp space, so the row does not change width
        // while loading.
        ivVerifyCode.setVisibility(INVISIBLE);
        pbVerifyCode.setVisibility(VISIBLE);
    }

    public void setVerifyCodeBitmap(Bitmap bitmap) {
        tvRightButton.setVisibility(GONE);
        verifyCodeLayout.setVisibility(VISIBLE);
        pbVerifyCode.setVisibility(GONE);
        ivVerifyCode.setVisibility(VISIBLE);
        ivVerifyCode.setImageBitmap(bitmap);
    }

    public void startCountDown() {
        // Default: 60 seconds, ticking once per second.
        startCountDown(60000L, "%ss后重新获取");
    }

    /**
     * @param format 倒计时文字，%s 为剩余秒数
     */
    public void startCountDown(long millis, final String format) {
        // Stops any running timer first so two timers never write the button text at once.
        cancelCountDown();
        tvRightButton.setEnabled(false);
        countDownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up to whole seconds, e.g. 59001 ms shows 60 and 1 ms
                // shows 1.
                tvRightButton.setText(String.format(format, (millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                // countDownTimer still points to the finished timer, so a later cancelCountDown
                // still resets the text to the initial label.
                tvRightButton.setEnabled(true);
                tvRightButton.setText("重新获取");
            }
        }.start();
    }

    public void cancelCountDown() {
        // Does nothing when no timer was started, leaving the button text and state alone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            tvRightButton.setEnabled(true);
            tvRightButton.setText("获取验证码");
        }
    }

    /**
     * 只允许输入汉字，最多 maxLength 个
     */
    public static class ChineseFilter implements InputFilter {
        private final int maxLength;

        public ChineseFilter(int maxLength) {
            this.maxLength = maxLength;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Room left once the edit replaces dend-dstart characters; e.g. max 4, two characters
            // in the field and a pure insertion (dstart == dend) give room 2.
            int room = maxLength - (dest.length() - (dend - dstart));
            StringBuilder kept = new StringBuilder();
            // Stops once the room is filled; zero or negative room keeps nothing.
            for (int i = start; i < end && kept.length() < room; i++) {
                char c = source.charAt(i);
                if (c >= '\u4e00' && c <= '\u9fa5') kept.append(c);
            }
            // null accepts the source unchanged; otherwise only the kept characters are inserted.
            return kept.length() == end - start ? null : kept;
        }
    }

    /**
     * 身份证号：只允许数字和 X
     */
    public static class IDCardFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                // Lowercase x is accepted and stored as X.
                if (Character.isDigit(c) || c == 'X' || c == 'x') kept.append(Character.toUpperCase(c));
            }
            // Returns null only when nothing was dropped or changed, so a typed x is replaced by
            // X.
            return kept.toString().contentEquals(source.subSequence(start, end)) ? null : kept;
        }
    }

    /**
     * 只允许数字，在末尾输入时每 group 位插入一个分隔符，如 "6222 0212 3456"
     */
    public static class NumberFormatFilter implements InputFilter {
        private final int group;
        private final char separator;
        private final int maxDigits;
        /** 上一次过滤后框中的数字个数 */
        private int digits;

        public NumberFormatFilter(int group, char separator) {
            this(group, separator, Integer.MAX_VALUE);
        }

        NumberFormatFilter(int group, char separator, int maxDigits) {
            this.group = group;
            this.separator = separator;
            this.maxDigits = maxDigits;
        }

        /**
         * 框被清空后调用
         */
        public void reset() {
            digits = 0;
        }

        /**
         * 第 index 个数字（从 0 数）前是否要分隔符
         */
        protected boolean separatorBefore(int index) {
            // Default rule: a separator before every group-th digit except the first, e.g. group 4
            // puts one before indexes 4, 8 and 12.
            return index > 0 && index % group == 0;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Recounted from dest on each call. It counts only digits and '*' outside the replaced
            // range; separators are not counted.
            digits = 0;
            for (int i = 0; i < dest.length(); i++) {
                if (isDigit(dest.charAt(i)) && (i < dstart || i >= dend)) digits++;
            }
            // Separators are added only when typing at the end; edits in the middle insert plain
            // digits.
            boolean atEnd = dstart == dest.length();
            // If the field already ends with a separator, the first digit of this input gets no
            // second one; e.g. "1234 " plus "5" inserts "5", not " 5".
            boolean endsWithSeparator = atEnd && dstart > 0 && dest.charAt(dstart - 1) == separator;
            StringBuilder out = new StringBuilder();
            // Stops at maxDigits; extra digits and all non-digits are dropped.
            for (int i = start; i < end && digits < maxDigits; i++) {
                char c = source.charAt(i);
                if (!isDigit(c)) continue;
                // With group 4, field "1234" and "5" typed at the end, digits is 4, so " 5" is
                // inserted and the field reads "1234 5".
                if (atEnd && separatorBefore(digits) && !(endsWithSeparator && out.length() == 0)) out.append(separator);
                out.append(c);
                digits++;
            }
            // Returns null when no separator was added and nothing was dropped, so the source
            // stays as typed.
            return out.toString().contentEquals(source.subSequence(start, end)) ? null : out;
        }

        /** 数字或打码的数字('*', 如预填的 138****5678) */
        private static boolean isDigit(char c) {
            // '*' counts as a digit so a masked prefilled value keeps its grouping.
            return Character.isDigit(c) || c == '*';
        }
    }

    /**
     * 手机号：最多 maxDigits 位，按 3-4-4 用空格分开
     */
    public static class MobileFormatFilter extends NumberFormatFilter {
        public MobileFormatFilter(int maxDigits) {
            // Passes group 4, but the override of separatorBefore means the group value is not
            // used here.
            super(4, ' ', maxDigits);
        }

        @Override
        protected boolean separatorBefore(int index) {
            // Separators before the 4th and 8th digits give 3-4-4, e.g. "138 1234 5678".
            return index == 3 || index == 7;
        }
    }
}
