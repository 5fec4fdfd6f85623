/*
 * Draws one step of a withdrawal status timeline: a state icon, a dash-gap connector image, a
 * progress label and a time. Callers choose the look with setProgress for done or pending steps
 * and setErrorProgress for a failed step. Both go through updateState, which swaps the two images,
 * and then set the two texts.
 */
package com.altevia.gfb.main.etakeout.getcash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altevia.gfb.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class WithdrawCashProgressView extends AutoRelativeLayout{

    @BindView(R.id.iv_state) ImageView mIvState;
    @BindView(R.id.iv_dashGap) ImageView mIvDashGap;
    @BindView(R.id.tv_with_progress) TextView mTvWithProgress;
    @BindView(R.id.tv_with_time) TextView mTvWithTime;

    private boolean completed;

    public WithdrawCashProgressView(Context context) {
        this(context,null);
    }

    public WithdrawCashProgressView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Inflates item_cash_state into this layout before ButterKnife.bind, because binding looks up
     * the four views inside that inflated content.
     */
    public WithdrawCashProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.item_cash_state, this);
        ButterKnife.bind(this);
    }

    public void hideDashGap() {
        mIvDashGap.setVisibility(View.GONE);
    }

    public void setProgress(boolean completed, String progressText, String progressTime) {
        updateState(completed, false);
        setProgressText(progressText);
        setProgressTime(progressTime);
    }

    /**
     * A failed step is always drawn as completed, so it gets the error icon together with the
     * completed connector.
     */
    public void setErrorProgress(String progressText,String progressTime) {
        updateState(true, true);
        setProgressText(progressText);
        setProgressTime(progressTime);
    }

    public void setProgressText(String text) {
        mTvWithProgress.setText(text);
    }

    public void setProgressTime(String time){
        mTvWithTime.setText(time);
    }

    /**
     * The error flag only matters when completed is true: true/true gives withdraw_error,
     * true/false gives completed, and false ignores error and shows withdraw_normal with the plain
     * connector.
     */
    private void updateState(boolean completed,boolean error) {
        this.completed = completed;
        if(completed){
            mIvState.setImageResource(error ? R.mipmap.withdraw_error : R.mipmap.completed);
            mIvDashGap.setImageResource(R.mipmap.connection_schedule);
        }else {
            mIvState.setImageResource(R.mipmap.withdraw_normal);
            mIvDashGap.setImageResource(R.mipmap.connect);
        }
    }
}
