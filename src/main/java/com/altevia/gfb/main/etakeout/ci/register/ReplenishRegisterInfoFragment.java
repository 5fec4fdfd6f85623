/*
 * Second registration step. It collects login name, password, confirmation, phone and SMS code,
 * and submits them with the CI token handed over by the first step. The SMS button asks the
 * presenter for a code, and the token that comes back replaces the stored one, so register carries
 * the latest token received. Submit stays disabled until all five inputs are non-empty, and next
 * checks format and matching passwords locally before any request. On success the form is swapped
 * for a success layout whose button finishes the activity, and the host is told to tick its last
 * checkbox.
 */
package com.altevia.gfb.main.etakeout.ci.register;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altevia.base.AbsFragment;
import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.data.remote.model.req.ReqRegisterCI;
import com.altevia.gfb.main.etakeout.ci.CIVerifyContract;
import com.altevia.utils.ChineseCharUtils;
import com.altevia.utils.FormatUtils;
import com.altevia.view.GFBEditText;
import com.altevia.view.InputNotNullWatcher;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import org.greenrobot.eventbus.EventBus;

public class ReplenishRegisterInfoFragment extends AbsFragment<CIVerifyContract.CIPresenter> implements CIVerifyContract.CIQuestionView {

    @BindView(R.id.gfb_et_username)
    GFBEditText mGfbUsername;
    @BindView(R.id.gfb_et_password)
    GFBEditText mGfbPassword;
    @BindView(R.id.gfb_et_confirm_password)
    GFBEditText mGfbConfirmPassword;
    @BindView(R.id.gfb_et_phone)
    GFBEditText mGfbPhoneNum;
    @BindView(R.id.gfb_et_sms_code)
    GFBEditText mGfbSmsCode;
    @BindView(R.id.vs_success_layout)
    ViewStub mVsSuccessLayout;
    @BindView(R.id.ll_input_layout)
    AutoLinearLayout mLlInputLayout;
    @BindView(R.id.btn_submit)
    TextView mTvRegister;

    private AutoRelativeLayout successLayout;
    /**
     * Token for the next request. It starts as the "ciToken" argument and is replaced on each
     * showQuestionToken.
     */
    private String ciToken;
    private InputNotNullWatcher inputWatcher;

