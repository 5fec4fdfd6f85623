/*
 * Runs the login screen. It reads a "flag" extra from the launching intent and prefills the phone
 * field from UserSession. The login button is enabled only while both the phone and the password
 * pass their validators. Each click goes through onClick to the LoginPresenter, which calls login,
 * sendVerifyCode or unbindDevice. The presenter replies through the LoginView callbacks, which
 * open VerifyPhoneNumberActivity, bind the device or return to MainActivity. The id of the clicked
 * view is kept between the click and the reply so that onNeedSmsVerify can tell an unbind-device
 * request from a forgot-password one.
 */
package com.altevia.gfb.main.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altevia.base.AbsActivity;
import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.main.base.Presenter;
import com.altevia.gfb.main.home.MainActivity;
import com.altevia.gfb.main.login.register.RegisterActivity;
import com.altevia.utils.ChineseCharUtils;
import com.altevia.utils.KeyboardUtils;
import com.altevia.utils.Logger;
import com.altevia.utils.ToastUtils;
import com.altevia.view.ContentEditView;
import com.altevia.view.GFBEditText;
import com.altevia.view.InputMethodVisibilityWatcher;
import com.altevia.view.InputNotNullWatcher;
import com.altevia.view.TitleBuilder;

/**
 * 登录首页
 *
 */
public class LoginActivity extends AbsActivity<LoginContract.LoginPresenter> implements LoginContract.LoginView {

    @BindView(R.id.et_phone)
    protected ContentEditView etPhone;

    @BindView(R.id.et_pwd)
    protected TextView etPassword;

    @BindView(R.id.btn_login)
    protected Button btnLogin;

    @BindView(R.id.tv_reset_device_id)
    protected TextView tvUnBundleDevice;

    @BindView(R.id.sv_scroll)
    ScrollView mSvScrollHelper;

    /**
     * Launch mode read from the intent in initData. With 3 or 4 the phone field is locked and a
     * successful login binds the device instead of leaving. With 3 a password reset finishes
     * without reopening MainActivity.
     */
    private int flag = 0;                  //首页中登录，返回首页需要记录 flag

    /**
     * Ties btnLogin's enabled state to both field validators. It is kept so onDestroy can detach
     * the text listeners it registered.
     */
    private InputNotNullWatcher buttonWatcher;

    /**
     * Set on every click and read later by onNeedSmsVerify, because the presenter callback does
     * not say which button started the request.
     */
    private int clickedViewId;

    private TitleBuilder titleBuilder;

