/*
 * Runs the screen where the user enters an info code and an image verify code. On start it asks
 * the presenter to load CI info, and tapping the code image asks again. An InputNotNullWatcher
 * over both fields enables the submit button, and the image callbacks switch its agree flag off
 * while an image loads and back on when a bitmap arrives. Submitting passes both codes to
 * GetCIReportPresenter, whose callbacks replace this fragment with a status, failure, login or
 * info-auth screen. The bitmap on display is kept so that onDestroyView can recycle it.
 */
package com.altevia.gfb.main.etakeout.ci.report;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tendcloud.tenddata.TCAgent;
import com.altevia.base.AbsFragment;
import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.main.etakeout.ci.CIVerifyContract;
import com.altevia.gfb.main.etakeout.ci.cistatus.CIAuthStatusFragment;
import com.altevia.gfb.main.etakeout.ci.login.CILoginFragment;
import com.altevia.gfb.main.etakeout.infoauth.InfoAuthFragment;
import com.altevia.global.App;
import com.altevia.utils.FormatUtils;
import com.altevia.utils.ImageUtils;
import com.altevia.view.GFBEditText;
import com.altevia.view.InputNotNullWatcher;

public class GetCIReportFragment extends AbsFragment<CIVerifyContract.CIPresenter> implements CIVerifyContract.CIReportView {
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.gfb_et_info_code)
    GFBEditText mGfbEtInfoCode;
    @BindView(R.id.gfb_et_verify_code)
    GFBEditText mGfbEtVerifyCode;
    @BindView(R.id.btn_submit)
    TextView mTvSubButton; // 申请按钮

    private InputNotNullWatcher inputWatcher; // 按钮状态监测
    private Bitmap verifyCodeBitmap; // 验证码图片

    @Override
    protected CIVerifyContract.CIPresenter createPresenter() {
        // The presenter comes from newPresenter, so overriding that method changes the
        // presenter used here.
        return newPresenter();
    }

    /**
     * The message is stored under the "message" key, and initListeners reads it back and shows it
     * as a toast only when it is non-empty.
     */
    public static GetCIReportFragment newInstance(String message) {
        GetCIReportFragment fragment = new GetCIReportFragment();
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * This fragment is passed as the presenter's view, so the presenter's results come back
     * through the CIReportView callbacks below.
     */
    protected CIVerifyContract.CIPresenter newPresenter() {
        return new GetCIReportPresenter(this, ServiceFactory.getCreditApi(), UserSession.getInstance());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_get_ci_report;
    }

    /**
     * 提交验证码
     */
    @OnClick(R.id.btn_submit)
    void submit() {
        TCAgent.onEvent(getViewActivity(), String.format("渠道：%s - 点击决策", App.channel));
        // submitVerifyCode is declared only on GetCIReportPresenter, so the presenter is cast to
        // that class. Any override of newPresenter must keep returning that type for submit to
        // work.
        FormatUtils.cast(presenter, GetCIReportPresenter.class).submitVerifyCode(
                mGfbEtInfoCode.getEtText().getText().toString(),
                mGfbEtVerifyCode.getEtText().getText().toString()
        );
    }

    /**
     * 重新登录
     */
    @OnClick(R.id.tv_tips)
    void reapply() {
        // Swaps this screen for the login fragment built with "repeat", so the user can log in
        // again and request a new report.
        replaceFragment(CILoginFragment.newInstanceWithReport("repeat"), false);
    }

    @Override
    protected void initData() {
        // The watcher drives the submit button from both code fields. showVerifyImageLoading and
        // showVerifyImage switch its agree flag off and on around each image load.
        inputWatcher = new InputNotNullWatcher(mTvSubButton);
        inputWatcher.watchEdit(mGfbEtInfoCode.getEtText());
        inputWatcher.watchEdit(mGfbEtVerifyCode.getEtText());

        ((CIVerifyContract.CIPresenter) presenter).loadCIInfo();
        // Tapping the code image shows the field's loading state and reloads CI info, so the user
        // can ask for a fresh code.
        mGfbEtVerifyCode.getVerifyCodeImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGfbEtVerifyCode.showLoading();
                ((CIVerifyContract.CIPresenter) presenter).loadCIInfo();
            }
        });

    }

    @Override
    protected void initListeners() {
        Bundle bundle = getArguments();
        // getArguments is only non-null when the fragment was created through newInstance, which
        // is the only place the "message" key is written.
        String message = bundle.getString("message");
        if (!TextUtils.isEmpty(message))
            showToast(message);
        mTvTips.setText(Html.fromHtml(getString(R.string.get_ci_tips)));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The watcher's listeners are removed here because the field views are torn down with this
        // view, and the last verify-code bitmap is recycled.
        inputWatcher.removeTextChangedListener();
        ImageUtils.recycleBitmap(verifyCodeBitmap);
    }

    @Override
    public void showVerifyImageLoading() {
        // Clearing the agree flag and notifying the watcher keeps submit disabled while a new code
        // image is loading, even if both fields hold text.
        inputWatcher.setAgree(false);
        inputWatcher.notifyFlagChanged();
        mGfbEtVerifyCode.showLoading();
    }

    @Override
    public void hideVerifyImageLoading() {
    }

    @Override
    public void showError() {
        mGfbEtVerifyCode.setHasRightButton(true);
    }

    @Override
    public void showVerifyImage(String t, Bitmap bitmap) {
        inputWatcher.setAgree(true);
        inputWatcher.notifyFlagChanged();
        // The reference is kept so that onDestroyView can recycle the bitmap that was shown last.
        verifyCodeBitmap = bitmap;
        mGfbEtVerifyCode.setVerifyCodeBitmap(verifyCodeBitmap);
    }

    /**
     * 提交后，获取Token成功
     */
    @Override
    public void showToken(String t) {
        replaceFragment(CIAuthStatusFragment.newInstance(), false);
    }

    /**
     * 提交后，获取决策结果
     */
    @Override
    public void showReportToken(String result) {
        // Only the exact result "fail" leads to the apply-failed status screen. "wait", "noauth"
        // and any other value open the normal status screen.
        replaceFragment("fail".equals(result) ? CIAuthStatusFragment.newApplyFailedInstance()
                : CIAuthStatusFragment.newInstance(), false);
    }

    @Override
    public void showReportResult(String lastResult) {
        // lastResult is not read: this callback always opens InfoAuthFragment with "noauth".
        replaceFragment(InfoAuthFragment.newInstance("noauth"), false);
    }
}
