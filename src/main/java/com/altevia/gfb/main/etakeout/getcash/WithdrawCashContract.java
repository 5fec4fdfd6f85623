/*
 * Defines the contract between a cash-withdrawal screen and its presenter. View lists the display
 * and navigation callbacks the presenter drives, from repayment and cash-init data through
 * password prompts, withdraw details and submit enabling, while Presenter adds checkIdentity to
 * the base presenter.
 */
package com.altevia.gfb.main.etakeout.getcash;

import com.altevia.gfb.data.remote.model.resp.RespCashInit;

public interface WithdrawCashContract {

    interface View extends com.altevia.gfb.main.base.BaseView<Presenter>{

        void showRepaymentInfo(String time, String money,String doing);

        /**
         * Implementers must override this exactly as spelled, shwoEmptyRepayment, or they will not
         * implement the interface method.
         */
        void shwoEmptyRepayment(String mobile,String btnText,String fee, String period);

        void showCashInit(RespCashInit info);

        void showPwdInput();

        void showContentView();

        void hideContent();

        void openWallet();

        void showTradePwdWrong(String errorMsg);

        void showSetTradePwd();

        void finishWithResult(String errorMsg);

        void navigateToStatus(String sltAccountId);

        void resetView();

        void showWithdrawInfo(double availableAmount, String bankCode, String cardNoStr, String cardFlag);

        void showReloanNotice();

        void hideRepayment();

        void setSubmitEnabled(boolean enabled);
    }

    interface Presenter extends com.altevia.gfb.main.base.Presenter {
        void checkIdentity(boolean go);
    }

}
