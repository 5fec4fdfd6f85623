/*
 * Turns the gesture screen's requests into asynchronous AccountApi calls and maps each response
 * onto a view callback. Every call is enqueued with a ResponseCallback tied to the view and then
 * passed to trackCall in the base presenter. Checking a pattern uses checkGesturePassword, turning
 * the lock off uses jumpOverTradePassword and saving a pattern uses saveGesture, alongside login
 * and SMS code requests. UserSession is written on a successful login, after a saved pattern and
 * on a fatal save error.
 */
package com.altevia.gfb.main.login.gesturepwd;

import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.AccountApi;
import com.altevia.gfb.data.remote.model.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqCommon;
import com.altevia.gfb.data.remote.model.req.ReqGetVerifyCode;
import com.altevia.gfb.data.remote.model.req.ReqLogin;
import com.altevia.gfb.data.remote.model.req.ReqSetPwdCommon;
import com.altevia.gfb.data.remote.model.resp.RespLogin;
import com.altevia.gfb.main.base.BasePresenter;
import com.altevia.gfb.main.base.ResponseCallback;
import com.altevia.utils.DeviceIdGenerator;
import com.altevia.utils.ToastUtils;

import retrofit2.Call;

public class GestureVerifyPresenterImpl extends BasePresenter<GestureVerifyContract.GestureVerifyView>
        implements
        GestureVerifyContract.GestureVerifyPresenter {
    private AccountApi api;

    public GestureVerifyPresenterImpl(GestureVerifyContract.GestureVerifyView view, AccountApi api) {
        super(view);
        this.api = api;
    }

    @Override
    public void login(String phoneNumber, String password) {
        // The request carries the phone, the password and a device id generated from the context
        // that ToastUtils supplies.
        Call<GFBResponse<RespLogin>> login = api.login(new ReqLogin(phoneNumber, password, new DeviceIdGenerator(ToastUtils.getContext()).generate().toString()));
        login.enqueue(new ResponseCallback<RespLogin>(view) {
            @Override
            protected void onSuccess(GFBResponse<RespLogin> response) {
                RespLogin data = response.getData();
                String token = data.getToken();
                // The token is read first but stored only when the operation result is true, and
                // only then is the view sent on to login.
                if (data.isOperationResult()) {
                    UserSession.getInstance().setToken(token);
                    view.gotoLogin();
                } else {
                    view.showMessage(data.getDisplayInfo());
                }
            }

            @Override
            protected void onStatusError(GFBResponse<RespLogin> response) {
                // Shows the server's display text taken from the response data.
                view.showMessage(response.getData().getDisplayInfo());
            }
        });
        trackCall(login);
    }

    @Override
    public void verifyGesturePwd(String gesturePwd, String phoneNumber, String token) {
        ReqSetPwdCommon setPwdCommon = buildSetPwdCommon(gesturePwd, phoneNumber, token);
        Call<GFBResponse<Boolean>> call = api.checkGesturePassword(setPwdCommon);
        call.enqueue(new ResponseCallback<Boolean>(view) {
            @Override
            protected void onSuccess(GFBResponse<Boolean> response) {
                // The Boolean payload decides the outcome: true counts as a match and false as a
                // wrong pattern.
                if (response.getData()) {
                    view.onVerifySuccess();
                } else {
                    view.onVerifyFailed();
                }
            }

            @Override
            protected void onStatusError(GFBResponse<Boolean> response) {
                // Status errors also count as a failed attempt after the base handling, so the
                // screen's remaining-attempt count still drops.
                super.onStatusError(response);
                view.onVerifyFailed();
            }

            @Override
            protected void onError(String message) {
                // Transport errors get only the base handling and call no view callback, so they
                // do not use up an attempt.
                super.onError(message);
            }
        });
        trackCall(call);
    }

    /**
     * Shared by verification and saving, so both send password, mobile and token in the same
     * request shape.
     */
    private ReqSetPwdCommon buildSetPwdCommon(String gesturePwd, String phoneNumber, String token) {
        ReqSetPwdCommon setPwdCommon = new ReqSetPwdCommon();
        setPwdCommon.setPassword(gesturePwd);
        setPwdCommon.setMobile(phoneNumber);
        setPwdCommon.setToken(token);
        return setPwdCommon;
    }

    @Override
    public void requestResetPwd(String mobile, String token) {
        ReqCommon common = new ReqCommon();
        common.setMobile(mobile);
        common.setToken(token);
        Call<GFBResponse<String>> response = api.jumpOverTradePassword(common);
        response.enqueue(new ResponseCallback<String>(view) {
            @Override
            protected void onSuccess(GFBResponse<String> response) {
                // The payload is ignored; any success moves the view on to gotoResetPwd.
                view.gotoResetPwd();
            }
        });
        trackCall(response);

    }

    @Override
    public void resetGesturePwd(String gesturePwd, String phoneNumber, String token) {
        Call<GFBResponse<String>> call = api.saveGesture(buildSetPwdCommon(gesturePwd, phoneNumber, token));
        call.enqueue(new ResponseCallback<String>(view) {
            @Override
            protected void onSuccess(GFBResponse<String> response) {
                // The gesture flag is enabled before the view is told, and the view is told
                // through the same onVerifySuccess callback that verification uses.
                UserSession.getInstance().setGestureEnabled(true);
                view.onVerifySuccess();
            }

            @Override
            protected void onFatalError(GFBResponse<String> response) {
                // A fatal error shows the server message and then empties the stored token and
                // session key, so later requests built from the session carry empty values.
                view.showToast(response.getMsg());
                UserSession.getInstance().setToken("");
                UserSession.getInstance().setSessionKey("");
            }
        });
        trackCall(call);
    }

    @Override
    public void sendVerifyCode(String phoneNumber, String type) {
        ReqGetVerifyCode reqGetVerifyCode = new ReqGetVerifyCode();
        reqGetVerifyCode.setMobile(phoneNumber);
        // The type string is passed through unchanged as the SMS type.
        reqGetVerifyCode.setSmsType(type);
        Call<GFBResponse<String>> call = api.sendSmsCode(reqGetVerifyCode);
        call.enqueue(new ResponseCallback<String>(view) {
            @Override
            protected void onSuccess(GFBResponse<String> response) {
                // Any success is reported to the view as a sent code.
                view.onCodeSent();
            }
        });
        trackCall(call);
    }
}
