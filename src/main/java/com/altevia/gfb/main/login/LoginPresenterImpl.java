/*
 * Presenter for the login screen that sends account requests and reports each outcome to the
 * LoginView. Every method builds a request object, enqueues a Retrofit call with a
 * ResponseCallback bound to the view, and reacts only in that callback's overridden hooks. A
 * successful login copies the token, user id and phone into the UserSession singleton before
 * telling the view, so screens opened afterwards read a filled session. Three of the four calls
 * are then passed to trackCall on the base presenter.
 */
package com.altevia.gfb.main.login;

import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.AccountApi;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.data.remote.model.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqCommon;
import com.altevia.gfb.data.remote.model.req.ReqGetVerifyCode;
import com.altevia.gfb.data.remote.model.req.ReqLogin;
import com.altevia.gfb.data.remote.model.resp.RespLogin;
import com.altevia.gfb.main.base.BasePresenter;
import com.altevia.gfb.main.base.ResponseCallback;
import com.altevia.utils.DeviceIdGenerator;
import com.altevia.utils.ToastUtils;

import retrofit2.Call;

public class LoginPresenterImpl extends BasePresenter<LoginContract.LoginView> implements LoginContract.LoginPresenter{
    /**
     * Set once by the constructor and used by login, bindDevice and sendVerifyCode; unbindDevice
     * goes through ServiceFactory's notice API instead.
     */
    private AccountApi apiService;
    public LoginPresenterImpl(AccountApi apiService,LoginContract.LoginView loginView) {
        super(loginView);
        this.apiService = apiService;
    }

    @Override
    public void login(final String phone, final String pwd) {
        // The request carries a device UUID from DeviceIdGenerator, built with the context that
        // ToastUtils exposes, alongside the phone and password.
        Call<GFBResponse<RespLogin>> call=apiService.login(new ReqLogin(phone, pwd, new DeviceIdGenerator(ToastUtils.getContext()).getDeviceUuid().toString()));
        call.enqueue(new ResponseCallback<RespLogin>(view) {
            @Override
            protected void onSuccess(GFBResponse<RespLogin> resp) {

                RespLogin result = resp.getData();
                // A response can reach onSuccess and still report a refused operation, so the flag
                // inside the data picks between storing the session and showing the server's
                // display text.
                if (result.isOperationResult()) {
                    // The session must be filled before onLoginSuccess, because the view reacts at
                    // once and what follows reads the token, user id and mobile from UserSession.
                    UserSession.getInstance().setToken(result.getToken());
                    UserSession.getInstance().setUserId(result.getUserId());
                    UserSession.getInstance().setMobile(phone);
                    view.onLoginSuccess();
                } else  {
                    view.showToast(result.getDisplayInfo());
                }
            }

            @Override
            protected void onStatusError(GFBResponse<RespLogin> resp) {
                // Prefers the display text inside the data payload and falls back to the top-level
                // message when the payload is null.
                if (resp.getData() != null) {
                    view.showToast(resp.getData().getDisplayInfo());
                } else {
                    view.showToast(resp.getMsg());
                }
            }
        });
        // Handed to the base presenter only after enqueue, so the registered call is the one
        // already in flight.
        trackCall(call);
    }

    @Override
    public void bindDevice(String mobile, String deviceCode) {
        // The request pairs the stored session token with the given mobile, and success is
        // reported to the view as onPasswordReset.
        Call<GFBResponse<String>> call=apiService.jumpOverTradePassword(new ReqCommon(UserSession.getInstance().getToken(), mobile));
        call.enqueue(new ResponseCallback<String>(view) {
            @Override
            protected void onSuccess(GFBResponse<String> resp) {
                view.onPasswordReset();
            }
        });
        trackCall(call);
    }

    @Override
    public void sendVerifyCode(final String mobile, String smsType) {
        ReqGetVerifyCode code = new ReqGetVerifyCode();
        code.setMobile(mobile);
        code.setSmsType(smsType);
        Call<GFBResponse<String>> call = apiService.sendSmsCode(code);
        call.enqueue(new ResponseCallback<String>(view) {
            @Override
            protected void onSuccess(GFBResponse<String> result) {
                view.onNeedSmsVerify();
            }
            @Override
            protected void onStatusError(GFBResponse<String> resp) {
                 // When the server message contains this fixed phrase, it opens
                 // VerifyPhoneNumberActivity's reset intent for the same mobile with mode 0
                 // instead of the default error handling. Any other message goes to the superclass
                 // handler.
                 if (resp.getMsg().indexOf("发送频繁") >= 0) {
                    view.getViewActivity().startActivity(VerifyPhoneNumberActivity.buildResetIntent(view.getViewActivity(), mobile, 0));
                } else {
                    super.onStatusError(resp);
                }
            }
        });
        trackCall(call);
    }

    @Override
    public void unbindDevice(String phone) {
        ReqCommon req = new ReqCommon();
        req.setMobile(phone);
        // The request holds only the mobile and expects no data back, so success alone triggers
        // onDeviceResetRequested.
        Call<GFBResponse<Void>> call = ServiceFactory.getNoticeApi().isHaveDeviceNo(req);
        call.enqueue(new ResponseCallback<Void>(view) {
            @Override
            protected void onSuccess(GFBResponse<Void> result) {
                view.onDeviceResetRequested();
            }
        });
    }

}
