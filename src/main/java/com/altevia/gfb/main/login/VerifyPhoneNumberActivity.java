/*
 * Verifies an SMS code for one of three flows chosen from intent extras: device reset,
 * registration (tag true) or password reset (tag false). initViews reads the mode extras, initData
 * reads the phone and password and wires btnVerify to the code field, and initListeners starts a
 * two-minute resend countdown unless "often" is set. Tapping verify builds the request for the
 * active flow and sends it to RegisterContract.Presenter. The presenter answers through View2
 * callbacks that open MainActivity, show an ID-number popup for syncWeChat, or move on to
 * unbinding or ResetPwdActivity. The static start and build helpers set the extras this screen
 * reads.
 */
package com.altevia.gfb.main.login;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altevia.base.AbsActivity;
import com.altevia.base.BasePopup;
import com.altevia.base.PopupViewHolder;
import com.altevia.gfb.R;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.data.remote.model.req.ReqRegister;
import com.altevia.gfb.data.remote.model.req.ReqSyncWeChat;
import com.altevia.gfb.data.remote.model.req.ReqValicateSms;
import com.altevia.gfb.main.base.Presenter;
import com.altevia.gfb.main.home.MainActivity;
import com.altevia.gfb.main.login.loginpwd.ResetPwdActivity;
import com.altevia.gfb.main.login.register.RegisterContract;
import com.altevia.gfb.main.login.register.RegisterPresenter;
import com.altevia.gfb.main.unbundledevice.UnBindDeviceInitFragment;
import com.altevia.global.App;
import com.altevia.utils.AnalyticsUtils;
import com.altevia.utils.DeviceIdGenerator;
import com.altevia.utils.Logger;
import com.altevia.utils.NetworkUtils;
import com.altevia.utils.SmsCountDownTimer;
import com.altevia.utils.ToastUtils;
import com.altevia.gfb.UserSession;
import com.altevia.view.InputNotNullWatcher;
import com.altevia.view.TitleBuilder;

public class VerifyPhoneNumberActivity extends AbsActivity<RegisterContract.Presenter> implements RegisterContract.View2 {

