/*
 * Pairs each view in the device-unbinding flow with its presenter. One pair requests an SMS code
 * and then shows or asks for identity details; the other submits a received code for validation.
 */
package com.altevia.gfb.main.unbundledevice;

import com.altevia.gfb.main.base.BaseView;
import com.altevia.gfb.main.base.Presenter;

public interface UnbundleDeviceContracts {

    /**
     * The presenter calls exactly one of these three callbacks after the identity lookup.
     */
    interface SendSmsView extends BaseView<SendSmsCodePresenter> {

        /**
         * 获取信息成功后，需要输入身份证号
         */
        void showIdentityInput(String mobile);

        /**
         * 获取信息成功后，得到身份证号和银行卡号
         */
        void showIdentityInfo(String identityNo, String bankCardNo);

        /**
         * 未查询到身份信息
         */
        void onIdentityNotFound();
    }

    interface SendSmsCodePresenter extends Presenter {
        void sendSmsCode(String mobile);
    }

    interface ValidateSmsView extends BaseView<ValidateSmsPresenter> {
        void onValidateSuccess();
    }

    interface ValidateSmsPresenter extends Presenter {
        /**
         * type is sent to the server as the SMS type, together with the mobile number and code.
         */
        void validateSms(String mobile, String code, String type);
    }

}
