/*
 * Sends the three bill requests through RepaymentApi with the session's token, mobile and customer
 * id, and passes the asynchronous results to the attached view through ResponseCallback. Results
 * reach the screen only when the view is the matching concrete class: bills go to BillActivity,
 * and repayment details and settlement success go to BillRepaymentAct. After a failed bill load or
 * a failed detail request it installs a retry listener on the view that sends the same request
 * again.
 */
package com.altevia.gfb.main.bill;

import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.RepaymentApi;
import com.altevia.gfb.data.remote.model.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqBillRepay;
import com.altevia.gfb.data.remote.model.req.ReqCommon;
import com.altevia.gfb.data.remote.model.req.ReqRepayment;
import com.altevia.gfb.data.remote.model.resp.RespBill;
import com.altevia.gfb.data.remote.model.resp.RespRepayMsg;
import com.altevia.gfb.main.RetryFragment;
import com.altevia.gfb.main.base.BasePresenter;
import com.altevia.gfb.main.base.ResponseCallback;
import com.altevia.utils.FormatUtils;

public class BillPresenterImpl extends BasePresenter<BillContract.BillRepaymentView> implements BillContract.BillPresenter {

  private RepaymentApi apiService;
  /**
   * Stored by each requestRepayMsg call; its failure handlers pass the value to the retry, which
   * then repeats the request for the id stored when the failure arrived.
   */
  private String selectedAccountId;

  public BillPresenterImpl(BillContract.BillRepaymentView view, RepaymentApi apiService) {
    super(view);
    this.apiService = apiService;
  }

  @Override
  public void loadBills() {
    ReqCommon reqCommon = new ReqCommon(UserSession.getInstance().getToken(), UserSession.getInstance().getMobile());
    apiService.initOrderData(reqCommon).enqueue(new ResponseCallback<RespBill>(view) {
      @Override
      protected void onSuccess(GFBResponse<RespBill> response) {
        super.onSuccess(response);
        view.hideEmptyView();

        // Any other view type only gets its empty view hidden, and the bill data is not delivered.
        if (view instanceof BillActivity) {
          BillActivity activity = FormatUtils.cast(view, BillActivity.class);
          activity.updateBill(response.getData());
        }
      }

      @Override
      protected void onError(String msg) {
        super.onError(msg);
        // Network errors and bad-status replies arm the same retry, which calls loadBills again
        // and so builds a fresh request from the current session.
        retryLoadBills();
      }

      @Override
      protected void onStatusError(GFBResponse<RespBill> response) {
        super.onStatusError(response);
        retryLoadBills();
      }
    });
  }

  private void retryLoadBills() {
    view.setRetryListener(new RetryFragment.RetryListener() {
      @Override
      public void onRetry() {
        loadBills();
      }
    });
  }

  private void retryRequestRepayMsg(final String accountId) {
    view.setRetryListener(new RetryFragment.RetryListener() {
      @Override
      public void onRetry() {
        requestRepayMsg(accountId);
      }
    });
  }

  @Override
  public void requestRepayMsg(String accountId) {
    selectedAccountId = accountId;
    ReqBillRepay req = new ReqBillRepay();
    // Customer id, token and mobile are read from UserSession when the request is built, not when
    // the presenter is created.
    req.setCustomerId(UserSession.getInstance().getCustomerId());
    req.setToken(UserSession.getInstance().getToken());
    req.setSltAccountId(""+accountId);
    req.setMobile(UserSession.getInstance().getMobile());

    apiService.queryRepayInfo(req).enqueue(new ResponseCallback<RespRepayMsg>(view) {
      @Override
      protected void onSuccess(GFBResponse<RespRepayMsg> response) {
        view.hideEmptyView();
        if (view instanceof BillRepaymentAct) {
          BillRepaymentAct act = FormatUtils.cast(view, BillRepaymentAct.class);
          act.setRepayMsg(response.getData());
        }
      }

      @Override
      protected void onStatusError(GFBResponse<RespRepayMsg> response) {
        super.onStatusError(response);
        retryRequestRepayMsg(selectedAccountId);
      }

      @Override
      protected void onError(String msg) {
        super.onError(msg);
        retryRequestRepayMsg(selectedAccountId);
      }
    });
  }

  @Override
  public void submitRepayment(String accountId, String clearLoanAmount, String clearLoanCapitalAmt) {
    ReqRepayment req = new ReqRepayment();
    req.setToken(UserSession.getInstance().getToken());
    req.setSltAccountId(accountId);
    req.setClearLoanAmount(clearLoanAmount);
    req.setClearLoanCapitalAmt(clearLoanCapitalAmt);

    // Only success is handled here, and failures get ResponseCallback's own handling; on success
    // BillRepaymentAct shows its completion dialog.
    apiService.settleLoan(req).enqueue(new ResponseCallback<String>(view) {
      @Override
      protected void onSuccess(GFBResponse<String> response) {
        if (view instanceof BillRepaymentAct) {
          BillRepaymentAct act = FormatUtils.cast(view, BillRepaymentAct.class);
          act.initAll();
        }
      }
    });
  }
}
