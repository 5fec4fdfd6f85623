/*
 * Drives registration: it requests and validates SMS codes, registers the account, and binds
 * WeChat, each through an AccountApi call whose callback is tied to the view and passed to
 * trackCall. After a registration or WeChat binding that returns a token, the token and username
 * go into UserSession before the view moves to the next step. When the view is
 * VerifyPhoneNumberActivity, the SMS callbacks also start or stop its countdown.
 */
package com.altevia.gfb.main.login.register;

import android.text.TextUtils;

import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.AccountApi;
import com.altevia.gfb.data.remote.model.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqGetVerifyCode;
import com.altevia.gfb.data.remote.model.req.ReqRegister;
import com.altevia.gfb.data.remote.model.req.ReqSyncWeChat;
import com.altevia.gfb.data.remote.model.req.ReqValicateSms;
import com.altevia.gfb.data.remote.model.resp.RespRegister;
import com.altevia.gfb.data.remote.model.resp.RespSyncWeChat;
import com.altevia.gfb.main.base.BasePresenter;
import com.altevia.gfb.main.base.ResponseCallback;
import com.altevia.gfb.main.login.VerifyPhoneNumberActivity;
import com.altevia.utils.FormatUtils;

import retrofit2.Call;

public class RegisterPresenter extends BasePresenter<RegisterContract.View2> implements RegisterContract.Presenter {
    private AccountApi apiService;

    public RegisterPresenter(RegisterContract.View2 view, AccountApi api) {
        super(view);
        this.apiService = api;
    }

    @Override
    public void requestVerifyCode(String username, String type) {
        Call<GFBResponse<String>> call = apiService.sendSmsCode(new
                ReqGetVerifyCode(username, type));
        call.enqueue(new ResponseCallback<String>(view, false) {
            @Override
            protected void onSuccess(GFBResponse<String> data) {
                super.onSuccess(data);

                // The countdown starts only when the view is VerifyPhoneNumberActivity; other
                // views get just the default success handling.
                if (view instanceof VerifyPhoneNumberActivity) {
                    FormatUtils.cast(view, VerifyPhoneNumberActivity.class)
                            .startCountdown();
                }
            }

            @Override
            protected void onStatusError(GFBResponse<String> data) {
                // A "发送频繁" message is shown as-is and the countdown is stopped instead of running
                // the default error handling.
                if (data.getMsg().indexOf("发送频繁") >= 0) {
                    view.showToast(data.getMsg());
                    FormatUtils.cast(view, VerifyPhoneNumberActivity.class).stopCountdown();
                } else {
                    super.onStatusError(data);
                }
            }

        });
        trackCall(call);
    }

    @Override
    public void register(final ReqRegister request) {
        Call<GFBResponse<RespRegister>> call = apiService.register(request);
        call.enqueue(new ResponseCallback<RespRegister>(view) {
            @Override
            protected void onSuccess(GFBResponse<RespRegister> data) {
                final RespRegister resp = data.getData();
                // When ID-card verification is required, nothing is written to UserSession and the
                // view switches to ID-card verification instead of step 1.
                if (resp.isNeedVerifyIdCard()) {
                    view.showIdCardVerify();

                } else {
                    // Token, username and user id (appId) are saved before moving to step 1 so later
                    // calls run as the new user.
                    UserSession.getInstance().saveToken(resp.getToken());
                    // The username comes from the original request rather than the response.
                    UserSession.getInstance().saveUsername(request.getUsername());
                    UserSession.getInstance().setUserId(resp.getAppId());
                    view.showStep(1);
                }

            }

            @Override
            protected void onStatusError(GFBResponse<RespRegister> data) {
                // Registration errors show the display text from the response's data object.
                view.showToast(data.getData().getDisplayInfo());
            }
        });
        trackCall(call);
    }

    @Override
    public void syncWeChat(final ReqSyncWeChat request) {
        Call<GFBResponse<RespSyncWeChat>> call = apiService.syncWeChat(request);
        call.enqueue(new ResponseCallback<RespSyncWeChat>(view) {

            @Override
            protected void onSuccess(GFBResponse<RespSyncWeChat> data) {
                RespSyncWeChat resp = data.getData();
                // An empty or null token means no session was issued: only the message is toasted
                // and the step does not change.
                if (TextUtils.isEmpty(resp.getToken())) {
                    view.showToast(data.getMsg());
                } else {
                    UserSession.getInstance().saveToken(resp.getToken());
                    UserSession.getInstance().saveUsername(request.getUsername());
                    // The view moves to step 2, is told WeChat is bound, and then shows its empty
                    // view, in that order.
                    view.showStep(2);
                    view.onWeChatBound();
                    view.showEmptyView();
                }


            }
        });
        trackCall(call);
    }

    @Override
    public void validateSms(final ReqValicateSms m) {
        Call<GFBResponse<Boolean>> call = apiService.validateSmsCode(m);
        call.enqueue(new ResponseCallback<Boolean>(view) {
            @Override
            protected void onSuccess(GFBResponse<Boolean> data) {
                // The Boolean result is unboxed: true advances the view, false shows the server
                // message.
                if (data.getData()) {
                    view.onSmsValidated();
                } else {
                    view.showToast(data.getMsg());
                }
            }
        });
        trackCall(call);
    }
}
