/*
 * Presenter for the SMS code screen. sendVerifyCode posts the mobile number and SMS type to the
 * account API, then reports success, an error status or a transport failure to onSendCodeResult as
 * true or false with a message. validateSmsCode posts the mobile number, type and code. On a
 * successful response it calls onVerifyResult when the Boolean data is true, or showToast with the
 * server message when it is false.
 */
package com.altevia.gfb.main.unbundledevice;

import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.data.remote.model.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqGetVerifyCode;
import com.altevia.gfb.data.remote.model.req.ReqValicateSms;
import com.altevia.gfb.main.base.BasePresenter;
import com.altevia.gfb.main.base.ResponseCallback;

import retrofit2.Call;

public class VerifySmsCodePresenterImpl extends BasePresenter<VerifySmsCodeContracts.VerifySmsCodeView>
        implements VerifySmsCodeContracts.VerifySmsCodePresenter{

    public VerifySmsCodePresenterImpl(VerifySmsCodeContracts.VerifySmsCodeView view) {
        super(view);
    }

    @Override
    public void sendVerifyCode(String mobile, String smsType) {
        ReqGetVerifyCode req = new ReqGetVerifyCode(mobile, smsType);
        Call<GFBResponse<String>> call = ServiceFactory.getAccountApi().sendSmsCode(req);
        call.enqueue(new ResponseCallback<String>(view) {
            @Override
            protected void onSuccess(GFBResponse<String> response) {
                // On success the message is passed along but ignored by the fragment, which only
                // refreshes the title and starts the countdown.
                view.onSendCodeResult(true, response.getMsg());
            }

            @Override
            protected void onError(String error) {
                super.onError(error);
                // Runs after ResponseCallback's own error handling, then reports the failure so
                // the view shows the error and re-enables the resend button.
                view.onSendCodeResult(false, error);
            }

            @Override
            protected void onStatusError(GFBResponse<String> response) {
                super.onStatusError(response);
                // An error status takes the same path as a transport failure, with the server's
                // message shown as the error.
                view.onSendCodeResult(false, response.getMsg());
            }
        });
    }

    @Override
    public void validateSmsCode(final String mobile, final String smsType, final String smsCode) {
        ReqValicateSms req = new ReqValicateSms();
        req.setMobile(mobile);
        req.setSmsType(smsType);
        req.setCode(smsCode);

        final Call<GFBResponse<Boolean>> call = ServiceFactory.getAccountApi().validateSmsCode(req);
        call.enqueue(new ResponseCallback<Boolean>(view) {
            @Override
            protected void onSuccess(GFBResponse<Boolean> response) {
                // False data means the server rejected the code, so its message goes to showToast,
                // which clears the field for another try.
                if(response.getData())
                    view.onVerifyResult(true, mobile, smsType, smsCode);
                else
                    view.showToast(response.getMsg());
            }
        });
        trackCall(call);
    }

}
