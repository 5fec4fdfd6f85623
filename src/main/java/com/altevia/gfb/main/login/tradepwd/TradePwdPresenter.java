/*
 * Sends trade-password requests for the current user and turns the replies into view calls. Each
 * public method builds one request with buildRequest from the UserSession mobile, customer ID and
 * token, enqueues it on AccountApi, and then passes the call to trackCall. verifyPwd checks an
 * existing password, setPwd saves a new one, and resetPwd replaces an old password with a new one.
 * Replies come back through ResponseCallback overrides that call the view, and most paths end by
 * re-enabling input.
 */
package com.altevia.gfb.main.login.tradepwd;

import android.text.TextUtils;

import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.AccountApi;
import com.altevia.gfb.data.remote.model.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqUpdateTradePwd;
import com.altevia.gfb.main.base.BasePresenter;
import com.altevia.gfb.main.base.ResponseCallback;
import com.altevia.utils.ToastUtils;

import retrofit2.Call;

public class TradePwdPresenter extends BasePresenter<TradePwdContract.TradePwdView> implements TradePwdContract.TradePwdPresenter {
    /**
     * Remote account API; every request in this presenter goes through it.
     */
    private final AccountApi repository;

    public TradePwdPresenter(TradePwdContract.TradePwdView view,AccountApi repository) {
        super(view);
        this.repository = repository;
    }

    @Override
    public void verifyPwd(String password) {
        // No new password is passed, so the request carries only the password to check.
        ReqUpdateTradePwd req = buildRequest(password,null);
        Call<GFBResponse<Boolean>> call = repository.ifWithdrawTradePassword(req);
        call.enqueue(new ResponseCallback<Boolean>(view) {

            @Override
            protected void onSuccess(GFBResponse<Boolean> data) {
                view.onSetSuccess(password);
                view.enableInput();
            }

            @Override
            protected void onStatusError(GFBResponse<Boolean> response) {
                // On a status error the data field carries a count as text; text that is not a
                // whole number shows the server message instead.
                String ofString=response.ofDataString();
                int count;
                try {
                    // Integer.valueOf also throws NumberFormatException for null text, so a
                    // missing count takes the server-message path too.
                    count=Integer.valueOf(ofString);
                } catch (NumberFormatException e) {
                    ToastUtils.show(response.getMsg());
                    view.enableInput();
                    return;
                }
                // Zero shows the plain error and 3 or more reports the limit. Any other value,
                // negative ones included, shows the error with its count, so "2" gives the message
                // ending in 2次.
                if (count==0){
                    ToastUtils.show("密码输入错误");
                }
                else if (count>=3){
                    view.onInputLimitReached();
                }else {
                    ToastUtils.show("密码输入错误" + count + "次");
                }
                view.enableInput();
            }
        });
        trackCall(call);
    }

    /**
     * A null or empty newPwd leaves the new-password field unset, as in verifyPwd and setPwd. The
     * session values are read again on every call.
     */
    private ReqUpdateTradePwd buildRequest(String password,String newPwd) {
        ReqUpdateTradePwd req = new ReqUpdateTradePwd();
        req.setMobile(UserSession.getInstance().getMobile());
        req.setCustomerId(UserSession.getInstance().getCustomerId());
        req.setPassword(password);
        if (!TextUtils.isEmpty(newPwd)) {
            req.setNewPassword(newPwd);
        }
        req.setToken(UserSession.getInstance().getToken());
        return req;
    }

    @Override
    public void setPwd(final String password) {
        // Saving sends the same request shape as verification: only the password, with no new
        // password.
        Call<GFBResponse<Long>> call = repository.saveTransaction(buildRequest(password,null));
        call.enqueue(new ResponseCallback<Long>(view) {
            @Override
            protected void onSuccess(GFBResponse<Long> data) {
                // An empty string is passed to onSetSuccess here, while verifyPwd passes the
                // password itself.
                view.onSetSuccess("");
            }

            @Override
            protected void onStatusError(GFBResponse<Long> response) {
                super.onStatusError(response);
                view.enableInput();
            }
        });
        trackCall(call);
    }

    @Override
    public void resetPwd(final String oldPwd,String newPwd) {
        Call<GFBResponse<Boolean>> call=repository.changeTradeInfo(buildRequest(oldPwd,newPwd));
        call.enqueue(new ResponseCallback<Boolean>(view) {
            @Override
            protected void onSuccess(GFBResponse<Boolean> data) {
                // The Boolean payload decides the outcome: true reports success and false shows a
                // failure toast. Input is re-enabled either way.
                if (data.getData()){
                    view.onSetSuccess("");
                } else{
                    view.showToast("修改交易密码失败!");
                }
                view.enableInput();
            }

            @Override
            protected void onStatusError(GFBResponse<Boolean> response) {
                // ResponseCallback's default status-error handling runs first, then input is
                // re-enabled.
                super.onStatusError(response);
                view.enableInput();
            }
        });

        trackCall(call);
    }
}
