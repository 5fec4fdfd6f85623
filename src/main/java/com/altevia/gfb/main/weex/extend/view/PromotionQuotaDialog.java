/*
 * Shows a quota-raise dialog that moves between three states: a loading panel with a progress
 * wheel, then a result panel for success or failure with an image, title, message and a confirm
 * button. setState picks which of the two layouts is visible and fills the result panel through
 * the setters. Each setter stores its value and writes it to a view only once onCreate has looked
 * the views up. A state set before the dialog is created is kept in the state field and applied at
 * the end of onCreate. The confirm button forwards clicks to the listener given to
 * setConfirmClickListener.
 */
package com.altevia.gfb.main.weex.extend.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altevia.gfb.R;
import com.altevia.view.ProgressWheel;

public class PromotionQuotaDialog extends AppCompatDialog {

    /**
     * States are the consecutive ints 0, 1 and 2 passed to setState; any other value changes
     * nothing on screen.
     */
    private static final int STATE_LOADING = 0;
    private static final int STATE_SUCCESS = STATE_LOADING + 1;
    private static final int STATE_FAILED = STATE_SUCCESS + 1;

    /**
     * Starts as loading, so a dialog shown without a setState call opens on the progress panel.
     */
    private int state = STATE_LOADING;

    private String title;
    private String message;
    private String butttonText;
    private OnClickListener onClickListener;
    private int res;
    private String progressText;
    /**
     * Read only when setState(STATE_SUCCESS) builds the message, so setSuccessAmount must be
     * called first; otherwise the message shows 0.
     */
    private String successAmount = "0";

    /**
     * These view references stay null until onCreate runs, which is why every setter checks them
     * before use.
     */
    ImageView mStateImage;
    TextView mStateTitle;
    Button mStateComfirm;
    View mStateLine;
    RelativeLayout mStateLayout;
    ProgressWheel mProgressWheel;
    TextView mProgressText;
    RelativeLayout mProgressLayout;
    TextView mStateMessage;

    public PromotionQuotaDialog(Context context) {
        super(context);
    }

    public PromotionQuotaDialog(Context context, int theme) {
        super(context, R.style.Dialog);
    }

    protected PromotionQuotaDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_promotion_quota);
        ButterKnife.bind(this);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.dimAmount = 0.48f;

        mStateImage = (ImageView) findViewById(R.id.iv_image);
        mStateTitle = (TextView) findViewById(R.id.tv_title);
        mStateComfirm = (Button) findViewById(R.id.btn_comfrim);
        mStateLine = findViewById(R.id.v_vline);
        mStateLayout = (RelativeLayout) findViewById(R.id.layout_state);
        mProgressWheel = (ProgressWheel) findViewById(R.id.progresswheel);
        mProgressText = (TextView) findViewById(R.id.tv_progress_text);
        mProgressLayout = (RelativeLayout) findViewById(R.id.layout_progress);
        mStateMessage = (TextView) findViewById(R.id.tv_message);

        // Clicks do nothing until a listener is set; the listener receives this dialog and a which
        // value of 0.
        mStateComfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(PromotionQuotaDialog.this, 0);
                }
            }
        });

        mProgressWheel.enableShader(new int[]{Color.parseColor("#E56590"), Color.parseColor("#FFB88C")});
        // Applies any state stored before the views existed, e.g. a setState(STATE_FAILED) made
        // before show().
        setState(state);
    }

    public void setState(int state) {
        this.state = state;
        // Before onCreate both layouts are null, so only the field is updated and the visible
        // change waits for onCreate.
        if (mProgressLayout != null && mStateLayout != null) {
            switch (state) {
                case STATE_LOADING: {
                    mProgressLayout.setVisibility(View.VISIBLE);
                    mStateLayout.setVisibility(View.GONE);
                    setProgressText("提额中");
                    break;
                }

                case STATE_SUCCESS: {
                    mProgressLayout.setVisibility(View.GONE);
                    mStateLayout.setVisibility(View.VISIBLE);
                    setTitle("提额成功！");
                    setButtonText("查看最新额度");
                    // %s is replaced by successAmount, e.g. setSuccessAmount("500") puts 500 into
                    // this sentence.
                    setMessage(String.format("恭喜！成功提升额度%s元", successAmount));
                    setImageRes(R.mipmap.ic_promotion_success);
                    break;
                }

                case STATE_FAILED: {
                    mProgressLayout.setVisibility(View.GONE);
                    mStateLayout.setVisibility(View.VISIBLE);
                    setTitle("提额失败！");
                    setMessage("抱歉！暂时无法为您提升额度");
                    setButtonText("返回");
                    setImageRes(R.mipmap.ic_promotion_failed);
                    break;
                }
            }
        }

    }

    public void setProgressText(String progressText) {
        this.progressText = progressText;
        // Null or empty text is skipped, leaving whatever the view already shows; the same rule
        // holds for the other text setters.
        if (!TextUtils.isEmpty(progressText) && mProgressText != null) {
            mProgressText.setText(progressText);
        }
    }

    public void setTitle(String title) {
        this.title = title;
        if (!TextUtils.isEmpty(title) && mStateTitle != null) {
            mStateTitle.setText(title);
        }
    }

    public void setSuccessAmount(String successAmount) {
        this.successAmount = successAmount;
    }

    public void setMessage(String message) {
        this.message = message;
        if (!TextUtils.isEmpty(message) && mStateMessage != null) {
            mStateMessage.setText(message);
        }
    }

    public void setButtonText(String butttonText) {
        this.butttonText = butttonText;
        if (!TextUtils.isEmpty(butttonText) && mStateComfirm != null) {
            mStateComfirm.setText(butttonText);
        }
    }

    public void setConfirmClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setImageRes(int res) {
        this.res = res;
        // Only positive resource ids are applied; 0 leaves the current image in place.
        if (mStateImage != null && res > 0) {
            mStateImage.setImageResource(res);
        }
    }
}
