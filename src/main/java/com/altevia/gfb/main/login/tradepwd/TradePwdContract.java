/*
 * Declares the presenter and view contract for the trade-password screens: a presenter that
 * verifies, resets or sets the password, and a view that receives the results.
 */
package com.altevia.gfb.main.login.tradepwd;

import com.altevia.gfb.main.base.BaseView;
import com.altevia.gfb.main.base.Presenter;

public interface TradePwdContract {
    interface TradePwdPresenter extends Presenter {
        void verifyPwd(String justInput);

        void resetPwd(String oldPwd,String newPwd);

        void setPwd(String pwd);
    }
    interface TradePwdView extends BaseView<TradePwdPresenter>{
        void enableInput();

        void onSetSuccess(String message);

        void onInputLimitReached();
    }
}
