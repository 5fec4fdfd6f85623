package com.altevia.gfb.main.etakeout.ci.bankauth;

import com.altevia.gfb.data.remote.model.resp.RespQuestion;
import com.altevia.gfb.main.base.BaseView;
import com.altevia.gfb.main.base.Presenter;

/**
 * Contract of the credit verification mode choice: bank card (UnionPay) or questions.
 */
public interface CIAuthContract {

    interface ReportStatusView extends BaseView {
        /**
         * Both values come from initAuthentication: the UnionPay token and the verify image as
         * text.
         */
        void startBankCardAuth(String unionToken, String ciVerifyCodeBase64);

        void startQuestionAuth(RespQuestion questionInfo);

        void showMessage(String message);

        /**
         * 征信空白: the credit centre has no record to ask questions about.
         */
        void showCreditBlank();
    }

    /**
     * This opens the bank card route. The question route is loadQuestion on BankCardBasePresenter.
     */
    interface AuthStartPresenter extends Presenter {
        void loadAuthPage(String ciToken);
    }
}
