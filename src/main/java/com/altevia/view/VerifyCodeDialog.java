/*
 * A no-title dialog that shows a title, a plain or HTML body, a code field with a right-hand
 * button and optional countdown, an optional image-code field, and negative and positive buttons.
 * Setters only store values in fields, and onCreate applies them once ButterKnife has bound the
 * views. setShowVerifyNum and setimageVerifyCode also update the views directly once they are
 * bound. The Builder copies its settings into a new dialog in create. show starts the countdown if
 * it was requested, and cancel or dismiss stops it.
 */
package com.altevia.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altevia.gfb.R;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * <p/>
 * Description: 带验证码输入框的对话框
 */

public class VerifyCodeDialog extends Dialog {
    /**
     * These view fields stay null until ButterKnife.bind runs in onCreate, which happens on the
     * first show.
     */
    @BindView(R.id.tv_dialog_title)
    TextView mTvTitle;
    @BindView(R.id.tv_dialog_content)
    TextView mTvContent;

    @BindView(R.id.gfb_dialog_edit)
    GFBEditText mGfbEditText;
    @BindView(R.id.gfb_dialog_edit_image)
    GFBEditText mVerifyImage;
    @BindView(R.id.tv_dialog_negative)
    TextView mTvNegativeBtn;
    @BindView(R.id.tv_dialog_positive)
    TextView mTvPositiveBtn;

    private String title;
    private String contentText;
    private Spanned mHtmlContentText;
    private DialogInterface.OnClickListener mNegativeClickListener;
    private DialogInterface.OnClickListener mPositiveClickListener;
    private View.OnClickListener mOnGetVerifyCodeClickListener;
    /**
     * Read only in show, so changing it affects the next show call.
     */
    private boolean isCountDown;

    /**
     * Remembered so that onCreate can re-apply the code-field mode; true selects the query-code
     * variant.
     */
    private boolean isQueryCode;
    private boolean isShowVerifyNum;
    /**
     * Kept so a bitmap set before the views exist can be applied in onCreate.
     */
    private Bitmap imageVerifyCode;


