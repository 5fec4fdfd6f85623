/*
 * Sends the two authorization-info requests and routes their asynchronous replies back to the
 * view. Loading posts the session token and phone and hands the returned record to showInfoAuth.
 * Saving posts the caller's request and picks between onApproveSaved and onCreditChanged, using
 * the reply's credit-changed flag and the session's credit channel. Both calls go through
 * ResponseCallback, which is built with the view; only onSuccess is overridden here.
 */
package com.altevia.gfb.main.etakeout.infoauth;

import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.GfbApiService;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.data.remote.model.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqCommon;
import com.altevia.gfb.data.remote.model.req.ReqSaveInfoAuth;
import com.altevia.gfb.data.remote.model.resp.RespIdentityCard;
import com.altevia.gfb.data.remote.model.resp.RespInfoAuth;
import com.altevia.gfb.data.remote.model.resp.RespSaveIdentityApprove;
import com.altevia.gfb.main.base.BasePresenter;
import com.altevia.gfb.main.base.ResponseCallback;

public class InfoAuthPresenterImpl extends BasePresenter<InfoAuthContract.InfoAuthView> implements InfoAuthContract.InfoAuthPresenter {

    /**
     * Both fields are read once when the presenter is built; the save path reads the session
     * singleton again instead of using this field.
     */
    private GfbApiService apiService = ServiceFactory.getNoticeApi();
    private UserSession userSession = UserSession.getInstance();

    public InfoAuthPresenterImpl(InfoAuthContract.InfoAuthView view) {
        super(view);
    }

    @Override
    public void loadInfoAuth() {
        apiService.initInformationAuth(new ReqCommon(userSession.getToken(), userSession.getPhone()))
                .enqueue(new ResponseCallback<RespInfoAuth>(view) {
                    @Override
                    protected void onSuccess(GFBResponse<RespInfoAuth> response) {
                        RespInfoAuth infoAuth = response.getData();
                        view.showInfoAuth(infoAuth);
                    }
                });
    }

    @Override
    public void saveInfoAuth(ReqSaveInfoAuth info) {
        apiService.saveInfoAuth(info).enqueue(new ResponseCallback<RespSaveIdentityApprove>(view) {
            @Override
            protected void onSuccess(GFBResponse<RespSaveIdentityApprove> response) {
                String creditChannel = UserSession.getInstance().getCreditChannel();
                boolean isOrgCi = RespIdentityCard.isOrgCreditInvestigation(creditChannel);

                RespSaveIdentityApprove infoAuthResult = response.getData();
                // onCreditChanged fires only when the credit result changed and the channel counts
                // as org credit investigation; every other combination, e.g. changed with a
                // non-org channel, ends in onApproveSaved with the reply.
                if (infoAuthResult.isCreditChanged()) {
                    if (!isOrgCi) {
                        view.onApproveSaved(infoAuthResult);
                    } else {
                        view.onCreditChanged();
                    }
                } else {
                    view.onApproveSaved(infoAuthResult);
                }

            }

        });
    }
}
