/*
 * Declares the reset-password screen's callbacks and its two presenter requests, changePwd and
 * resetPwd. Both requests take the same three strings; ResetPwdActivity passes the etNewPwd text,
 * the etPhone text and the "mark" extra.
 */
package com.altevia.gfb.main.login.loginpwd;

import com.altevia.gfb.main.base.BaseView;
import com.altevia.gfb.main.base.Presenter;

public interface ResetPwdContract {
    interface ResetPwdView extends BaseView<ResetPwdPresenter> {
        /**
         * 跳转到登录界面
         */
        void onResetSuccess();

        /**
         * 关闭界面
         */
        void closePage();
    }

    interface ResetPwdPresenter extends Presenter {
        void changePwd(String loginPwd, String mobilePhone, String code);

        void resetPwd(String loginPwd, String mobilePhone, String code);
    }
}
