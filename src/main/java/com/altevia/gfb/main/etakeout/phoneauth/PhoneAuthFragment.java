/*
 * Screen for authenticating the user's phone service account: it shows the masked session phone
 * number, takes a numeric service password, and shows SMS or image code fields as the init
 * response requires. An InputNotNullWatcher enables the submit button only when every watched
 * field passes, and tapping it hands the login to the presenter. The presenter then calls back
 * into this view to refresh init data, open a reusable verification dialog, show errors, or close
 * the host activity on success. authInit is the state that the fields and submission share; it is
 * read from the arguments and replaced by each fresh init response.
 */
package com.altevia.gfb.main.etakeout.phoneauth;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tendcloud.tenddata.TCAgent;
import com.altevia.base.AbsFragment;
import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.data.remote.model.resp.RespPhoneAuthInit;
import com.altevia.gfb.data.remote.model.resp.RespPhoneAuthSendCode;
import com.altevia.gfb.main.weex.bean.PhoneAuthResult;
import com.altevia.global.App;
import com.altevia.utils.FormatUtils;
import com.altevia.utils.ImageUtils;
import com.altevia.utils.ToastUtils;
import com.altevia.view.GFBEditText;
import com.altevia.view.InputNotNullWatcher;
import com.altevia.view.VerifyCodeDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 手机认证页面
 */

public class PhoneAuthFragment extends AbsFragment<PhoneAuthContract.PhoneAuthPresenter> implements PhoneAuthContract.PhoneAuthView {
    @BindView(R.id.gfb_et_phone)
    GFBEditText mGfbEtPhone;
    @BindView(R.id.gfb_et_pwd)
    GFBEditText mGfbEtPwd;
    @BindView(R.id.gfb_et_sms_code)
    GFBEditText mEtSmsCode;
    @BindView(R.id.gfb_et_image_code)
    GFBEditText mEtImageCode;
    @BindView(R.id.btn_submit)
    TextView mTvSubmit;
    /**
     * Built on the first showVerifyCodeDialog call and reused afterwards; null until then.
     */
    private VerifyCodeDialog verifyCodeDialog;
    private InputNotNullWatcher inputWatcher;
    /**
     * Init response in use; it starts as the argument given to newInstance, is replaced by
     * showAuthInit, and is what submitLogin receives.
     */
    private RespPhoneAuthInit authInit;
    private String phoneNumber;
    /**
     * Whether the password is shown in clear text; it starts false to match the masked input set
     * in initData and is toggled by the eye icon.
     */
    private boolean passwordVisible;

