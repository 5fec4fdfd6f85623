package com.altevia.gfb.main.etakeout.getcash;

import com.altevia.gfb.data.remote.model.resp.RespCashInit;

/**
 * Contract between the withdraw form screen and its presenter.
 */
public interface WithdrawCashContract {

    interface View extends com.altevia.gfb.main.base.BaseView<Presenter>{

        void showRepaymentInfo(String time, String money,String doing);

        /**
         * The method name is spelled this way; implementations must match it.
         */
        void shwoEmptyRepayment(String mobile,String btnText,String fee, String period);

        void showCashInfo(RespCashInit info);

        void showPwdInput();

        void showContentView();

        void hideContentView();

        void openWallet();

        void showPwdError(String errorMsg);

        void openTradePwdSet();

        /**
         * Ends the screen and passes errorMsg back to the caller.
         */
        void finishWithResult(String errorMsg);

        void onWithdrawSuccess(String sltAccountId);

        void resetRepaymentView();
    }

    interface Presenter extends com.altevia.gfb.main.base.BasePresenter {
        /**
         * Enables or disables submission.
         */
        void setSubmitEnabled(boolean enabled);
    }

}
