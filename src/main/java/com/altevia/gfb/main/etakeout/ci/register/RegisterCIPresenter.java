/*
 * Sends the three registration requests to the credit API, each carrying the current session
 * token, and hands each result back to the registered view as a CIQuestionView. startRegister
 * sends identity data with the typed verify code and the token of the CI info loaded earlier.
 * verifyRegister requests an SMS code and returns a new token, and register submits the account
 * form. Each call is passed to trackCall after being enqueued, and every callback is a
 * ResponseCallback built on the presenter's view.
 */
package com.altevia.gfb.main.etakeout.ci.register;

import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.CreditApi;
import com.altevia.gfb.data.remote.model.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqRegisterCI;
import com.altevia.gfb.data.remote.model.req.ReqRegisterCIGetSmsCode;
import com.altevia.gfb.data.remote.model.req.ReqStartRegisterCI;
import com.altevia.gfb.data.remote.model.resp.RespCI;
import com.altevia.gfb.main.base.ResponseCallback;
import com.altevia.gfb.main.etakeout.ci.CIVerifyContract;
import com.altevia.gfb.main.etakeout.ci.CIVerifyPresenter;

import retrofit2.Call;

public class RegisterCIPresenter extends CIVerifyPresenter implements CIVerifyContract.CIRegisterPresenter {
    public RegisterCIPresenter(CIVerifyContract.CIVerifyView view, CreditApi remoteApi, UserSession userSession) {
        super(view, remoteApi, userSession);
    }

    /**
     * Needs loadCIInfo to have filled ciInfo first, because the request carries ciInfo's token
     * value alongside the typed code.
     */
    public void startRegister(String idCard, String realName, String userInputVerifyCode) {
        ReqStartRegisterCI reqStartRegisterCI = new ReqStartRegisterCI();
        reqStartRegisterCI.setVercode(userInputVerifyCode);
        reqStartRegisterCI.setGfbToken(userSession.getToken());
        reqStartRegisterCI.setCiToken(ciInfo.getTokenValue());
        reqStartRegisterCI.setCertNo(idCard);
        reqStartRegisterCI.setCertType("0");
        reqStartRegisterCI.setName(realName);

        Call<GFBResponse<RespCI>> call = remoteApi.registerOne(reqStartRegisterCI);
        call.enqueue(new ResponseCallback<RespCI>(view) {
            // Passes the returned token to showToken; on StartRegisterFragment that advances to
            // the second step.
            @Override
            protected void onSuccess(GFBResponse<RespCI> response) {
                ((CIVerifyContract.CIQuestionView)RegisterCIPresenter.this.getView(CIVerifyContract.CIQuestionView.class))
                        .showToken(response.getData().getTokenValue());
            }

            @Override
            protected void onStatusError(GFBResponse<RespCI> response) {
                // After the default handling, a rejected or failed request calls loadCIInfo again,
                // restarting the first step's load so the user can retry.
                super.onStatusError(response);
                RegisterCIPresenter.this.loadCIInfo();
            }

            @Override
            protected void onError(String message) {
                super.onError(message);
                RegisterCIPresenter.this.loadCIInfo();
            }
        });
        trackCall(call);
    }

    @Override
    public void verifyRegister(String phoneNum, String ciToken) {
        ReqRegisterCIGetSmsCode reqRegisterCIGetSmsCode = new ReqRegisterCIGetSmsCode();
        reqRegisterCIGetSmsCode.setCiToken(ciToken);
        reqRegisterCIGetSmsCode.setGfbToken(userSession.getToken());
        reqRegisterCIGetSmsCode.setMobileTel(phoneNum);
        Call<GFBResponse<RespCI>> call = remoteApi.registerTwo(reqRegisterCIGetSmsCode);
        call.enqueue(new ResponseCallback<RespCI>(view) {
            @Override
            protected void onSuccess(GFBResponse<RespCI> response) {
                ((CIVerifyContract.CIQuestionView)RegisterCIPresenter.this.getView(CIVerifyContract.CIQuestionView.class))
                        .showQuestionToken(response.getData().getTokenValue());
            }
        });
        trackCall(call);
    }

    @Override
    public void register(ReqRegisterCI reqRegisterCI) {
        Call<GFBResponse<RespCI>> call = remoteApi.registerThree(reqRegisterCI);
        call.enqueue(new ResponseCallback<RespCI>(view) {
            @Override
            protected void onSuccess(GFBResponse<RespCI> response) {
                ((CIVerifyContract.CIQuestionView)RegisterCIPresenter.this.getView(CIVerifyContract.CIQuestionView.class))
                        .showToken(null);
            }
        });
        trackCall(call);
    }


}
