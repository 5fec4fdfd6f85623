/*
 * Status screen showing a tips text, an image and a button, all driven by fragment arguments.
 * newInstance packs the values into a Bundle, and initViews reads them back after the views are
 * bound. A positive `days` replaces the button text with an HTML template that shows the day count
 * in large red type; otherwise btnText is shown as given. newRejectedInstance is a preset that
 * uses a failure image and a disabled button.
 */
package com.altevia.gfb.main.etakeout.ciauth;

import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.altevia.base.AbsFragment;
import com.altevia.gfb.R;

public class CIAuthStatusFragment extends AbsFragment {

    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.iv_tips_img)
    ImageView mIvTipsImg;
    @BindView(R.id.btn)
    TextView mBtn;

    public static CIAuthStatusFragment newInstance(String tips, int tipsImgResId, String btnText, int days, boolean btnEnable) {

        Bundle args = new Bundle();
        args.putString("tips", tips);
        args.putInt("tipsImgResId", tipsImgResId);
        args.putString("btnText", btnText);
        args.putBoolean("btnEnable", btnEnable);
        // The key is stored only for positive values; initViews reads an absent key as 0 and falls
        // back to btnText.
        if (days > 0) {
            args.putInt("days", days);
        }

        CIAuthStatusFragment fragment = new CIAuthStatusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static CIAuthStatusFragment newRejectedInstance(int days) {
        // The button is created disabled, so the screen only informs and offers no action.
        return newInstance("根据您的信用情况，示例平台暂时无法提供服务。\n如有疑问请点击右上角联系客服。感谢使用，谢谢！",
                R.mipmap.apply_failure,
                "可在<font color=\"#c81624\"><big><big>" + "%s" + "</big></big></font>天后进行再次申请",
                days,
                false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ci_auth_status;
    }

    @Override
    protected void initViews() {
        Bundle args = getArguments();
        String tips = args.getString("tips");
        int tipsImgResId = args.getInt("tipsImgResId");
        String btnText = args.getString("btnText");
        boolean btnEnable = args.getBoolean("btnEnable");
        // getInt returns 0 when "days" was never stored.
        int days = args.getInt("days");

        mTvTips.setText(tips);
        mIvTipsImg.setImageResource(tipsImgResId);
        // With days = 29, %s becomes "29", wrapped in a red font tag and two big tags, and
        // Html.fromHtml turns the markup into styled text.
        mBtn.setText(days > 0 ?
                Html.fromHtml(String.format("可在<font color=\"#c81624\"><big><big>" + "%s" + "</big></big></font>天后进行再次申请", days))
                : btnText);
        mBtn.setEnabled(btnEnable);
    }

    @Override
    protected void initData() {

    }

}
