/*
 * Fetches the home page status for the user in UserSession and turns it into one view callback,
 * with a loading indicator shown over the whole exchange. When the response asks for credit to be
 * re-obtained, applyLimitAndReload posts a recredit limit request and, on success, calls
 * loadStatus again, so the two methods can alternate until a status arrives without that flag or a
 * request fails. Both use apiService with the session token and mobile. reauthorize instead asks
 * the loan API for cash init data and reports its reloan credit value.
 */
package com.altevia.gfb.main.etakeout;

import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.GfbApiService;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.data.remote.model.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqCommon;
import com.altevia.gfb.data.remote.model.req.ReqLimit;
import com.altevia.gfb.data.remote.model.resp.RespCashInit;
import com.altevia.gfb.data.remote.model.resp.RespHomePageInfo;
import com.altevia.gfb.data.remote.model.resp.RespLimit;
import com.altevia.gfb.main.base.BasePresenter;
import com.altevia.gfb.main.base.ResponseCallback;

import retrofit2.Call;

public class HomePagePresenter extends BasePresenter<EtakeContract.ProxyView> implements EtakeContract.ProxyPresenter {

    /**
     * Notice API service shared by loadStatus and applyLimitAndReload; reauthorize does not use
     * it.
     */
    private GfbApiService apiService;

    public HomePagePresenter(EtakeContract.ProxyView target) {
        super(target);
        apiService = ServiceFactory.getNoticeApi();
    }

    @Override
    public void loadStatus() {
        Call<GFBResponse<RespHomePageInfo>> homePageInfoCall = apiService.initHomePage(new ReqCommon(UserSession.getInstance().getToken(), UserSession.getInstance().getMobile()));
        trackCall(homePageInfoCall);
        // Every terminal branch below hides this indicator. The recredit branch leaves it up while
        // applyLimitAndReload runs, and the repeated loadStatus shows it again.
        view.showLoading();
        homePageInfoCall.enqueue(new ResponseCallback<RespHomePageInfo>(view, false) {
            @Override
            protected void onSuccess(GFBResponse<RespHomePageInfo> response) {
                RespHomePageInfo infoUser = response.getData();
                if (infoUser != null) {
                    // Checked first: while this flag is set, no wallet callback runs and loading
                    // stays visible until the limit request settles.
                    if (infoUser.isReGetCredit()) {
                        applyLimitAndReload();
                    } else {
                        // Takes precedence over the withdraw checks and returns early, so
                        // showEmptyView below is skipped on this path.
                        if (infoUser.needAuthActive()) {
                            view.hideLoading();
                            view.showNotice("");
                            return;
                        }
                        view.hideLoading();
                        if (infoUser.isCanWithdraw()) {
                            // Launch happens only for a high risk user with no lock days. For
                            // example, high risk with lockDays 0 launches, high risk with lockDays
                            // 3 retries, and any user who is not high risk retries.
                            if (!infoUser.isHighriskUser() || infoUser.getLockDays() > 0) {
                                view.onWalletRetry(infoUser);
                            } else {
                                view.onWalletLaunch(infoUser);
                            }
                        } else {
                            view.onWalletSkip(infoUser);
                        }
                        // Runs after every wallet callback on this path. A null data payload skips
                        // all of this and hides loading and shows the empty view instead.
                        view.showEmptyView();
                    }
                } else {
                    view.hideLoading();
                    view.showEmptyView();
                }
            }

            @Override
            protected void onStatusError(GFBResponse<RespHomePageInfo> response) {
                super.onStatusError(response);
                view.hideLoading();
                view.showEmptyView();
            }

            @Override
            protected void onError(String message) {
                super.onError(message);
                view.hideLoading();
                view.showEmptyView();
            }
        });
    }

    @Override
    public void reauthorize() {
        // A success response with no data is ignored and reports no result.
        ServiceFactory.getLoanApi().initCashData(new ReqCommon(UserSession.getInstance().getToken(), UserSession.getInstance().getMobile())).enqueue(new ResponseCallback<RespCashInit>(view) {
            @Override
            protected void onSuccess(GFBResponse<RespCashInit> response) {
                RespCashInit data = response.getData();
                if (data == null) {
                    return;
                }
                // The int is forwarded unchanged; this presenter attaches no meaning to its
                // values.
                int coreBackParamItem = data.getReloanCreditApply();
                view.onResult(coreBackParamItem);
            }
        });
    }

    private void applyLimitAndReload() {
        // Request identity comes from the session: customer id, mobile and token.
        ReqLimit req = new ReqLimit();
        req.setCustomerId(UserSession.getInstance().getCustomerId());
        req.setMobile(UserSession.getInstance().getMobile());
        req.setToken(UserSession.getInstance().getToken());
        Call<GFBResponse<RespLimit>> limitCall = apiService.recreditLimit(req);
        limitCall.enqueue(new ResponseCallback<RespLimit>(view) {
            @Override
            protected void onSuccess(GFBResponse<RespLimit> response) {
                // The response payload is ignored; success only triggers a fresh status load,
                // which sends and tracks a new home page call.
                loadStatus();
            }

            @Override
            protected void onStatusError(GFBResponse<RespLimit> response) {
                super.onStatusError(response);
                // A failed limit request ends the chain, so it must clear the indicator still
                // shown from loadStatus.
                view.hideLoading();
                view.showEmptyView();
            }

            @Override
            protected void onError(String message) {
                super.onError(message);
                view.hideLoading();
                view.showEmptyView();
            }
        });
        trackCall(limitCall);
    }
}
