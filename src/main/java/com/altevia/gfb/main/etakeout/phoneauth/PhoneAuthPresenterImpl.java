/*
 * Runs the phone authentication requests through Retrofit and reports each outcome to the view.
 * The flow is init, then login; a login with code "0000" that asks for an SMS or query code leads
 * to sendVerifyCode, whose reply opens the dialog, and the dialog's input goes to
 * submitVerifyCode. loginRequest, saved by submitLogin, supplies the token, website, mobile and
 * customer id to those two later calls, so they need a login first. Each of the four request
 * methods enqueues its call and passes it to trackCall.
 */
package com.altevia.gfb.main.etakeout.phoneauth;

import android.content.Context;
import android.text.TextUtils;

import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.IdentityApi;
import com.altevia.gfb.data.remote.model.req.ReqPhoneAuthInit;
import com.altevia.gfb.data.remote.model.req.ReqPhoneAuthLogin;
import com.altevia.gfb.data.remote.model.req.ReqPhoneAuthSendCode;
import com.altevia.gfb.data.remote.model.req.ReqVerifyCode;
import com.altevia.gfb.data.remote.model.resp.RespPhoneAuthInit;
import com.altevia.gfb.data.remote.model.resp.RespPhoneAuthLogin;
import com.altevia.gfb.data.remote.model.resp.RespPhoneAuthSendCode;
import com.altevia.gfb.data.remote.model.resp.RespVerifyCode;
import com.altevia.gfb.main.base.BasePresenter;
import com.altevia.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhoneAuthPresenterImpl extends BasePresenter<PhoneAuthContract.PhoneAuthView>
        implements PhoneAuthContract.PhoneAuthPresenter {
    private final IdentityApi remoteApi;
    private final UserSession userInfo;
    /**
     * Null until the first submitLogin; sendVerifyCode and submitVerifyCode read it directly.
     */
    private ReqPhoneAuthLogin loginRequest;

    public PhoneAuthPresenterImpl(PhoneAuthContract.PhoneAuthView authView,
                                  IdentityApi api, UserSession userInfo) {
        super(authView);
        this.remoteApi = api;
        this.userInfo = userInfo;
    }

    @Override
    public void requestAuthInit() {
        view.showLoading();
        ReqPhoneAuthInit reqPhoneAuthInit = new ReqPhoneAuthInit();
        reqPhoneAuthInit.setMobile(userInfo.getMobile());
        reqPhoneAuthInit.setToken(userInfo.getToken());
        reqPhoneAuthInit.setIdentityCard(UserSession.getInstance().getIdentityCard());
        reqPhoneAuthInit.setName(UserSession.getInstance().getName());
        Call<RespPhoneAuthInit> call = remoteApi.initPhoneAuth(reqPhoneAuthInit);
        call.enqueue(new Callback<RespPhoneAuthInit>() {
            @Override
            public void onResponse(Call<RespPhoneAuthInit> call, Response<RespPhoneAuthInit> response) {
                // A missing body, as Retrofit gives for a non-2xx reply, shows a generic error.
                // Only code "0000" counts as success; any other code shows the server message.
                RespPhoneAuthInit authInit = response.body();
                // hideEmptyView runs only when a response arrives, not on failure.
                view.hideEmptyView();
                view.hideLoading();
                if (authInit == null) {
                    view.showAuthError(null);
                } else if (TextUtils.equals(authInit.getCode(), "0000")) {
                    view.showAuthInit(authInit);
                } else {
                    view.showAuthError(authInit);
                }
            }

            @Override
            public void onFailure(Call<RespPhoneAuthInit> call, Throwable throwable) {
                view.hideLoading();
                view.showAuthError(null);
            }
        });
        trackCall(call);
    }

    @Override
    public void submitLogin(RespPhoneAuthInit authInit, String password, String imageVerifyCode,
                            String smsVerifyCode) {
        // Combines session identity data with the token and website from the init response and the
        // user's input.
        loginRequest = new ReqPhoneAuthLogin(
                userInfo.getMobile(),
                authInit.getToken(),
                password,
                userInfo.getName(),
                userInfo.getIdentityCard(),
                authInit.getWebsite(),
                userInfo.getCustomerId(),
                imageVerifyCode,
                smsVerifyCode);
        // QhToken carries the session token, kept apart from the init token above.
        loginRequest.setQhToken(userInfo.getToken());
        view.showLoading();
        Call<RespPhoneAuthLogin> call = remoteApi.loginPhoneAuth(loginRequest);
        call.enqueue(new Callback<RespPhoneAuthLogin>() {
            @Override
            public void onResponse(Call<RespPhoneAuthLogin> call, Response<RespPhoneAuthLogin> response) {
                RespPhoneAuthLogin authLogin = response.body();
                if (authLogin == null){
                    view.hideLoading();
                    ToastUtils.showRequestError((Context) null);
                } else if (!authLogin.isLoginSuccess()) {
                    view.hideLoading();
                    if (!TextUtils.isEmpty(authLogin.getMsg())) {
                        view.showToast(authLogin.getMsg());
                    }
                } else {
                    // With code "0000", needing an SMS or query code leads to
                    // sendVerifyCode(false), which leaves the spinner on until that reply;
                    // otherwise, and for any other code, authentication counts as complete.
                    if (TextUtils.equals(authLogin.getCode(), "0000")) {
                        // 需要查询码或短信验证码时先发送验证码
                        if (!authLogin.isNeedPhoneVerifyCode() && !authLogin.isNeedQueryCode()) {
                            view.onAuthSuccess();
                        } else {
                            sendVerifyCode(false);
                        }
                    } else {
                        view.onAuthSuccess();
                    }
                }
            }

            @Override
            public void onFailure(Call<RespPhoneAuthLogin> call, Throwable throwable) {
                view.hideLoading();
                ToastUtils.showRequestError((Context) null);
            }
        });
        trackCall(call);
    }

    @Override
    public void sendVerifyCode(boolean isShowLoading) {
        // With false, showLoading is skipped, as when submitLogin chains here while its spinner is
        // still showing; the reply hides it either way.
        if (isShowLoading) {
            view.showLoading();
        }
        ReqPhoneAuthSendCode reqPhoneAuthSendCode = new ReqPhoneAuthSendCode();
        reqPhoneAuthSendCode.setMobile(userInfo.getMobile());
        // The token and website come from the saved login request, not the latest init response.
        reqPhoneAuthSendCode.setToken(loginRequest.getToken());
        reqPhoneAuthSendCode.setWebsite(loginRequest.getWebsite());
        reqPhoneAuthSendCode.setQhToken(userInfo.getToken());
        Call<RespPhoneAuthSendCode> call = remoteApi.sendPhoneAuthCode(reqPhoneAuthSendCode);
        call.enqueue(new Callback<RespPhoneAuthSendCode>() {
            @Override
            public void onResponse(Call<RespPhoneAuthSendCode> call, Response<RespPhoneAuthSendCode> response) {
                RespPhoneAuthSendCode authSendCode = response.body();
                view.hideLoading();
                if (authSendCode == null) {
                    ToastUtils.showRequestError((Context) null);
                } else if (!TextUtils.equals(authSendCode.getCode(), "0000")) {
                    // 接口发送查询码失败
                    if (!TextUtils.isEmpty(authSendCode.getMsg())) {
                        view.showToast(authSendCode.getMsg());
                    }
                } else {
                    // On "0000", the reply's need flags and image drive the dialog.
                    view.showVerifyCodeDialog(authSendCode);
                }
            }

            @Override
            public void onFailure(Call<RespPhoneAuthSendCode> call, Throwable throwable) {
                view.hideLoading();
                ToastUtils.showRequestError((Context) null);
            }
        });
        trackCall(call);
    }

    @Override
    public void submitVerifyCode(String queryCode, String smsCode, String imageCode) {
        // Codes the dialog did not need arrive as null and are set as null.
        ReqVerifyCode reqVerifyCode = new ReqVerifyCode();
        reqVerifyCode.setWebsite(loginRequest.getWebsite());
        reqVerifyCode.setToken(loginRequest.getToken());
        reqVerifyCode.setMobile(loginRequest.getMobile());
        reqVerifyCode.setCustomerId(loginRequest.getCustomerId());
        reqVerifyCode.setQuerycode(queryCode);
        reqVerifyCode.setSmscode(smsCode);
        reqVerifyCode.setVcode(imageCode);
        reqVerifyCode.setQhToken(userInfo.getToken());
        view.showLoading();
        Call<RespVerifyCode> call = remoteApi.verifyPhoneCode(reqVerifyCode);
        call.enqueue(new Callback<RespVerifyCode>() {
            @Override
            public void onResponse(Call<RespVerifyCode> call, Response<RespVerifyCode> response) {
                RespVerifyCode verifyCode = response.body();
                if (verifyCode == null) {
                    view.hideLoading();
                    ToastUtils.showRequestError((Context) null);
                } else if (TextUtils.equals(verifyCode.getCode(), "0000") ||
                        TextUtils.equals(verifyCode.getCode(), "2019")) {
                    view.dismissVerifyDialog();
                    view.onAuthSuccess();
                } else {
                    view.hideLoading();
                    if (!TextUtils.isEmpty(verifyCode.getMsg())) {
                        view.showToast(verifyCode.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<RespVerifyCode> call, Throwable throwable) {
                view.hideLoading();
                ToastUtils.showRequestError((Context) null);
            }
        });
        trackCall(call);
    }

}
