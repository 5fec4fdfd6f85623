/*
 * Runs the first registration step: it collects a phone number and password, validates them, and
 * requests a "register" SMS code. Once the code is sent, it opens VerifyPhoneNumberActivity with
 * both values. The Next button is tied to an InputNotNullWatcher created in initListeners and
 * detached in onDestroy. Views and click handling are bound through RegisterActivity_ViewBinding.
 */
package com.altevia.gfb.main.login.register;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altevia.base.AbsActivity;
import com.altevia.gfb.R;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.data.remote.model.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqGetVerifyCode;
import com.altevia.gfb.main.base.ResponseCallback;
import com.altevia.gfb.main.common.ShowWithWebViewActivity;
import com.altevia.gfb.main.login.VerifyPhoneNumberActivity;
import com.altevia.utils.ChineseCharUtils;
import com.altevia.utils.NetworkUtils;
import com.altevia.utils.ToastUtils;
import com.altevia.view.InputNotNullWatcher;
import com.altevia.view.PasswordView;
import com.altevia.view.TitleBuilder;

public class RegisterActivity extends AbsActivity {

    @BindView(R.id.btn_next_step)
    Button btnNextStep;
    @BindView(R.id.sv_scroll)
    ScrollView mScroll;
    private InputNotNullWatcher watcher;

    @BindView(R.id.register_et_phone)
    EditText registerEtPhone;
    @BindView(R.id.register_et_password)
    PasswordView registerEdtPassword;

    /**
     * Both the Next button and the protocol link arrive here, wired by the binding class.
     */
    @OnClick({R.id.btn_next_step, R.id.tv_credit_protocol})
    public void OnClick(View v) {
        switch (v.getId()) {

            case R.id.btn_next_step:
                // supportsBackPress acts as the form check here; when it returns false a hint has
                // already been toasted and no SMS request is made.
                if (supportsBackPress()) {
                    initAll();
                }
                break;
            case R.id.tv_credit_protocol:
                // Opens the registration protocol in the in-app web page, using a URL built by
                // NetworkUtils from a fragment path.
                ShowWithWebViewActivity.openUrl(this, NetworkUtils.buildUrl("#/registerProtocal"), "用户注册协议");
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_register_activity;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        new TitleBuilder(this, R.id.iconfont_titlebar)
                .withBackIcon()
                .setMiddleTitleText("注册");
    }

    /**
     * 判断是否符合跳转下一页面的时间 并进行提示
     */
    @Override
    protected boolean supportsBackPress() {
        boolean verFlag = true;
        String strHint = null;
        // The phone is checked before the password, so only the first problem is reported; an
        // invalid phone with an invalid password toasts only the phone hint.
        if (!ChineseCharUtils.isPhoneValid(registerEtPhone.getText().toString())) {
            strHint = getString(R.string.str_invalid_phone);
        } else if (!ChineseCharUtils.isPasswordValid(registerEdtPassword.getText().toString())) {
            // A fixed prompt is prefixed to the invalid-password string resource.
            strHint = "请输入" + getString(R.string.str_invalid_password);
        }
        // A null hint counts as empty, so the check passes only when neither branch set a hint.
        if (!TextUtils.isEmpty(strHint)) {
            ToastUtils.show(strHint);
            verFlag = false;
        }
        return verFlag;
    }

    /**
     * 进行发送验证码的请求
     */
    private void initAll() {
        // The phone text is read at click time and sent with the SMS type "register".
        ServiceFactory.getAccountApi().sendSmsCode(new ReqGetVerifyCode(registerEtPhone.getText().toString(), "register"))
                .enqueue(new ResponseCallback<String>(RegisterActivity.this) {

                    @Override
                    protected void onSuccess(GFBResponse<String> response) {
                        // Default success handling runs first; then the phone and password are
                        // read again from the fields and passed on to the verify page.
                        super.onSuccess(response);
                        VerifyPhoneNumberActivity.startRegister(RegisterActivity.this, registerEtPhone.getText().toString(), registerEdtPassword.getText().toString());
                    }

                    @Override
                    protected void onStatusError(GFBResponse<String> response) {
                        // A message containing "发送频繁" does not block the user: the verify page
                        // still opens through buildRegisterIntent, and the default error handling
                        // is skipped. Any other error falls through to the default handling.
                        if (response.getMsg().indexOf("发送频繁") >= 0) {
                            RegisterActivity.this.startActivity(VerifyPhoneNumberActivity.buildRegisterIntent(RegisterActivity.this, registerEtPhone.getText().toString(), registerEdtPassword.getText().toString()));
                        } else {
                            super.onStatusError(response);
                        }
                    }
                });

    }

    @Override
    protected void initListeners() {
        // The watcher is built around btnNextStep, and each field is registered with its own
        // validator.
        watcher = new InputNotNullWatcher(btnNextStep);
        watcher.watchEdit(registerEdtPassword, new InputNotNullWatcher.OnValidator() {
            @Override
            public boolean onValidate(TextView input) {
                // The per-keystroke validators (isPasswordInputValid, isPhoneInputValid) are
                // separate from the isPasswordValid and isPhoneValid checks run on click.
                return ChineseCharUtils.isPasswordInputValid(input.getText().toString());
            }
        });
        watcher.watchEdit(registerEtPhone, new InputNotNullWatcher.OnValidator() {

            @Override
            public boolean onValidate(TextView input) {
                return ChineseCharUtils.isPhoneInputValid(input.getText().toString());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the watcher's text listeners; this relies on initListeners having created the
        // watcher.
        watcher.removeTextChangedListener();
    }
}
