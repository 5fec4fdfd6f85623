/*
 * Handles the password-reset and password-change requests for the signed-in user. Each method
 * first checks that the two new-password entries match. It then builds a request carrying the
 * username from UserSession, enqueues it on AccountApi with a ResponseCallback bound to the view,
 * and hands the call to trackCall. Results reach the view as toasts plus either onResetSuccess or
 * closePage.
 */
package com.altevia.gfb.main.login.loginpwd;

import android.text.TextUtils;

import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.AccountApi;
import com.altevia.gfb.data.remote.model.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqChangePassword;
import com.altevia.gfb.data.remote.model.req.ReqResetPassword;
import com.altevia.gfb.data.remote.model.resp.RespLogin;
import com.altevia.gfb.main.base.BasePresenter;
import com.altevia.gfb.main.base.ResponseCallback;
import com.altevia.utils.ToastUtils;

import retrofit2.Call;

public class PasswordPresenter extends BasePresenter<ResetPwdContract.ResetPwdView> implements ResetPwdContract.ResetPwdPresenter {
    private final AccountApi apiService;

    public PasswordPresenter(ResetPwdContract.ResetPwdView view, AccountApi apiService) {
        super(view);
        this.apiService = apiService;
    }

    @Override
    public void resetPwd(String newPwd, String rePwd, String verifyCode) {
        // TextUtils.equals counts two nulls as equal and null against text as unequal; on a
        // mismatch the view toasts a message and no request is sent.
        if (!TextUtils.equals(newPwd, rePwd)) {
            view.showToast("两次密码不一致.");
            return;
        }
        ReqResetPassword request = new ReqResetPassword();
        request.setUsername(UserSession.getInstance().getUsername());
        request.setNewPassword(newPwd);
        request.setVerifyCode(verifyCode);
        // The SMS type is fixed to "reset" here, while RegisterActivity sends "register" for its
        // code request.
        request.setSmsType("reset");
        Call<GFBResponse<RespLogin>> call = apiService.resetPassword(request);
        call.enqueue(new ResponseCallback<RespLogin>(view) {
            @Override
            protected void onSuccess(GFBResponse<RespLogin> data) {
                RespLogin respLogin = data.getData();
                // The display text is shown for every successful response, but onResetSuccess only
                // fires when operationResult is true, so a false result leaves the page open.
                view.showToast(respLogin.getDisplayInfo());
                if (respLogin.isOperationResult()) {
                    view.onResetSuccess();
                }
            }

            @Override
            protected void onStatusError(GFBResponse<RespLogin> data) {
                // The error text comes from the response's data object and is shown through
                // ToastUtils rather than the view.
                ToastUtils.show(data.getData().getDisplayInfo());
            }
        });
        trackCall(call);
    }

    @Override
    public void changePwd(String newPwd, String rePwd, String originPwd) {
        if (!TextUtils.equals(newPwd, rePwd)) {
            view.showToast("两次密码不一致.");
            return;
        }
        ReqChangePassword request = new ReqChangePassword();
        request.setNewPassword(newPwd);
        request.setOrgPassword(originPwd);
        request.setUsername(UserSession.getInstance().getUsername());
        Call<GFBResponse<RespLogin>> call = apiService.changePassword(request);
        call.enqueue(new ResponseCallback<RespLogin>(view) {
            @Override
            protected void onSuccess(GFBResponse<RespLogin> data) {
                // No result flag is checked here: the server message is shown and the page closes
                // on any success callback.
                view.showToast(data.getMsg());
                view.closePage();
            }
        });
        trackCall(call);
    }

}
