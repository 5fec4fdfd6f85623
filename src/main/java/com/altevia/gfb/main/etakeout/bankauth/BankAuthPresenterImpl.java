/*
 * Performs the two bank auth network calls for BankAuthView through the notice API. loadInitInfo
 * sends the session token and mobile and passes the returned data to showBankAuthInfo.
 * submitBankAuth posts the request the view built. On a successful save, the result chooses
 * between the approve-saved screen and a credit reload.
 */
package com.altevia.gfb.main.etakeout.bankauth;

import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.GfbApiService;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.data.remote.model.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqBankAuthInfo;
import com.altevia.gfb.data.remote.model.req.ReqCommon;
import com.altevia.gfb.data.remote.model.resp.RespIdentityCard;
import com.altevia.gfb.data.remote.model.resp.RespInitBankAuthInfo;
import com.altevia.gfb.data.remote.model.resp.RespSaveBankAuthInfo;
import com.altevia.gfb.data.remote.model.resp.RespSaveIdentityApprove;
import com.altevia.gfb.main.base.BasePresenter;
import com.altevia.gfb.main.base.ResponseCallback;

import retrofit2.Call;

/**
 * 提现银行卡授权认证
 */

public class BankAuthPresenterImpl extends BasePresenter<BankAuthContract.BankAuthView> implements BankAuthContract.BankAuthActions {

    private final GfbApiService apiService;

    public BankAuthPresenterImpl(BankAuthContract.BankAuthView target) {
        super(target);
        apiService = ServiceFactory.getNoticeApi();
    }

    @Override
    public void loadInitInfo() {
        UserSession instance = UserSession.getInstance();
        ReqCommon reqCommon = new ReqCommon(instance.getToken(), instance.getMobile());
        Call<GFBResponse<RespInitBankAuthInfo>> initBankAuthInfoCall = apiService.initInformationBank(reqCommon);
        initBankAuthInfoCall.enqueue(new ResponseCallback<RespInitBankAuthInfo>(view) {
            @Override
            protected void onSuccess(GFBResponse<RespInitBankAuthInfo> response) {
                // The data is passed as is; the view reads its customer immediately.
                view.showBankAuthInfo(response.getData());
            }
        });
        trackCall(initBankAuthInfoCall);
    }

    @Override
    public void submitBankAuth(ReqBankAuthInfo bankAuthInfo) {
        Call<GFBResponse<RespSaveBankAuthInfo>> bankAuthCall = apiService.saveBankAuthInfo(bankAuthInfo);
        bankAuthCall.enqueue(new ResponseCallback<RespSaveBankAuthInfo>(view) {
            @Override
            protected void onSuccess(GFBResponse<RespSaveBankAuthInfo> response) {
                // Only when the credit changed and the org type counts as credit investigation
                // does the view reload through onCreditChanged. For example, creditChanged true
                // with an org that is not credit investigation, or creditChanged false with any
                // org, both call onApproveSaved.
                boolean isOrgCredit = RespIdentityCard.isOrgCreditInvestigation(UserSession.getInstance().getOrgType());
                // The save payload is used as a RespSaveIdentityApprove, the type onApproveSaved
                // takes.
                RespSaveIdentityApprove approve = response.getData();
                if (approve.isCreditChanged()) {
                    if (!isOrgCredit) {
                        view.onApproveSaved(approve);
                    } else {
                        view.onCreditChanged();
                    }
                } else {
                    view.onApproveSaved(approve);
                }
            }
        });
    }
}
