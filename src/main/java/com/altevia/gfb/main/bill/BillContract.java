/*
 * Pairs the bill screen's view with a presenter that loads bills, fetches repayment details for
 * one account and submits a settlement for it.
 */
package com.altevia.gfb.main.bill;

import com.altevia.gfb.main.base.BaseView;
import com.altevia.gfb.main.base.Presenter;

public interface BillContract {
  interface BillRepaymentView extends BaseView<BillPresenter> {
  }

  interface BillPresenter extends Presenter {
    /**加载账单*/
    void loadBills();

    void requestRepayMsg(String accountId);

    void submitRepayment(String accountId, String clearLoanAmount, String clearLoanCapitalAmt);
  }
}