    public VerifyCodeDialog(Context context) {
        super(context, R.style.DialogNoTitle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window != null) {
            // The keyboard starts hidden, and the window resizes to make room when the keyboard
            // opens.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        // The width is 600 design units scaled by AutoUtils to the real screen width; the height
        // wraps the content.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                AutoUtils.getPercentWidthSize(600), ViewGroup.LayoutParams.WRAP_CONTENT);

        // The layout is inflated without a parent, so the params passed to setContentView decide
        // the root's size.
        View rootView = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_verify_code, null);
        setContentView(rootView, params);
        // Binding must come after setContentView, because the generated binding searches the
        // window's decor view.
        ButterKnife.bind(this);

        mTvTitle.setText(title);
        if (!TextUtils.isEmpty(contentText)) {
            mTvContent.setText(contentText);
        }
        // The HTML body is applied second, so when both bodies are set the HTML one wins.
        if (mHtmlContentText != null) {
            mTvContent.setText(mHtmlContentText);
        }

        // Re-applies the stored flags now that the views exist. Unless setShowVerifyNum(true, ...)
        // was called earlier, isShowVerifyNum is false and the code field is GONE.
        setShowVerifyNum(isShowVerifyNum, isQueryCode);
        // A null bitmap, which is the default, hides the image-code field.
        setimageVerifyCode(imageVerifyCode);
        mGfbEditText.setRightButtonClickListener(mOnGetVerifyCodeClickListener);
        // Both cancel and dismiss stop the countdown, so none keeps running however the dialog
        // closes.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mGfbEditText.cancelCountDown();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mGfbEditText.cancelCountDown();
            }
        });

    }

    /**
     * Does not dismiss; the listener receives which as 0 and must close the dialog itself if
     * needed.
     */
    @OnClick(R.id.tv_dialog_positive)
    void onPositiveClick(View view) {
        if (mPositiveClickListener != null) {
            mPositiveClickListener.onClick(this, 0);
        }
    }

    /**
     * Dismisses first, so the countdown is already stopped when the listener runs, with which as
     * 1.
     */
    @OnClick(R.id.tv_dialog_negative)
    void onNegativeClick(View view) {
        dismiss();
        if (mNegativeClickListener != null) {
            mNegativeClickListener.onClick(this, 1);
        }
    }

    /**
     * super.show creates the dialog on first use, so mGfbEditText is bound before the countdown
     * starts.
     */
    @Override
    public void show() {
        super.show();

        if (isCountDown) {
            mGfbEditText.startCountDown();
        }
    }

    /**
     * Reads the field's text; this works only after the first show, because the field is null
     * until then.
     */
    public String getVerifyCode() {
        return mGfbEditText.getEtText().getText().toString();
    }

    public String getVerifyImageCode() {
        return mVerifyImage.getEtText().getText().toString();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    /**
     * The HTML is parsed right away, and the result overrides the plain body in onCreate.
     */
    public void setContentTextFromHtml(String contentText) {
        this.mHtmlContentText = Html.fromHtml(contentText);
    }

    public void setPositiveClickListener(DialogInterface.OnClickListener positiveClickListener) {
        mPositiveClickListener = positiveClickListener;
    }

    public void setNegativeClickListener(DialogInterface.OnClickListener negativeClickListener) {
        mNegativeClickListener = negativeClickListener;
    }

    public void setOnGetVerifyCodeClickListener(View.OnClickListener getVerifyCodeClickListener) {
        mOnGetVerifyCodeClickListener = getVerifyCodeClickListener;
    }

    public void setStartCountDown(boolean startCountDown) {
        isCountDown = startCountDown;
    }

    /**
     * 设置是否显示验证码布局 ，根据实际需求传参
     * @param isShow
     */
    public void setShowVerifyNum(boolean isShow,boolean isQueryCode) {
        this.isShowVerifyNum = isShow;
        this.isQueryCode = isQueryCode;
        if (mGfbEditText != null) {
            mGfbEditText.setVisibility(isShow ? View.VISIBLE : View.GONE);
            if (!isQueryCode) {
                mGfbEditText.setHasRightButton(true);
                mGfbEditText.setEditTextHint("请输入验证码");
            } else {
                mGfbEditText.setHasRightButton(false);
                mGfbEditText.setEditTextHint("请输入查询码");
            }
        }
    }

    /**
     * Stores the bitmap; once the views are bound, a null bitmap hides the image field and a
     * non-null one shows it.
     */
    public void setimageVerifyCode(Bitmap bitmap) {
        this.imageVerifyCode = bitmap;
        if (mVerifyImage != null) {
            this.mVerifyImage.setVisibility(bitmap == null ? View.GONE : View.VISIBLE);
            this.mVerifyImage.setVerifyCodeBitmap(bitmap);
        }
    }


    /**
     * create never calls setShowVerifyNum or setimageVerifyCode, so a dialog built here keeps both
     * fields hidden unless those are set on the dialog afterward.
     */
    public static class Builder {
        private final Context mContext;
        private String title;
        private String contentText;
        private String html;
        private DialogInterface.OnClickListener mNegativeClickListener;
        private DialogInterface.OnClickListener mPositiveClickListener;
        private View.OnClickListener mGetVerifyClickListener;
        private boolean isCountDown;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder contentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder contentTextFromHtml(String contentTextHtml) {
            this.html = contentTextHtml;
            return this;
        }

        public Builder negativeClick(DialogInterface.OnClickListener clickListener) {
            this.mNegativeClickListener = clickListener;
            return this;
        }

        public Builder positiveClick(DialogInterface.OnClickListener clickListener) {
            this.mPositiveClickListener = clickListener;
            return this;
        }

        public Builder getVerifyCodeClick(View.OnClickListener clickListener) {
            this.mGetVerifyClickListener = clickListener;
            return this;
        }

        public Builder setStartCountDown(boolean isCountDown) {
            this.isCountDown = isCountDown;
            return this;
        }

        public VerifyCodeDialog create() {
            VerifyCodeDialog dialog = new VerifyCodeDialog(mContext);
            dialog.setTitle(title);
            // Empty strings are skipped, so the dialog's value stays null and the layout's text is
            // left in place.
            if (!TextUtils.isEmpty(contentText)) {
                dialog.setContentText(contentText);
            }

            if (!TextUtils.isEmpty(html)) {
                dialog.setContentTextFromHtml(html);
            }
            dialog.setPositiveClickListener(mPositiveClickListener);
            dialog.setNegativeClickListener(mNegativeClickListener);
            dialog.setOnGetVerifyCodeClickListener(mGetVerifyClickListener);
            dialog.setStartCountDown(isCountDown);

            return dialog;
        }
    }
}
