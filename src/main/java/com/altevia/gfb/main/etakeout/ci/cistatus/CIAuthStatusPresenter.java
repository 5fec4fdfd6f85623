package com.altevia.gfb.main.etakeout.ci.cistatus;

import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.CreditApi;
import com.altevia.gfb.data.remote.model.resp.RespCI;
import com.altevia.gfb.main.etakeout.ci.CIVerifyContract;
import com.altevia.gfb.main.etakeout.ci.report.GetCIReportPresenter;

public class CIAuthStatusPresenter extends GetCIReportPresenter {

  public CIAuthStatusPresenter(CIVerifyContract.CIVerifyView view, CreditApi creditApi, UserSession userSession) {
    super(view, creditApi, userSession);
  }

  @Override
  public void submitVerifyCode(String smscode, String refreshToken) {
    // This screen never calls loadCIInfo, so ciInfo may still be null here and is created on
    // demand.
    if(ciInfo == null) {
      ciInfo = new RespCI();
    }
    // The token is forced to "special" before delegating, so it is already in place when the
    // parent's submitVerifyCode runs.
    ciInfo.setTokenValue("special");
    super.submitVerifyCode(smscode, refreshToken);
  }
}
