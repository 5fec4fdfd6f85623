/*
 * Sends the credit-investigation login, built from the current CI token, the session's user id,
 * phone and token, and the typed name, password and verification code. The caller's channel goes
 * in as the operate field. On success, the returned token is handed to the marker view's
 * showToken.
 */
package com.altevia.gfb.main.etakeout.ci.login;

import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.CreditApi;
import com.altevia.gfb.data.remote.model.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqCILogin;
import com.altevia.gfb.data.remote.model.resp.RespCI;
import com.altevia.gfb.main.base.ResponseCallback;
import com.altevia.gfb.main.etakeout.ci.CIVerifyContract;
import com.altevia.gfb.main.etakeout.ci.CIVerifyPresenter;

import retrofit2.Call;

public class CILoginPresenter extends CIVerifyPresenter implements CIVerifyContract.CIAuthPresenter {
  public CILoginPresenter(CIVerifyContract.CIVerifyView view, CreditApi creditApi, UserSession userSession) {
    super(view, creditApi, userSession);
  }

  @Override
  public void submitAuth(String coreusername, String pwd, String picverify, String channel) {
    ReqCILogin reqCILogin = new ReqCILogin();
    // ciInfo is read without a null check, so it must already hold CI info; unlike
    // CIAuthStatusPresenter, nothing here creates it.
    reqCILogin.setCiToken(ciInfo.getTokenValue());
    reqCILogin.setCustomerId(userSession.getUserId());
    reqCILogin.setMobile(userSession.getPhone());
    reqCILogin.setGfbToken(userSession.getToken());
    reqCILogin.setUsername(coreusername);
    reqCILogin.setPassword(pwd);
    reqCILogin.setOperate(channel);
    reqCILogin.setVercode(picverify);
    Call<GFBResponse<RespCI>> call = remoteApi.applyLogin(reqCILogin);
    call.enqueue(new ResponseCallback<RespCI>(view) {
      @Override
      protected void onSuccess(GFBResponse<RespCI> response) {
        ((CIVerifyContract.CIMarkerView) CILoginPresenter.this.getView(CIVerifyContract.CIMarkerView.class)).showToken(response.getData().getTokenValue());
      }

      @Override
      protected void onStatusError(GFBResponse<RespCI> response) {
        // After the base handling, both error paths call loadCIInfo, the same call the login
        // screen uses to fetch a fresh verification image.
        super.onStatusError(response);
        CILoginPresenter.this.loadCIInfo();
      }

      @Override
      protected void onError(String e) {
        super.onError(e);
        CILoginPresenter.this.loadCIInfo();
      }
    });
    trackCall(call);
  }
}