    @Override
    protected LoginContract.LoginPresenter createPresenter() {
        // Delegates to initAll, so a subclass can override that single method to supply a
        // different presenter.
        return initAll();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_normal_activity;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The back icon hides the soft keyboard for the tapped view, then closes the screen.
        titleBuilder = new TitleBuilder(this, R.id.iconfont_titlebar).withBackIcon().setMiddleTitleText(getString(R.string.str_login)).setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(v);
                finish();
                KeyboardUtils.hideKeyboard(v);
            }
        });
    }

    @Override
    protected void initData() {
        // Defaults to 0 when the activity is started without the extra.
        flag = getIntent().getIntExtra("flag", 0);
        if (flag == 3 || flag == 4) {
            etPhone.setEnabled(false);
        }
        // getPhoneNumber and the phone validator both strip spaces from this field's text, so the
        // filtered text is always checked without spaces.
        etPhone.setFilters(new InputFilter[]{new GFBEditText.MobileFormatFilter(11)});
        etPhone.setText(UserSession.getInstance().getMobile());
        // When UserSession already holds a mobile, focus moves straight to the password and
        // setVisible(false) is called on the phone view.
        if (!Logger.isEmpty(etPhone)) {
            etPassword.requestFocus();
            etPhone.setVisible(false);
        }
    }

    protected LoginContract.LoginPresenter initAll() {
        return new LoginPresenterImpl(ServiceFactory.getAccountApi(), this);
    }

    @Override
    protected void initListeners() {
        // The watcher combines the two validators below, so the button tracks both fields
        // together.
        buttonWatcher = new InputNotNullWatcher(btnLogin);
        buttonWatcher.watchEdit(etPhone, new InputNotNullWatcher.OnValidator() {
            @Override
            public boolean onValidate(TextView editText) {
                // Spaces are removed before checking, so "123 4567 8901" is judged as
                // "12345678901".
                return ChineseCharUtils.isPhoneComplete(editText.getText().toString().replace(" ", ""));
            }
        });
        buttonWatcher.watchEdit(etPassword, new InputNotNullWatcher.OnValidator() {
            @Override
            public boolean onValidate(TextView editText) {
                return ChineseCharUtils.isPasswordComplete(editText.getText().toString());
            }
        });

        // While the soft keyboard is shown, the row containing tvUnBundleDevice is hidden and the
        // same unbind action appears as right title text. onClick treats that title text exactly
        // like tv_reset_device_id. When the keyboard hides, the row returns and the title text is
        // cleared.
        new InputMethodVisibilityWatcher(this).setInputMethodVisibilityListener(new InputMethodVisibilityWatcher.InputMethodVisibilityListener() {
            @Override
            public void onVisibilityChange(boolean visible, Rect inputRect) {
                if (visible) {
                    ((ViewGroup)tvUnBundleDevice.getParent()).setVisibility(View.GONE);
                    titleBuilder.getRightTextView().setTextSize(14);
                    titleBuilder.setRightText("解绑设备号");
                } else {
                    ((ViewGroup)tvUnBundleDevice.getParent()).setVisibility(View.VISIBLE);
                    titleBuilder.setRightText(null);
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Assumes initListeners has already created buttonWatcher.
        buttonWatcher.removeTextChangedListener();
    }

    /**
     * 用于登录
     *
     * @param context
     */
    public static void startLogin(Context context, int flag) {
        // Stores flag under "flag", the key initData reads back.
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }


    @Override
    protected boolean supportsBackPress() {
        // Despite its use here, this method validates the form: it returns true only when both the
        // phone and the password pass. The phone is checked first, so with both fields invalid
        // only the phone message is toasted.
        String prompt = null;

        if (!ChineseCharUtils.isValidPhone(getPhoneNumber())) {
            prompt = getString(R.string.str_invalid_phone);
        } else if (!ChineseCharUtils.isValidPassword(etPassword.getText().toString())) {
            prompt = "请输入" + getString(R.string.str_invalid_password);
        }

        if (!TextUtils.isEmpty(prompt)) {
            ToastUtils.show(prompt);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 发送短信验证码
     */
    private void sendResetCode() {
        ((LoginContract.LoginPresenter) presenter).sendVerifyCode(getPhoneNumber(), "reset");
    }

    @OnClick({R.id.btn_login,
            R.id.tv_forget_pwd,
            R.id.btn_register,
            R.id.title_right_textview,
            R.id.tv_reset_device_id})
    public void onClick(View view) {
        // Recorded before the switch so the later asynchronous callback onNeedSmsVerify can see
        // which action caused it.
        clickedViewId = view.getId();

        switch (view.getId()) {
            case R.id.btn_login:                    //登录
                // login is sent to the presenter only after both fields validate.
                if (supportsBackPress()) {
                    ((LoginContract.LoginPresenter) presenter).login(getPhoneNumber(), etPassword.getText().toString());
                }
                break;
            case R.id.tv_forget_pwd:                //忘记密码
                // A reset code of type "reset" is requested only for a valid phone; otherwise a
                // toast is shown and nothing is sent.
                if (!ChineseCharUtils.isValidPhone(getPhoneNumber())) {
                    ToastUtils.show("请先输入正确的手机号码");
                    return;
                }
                sendResetCode();
                break;
            // The title text and the inline link fall through to the same unbindDevice request.
            case R.id.title_right_textview:               //解绑设备号
            case R.id.tv_reset_device_id:
                if (!ChineseCharUtils.isValidPhone(getPhoneNumber())) {
                    ToastUtils.show("请先输入正确的手机号码");
                    return;
                }

                ((LoginContract.LoginPresenter) presenter).unbindDevice(getPhoneNumber());
                break;
            case R.id.btn_register:
                startActivityTo(this, RegisterActivity.class);
                break;
            default:
                Logger.log(getClass(), view);
                break;
        }
    }

    public String getPhoneNumber() {
        // For example, "123 4567 8901" becomes "12345678901". This is the form passed to every
        // presenter call.
        return etPhone.getText().toString().replace(" ", "");
    }

    @Override
    public void onLoginSuccess() {
        KeyboardUtils.hideKeyboard(LoginActivity.this.getCurrentFocus());
        // With flag 3 or 4 the screen stays open and bindDevice is sent with the session's device
        // id. Otherwise the cached credentials are cleared, this screen finishes and MainActivity
        // opens with the same flag.
        if (flag == 3 || flag == 4) {
            ((LoginContract.LoginPresenter) presenter).bindDevice(getPhoneNumber(), UserSession.getInstance().getDeviceId());
        } else {
            UserSession.getInstance().setCachedMobile("");
            UserSession.getInstance().setCachedPassword("");
            finish();
            MainActivity.start(this, flag);
        }

    }

    @Override
    public void onNeedSmsVerify() {
        // The unbind path opens verification directly in device-reset mode with tag false, so that
        // screen validates a "resetDevice" code. No "often" extra is set, so its countdown starts
        // at once. Of the two phone keys, VerifyPhoneNumberActivity reads "phonenumber".
        if (clickedViewId == R.id.tv_reset_device_id || clickedViewId == R.id.title_right_textview) {
            Intent intent = new Intent(getViewActivity(), VerifyPhoneNumberActivity.class);
            intent.putExtra("mobile", getPhoneNumber());
            intent.putExtra("phonenumber", getPhoneNumber());
            intent.putExtra("isResetDeviceId", true);
            intent.putExtra("tag", false);
            startActivity(intent);
            return;
        }

        // The forgot-password path goes through startReset and forwards flag, which
        // VerifyPhoneNumberActivity later hands to ResetPwdActivity.
        VerifyPhoneNumberActivity.startReset(this, getPhoneNumber(), flag);

    }

    @Override
    public void onPasswordReset() {
        // Gesture login is turned off before leaving; the session stays, so a new gesture can be
        // set.
        UserSession.getInstance().setLoginState(false);
        // The screen is finished before MainActivity is started, so it does not stay on the back
        // stack.
        finish();
        //返回主页
        Logger.log(getClass(), "FLAG=" + flag);
        // Only flag 3 skips MainActivity; flag 4 still returns there.
        if (flag != 3) {
            MainActivity.start(LoginActivity.this, flag);
        }
    }

    /**
     * The presenter's request to reset the device is answered by sending an SMS code of type
     * "resetDevice" for the current phone.
     */
    @Override
    public void onDeviceResetRequested() {
        //发送修改设备号验证码
        ((LoginContract.LoginPresenter) presenter).sendVerifyCode(getPhoneNumber(), "resetDevice");
    }
}
