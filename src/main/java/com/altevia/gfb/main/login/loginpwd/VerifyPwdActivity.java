/*
 * Checks the current login password before letting the user change it. The entered text goes with
 * the session mobile to LoginPresenterImpl.login. onLoginSuccess then opens ResetPwdActivity in
 * change mode with that same text as the mark and closes this screen. The forgot-password link
 * asks the presenter for an SMS code of type "reset", and onNeedSmsVerify opens
 * VerifyPhoneNumberActivity.
 */
package com.altevia.gfb.main.login.loginpwd;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altevia.base.AbsActivity;
import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.main.base.Presenter;
import com.altevia.gfb.main.login.LoginContract;
import com.altevia.gfb.main.login.LoginPresenterImpl;
import com.altevia.gfb.main.login.VerifyPhoneNumberActivity;
import com.altevia.utils.ChineseCharUtils;
import com.altevia.utils.ToastUtils;
import com.altevia.view.InputNotNullWatcher;
import com.altevia.view.PasswordView;
import com.altevia.view.TitleBuilder;

public class VerifyPwdActivity extends AbsActivity<LoginContract.LoginPresenter> implements
        LoginContract.LoginView {
    @BindView(R.id.et_old_pwd)
    PasswordView etOldPwd;
    @BindView(R.id.btn_sure)
    Button btnSure;

    private InputNotNullWatcher inputWatcher;

    @Override
    protected LoginContract.LoginPresenter createPresenter() {
        return initAll();
    }

    @Override
    protected void initViews() {
        new TitleBuilder(this, R.id.iconfont_titlebar).withBackIcon()
                .setMiddleTitleText("修改登录密码");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_pwd;
    }

    @Override
    protected void initData() {
        // The watcher is created here and its listeners are removed in onDestroy.
        inputWatcher = new InputNotNullWatcher(btnSure);
        inputWatcher.watchEdit(etOldPwd, new InputNotNullWatcher.OnValidator() {
            @Override
            public boolean onValidate(TextView textView) {
                // Reads etOldPwd directly rather than the textView argument, which is the same
                // view here.
                return ChineseCharUtils.isValidInput(etOldPwd
                        .getText().toString());
            }
        });
    }

    protected LoginContract.LoginPresenter initAll() {
        return new LoginPresenterImpl(ServiceFactory.getAccountApi(),
                this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        inputWatcher.removeTextChangedListener();
    }

    /**
     * Uses the same isValidInput rule as the watcher, with no base check and no match check,
     * unlike ResetPwdActivity. errorMsg stays null when the input is valid, so the result is true.
     */
    @Override
    protected boolean supportsBackPress() {
        String errorMsg=null;
        if (!ChineseCharUtils.isValidInput(etOldPwd
                .getText().toString())){
            errorMsg=getString(R.string.str_invalid_password);
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtils.show(errorMsg);
            return false;
        }else {
            return true;
        }
    }

    @OnClick({R.id.btn_sure, R.id.tv_forget_pwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                // The login request is sent only when the field passes the check above.
                if (supportsBackPress()) {
                    ((LoginContract.LoginPresenter) presenter).login(getMobile(), etOldPwd.getText().toString());
                }
                break;
            case R.id.tv_forget_pwd:
                requestResetCode();
                break;
            default:
                break;
        }
    }

    /**
     * Requests a code of type "reset" for the session's mobile.
     */
    private void requestResetCode() {
        ((LoginContract.LoginPresenter) presenter).sendVerifyCode(getMobile(), "reset");
    }

    /**
     * Reads the mobile from the session on each call rather than caching it.
     */
    public String getMobile() {
        return UserSession.getInstance().getMobile();
    }

    @Override
    public void onLoginSuccess() {
        //密码验证通过,前去修改登录密码
        ResetPwdActivity.launch(this, etOldPwd.getText().toString());
        // Closing here means going back from ResetPwdActivity does not return to this screen.
        finish();
    }

    @Override
    public void onPasswordReset() {

    }

    @Override
    public void onNeedSmsVerify() {
        // The mobile comes from the session and the 0 is passed as-is.
        VerifyPhoneNumberActivity.startReset(this, getMobile(), 0);
    }

    @Override
    public void onDeviceResetRequested() {

    }
}
