/*
 * Keeps an amount EditText in a money format while the user types. The constructor that takes an
 * EditText registers the watcher on it, and the three TextWatcher callbacks then share state.
 * beforeTextChanged records the old length. onTextChanged removes the last character when an input
 * rule is broken. afterTextChanged records the new length, moves the cursor to the end and, unless
 * the text got shorter, rewrites plain digit input through FormatUtils.formatAmount. Removing the
 * last character undoes the keystroke because the cursor is always pushed to the end.
 */
package com.altevia.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.altevia.utils.FormatUtils;
import com.altevia.utils.Logger;

/**
 * 金额输入格式化
 */
public class AmountFormatTextWatcher implements TextWatcher {
    /**
     * Set in beforeTextChanged, then compared with mAfterTextLength by isDelete so that deletions
     * are not reformatted.
     */
    private int mBeforeTextLength;
    private int mAfterTextLength;
    //提供给父布局的最大最小金额硬性限定
    private double mMaxAmt;

    private EditText mAmountEditText;

    public AmountFormatTextWatcher() {}

    public AmountFormatTextWatcher(EditText amountEditText) {
        mAmountEditText = amountEditText;
        amountEditText.addTextChangedListener(this);
    }

    //设置超过最大金额监听
    private OnExceedMaxAmountListener mExceedListener;

    /**
     * 设置超过最大金额的事件回调
     * @param listener 事件回调
     */
    public void setExceedAmountListener(OnExceedMaxAmountListener listener) {
        mExceedListener = listener;
    }

    /**
     * 超过最大可输入金额,并将参数传入{@link OnExceedMaxAmountListener#onExceed(double)}
     */
    public interface OnExceedMaxAmountListener {
        void onExceed(double max);
    }

    /**
     * 设置最大可输入金额
     * @param max 最大金额
     */
    public void setMaxAmt(double max) {
        mMaxAmt = max;
    }

    private double mMinAmt;

    /**
     * 设置最小可输入金额
     * @param min 最小可输入金额
     */
    public void setMinAmt(double min) {
        mMinAmt = min;
    }

    /**
     * Text from the last accepted change, used to spot a second decimal point.
     */
    private String mLastInput = "";

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Logger.log(AmountFormatTextWatcher.class, String.format("beforeTextChanged(CharSequence %s, start %s, count %s, after %s)",
                s, start, count, after));
        mBeforeTextLength = s.length();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Logger.log(AmountFormatTextWatcher.class, String.format("onTextChanged(CharSequence %s, start %s, count %s)",
                s, start, count));

        if (!TextUtils.isEmpty(s)) {
            // A second dot, e.g. last input "12." and new text "12..", drops the trailing dot;
            // mLastInput is left unchanged on this path.
            if (mLastInput.contains(".") && s.toString().endsWith(".")) {//重复输入.情况
                mAmountEditText.getText().delete(s.length() - 1, s.length());
            } else {
                mLastInput = s.toString();

                String original = mLastInput.replace(",", "");
                String[] split = original.split("\\.");
                // Allows at most two decimals: "12.345" splits into "12" and "345", which has
                // three digits, so the last character goes and "12.34" remains.
                if (2 == split.length && split[1].length() > 2) {
                    mAmountEditText.getText().delete(s.length() - 1, s.length());
                }

                // Runs only when the comma-stripped text has no dot, and the limit is ignored
                // while mMaxAmt is zero or less; the listener receives the typed amount, not the
                // limit.
                if (TextUtils.isDigitsOnly(original)) {
                    Double money = Double.valueOf(original);
                    if (mMaxAmt > 0 && money > mMaxAmt) {//大于最大可输入金额
                        mAmountEditText.getText().delete(s.length() - 1, s.length());

                        if (null != mExceedListener) {
                            mExceedListener.onExceed(money);
                        }
                    }
                }

                if (s.length() >= 16) {//超出金额最高限制
                    mAmountEditText.getText().delete(s.length() - 1, s.length());
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        mAfterTextLength = s.length();
        mAmountEditText.setSelection(mAfterTextLength);

        if (!isDelete()) {
            String input = s.toString().trim();
            String replace = input.replace(",", "");
            Logger.log(getClass(), "replace = " + replace);
            if (!TextUtils.isEmpty(replace) && replace.length() < 16 && TextUtils.isDigitsOnly(replace)) {
                double v = Double.valueOf(replace);
                String formatAmount = FormatUtils.formatAmount(v).text;
                Logger.log(getClass(), "formatAmount  = " + formatAmount);
                // setText fires this watcher again; on that pass the text already equals the
                // formatted value or fails the digit test above, so no further setText happens.
                if (!input.equals(formatAmount)) {
                    mAmountEditText.setText(formatAmount);
                }
            }
        }
    }

    /**
     * True when the text got shorter since beforeTextChanged, so backspacing never triggers
     * reformatting.
     */
    private boolean isDelete() {
        return mBeforeTextLength > mAfterTextLength;
    }
}
