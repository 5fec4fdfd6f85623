/*
 * Dialog built in code: a title, a GFBEditText for the image code, and a row with cancel and
 * confirm buttons. The auth code is stored through authCode(), the picture through verifyCode() or
 * updateVerifyCode(), and the listeners through verifyCodeClickListener() and
 * negativeClickListener(). The code image and the confirm button forward their clicks to those
 * listeners, passing the input field and the dialog. Cancel dismisses the dialog; confirm does
 * not, so its listener decides whether to close it.
 */
package com.altevia.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altevia.gfb.R;

/**
 * 银联认证码对话框：输入图片验证码后点"确定"，按钮的 tag 带上认证码和输入的验证码交给监听者
 */
public class UnionAuthCodeDialog extends Dialog {

    public interface OnPositiveClickListener {
        void onClick(View view, GFBEditText editText, Dialog dialog);
    }

    /**
     * "确定"按钮的 tag
     */
    public static class Tag {
        /**
         * The stored auth code at click time; null if authCode() was never called.
         */
        public final String authCode;
        /**
         * The field text with surrounding whitespace trimmed.
         */
        public final String verifyCode;

        Tag(String authCode, String verifyCode) {
            this.authCode = authCode;
            this.verifyCode = verifyCode;
        }
    }

    private final GFBEditText editVerifyCode;
    /**
     * Read only when confirm is clicked, so authCode() may be called at any time before that.
     */
    private String authCode;
    private OnPositiveClickListener verifyCodeClickListener;
    private OnPositiveClickListener confirmListener;

    public UnionAuthCodeDialog(Context context) {
        super(context, R.style.Dialog);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // Bottom padding is 0; the buttons' own vertical padding sets the space at the bottom.
        content.setPadding(pad, pad, pad, 0);
        TextView title = new TextView(context);
        title.setText("银联认证");
        title.setGravity(Gravity.CENTER);
        title.setTextColor(context.getResources().getColor(R.color.view_text_dark));
        content.addView(title);

        editVerifyCode = new GFBEditText(context);
        editVerifyCode.setEditTitle("验证码");
        editVerifyCode.setEditTextHint("请输入图片验证码");
        editVerifyCode.getVerifyCodeImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (verifyCodeClickListener != null) {
                    verifyCodeClickListener.onClick(v, editVerifyCode, UnionAuthCodeDialog.this);
                }
            }
        });
        content.addView(editVerifyCode);

        LinearLayout buttons = new LinearLayout(context);
        content.addView(buttons);
        TextView cancel = button(buttons, "取消", R.color.view_text_hint, pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView confirm = button(buttons, "确定", R.color.view_accent, pad);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new Tag is set on each click, so the listener reads the current input through
                // v.getTag(); the field itself is also passed.
                v.setTag(new Tag(authCode, editVerifyCode.getText().toString().trim()));
                if (confirmListener != null) {
                    confirmListener.onClick(v, editVerifyCode, UnionAuthCodeDialog.this);
                }
            }
        });
        setContentView(content);
    }

    private static TextView button(LinearLayout parent, String text, int color, int pad) {
        TextView button = new TextView(parent.getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, pad, 0, pad);
        button.setTextColor(parent.getResources().getColor(color));
        // Width 0 with weight 1 makes the buttons split the row equally, two halves here.
        parent.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public UnionAuthCodeDialog authCode(String authCode) {
        this.authCode = authCode;
        return this;
    }

    public UnionAuthCodeDialog verifyCode(Bitmap bitmap) {
        // Same as updateVerifyCode, but chainable during setup.
        updateVerifyCode(bitmap);
        return this;
    }

    /**
     * 点验证码图片（换一张）
     */
    public UnionAuthCodeDialog verifyCodeClickListener(OnPositiveClickListener listener) {
        verifyCodeClickListener = listener;
        return this;
    }

    /**
     * 点"确定"
     */
    public UnionAuthCodeDialog negativeClickListener(OnPositiveClickListener listener) {
        confirmListener = listener;
        return this;
    }

    public void updateVerifyCode(Bitmap bitmap) {
        // Not chainable; replaces the picture in the field at any time, including after the dialog
        // is shown.
        editVerifyCode.setVerifyCodeBitmap(bitmap);
    }
}
