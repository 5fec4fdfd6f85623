/*
 * Sends the info code and verify code to the credit API's getReport call and turns the server's
 * answer into navigation on the CIReportView. The request combines the CI token from ciInfo, which
 * the parent presenter holds, with the session token, user id and phone. On success the codes are
 * saved to the session and showToken is called. On a status error the message is shown, and then
 * either CI info is reloaded or the response data selects a result screen.
 */
package com.altevia.gfb.main.etakeout.ci.report;

import android.text.TextUtils;

import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.CreditApi;
import com.altevia.gfb.data.remote.model.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqCIGetReport;
import com.altevia.gfb.data.remote.model.resp.RespCI;
import com.altevia.gfb.main.base.ResponseCallback;
import com.altevia.gfb.main.etakeout.ci.CIVerifyContract;
import com.altevia.gfb.main.etakeout.ci.CIVerifyPresenter;

import retrofit2.Call;

public class GetCIReportPresenter extends CIVerifyPresenter implements CIVerifyContract.CIEmptyPresenter {
    public GetCIReportPresenter(CIVerifyContract.CIVerifyView view, CreditApi remoteApi, UserSession userSession) {
        super(view, remoteApi, userSession);
    }

    public void submitVerifyCode(final String activeCode, final String verCode) {
        // 获取决策
        ReqCIGetReport reqGetReport = new ReqCIGetReport();
        // ciInfo must already hold a token from an earlier loadCIInfo call, because submission
        // reads it here without loading it first.
        reqGetReport.setCiToken(ciInfo.getTokenValue());
        reqGetReport.setGfbToken(userSession.getToken());
        reqGetReport.setActiveCode(activeCode);
        reqGetReport.setVerCode(verCode);
        reqGetReport.setCustomerId(UserSession.getInstance().getUserId());
        reqGetReport.setMobile(UserSession.getInstance().getPhone());
        Call<GFBResponse<RespCI>> getReportCall = remoteApi.getReport(reqGetReport);
        getReportCall.enqueue(new ResponseCallback<RespCI>(view) {
            // The codes are written to the session only after the server accepts them, so a failed
            // attempt leaves the previously saved codes unchanged.
            @Override
            protected void onSuccess(GFBResponse<RespCI> result) {
                // 记录验证码
                UserSession.getInstance().setActiveCode(activeCode);
                UserSession.getInstance().setVerCode(verCode);
                getView(CIVerifyContract.CIReportView.class).showToken(null);
            }

            @Override
            protected void onStatusError(GFBResponse<RespCI> response) {
                String msg = response.getMsg();
                // Three server messages are matched by exact text, including the leading space in
                // the first one. On a match CI info is reloaded so a new code is shown, and the
                // data-based branch below is skipped. Any change in the server's wording falls
                // through to the switch instead.
                view.showToast(msg);
                // 查询信息，并显示
                if (TextUtils.equals(msg, " 身份验证码输入错误，请重新输入。") ||
                        TextUtils.equals(msg, "验证码输入错误,请重新输入") ||
                        TextUtils.equals(msg, "token、身份验证码、验证码、手机号以及客户号均不能为空")) {
                    loadCIInfo();
                    return;
                }
                // Trace: "fail" shows the message a second time and calls showReportResult("1"),
                // which opens InfoAuthFragment. "wait" and "noauth" are passed to showReportToken,
                // which opens the normal status screen because neither equals "fail". Any other
                // value does nothing beyond the first toast.
                String lastResult = response.ofDataString();
                switch (lastResult) {
                    case "fail":
                        view.showToast(msg);
                        getView(CIVerifyContract.CIReportView.class).showReportResult("1");
                        break;
                    case "wait":
                    case "noauth": // 未授权
                        getView(CIVerifyContract.CIReportView.class).showReportToken(lastResult);
                        break;
                }
            }

            @Override
            protected void onError(String t) {
                // After the base error handling, CI info is reloaded so the user can retry with a
                // fresh code.
                super.onError(t);
                loadCIInfo();
            }
        });
        // The call is handed to the parent presenter's trackCall rather than kept in a field here.
        trackCall(getReportCall);
    }
}
