/*
 * Fetches the CI info from the credit API and turns its base64 verify image into a bitmap for the
 * view. loadCIInfo shows the loading indicator and sends an initCredit request built from the
 * session token. Each of its three callbacks hides the indicator before showing either the image
 * or the error page. The response is kept in ciInfo and the decoded image part in randomCode,
 * where subclasses can read them. getView narrows the shared view to a specific CI view type.
 */
package com.altevia.gfb.main.etakeout.ci;

import android.text.TextUtils;

import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.CreditApi;
import com.altevia.gfb.data.remote.model.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqCommon;
import com.altevia.gfb.data.remote.model.resp.RespCI;
import com.altevia.gfb.main.base.BasePresenter;
import com.altevia.gfb.main.base.ResponseCallback;
import com.altevia.utils.ImageUtils;

import retrofit2.Call;

/**
 * Description: 获取CI信息及验证图片的基础Presenter
 */

public class CIVerifyPresenter extends BasePresenter<CIVerifyContract.CIVerifyView> implements
    CIVerifyContract.CIPresenter {
  protected final CreditApi remoteApi;
  protected final UserSession userSession;
  /**
   * Null until the first successful response, and null again if that response carries no data.
   */
  protected RespCI ciInfo;
  protected String randomCode;

  public CIVerifyPresenter(CIVerifyContract.CIVerifyView view, CreditApi creditApi,
      UserSession userSession) {
    super(view);
    this.remoteApi = creditApi;
    this.userSession = userSession;
  }

  @Override public void loadCIInfo() {
    view.showVerifyImageLoading();
    ReqCommon reqInit = new ReqCommon(userSession.getToken());
    Call<GFBResponse<RespCI>> call = remoteApi.initCredit(reqInit);
    call.enqueue(new ResponseCallback<RespCI>(view, false) {
      @Override protected void onSuccess(GFBResponse<RespCI> response) {
        super.onSuccess(response);
        view.hideVerifyImageLoading();
        // Stored before the null check, so a response without data also resets ciInfo to null.
        ciInfo = response.getData();
        if (ciInfo == null) {
          view.showError();
          return;
        }
        String randomCodeBase64 = ciInfo.getRandomCodeBase64();
        if (TextUtils.isEmpty(randomCodeBase64)) {
          view.showError();
          return;
        }
        // Keeps the second comma-separated segment, so "data:image/png;base64,AAAA" yields "AAAA"
        // for base64ToBitmap.
        String[] split = randomCodeBase64.split("\\,");
        randomCode = split[1];
        view.showVerifyImage(ciInfo.getTokenValue(), ImageUtils.base64ToBitmap(randomCode));
      }

      @Override protected void onStatusError(GFBResponse<RespCI> response) {
        super.onStatusError(response);
        view.hideVerifyImageLoading();
        view.showError();
      }

      @Override protected void onError(String msg) {
        super.onError(msg);
        view.hideVerifyImageLoading();
        view.showError();
      }
    });
    trackCall(call);
  }

  /**
   * Class.cast throws ClassCastException if the view given to the constructor is not of viewType.
   */
  protected <T extends CIVerifyContract.CIVerifyView> T getView(Class<T> viewType) {
    return viewType.cast(view);
  }
}