    /**
     * The token goes into the arguments bundle so it survives recreation of the fragment.
     */
    public static ReplenishRegisterInfoFragment newInstance(String ciToken) {
        Bundle bundle = new Bundle();
        bundle.putString("ciToken", ciToken);

        ReplenishRegisterInfoFragment fragment = new ReplenishRegisterInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected CIVerifyContract.CIPresenter createPresenter() {
        return createCIPresenter();
    }

    /**
     * Overridable. The presenter it returns must implement CIRegisterPresenter, because next and
     * the SMS listener cast to it.
     */
    protected CIVerifyContract.CIPresenter createCIPresenter() {
        return new RegisterCIPresenter(this, ServiceFactory.getCreditApi(), UserSession.getInstance());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_replenish;
    }

    @Override
    protected void initData() {
        // getArguments must be non-null here, which holds for instances built through newInstance.
        ciToken = getArguments().getString("ciToken");

        // Submit becomes enabled only once every watched field holds text.
        inputWatcher = new InputNotNullWatcher(mTvRegister);
        inputWatcher.watchEdit(mGfbUsername.getEtText());
        inputWatcher.watchEdit(mGfbPassword.getEtText());
        inputWatcher.watchEdit(mGfbConfirmPassword.getEtText());
        inputWatcher.watchEdit(mGfbPhoneNum.getEtText());
        inputWatcher.watchEdit(mGfbSmsCode.getEtText());

        mGfbSmsCode.setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone number is sent as typed, with no local check. The countdown starts
                // only after the code request succeeds, in showQuestionToken.
                FormatUtils.cast(presenter, CIVerifyContract.CIRegisterPresenter.class)
                        .verifyRegister(mGfbPhoneNum.getEtText().getText().toString(), ciToken);
            }
        });

        // The tags tell each TipsClickListener which field title to anchor its popup to.
        mGfbUsername.getIvRightIcon().setTag("Username");
        mGfbPassword.getIvRightIcon().setTag("Password");
        mGfbUsername.getIvRightIcon().setOnClickListener(new TipsClickListener(getString(R.string.register_ci_username_tips)));
        mGfbPassword.getIvRightIcon().setOnClickListener(new TipsClickListener(getString(R.string.register_ci_password_tips)));
    }

    @Override
    public void showEmptyView() {
        super.showEmptyView();
        // Detaches the text watchers once the empty view replaces the form.
        inputWatcher.removeTextChangedListener();
    }

    @Override
    protected void initListeners() {

    }

    @OnClick(R.id.btn_submit)
    void next() {
        String username = mGfbUsername.getEtText().getText().toString();
        String password = mGfbPassword.getEtText().getText().toString();
        String confirmPwd = mGfbConfirmPassword.getEtText().getText().toString();

        // Checks run in order and stop at the first failure, each with its own toast. Phone and
        // SMS code are only checked for being non-empty, through the watcher.
        if (!ChineseCharUtils.isValidUsername(username)) {
            showToast("登录名格式不正确");
            return;
        }

        if (!ChineseCharUtils.isValidPassword(password)) {
            showToast("密码格式不正确");
            return;
        }

        if (!TextUtils.equals(password, confirmPwd)) {
            showToast("两次密码输入不一致");
            return;
        }

        ReqRegisterCI reqRegisterCI = new ReqRegisterCI();
        reqRegisterCI.setMobileTel(mGfbPhoneNum.getEtText().getText().toString());
        reqRegisterCI.setGfbToken(UserSession.getInstance().getToken());
        reqRegisterCI.setUsername(mGfbUsername.getEtText().getText().toString());
        reqRegisterCI.setPassword(mGfbPassword.getEtText().getText().toString());
        reqRegisterCI.setConfirmPassword(mGfbConfirmPassword.getEtText().getText().toString());
        reqRegisterCI.setSmsCode(mGfbSmsCode.getEtText().getText().toString());
        reqRegisterCI.setCiToken(ciToken);
        FormatUtils.cast(presenter, CIVerifyContract.CIRegisterPresenter.class)
                .register(reqRegisterCI);
    }

    @Override
    public void showToken(String token) {
        EventBus.getDefault().post(R.id.cb_caeate_account);
        // The first success inflates the stub and wires its button to close the activity. The else
        // branch only re-shows successLayout, so it depends on that layout having been found
        // earlier.
        if (mVsSuccessLayout != null) {
            mVsSuccessLayout.inflate();
            successLayout = (AutoRelativeLayout) getView().findViewById(R.id.rl_success);
            successLayout.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getViewActivity().finish();
                }
            });
        } else {
            successLayout.setVisibility(View.VISIBLE);
        }
        // The input form is hidden in both branches.
        mLlInputLayout.setVisibility(View.GONE);
    }

    @Override
    public void showQuestionToken(String token) {
        // Saving into both the field and the arguments keeps the new token across recreation. The
        // countdown begins only here, once the code request has succeeded.
        ciToken = token;
        getArguments().putString("ciToken", token);
        mGfbSmsCode.startCountDown();
    }

    @Override
    public void showVerifyImageLoading() {

    }

    @Override
    public void hideVerifyImageLoading() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void showVerifyImage(String ciToken, Bitmap bitmap) {

    }

    /**
     * Shows a one-line tip in a popup beside a field title. Each instance builds its own
     * PopupWindow lazily on the first click and reuses it afterwards.
     */
    private class TipsClickListener implements View.OnClickListener{

        private final String tipText;
        private PopupWindow tipsPopup;

        public TipsClickListener(String content) {
            tipText = content;
        }

        @Override
        public void onClick(View v) {
            // The tag comes from initData; any value other than "Username" anchors to the password
            // title.
            String tag = (String) v.getTag();

            int[] location = new int[2];
            if (tipsPopup == null) {
                TextView tipContent = (TextView)LayoutInflater.from(getViewActivity()).inflate(R.layout.layout_register_ci_tips, null);
                tipContent.setText(tipText);

                tipsPopup = new PopupWindow(tipContent,
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Focusable plus outside-touchable lets a tap outside the popup dismiss it. The
                // background drawable is set alongside, since some platform versions need one for
                // outside touches to close the popup.
                tipsPopup.setFocusable(true);
                tipsPopup.setOutsideTouchable(true);
                tipsPopup.setAnimationStyle(android.R.style.Animation_Dialog);
                tipsPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#f1f1f1")));
            }
            View targetView;
            if (TextUtils.equals("Username", tag)) {
                targetView = mGfbUsername.getTvEditTitle();
            } else {
                targetView = mGfbPassword.getTvEditTitle();
            }

            // Fills location with the title's on-screen x and y, which the offset below builds on.
            targetView.getLocationOnScreen(location);

            // Places the popup's left edge AutoUtils.getPercentWidthSize(80) before the title's right edge, level with the
            // title's top. Example: a title at (100, 400) with width 200 gives x = 300 - AutoUtils.getPercentWidthSize(80)
            // and y = 400.
            tipsPopup.showAtLocation(getView(), Gravity.NO_GRAVITY,
                    location[0] + targetView.getWidth() - AutoUtils.getPercentWidthSize(80), location[1]);
        }
    }
}
