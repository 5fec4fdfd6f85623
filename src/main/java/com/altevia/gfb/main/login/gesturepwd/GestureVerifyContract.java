/*
 * Pairs the callbacks the gesture-check screen implements with the requests its presenter serves.
 * The presenter reports each server result through the view methods; for example, verifyGesturePwd
 * ends in onVerifySuccess or onVerifyFailed.
 */
package com.altevia.gfb.main.login.gesturepwd;

import com.altevia.gfb.main.base.BaseView;
import com.altevia.gfb.main.base.Presenter;

public interface GestureVerifyContract {
    interface GestureVerifyView extends BaseView<GestureVerifyPresenter> {
        void showMessage(String display);

        void onVerifySuccess();

        void onVerifyFailed();

        void gotoResetPwd();
        void gotoLogin();

        void onCodeSent();
    }

    interface GestureVerifyPresenter extends Presenter {
        void login(String phoneNumber, String password);

        void verifyGesturePwd(String gesturePwd, String phoneNumber, String token);
        /**
         * A successful request here leads the implementation to call gotoResetPwd.
         */
        void requestResetPwd(String phoneNumber, String token);

        void resetGesturePwd(String gesturePwd, String phoneNumber, String token);


        void sendVerifyCode(String phoneNumber, String reset);
    }
}
