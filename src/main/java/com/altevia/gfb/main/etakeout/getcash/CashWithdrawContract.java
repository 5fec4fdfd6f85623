/*
 * Defines the contract between the withdrawal status screen and its presenter: the presenter side
 * loads the order status, the renewal limit and the reload contract, and submits an account id.
 * View2 receives one display call for each status detail the presenter decides to show, plus
 * error, navigation and loading signals.
 */
package com.altevia.gfb.main.etakeout.getcash;

import com.altevia.gfb.main.base.BaseView;

/**
 * the interface between cash withdraw view and presenter
 */
public interface CashWithdrawContract {

    interface Presenter extends com.altevia.gfb.main.base.Presenter {

        void loadStatus();

        void submitSltAccount(String sltAccount);

        void loadLimit();

        void loadReloadContract();
    }

    interface View2 extends BaseView<Presenter> {
        void showRefundTip();

        void showProcessing();

        void showSurrenderDates(String surrenderDate, String loanDate);

        void showRemainingDays(int days);

        void showCardAndAmount(String cardNo, String bankCode, double amount);

        void showLoanDate(String loanDate);

        void showStatusPending();

        void showStatusRejected();

        void showCreditExpired();

        void showCreditRenewable();

        void showLoanPeriod(String loanDate, String closeDate);

        void showCloseDates(String surrenderDate, String loanDate);

        void showCreatedDate(String date);

        void showOrderInfo(String surrenderDate, String loanDate,long l);

        /**
         * Receives the account id returned by the reload-contract request.
         */
        void navigateToReload(String toString);

        void showError(String msg);

        void showLimitLoaded();

        void showStatusLoading();
    }
}
