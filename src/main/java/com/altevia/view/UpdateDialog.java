/*
 * Builds and shows an app-update dialog through its nested Builder. The builder only collects the
 * message, two button texts and listeners, a dismiss listener and cancelability, and show()
 * creates a fresh dialog from the dialog_app_update layout, fills it and displays it. Both buttons
 * and the close icon dismiss the dialog, so a registered dismiss listener runs for any of them,
 * while a button also reports its DialogInterface constant to its own listener. The getters hand
 * out views so callers can adjust the layout after show().
 */
package com.altevia.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altevia.gfb.R;

import butterknife.ButterKnife;

/**
 * 版本更新对话框：更新说明，"以后再说"与"立即更新"两个按钮，右上角关闭
 */
public class UpdateDialog extends Dialog {

    ImageView mClose;
    TextView mTitleView;
    TextView mContentView;
    View mLineView;
    Button mNegativeBtn;
    Button mPositiveBtn;
    LinearLayout mBottomLayout;

    /**
     * Private so instances come only from Builder.show(), which fills the views right after this
     * constructor inflates the layout.
     */
    private UpdateDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_app_update);
        ButterKnife.bind(this);
    }

    public ImageView getCloseView() {
        return mClose;
    }

    public View getMiddleView() {
        return mLineView;
    }

    public Button getNegativeButton() {
        return mNegativeBtn;
    }

    public LinearLayout getBottomLayout() {
        return mBottomLayout;
    }

    /**
     * Null or empty text leaves the layout's default label in place. The dialog is dismissed
     * before the listener is called, so a button closes it whether or not a listener was set.
     */
    private void bindButton(Button button, String text, final DialogInterface.OnClickListener listener, final int which) {
        if (!TextUtils.isEmpty(text)) button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.onClick(UpdateDialog.this, which);
            }
        });
    }

    public static class Builder {
        private final Context context;
        private final int theme;
        private String message;
        private String negativeText, positiveText;
        private DialogInterface.OnClickListener negativeListener, positiveListener;
        private DialogInterface.OnDismissListener dismissListener;
        /**
         * True unless setCancelable(false) is called; show() passes it to Dialog.setCancelable,
         * which decides whether the back key cancels the dialog.
         */
        private boolean cancelable = true;

        public Builder(Context context, int theme) {
            this.context = context;
            this.theme = theme;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * @param text 为 null 时用默认文字
         */
        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Each call builds a new dialog from the stored values, so one builder can show several
         * dialogs.
         */
        public UpdateDialog show() {
            final UpdateDialog dialog = new UpdateDialog(context, theme);
            dialog.mContentView.setText(message);
            // BUTTON_NEGATIVE and BUTTON_POSITIVE come from DialogInterface, so one listener can
            // serve both buttons and branch on which.
            dialog.bindButton(dialog.mNegativeBtn, negativeText, negativeListener, BUTTON_NEGATIVE);
            dialog.bindButton(dialog.mPositiveBtn, positiveText, positiveListener, BUTTON_POSITIVE);
            dialog.mClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setOnDismissListener(dismissListener);
            dialog.setCancelable(cancelable);
            dialog.show();
            return dialog;
        }
    }
}
