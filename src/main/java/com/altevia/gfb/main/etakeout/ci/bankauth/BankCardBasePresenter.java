/*
 * Starts either of the two verification routes for a credit-centre login and reports where to go
 * next through the ReportStatusView. loadAuthPage chains two requests, fetching the auth page and
 * then passing its token and page text to initUnionAuthentication, and ends in startBankCardAuth.
 * loadQuestion makes one request and ends in either startQuestionAuth or showCreditBlank. Every
 * call is handed to trackCall right after enqueue. The API and session are protected so subclasses
 * can reuse them.
 */
package com.altevia.gfb.main.etakeout.ci.bankauth;

import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.CreditApi;
import com.altevia.gfb.data.remote.model.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqGetAuthPage;
import com.altevia.gfb.data.remote.model.req.ReqQuestion;
import com.altevia.gfb.data.remote.model.req.ReqUnionInit;
import com.altevia.gfb.data.remote.model.resp.RespQuestion;
import com.altevia.gfb.data.remote.model.resp.RespUnion;
import com.altevia.gfb.main.base.BasePresenter;
import com.altevia.gfb.main.base.ResponseCallback;

import retrofit2.Call;

/**
 * Starts either verification of the credit centre login: the UnionPay bank card page or the
 * question list.
 */
public class BankCardBasePresenter extends BasePresenter<CIAuthContract.ReportStatusView>
        implements CIAuthContract.AuthStartPresenter {
    protected final CreditApi creditApi;
    protected final UserSession userSession;

    public BankCardBasePresenter(CIAuthContract.ReportStatusView view, CreditApi creditApi,
                                 UserSession userSession) {
        super(view);
        this.creditApi = creditApi;
        this.userSession = userSession;
    }

    /**
     * The auth page gives the UnionPay token and page; initAuthentication turns them into the
     * token and verify image the bank card screens use.
     */
    @Override
    public void loadAuthPage(String ciToken) {
        ReqGetAuthPage req = new ReqGetAuthPage();
        req.setToken(userSession.getToken());
        req.setCustomerId(userSession.getCustomerId());
        req.setCiToken(ciToken);
        // Session token and customer id come from the injected UserSession, not from the caller;
        // only ciToken is passed in.
        Call<GFBResponse<RespUnion>> call = creditApi.getUnionAuthPage(req);
        call.enqueue(new ResponseCallback<RespUnion>(view) {
            @Override
            protected void onSuccess(GFBResponse<RespUnion> response) {
                initAuthentication(response.getData());
            }
        });
        // Only this first call is tracked here; the follow-up call is created and tracked inside
        // initAuthentication once this one succeeds.
        trackCall(call);
    }

    /**
     * Runs only from the success callback of loadAuthPage, so authPage is the data of that
     * response.
     */
    private void initAuthentication(RespUnion authPage) {
        ReqUnionInit req = new ReqUnionInit();
        req.setToken(userSession.getToken());
        // The token and page text of the first response become the input of this second request.
        req.setUnionToken(authPage.getTokenValue());
        req.setUnionHtml(authPage.getResult());
        Call<GFBResponse<RespUnion>> call = creditApi.initUnionAuthentication(req);
        call.enqueue(new ResponseCallback<RespUnion>(view) {
            @Override
            protected void onSuccess(GFBResponse<RespUnion> response) {
                RespUnion union = response.getData();
                // The token and verify image of this second response, not of the auth page, are
                // what the bank card screens receive.
                view.startBankCardAuth(union.getTokenValue(), String.valueOf(union.getVerCodeBase64()));
            }
        });
        trackCall(call);
    }

    /**
     * An empty question list means the credit centre holds no record for the user.
     */
    public void loadQuestion(String ciToken) {
        ReqQuestion req = new ReqQuestion();
        req.setToken(userSession.getToken());
        req.setCustomerId(userSession.getCustomerId());
        req.setCItoken(ciToken);
        req.setOperate("104");
        Call<GFBResponse<RespQuestion>> call = creditApi.getQuestions(req);
        call.enqueue(new ResponseCallback<RespQuestion>(view) {
            @Override
            protected void onSuccess(GFBResponse<RespQuestion> response) {
                RespQuestion question = response.getData();
                // Null data, a null list and an empty list are all treated alike and show the
                // blank-record notice.
                if (question == null || question.getQuestionList() == null
                        || question.getQuestionList().isEmpty()) {
                    view.showCreditBlank();
                } else {
                    view.startQuestionAuth(question);
                }
            }
        });
        trackCall(call);
    }
}
