/*
 * A two-button confirmation dialog with an optional title and a message, laid out from
 * R.layout.dialog_select. Each setter stores its value in a field and also pushes it to the bound
 * view when that view exists. Before onCreate the views are null, so values set early (for
 * instance by Builder.create) are only stored, and onCreate replays them once ButterKnife has
 * bound the views. An empty button text hides that button and the divider, and each button picks a
 * rounded-corner background from whether the other button has text. Clicking either button
 * dismisses the dialog and then calls its listener with BUTTON_NEGATIVE or BUTTON_POSITIVE.
 */
package com.altevia.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altevia.gfb.R;

public class CommonDialog extends AppCompatDialog {
    @BindView(R.id.tv_title)
    TextView mTitleView;
    @BindView(R.id.choose_content)
    TextView mMessageView;
    @BindView(R.id.v_vline)
    View mLineView;
    @BindView(R.id.negation)
    TextView mNegativeBtn;
    @BindView(R.id.positive)
    TextView mPositiveBtn;
    private Context mContext;
    /**
     * Cached content lets values survive until onCreate binds the views, and lets each button
     * setter check the other button's text.
     */
    private CharSequence title, message;
    private CharSequence negativeText, positiveText;
    private DialogInterface.OnClickListener negativeClick, positiveClick;

    public CommonDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public CommonDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    protected CommonDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, since Android rejects window feature requests once
        // content is added; it drops the platform title so only mTitleView shows one.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select);
        // Fills the five @BindView fields; until this runs, the setters below skip all view
        // updates.
        ButterKnife.bind(this);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0.48f;
        // Replays the stored values. Negative is set before positive, but positiveText is already
        // stored, so with both texts set the negative button still shows the divider and takes the
        // bottom-left background.
        setTitle(title);
        setMessage(message);
        setNegativeButton(negativeText, negativeClick);
        setPositiveButton(positiveText, positiveClick);
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public TextView getMessageView() {
        return mMessageView;
    }

    public TextView getNegativeButton() {
        return mNegativeBtn;
    }

    public TextView getPositiveButton() {
        return mPositiveBtn;
    }

    /**
     * Overrides Dialog.setTitle; an empty or null title hides the title view, so setTitle("")
     * gives GONE rather than a blank row.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        if (mTitleView != null) {
            if (TextUtils.isEmpty(title)) {
                mTitleView.setVisibility(View.GONE);
            } else {
                mTitleView.setVisibility(View.VISIBLE);
                mTitleView.setText(title);
            }
        }
    }

    /**
     * Unlike the title, an empty message leaves the view visible with no text.
     */
    public void setMessage(CharSequence message) {
        this.message = message;
        if (mMessageView != null) {
            mMessageView.setText(message);
        }
    }

    /**
     * Empty or null text hides the button and the divider and returns without attaching a click
     * handler. Otherwise the background depends on positiveText at call time: with both texts set,
     * the button gets the bottom-left corner and the divider shows; on its own, it gets full
     * bottom rounding.
     */
    public void setNegativeButton(CharSequence text, final OnClickListener listener) {
        this.negativeText = text;
        this.negativeClick = listener;
        if (mNegativeBtn != null) {
            if (TextUtils.isEmpty(text)) {
                mNegativeBtn.setVisibility(View.GONE);
                mLineView.setVisibility(View.GONE);
                return;
            }else {
                if(!TextUtils.isEmpty(positiveText)) {
                    mLineView.setVisibility(View.VISIBLE);
                    mNegativeBtn.setBackgroundResource(R.drawable.selector_corner8_bottomleft);
                }else {
                    mNegativeBtn.setBackgroundResource(R.drawable.selector_corner8_bottom);
                    }
            }
            mNegativeBtn.setVisibility(View.VISIBLE);
            mNegativeBtn.setText(text);
            mNegativeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing before notifying means the listener never has to close the dialog
                    // itself.
                    dismiss();
                    if (listener != null) {
                        // The negative button reports BUTTON_NEGATIVE as its 'which' value, so
                        // listeners can tell the two buttons apart by that argument.
                        listener.onClick(CommonDialog.this, BUTTON_NEGATIVE);
                    }
                }
            });
        }
    }

    /**
     * Mirrors setNegativeButton: empty text hides the button and the divider, and the background
     * is chosen from negativeText as stored at call time, with the bottom-right corner when both
     * exist and full bottom rounding when alone.
     */
    public void setPositiveButton(CharSequence text, final OnClickListener listener) {
        this.positiveText = text;
        this.positiveClick = listener;
        if (mPositiveBtn != null) {
            if (TextUtils.isEmpty(text)) {
                mPositiveBtn.setVisibility(View.GONE);
                mLineView.setVisibility(View.GONE);
                return;
            }else {
                if(!TextUtils.isEmpty(negativeText)) {
                    mPositiveBtn.setBackgroundResource(R.drawable.selector_corner8_bottomrigth);
                    mLineView.setVisibility(View.VISIBLE);
                }else {
                    mPositiveBtn.setBackgroundResource(R.drawable.selector_corner8_bottom);
                }
            }
            mPositiveBtn.setText(text);
            mPositiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) listener.onClick(CommonDialog.this, BUTTON_POSITIVE);
                }
            });
        }
    }

    /**
     * Collects settings in plain fields and touches no dialog until create(), so the setters may
     * run in any order and a repeated call replaces the earlier value.
     */
    public static class Builder {
        private Context mContext;
        private final int mTheme;
        private CharSequence title, message;
        private CharSequence negativeText, positiveText;
        private DialogInterface.OnClickListener negativeClick, positiveClick;
        /**
         * Defaults to false, so a built dialog ignores back-press cancelling unless
         * setCancelable(true) is called.
         */
        private boolean cancelable;
        private DialogInterface.OnCancelListener onCancelListener;
        private DialogInterface.OnDismissListener onDismissListener;
        private DialogInterface.OnKeyListener onKeyListener;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int theme) {
            this.mContext = context;
            this.mTheme = theme;
        }

        public Builder setTitle(CharSequence text) {
            this.title = text;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeClick = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveClick = listener;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.onCancelListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener listener) {
            this.onKeyListener = listener;
            return this;
        }

        public CommonDialog create() {
            // No views exist yet, so the four setters below only store their values; onCreate
            // applies them when the dialog is first shown.
            CommonDialog dialog = new CommonDialog(mContext, mTheme);
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setNegativeButton(negativeText, negativeClick);
            dialog.setPositiveButton(positiveText, positiveClick);
            dialog.setCancelable(cancelable);
            // Outside-touch cancelling is switched on only for cancelable dialogs; otherwise it is
            // left at the dialog's default.
            if(cancelable)
            dialog.setCanceledOnTouchOutside(true);
            // The cancel and dismiss listeners are set even when null, while the key listener is
            // set only when one was given.
            dialog.setOnCancelListener(onCancelListener);
            dialog.setOnDismissListener(onDismissListener);
            if (onKeyListener != null)
                dialog.setOnKeyListener(onKeyListener);
            return dialog;
        }

        public CommonDialog show() {
            CommonDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
