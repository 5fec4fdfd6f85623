/*
 * Defines the registration screen's view callbacks and the presenter operations that drive them;
 * RegisterPresenter implements Presenter against View2.
 */
package com.altevia.gfb.main.login.register;

import com.altevia.gfb.data.remote.model.req.ReqRegister;
import com.altevia.gfb.data.remote.model.req.ReqSyncWeChat;
import com.altevia.gfb.data.remote.model.req.ReqValicateSms;
import com.altevia.gfb.main.base.BaseView;

public interface RegisterContract {
    interface View2 extends BaseView<Presenter> {

        /**
         * RegisterPresenter passes 1 after a completed registration and 2 after a WeChat binding.
         */
        void showStep(int step);

        void onWeChatBound();

        void onSmsValidated();

        void showIdCardVerify();
    }

    interface Presenter extends com.altevia.gfb.main.base.Presenter {

        /**
         * The type is sent as the SMS code type alongside the mobile number.
         */
        void requestVerifyCode(String mobile, String type);

        void register(ReqRegister request);

        void syncWeChat(ReqSyncWeChat request);

        void validateSms(ReqValicateSms m);
    }
}
