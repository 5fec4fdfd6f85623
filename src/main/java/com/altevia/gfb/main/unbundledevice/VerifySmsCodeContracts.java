/*
 * Contract for the SMS code entry screen: the presenter sends or validates a code for a mobile
 * number and SMS type, and reports each outcome through a result callback carrying a success flag.
 */
package com.altevia.gfb.main.unbundledevice;

import com.altevia.gfb.main.base.BaseView;
import com.altevia.gfb.main.base.Presenter;

public interface VerifySmsCodeContracts {

    interface VerifySmsCodeView extends BaseView<VerifySmsCodePresenter>{

        void onSendCodeResult(boolean isSuccess, String msg);

        void onVerifyResult(boolean isSuccess, String phone, String code, String type);

    }

    interface VerifySmsCodePresenter extends Presenter{

        void sendVerifyCode(String mobile, String smsType);

        void validateSmsCode(String mobile, String smsType, String smsCode);

    }

}