    /**
     * initData reads the "authInit" argument back; "repeatFlag" is stored under its own key.
     */
    public static PhoneAuthFragment newInstance(String repeatFlag, RespPhoneAuthInit authInit) {
        Bundle args = new Bundle();
        args.putString("repeatFlag", repeatFlag);
        args.putParcelable("authInit", authInit);
        PhoneAuthFragment fragment = new PhoneAuthFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected PhoneAuthContract.PhoneAuthPresenter createPresenter() {
        return createPhoneAuthPresenter();
    }

    /**
     * Protected, so a subclass can supply a different presenter; the default wires this view to
     * the identity API and the session singleton.
     */
    protected PhoneAuthContract.PhoneAuthPresenter createPhoneAuthPresenter() {
        return new PhoneAuthPresenterImpl(this,
                ServiceFactory.getIdentityApi(),
                UserSession.getInstance());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_phone_auth;
    }

    @Override
    protected void initData() {
        // Expects the arguments set by newInstance; initListeners later passes this value to
        // showVerifyCodeViews, so initData has to run first.
        authInit = getArguments().getParcelable("authInit");
        EditText phoneEditText = mGfbEtPhone.getEtText();
        EditText passwordEditText = mGfbEtPwd.getEtText();

        // TYPE_NULL keeps the keyboard from editing the phone field, which only displays the
        // masked session number.
        phoneEditText.setInputType(InputType.TYPE_NULL);
        passwordEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // The phone and password fields only need to be non-empty; the two code fields use the
        // validators below.
        inputWatcher =new InputNotNullWatcher(mTvSubmit);
        inputWatcher.watchEdit(phoneEditText);
        inputWatcher.watchEdit(passwordEditText);
        // The SMS field passes when it is visible with text, or when it is GONE because the
        // current init does not ask for it; INVISIBLE with any text fails.
        inputWatcher.watchEdit(mEtSmsCode.getEtText(), new InputNotNullWatcher.OnValidator() {
            @Override
            public boolean onValidate(TextView text) {
                return (mEtSmsCode.getVisibility() == View.VISIBLE &&
                        !TextUtils.isEmpty(mEtSmsCode.getEtText().getText().toString()))
                        || (mEtSmsCode.getVisibility() == View.GONE);
            }
        });
        // Same rule for the image code field.
        inputWatcher.watchEdit(mEtImageCode.getEtText(), new InputNotNullWatcher.OnValidator() {
            @Override
            public boolean onValidate(TextView text) {
                return (mEtImageCode.getVisibility() == View.VISIBLE &&
                        !TextUtils.isEmpty(mEtImageCode.getEtText().getText().toString()))
                        || (mEtImageCode.getVisibility() == View.GONE);
            }
        });

        // The resend button on the SMS field asks for a fresh init; the response reaches
        // showAuthInit, which restarts the countdown.
        mEtSmsCode.setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PhoneAuthContract.PhoneAuthPresenter) presenter).requestAuthInit();
            }
        });
    }

    /**
     * Shows only the code fields the response asks for. The ttl is in seconds and becomes
     * milliseconds, e.g. "90" gives 90000, and an empty ttl falls back to 60000. The image field
     * shows the bitmap built from getVcode().
     */
    private void showVerifyCodeViews(RespPhoneAuthInit authInit, boolean isStartCountDown) {
        if (authInit.isNeedPhoneVerifyCode()) {
            mEtSmsCode.setVisibility(View.VISIBLE);
            if (isStartCountDown) {
                mEtSmsCode.startCountDown(TextUtils.isEmpty(authInit.getTtl()) ?
                                60000L :
                                Long.parseLong(authInit.getTtl()) * 1000,
                        "重发(%s)");
            }
        } else {
            mEtSmsCode.setVisibility(View.GONE);
        }
        if (authInit.isNeedGraphicalVerifyCode()) {
            mEtImageCode.setVisibility(View.VISIBLE);
            mEtImageCode.setVerifyCodeBitmap(ImageUtils.stringToBitmap(authInit.getVcode()));
        } else {
            mEtImageCode.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListeners() {
        // The session mobile is shown through FormatUtils.maskPhone, not in full.
        phoneNumber = UserSession.getInstance().getMobile();
        mGfbEtPhone.setEditTextContent(FormatUtils.maskPhone(phoneNumber));
        final ImageView rightIcon = mGfbEtPwd.getIvRightIcon();
        final EditText passwordEditText = mGfbEtPwd.getEtText();
        // 密码可视切换
        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordVisible = !passwordVisible;
                rightIcon.setImageResource(passwordVisible ? R.mipmap.eye_on : R.mipmap.eye_off);
                passwordEditText.setTransformationMethod(passwordVisible ?
                        HideReturnsTransformationMethod.getInstance() :
                        PasswordTransformationMethod.getInstance());
                // Moves the cursor back to the end after the transformation swap.
                passwordEditText.setSelection(passwordEditText.getText().length());
            }
        });
        // The countdown starts as soon as the screen is set up with the initial authInit.
        showVerifyCodeViews(authInit, true);
    }

    /**
     * Sends the current authInit and the raw text of all three inputs; hidden code fields still
     * contribute whatever text they hold.
     */
    @OnClick(R.id.btn_submit)
    void onSubmitClick(View view) {
        ((PhoneAuthContract.PhoneAuthPresenter) presenter).submitLogin(authInit,
                mGfbEtPwd.getEtText().getText().toString(),
                mEtImageCode.getEtText().getText().toString(),
                mEtSmsCode.getEtText().getText().toString());
    }

    @OnClick(R.id.tv_forget_pwd)
    void onForgetPwdClick(View view) {
        startActivity(new Intent(getViewActivity(), FindPhoneServicePasswordActivity.class));
    }

    @Override
    public void showAuthInit(RespPhoneAuthInit respPhoneAuthInit) {
        // Replaces the stored authInit so the next submit uses the new response, and restarts the
        // SMS countdown when that field is shown.
        authInit = respPhoneAuthInit;
        showVerifyCodeViews(authInit, true);
    }

    @Override
    public void showAuthError(RespPhoneAuthInit respPhoneAuthInit) {
        // Null means there is no parsed response and shows a generic request error; a response
        // with an empty message shows nothing.
        if (respPhoneAuthInit != null) {
            if (!TextUtils.isEmpty(respPhoneAuthInit.getMsg())) {
                showToast(respPhoneAuthInit.getMsg());
            }
        } else {
            ToastUtils.showRequestError((Context) null);
        }
    }

    @Override
    public void showVerifyCodeDialog(final RespPhoneAuthSendCode sendCode) {
        // The dialog is built once, and its listeners keep the sendCode from this first call;
        // later calls only refresh the image and the number field through the setters below.
        if (verifyCodeDialog == null) {
            verifyCodeDialog = new VerifyCodeDialog.Builder(getViewActivity())
                    .title("为确保本人操作 请进行手机实名")
                    .contentTextFromHtml(String.format("请输入发送至<font color='#FFA94D'>%s</font>的短信动态码(此处为营业厅要求，请谅解)",
                            FormatUtils.maskPhone(UserSession.getInstance().getMobile())))
                    .setStartCountDown(true)
                    .positiveClick(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Checks run in the order image code, SMS code, query code, and only
                            // the first missing one is reported; the SMS and query codes both come
                            // from the dialog's single number input.
                            if (sendCode.isNeedGraphicalVerifyCode() && TextUtils.isEmpty(verifyCodeDialog.getVerifyImageCode())) {
                                showToast("图形验证码未填写");
                            } else if (sendCode.isNeedPhoneVerifyCode() && TextUtils.isEmpty(verifyCodeDialog.getVerifyCode())){
                                showToast("手机验证码未填写");
                            } else if (sendCode.isNeedQueryCode() && TextUtils.isEmpty(verifyCodeDialog.getVerifyCode())) {
                                showToast("手机查询码未填写未填写");
                            } else {
                                // The number input goes to queryCode or smsCode according to the
                                // flags, with null in the other; with both flags set, both get the
                                // same value. Example: query code needed and SMS not gives (code,
                                // null, imageCode).
                                hideSoftInput();
                                ((PhoneAuthContract.PhoneAuthPresenter) presenter).submitVerifyCode(
                                        sendCode.isNeedQueryCode() ? verifyCodeDialog.getVerifyCode() : null,
                                        sendCode.isNeedPhoneVerifyCode() ? verifyCodeDialog.getVerifyCode() : null,
                                        verifyCodeDialog.getVerifyImageCode());
                            }
                        }
                    }).getVerifyCodeClick(new View.OnClickListener() {
                        // Requests a new code with the loading indicator; the presenter answers by
                        // calling showVerifyCodeDialog again, which reuses this dialog.
                        @Override
                        public void onClick(View v) {
                            ((PhoneAuthContract.PhoneAuthPresenter) presenter).sendVerifyCode(true);
                        }
                    })
                    .create();
            // Back presses and outside touches do not close the dialog; dismissVerifyDialog does.
            verifyCodeDialog.setCanceledOnTouchOutside(false);
            verifyCodeDialog.setCancelable(false);
        }
        // Null clears the image when no graphical code is needed.
        verifyCodeDialog.setimageVerifyCode(sendCode.isNeedGraphicalVerifyCode() ? ImageUtils.stringToBitmap(sendCode.getVcode()) : null);
        // The number field shows when either an SMS or a query code is needed; the second argument
        // tells the dialog whether it is a query code.
        verifyCodeDialog.setShowVerifyNum(sendCode.isNeedPhoneVerifyCode() || sendCode.isNeedQueryCode(), sendCode.isNeedQueryCode());
        verifyCodeDialog.show();
    }

    @Override
    public void onAuthSuccess() {
        // Logs an analytics event tagged with App.channel and posts PhoneAuthResult on EventBus
        // for subscribers. It then returns result code 1 to the caller and closes the host
        // activity.
        TCAgent.onEvent(getViewActivity(), String.format("渠道：%s - 手机实名认证成功", App.channel));
        EventBus.getDefault().post(new PhoneAuthResult());
        getViewActivity().setResult(1);
        getViewActivity().finish();
    }

    @Override
    public void dismissVerifyDialog() {
        // Does nothing if the dialog was never built.
        if (verifyCodeDialog != null) {
            verifyCodeDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the SMS countdown and detaches the text watchers added in initData before the view
        // is torn down.
        mEtSmsCode.cancelCountDown();
        inputWatcher.removeTextChangedListener();
        super.onDestroyView();
    }
}