    @BindView(R.id.tv_phone_num)
    TextView tvPhonenum;      //发送到的手机号
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.btn_dynamic_getCode)
    Button btnDynamicGetCode;     //重新发送
    @BindView(R.id.btn_verify)
    Button btnVerify;

    private String phoneNumber, password, verifyCode;
    private SmsCountDownTimer countDownTimer;
    /**
     * When true this wins over isRegisterTag in both onClick and sendVerifyCode.
     */
    private boolean isResetDeviceId;
    private InputNotNullWatcher codeWatcher;
    /**
     * Defaults to true, so an intent without "tag" is treated as registration.
     */
    private boolean isRegisterTag = true;
    /**
     * Stored when the ID popup's confirm button is tapped, and dismissed in onWeChatBound, which
     * therefore needs that tap to have happened first.
     */
    PopupWindow popupWindow;
    /**
     * Launch flag from LoginActivity, passed on to ResetPwdActivity after a successful reset
     * validation.
     */
    private int resetFlag;

    @Override
    protected RegisterContract.Presenter createPresenter() {
        return initAll();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_register_verifyphonenum_activity;
    }

    @Override
    protected void initViews() {
        // The device-reset and registration flows show the title "安全认证"; password reset shows
        // "身份认证".
        isResetDeviceId = getIntent().getBooleanExtra("isResetDeviceId", false);
        isRegisterTag = getIntent().getBooleanExtra("tag", true);
        resetFlag = getIntent().getIntExtra("flag", 0);
        if (isResetDeviceId) {
            new TitleBuilder(this, R.id.iconfont_titlebar).withBackIcon().setMiddleTitleText("安全认证");
        } else {
            new TitleBuilder(this, R.id.iconfont_titlebar).withBackIcon().setMiddleTitleText(isRegisterTag ? "安全认证" : "身份认证");
        }
    }

    protected RegisterContract.Presenter initAll() {
        return new RegisterPresenter(this, ServiceFactory.getAccountApi());
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Only the register starters put "password"; on the reset paths getStringExtra returns
        // null.
        phoneNumber = intent.getStringExtra("phonenumber");
        password = intent.getStringExtra("password");
        verifyCode = intent.getStringExtra("code");
        tvPhonenum.setText(Logger.maskPhone(phoneNumber));
        // Overwrites the mobile stored in the shared UserSession with the number being verified.
        UserSession.getInstance().setMobile(phoneNumber);

        codeWatcher = new InputNotNullWatcher(btnVerify);
        codeWatcher.watchEdit(etVerificationCode, 6);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        codeWatcher.removeTextChangedListener();
        // Assumes initListeners has already created countDownTimer.
        countDownTimer.cancel();
    }

    @Override
    protected void initListeners() {
        String msg = "<font color='#B6B6B6'>已向手机</font>" + Logger.maskPhone(phoneNumber) + "<font color='#B6B6B6'>发送短信</font>";
        tvPhonenum.setText(Html.fromHtml(msg));
        // 2 * 60 * 1000 = 120000 ms, a two-minute countdown on the resend button.
        countDownTimer = new SmsCountDownTimer(2 * 60 * 1000, btnDynamicGetCode, this, null, 0);
        Intent intent = getIntent();
        // "often" is set only by the build Intent helpers. Screens opened that way call onFinish
        // directly instead of starting the countdown.
        boolean flag = intent.getBooleanExtra("often", false);
        if (!flag) countDownTimer.start();
        else countDownTimer.onFinish();
    }


    /**
     * 开启用户注册验证手机验证码页面
     *
     * @param context     上下文
     * @param phonenumber 手机号
     */
    public static void startRegister(Context context, String phonenumber, String password) {
        // Opens the screen in registration mode. The password is carried along for submitRegister
        // and the WeChat sync.
        Intent intent = new Intent(context, VerifyPhoneNumberActivity.class);
        intent.putExtra("phonenumber", phonenumber);
        intent.putExtra("password", password);
        intent.putExtra("tag", true);
        intent.putExtra("VerifyCodeType", "register");
        context.startActivity(intent);
    }

    /**
     * 开启用户登录重置验证手机验证码页面
     *
     * @param context     上下文
     * @param phonenumber 手机号
     */
    public static void startReset(Context context, String phonenumber, int flag) {
        // Opens the screen in password-reset mode. "VerifyCodeType" "reset" makes resends request
        // reset codes.
        Intent intent = new Intent(context, VerifyPhoneNumberActivity.class);
        intent.putExtra("phonenumber", phonenumber);
        intent.putExtra("tag", false);
        intent.putExtra("flag", flag);
        intent.putExtra("VerifyCodeType", "reset");
        context.startActivity(intent);
    }
    /**
     * 开启用户注册验证手机验证码页面
     *
     * @param context     上下文
     * @param phonenumber 手机号
     */
    public static Intent buildRegisterIntent(Context context, String phonenumber, String password) {
        // Same extras as startRegister plus often=true. It returns the Intent for the caller to
        // start.
        Intent intent = new Intent(context, VerifyPhoneNumberActivity.class);
        intent.putExtra("phonenumber", phonenumber);
        intent.putExtra("password", password);
        intent.putExtra("tag", true);
        intent.putExtra("often", true);
        intent.putExtra("VerifyCodeType", "register");
        return intent;
    }

    /**
     * 开启用户登录重置验证手机验证码页面
     *
     * @param context     上下文
     * @param phonenumber 手机号
     */
    public static Intent buildResetIntent(Context context, String phonenumber, int flag) {
        // Same extras as startReset plus often=true. It returns the Intent instead of starting it.
        Intent intent = new Intent(context, VerifyPhoneNumberActivity.class);
        intent.putExtra("phonenumber", phonenumber);
        intent.putExtra("tag", false);
        intent.putExtra("flag", flag);
        intent.putExtra("often", true);
        intent.putExtra("VerifyCodeType", "reset");
        return intent;
    }

    @OnClick({R.id.btn_dynamic_getCode, R.id.btn_verify})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_dynamic_getCode:
                // The old timer is cancelled before it is replaced, so only one timer drives
                // btnDynamicGetCode. This timer passes selector_corner7_red where the initial one
                // passed 0.
                if (countDownTimer != null) countDownTimer.cancel();
                countDownTimer = new SmsCountDownTimer(2 * 60 * 1000, btnDynamicGetCode, this, null, R.drawable.selector_corner7_red);

                // The network check only warns; the send below is still attempted.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtils.show(getString(R.string.net_error_check));
                }

                // The code is sent only while the button is enabled. Disabling it right after
                // means a repeat tap does nothing until something re-enables it.
                if (view.isEnabled()) {
                    sendVerifyCode();
                    view.setEnabled(false);
                }

                break;
            case R.id.btn_verify:
                // Device reset validates a "resetDevice" code; the other flows are split by
                // isRegisterTag.
                if (isResetDeviceId) {
                    ReqValicateSms req = new ReqValicateSms();
                    req.setMobile(phoneNumber);
                    req.setSmsType("resetDevice");
                    req.setCode(etVerificationCode.getText().toString());
                    ((RegisterContract.Presenter)presenter).validateSms(req);
                } else if (isRegisterTag) {
                    submitRegister();
                } else {
                    submitReset();
                }
                break;
        }
    }

    /**
     * 开始验证码倒计时
     */
    public void startCountdown() {
        // Acts on whichever timer is current, which onClick may have replaced.
        countDownTimer.start();
    }

    /**
     * 结束验证码倒计时
     */
    public void stopCountdown() {
        countDownTimer.onFinish();
    }

    /**
     * 重新发送验证码
     */
    private void sendVerifyCode() {
        // Device-reset resends always use "resetDevice" and ignore "VerifyCodeType".
        if (isResetDeviceId) {
            ((RegisterContract.Presenter)presenter).requestVerifyCode(phoneNumber, "resetDevice");
            return;
        }

        // The starters put "register" or "reset"; a missing extra falls back to "register".
        String codeType = getIntent().getStringExtra("VerifyCodeType");
        if (TextUtils.isEmpty(codeType)) {
            codeType = "register";
        }
        ((RegisterContract.Presenter)presenter).requestVerifyCode(phoneNumber, codeType);
    }

    /**
     * 验证提交完成开始注册
     */
    private void submitRegister() {
        // Sends the phone as username, the password from the intent, the typed code, a generated
        // device id and App.channel, with sms type "register".
        ReqRegister commitInfo = new ReqRegister();
        commitInfo.setUsername(phoneNumber);
        commitInfo.setPassword(password);
        commitInfo.setVerifyCode(etVerificationCode.getText().toString());
        commitInfo.setDeviceId(new DeviceIdGenerator(this.getApplicationContext()).getDeviceId().toString());
        commitInfo.setSmsType("register");
        commitInfo.setAppAgent(App.channel);
        ((RegisterContract.Presenter)presenter).register(commitInfo);
    }

    /**
     * Sends a syncWeChat request carrying the phone, password and entered ID number. An empty
     * entry only shows a toast and sends nothing.
     */
    private void openBrowser(String idCard) {
        if (TextUtils.isEmpty(idCard)) {
            ToastUtils.show("身份证号不能为空");
        } else {
            ReqSyncWeChat req = new ReqSyncWeChat();
            req.setUsername(phoneNumber);
            req.setPassword(password);
            req.setIdentityNo(idCard);
            req.setAppAgent(App.channel);
            ((RegisterContract.Presenter)presenter).syncWeChat(req);
        }
    }

    /**
     * 验证提交完成开始重置密码
     */
    private void submitReset() {
        // Validates the typed code as type "reset". Success arrives in onSmsValidated.
        ReqValicateSms req = new ReqValicateSms();
        req.setMobile(phoneNumber);
        req.setSmsType("reset");
        req.setCode(etVerificationCode.getText().toString());
        ((RegisterContract.Presenter)presenter).validateSms(req);
    }


    @Override
    public void showStep(int stepInfo) {
        //跳转到主页
        AnalyticsUtils.trackRegisterSuccess(this);
        // Records the registration as successful, then passes stepInfo to MainActivity as its
        // flag.
        MainActivity.start(this, stepInfo);
    }

    @Override
    public void showIdCardVerify() {
        // The popup collects an ID number. Confirm stores the popup's window and submits the text
        // through openBrowser.
        BasePopup pop = new BasePopup(this, R.layout.ppw_edit_commit) {
            @Override
            public void bindView(PopupViewHolder holder) {
                final EditText contentMsg = (EditText) holder.findView(R.id.content_msg);
                final TextView TvConfirm = (TextView) holder.setOnClickListener(R.id.btn_sure, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow = holder.getPopupWindow();
                        openBrowser(contentMsg.getText().toString());
                    }
                });

                contentMsg.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Confirm is enabled and turns red only at 16 or more characters: 15
                        // leaves it disabled and gray, 16 enables it.
                        TvConfirm.setEnabled(contentMsg.getText().toString().length() >= 16 ? true : false);
                        TvConfirm.setTextColor(contentMsg.getText().toString().length() >= 16 ? getResources().getColor(R.color.font_red_b01) : getResources().getColor(R.color.font_gray_b6));
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            }
        };

        // ADJUST_RESIZE lets the popup resize for the keyboard. It is shown centered in the window
        // that holds tvPhonenum.
        pop.getPopupWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pop.getPopupWindow().showAtLocation(tvPhonenum, Gravity.CENTER, 0, 0);

    }

    @Override
    public void onWeChatBound() {
        popupWindow.dismiss();
    }

    @Override
    public void onSmsValidated() {
        // 验证成功，跳转下一界面,跳到重置密码界面
        if (isResetDeviceId) {
            // Device reset continues in UnBindDeviceInitFragment with the phone. Otherwise
            // ResetPwdActivity receives the typed code and resetFlag, and this screen shows its
            // empty view.
            UnBindDeviceInitFragment.show(this, phoneNumber);
        } else {
            ResetPwdActivity.launchWithFlag(this, etVerificationCode.getText().toString(), resetFlag);
            showEmptyView();
        }
    }

}
