/*
 * Drives the card verification steps for BankCardVerifyView, one request per public method, each
 * tracked with trackCall. sendVerifyCode asks for an SMS code to a phone, and submitBankInfo sends
 * a caller-built request and hands the returned token to onSubmitResult. verifyAuthInfo then sends
 * the credit-centre token, the typed verify code and that auth code. A refused code reloads the
 * token and image for another try, and any other answer completes authentication.
 */
package com.altevia.gfb.main.etakeout.ci.bankauth;

import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.CreditApi;
import com.altevia.gfb.data.remote.model.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqGetUnionVerifyCode;
import com.altevia.gfb.data.remote.model.req.ReqSubmitBankInfo;
import com.altevia.gfb.data.remote.model.req.ReqVerifyAuthInfo;
import com.altevia.gfb.data.remote.model.resp.RespUnion;
import com.altevia.gfb.main.base.BasePresenter;
import com.altevia.gfb.main.base.ResponseCallback;

import retrofit2.Call;

/**
 * UnionPay card verification: SMS code, card submit, then the credit centre's verify code.
 */
public class BankCardPresenterImpl extends BasePresenter<BankCardAuthContract.BankCardVerifyView>
        implements BankCardAuthContract.BankCardPresenter {
    /**
     * resultCode of a refused verify code; the answer carries a new token and image.
     */
    private static final String VERIFY_CODE_REFUSED = "6010";
    /**
     * Shared by all three requests; token, customer id and mobile come from the session, so the
     * caller passes only the step's own inputs.
     */
    private final CreditApi creditApi;
    private final UserSession userSession;

    public BankCardPresenterImpl(BankCardAuthContract.BankCardVerifyView view, CreditApi creditApi,
                                 UserSession userSession) {
        super(view);
        this.creditApi = creditApi;
        this.userSession = userSession;
    }

    public void sendVerifyCode(String phone, String unionToken) {
        ReqGetUnionVerifyCode req = new ReqGetUnionVerifyCode();
        req.setMobile(phone);
        req.setUnionToken(unionToken);
        req.setGfbToken(userSession.getToken());
        Call<GFBResponse<RespUnion>> call = creditApi.getUnionVerifyCode(req);
        call.enqueue(new ResponseCallback<RespUnion>(view) {
            @Override
            protected void onSuccess(GFBResponse<RespUnion> response) {
                view.onVerifyCodeSent();
            }
        });
        trackCall(call);
    }

    /**
     * The request is sent as built by the caller; no session fields are added here, unlike the
     * other two methods.
     */
    public void submitBankInfo(ReqSubmitBankInfo req) {
        Call<GFBResponse<RespUnion>> call = creditApi.submitBankInfo(req);
        call.enqueue(new ResponseCallback<RespUnion>(view) {
            @Override
            protected void onSuccess(GFBResponse<RespUnion> response) {
                // The token value of the answer is what the view later passes back as authCode to
                // verifyAuthInfo.
                view.onSubmitResult(response.getData().getTokenValue());
            }
        });
        trackCall(call);
    }

    public void verifyAuthInfo(String ciToken, String verifyCode, String authCode) {
        ReqVerifyAuthInfo req = new ReqVerifyAuthInfo();
        req.setCustomerId(userSession.getCustomerId());
        req.setMobile(userSession.getMobile());
        req.setVerCode(verifyCode);
        req.setUnionPayCode(authCode);
        // The credit-centre token is sent in the union token field of the request.
        req.setUnionToken(ciToken);
        req.setGfbToken(userSession.getToken());
        Call<GFBResponse<RespUnion>> call = creditApi.verifyAuthInfo(req);
        call.enqueue(new ResponseCallback<RespUnion>(view) {
            @Override
            protected void onSuccess(GFBResponse<RespUnion> response) {
                RespUnion union = response.getData();
                // The constant is on the left, so a null resultCode does not throw and falls
                // through to onAuthSuccess like any other code than 6010.
                if (VERIFY_CODE_REFUSED.equals(union.getResultCode())) {
                    view.showToast(union.getDescription());
                    // The refused answer's new token and image replace the old ones in the view,
                    // so the next verifyAuthInfo call uses the fresh token.
                    view.onVerifyImageLoaded(union.getTokenValue(), String.valueOf(union.getVerCodeBase64()));
                } else {
                    view.onAuthSuccess();
                }
            }
        });
        trackCall(call);
    }
}
