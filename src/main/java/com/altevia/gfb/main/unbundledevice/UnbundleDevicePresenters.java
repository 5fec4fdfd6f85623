/*
 * Holds the presenters for the device-unbinding flow. SendSmsCodePresenterImpl chains two
 * requests: it sends an SMS code, and only after that succeeds does it query the identity and bank
 * card numbers for the same mobile number. The loading indicator stays shown across both requests,
 * and the result picks one of three view callbacks. ValidateSmsPresenterImpl posts the mobile
 * number, code and SMS type to the device reset endpoint and reports success. The identity query
 * and the reset request are both passed to trackCall from BasePresenter.
 */
package com.altevia.gfb.main.unbundledevice;

import android.text.TextUtils;

import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.data.remote.model.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqCommon;
import com.altevia.gfb.data.remote.model.req.ReqGetVerifyCode;
import com.altevia.gfb.data.remote.model.req.ReqValicateSms;
import com.altevia.gfb.data.remote.model.resp.RespGetIdAndBankCardNo;
import com.altevia.gfb.main.base.BasePresenter;
import com.altevia.gfb.main.base.ResponseCallback;

import retrofit2.Call;

public interface UnbundleDevicePresenters {

    class SendSmsCodePresenterImpl extends BasePresenter<UnbundleDeviceContracts.SendSmsView>
            implements UnbundleDeviceContracts.SendSmsCodePresenter {
        /**
         * Hold the identity and card numbers from the latest non-null identity response; they are
         * overwritten on each one and read only inside fetchIdentityInfo.
         */
        private String identityNo;
        private String bankCardNo;

        public SendSmsCodePresenterImpl(UnbundleDeviceContracts.SendSmsView view) {
            super(view);
        }

        @Override
        public void sendSmsCode(final String mobile) {
            final ReqGetVerifyCode req = new ReqGetVerifyCode();

            req.setMobile(mobile);

            final Call<GFBResponse<String>> call = ServiceFactory.getAccountApi().sendSmsCode(req);

            // Loading is hidden only by the failure callbacks below or by the identity query's
            // callbacks, so it stays visible across both requests.
            view.showLoading();
            call.enqueue(new ResponseCallback<String>(view, false){

                @Override
                protected void onSuccess(GFBResponse<String> response) {
                    // There is no hideLoading on this path because the follow-up query's callbacks
                    // clear the indicator.
                    fetchIdentityInfo(mobile);
                }

                @Override
                protected void onStatusError(GFBResponse<String> response) {
                    super.onStatusError(response);
                    view.hideLoading();
                }

                @Override
                protected void onError(String error) {
                    super.onError(error);
                    view.hideLoading();
                }
            });
        }

        /**
         * Picks the view callback from two things: whether at least one of the two numbers came
         * back, and UserSession.isVerified(). A verified user with null data or both numbers empty
         * gets showIdentityInput. An unverified user in the same case gets onIdentityNotFound. For
         * example, data with identityNo "x" and an empty cardNo counts as found, so either kind of
         * user gets showIdentityInfo.
         */
        public void fetchIdentityInfo(final String mobile){
            ReqCommon reqCommon = new ReqCommon();
            reqCommon.setMobile(mobile);
            Call<GFBResponse<RespGetIdAndBankCardNo>> qryInfoCall = ServiceFactory.getNoticeApi()
                    .getIdentityAndCardNo(reqCommon);

            qryInfoCall.enqueue(new ResponseCallback<RespGetIdAndBankCardNo>(view, false) {
                @Override
                protected void onSuccess(GFBResponse<RespGetIdAndBankCardNo> response) {
                    view.hideLoading();
                    RespGetIdAndBankCardNo data = response.getData();
                    if(data == null){
                        //未查询到信息
                        if(UserSession.getInstance().isVerified())
                            view.showIdentityInput(mobile);
                        else
                            view.onIdentityNotFound();
                    } else {
                        identityNo = data.getIdentityNo();
                        bankCardNo = data.getCardNo();
                        if(UserSession.getInstance().isVerified()){
                            //已认证，但没有查询到完整的信息，需要补全
                            if(TextUtils.isEmpty(identityNo) && TextUtils.isEmpty(bankCardNo))
                                view.showIdentityInput(mobile);
                            else
                                view.showIdentityInfo(identityNo, bankCardNo);
                        } else {
                            //未认证，但查询到了信息
                            if(TextUtils.isEmpty(identityNo) && TextUtils.isEmpty(bankCardNo))
                                view.onIdentityNotFound();
                            else
                                view.showIdentityInfo(identityNo, bankCardNo);
                        }
                    }
                }

                @Override
                protected void onStatusError(GFBResponse<RespGetIdAndBankCardNo> response) {
                    super.onStatusError(response);
                    view.hideLoading();
                }

                @Override
                protected void onError(String error) {
                    super.onError(error);
                    view.hideLoading();
                }
            });
            trackCall(qryInfoCall);
        }
    }

    /**
     * It uses the one-argument ResponseCallback constructor and overrides only onSuccess, so
     * failures fall to ResponseCallback's default handling and onValidateSuccess is never called
     * for them.
     */
    class ValidateSmsPresenterImpl extends BasePresenter<UnbundleDeviceContracts.ValidateSmsView>
            implements UnbundleDeviceContracts.ValidateSmsPresenter {

        public ValidateSmsPresenterImpl(UnbundleDeviceContracts.ValidateSmsView view) {
            super(view);
        }

        @Override
        public void validateSms(String mobile, String code, String type) {
            ReqValicateSms req = new ReqValicateSms();
            req.setMobile(mobile);
            req.setSmsType(type);
            req.setCode(code);

            // The code is checked by calling the notice API's resetDeviceNo; a successful response
            // is the only signal that the code was accepted.
            Call<GFBResponse<String>> call = ServiceFactory.getNoticeApi().resetDeviceNo(req);
            call.enqueue(new ResponseCallback<String>(view){

                @Override
                protected void onSuccess(GFBResponse<String> response) {
                    view.onValidateSuccess();
                }
            });
            trackCall(call);
        }
    }

}
