/*
 * Defines the view and presenter pair for phone-number real-name authentication. The presenter
 * runs the init, login, send-code and verify-code requests, and the view shows their results, the
 * verification dialog, errors and success.
 */
package com.altevia.gfb.main.etakeout.phoneauth;

import com.altevia.gfb.data.remote.model.resp.RespPhoneAuthInit;
import com.altevia.gfb.data.remote.model.resp.RespPhoneAuthSendCode;
import com.altevia.gfb.main.base.BaseView;
import com.altevia.gfb.main.base.Presenter;

public interface PhoneAuthContract {
    interface PhoneAuthView extends BaseView<PhoneAuthPresenter> {
        void showAuthInit(RespPhoneAuthInit authInit);
        void showVerifyCodeDialog(RespPhoneAuthSendCode sendCode);
        void showAuthError(RespPhoneAuthInit authInit);
        void onAuthSuccess();
        void dismissVerifyDialog();
    }

    interface PhoneAuthPresenter extends Presenter {
        void requestAuthInit();
        void submitLogin(RespPhoneAuthInit authInit,
                         String password, String imageVerifyCode, String smsVerifyCode);
        void submitVerifyCode(String queryCode, String verifyCode, String imageVerifyCode);
        /**
         * Passing false lets a caller that already shows the loading indicator chain this request
         * without showing it again.
         */
        void sendVerifyCode(boolean isShowLoading);
    }
}
