/*
 * Pairs the login presenter's requests (login, unbind, bind, sending a typed verify code) with the
 * view callbacks LoginActivity implements to receive each outcome.
 */
package com.altevia.gfb.main.login;

import com.altevia.gfb.main.base.BaseView;
import com.altevia.gfb.main.base.Presenter;

public interface LoginContract {

    interface LoginPresenter extends Presenter {
        void login(String userName,String password);

        void unbindDevice(String mobile);

        void bindDevice(String username, String deviceId);

        void sendVerifyCode(String phonenumber, String resetDevice);
    }


    interface LoginView extends BaseView<LoginPresenter> {
        void onLoginSuccess();
        void onNeedSmsVerify();
        void onPasswordReset();
        void onDeviceResetRequested();
    }



}
