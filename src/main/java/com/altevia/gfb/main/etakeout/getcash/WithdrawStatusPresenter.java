/*
 * Loads and shows the state of one withdrawal order. loadStatus checks credit authorization and
 * takes the account id it returns, keeping the constructor value when no data comes back.
 * loadWithdrawInfo then fetches that order and turns its transaction status and audit flag into a
 * page state that selects which view calls run. Network errors register a retry that restarts at
 * loadStatus, and status errors show the server message. The other presenter methods request the
 * renewal limit, fetch a reload contract for the current account id, or post a status change.
 */
package com.altevia.gfb.main.etakeout.getcash;

import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.CashApi;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.data.remote.model.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqCreditAuth;
import com.altevia.gfb.data.remote.model.req.ReqLimit;
import com.altevia.gfb.data.remote.model.req.ReqReloadLoanContract;
import com.altevia.gfb.data.remote.model.req.ReqSingleWithdrawInfo;
import com.altevia.gfb.data.remote.model.resp.RespCreditAuth;
import com.altevia.gfb.data.remote.model.resp.RespLimit;
import com.altevia.gfb.data.remote.model.resp.RespReloadContract;
import com.altevia.gfb.data.remote.model.resp.RespSingleWithdrawInfo;
import com.altevia.gfb.main.RetryFragment;
import com.altevia.gfb.main.base.BasePresenter;
import com.altevia.gfb.main.base.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * the presenter for withdrawal status
 */
public class WithdrawStatusPresenter extends BasePresenter<CashWithdrawContract.View2> implements CashWithdrawContract.Presenter {

    private final boolean isReload;
    private final CashApi cashApi;
    private final UserSession session;
    /**
     * Not final: loadStatus replaces it with the credit-auth result, and loadWithdrawInfo and
     * loadReloadContract read it, so they use the latest value.
     */
    private long sltAccountId;

    public WithdrawStatusPresenter(CashWithdrawContract.View2 view, CashApi cashApi,
                                   UserSession session, long sltAccountId,boolean isReload) {
        super(view);
        this.cashApi = cashApi;
        this.session = session;
        this.sltAccountId = sltAccountId;
        this.isReload = isReload;
    }


    //加载提现记录
    @Override
    public void loadStatus() {
        // Both the status-loading state and the loading indicator are shown; the indicator is
        // hidden once loadWithdrawInfo succeeds or either request fails.
        view.showStatusLoading();

        ReqCreditAuth req = new ReqCreditAuth();
        req.setCustomerId(UserSession.getInstance().getCustomerId());
        req.setToken(UserSession.getInstance().getToken());
        Call<GFBResponse<RespCreditAuth>> call = cashApi.validateCreditAuth(req);
        view.showLoading();
        call.enqueue(new ResponseCallback<RespCreditAuth>(view,false) {

            @Override
            protected void onSuccess(GFBResponse<RespCreditAuth> response) {
                super.onSuccess(response);
                view.hideEmptyView();
                if (response.getData() != null) {
                    sltAccountId = response.getData().getSltAccountId();
                }
                // The credit-auth data is passed on even when it is null; it is read again only
                // for a state-4 order with no days left.
                loadWithdrawInfo(response.getData());
            }

            @Override
            protected void onError(String errorMsg) {
                super.onError(errorMsg);
                showRetryDialog();
            }

            @Override
            protected void onStatusError(GFBResponse<RespCreditAuth> response) {
                super.onStatusError(response);
                view.hideLoading();
                view.showError(response.getMsg());
            }
        });
    }

    private void loadWithdrawInfo(final RespCreditAuth creditAuth) {
        ReqSingleWithdrawInfo request = new ReqSingleWithdrawInfo();
        request.setMobile(session.getMobile());
        request.setSltAccountId(String.valueOf(sltAccountId));
        request.setToken(UserSession.getInstance().getToken());
        cashApi.singleWithdrawInfo(request)
                .enqueue(new ResponseCallback<RespSingleWithdrawInfo>(view, false) {
                    @Override
                    protected void onSuccess(GFBResponse<RespSingleWithdrawInfo> response) {
                        view.hideLoading();
                        view.hideEmptyView();
                        RespSingleWithdrawInfo respData = response.getData();
                        // The card number is shown masked, as "**** " followed by cardNoStr.
                        view.showCardAndAmount(String.format("**** %s",respData.getCardNoStr()),
                                respData.getBankCode(),
                                respData.getLoanAmount());
                        int days = respData.getDays();
                        // State 3 shows only the loan period. Every other state first shows the
                        // processing layout and creation date, then the matching extras below. For
                        // example, server status 5 maps to state 0, which shows the surrender
                        // dates and the refund tip.
                        int transStatus = mapTransStatus(respData.getTransStatus(),response.getData().getAuditFlag());
                        if (transStatus == 3) {
                            view.showLoanPeriod(respData.getLoanDate(),respData.getOrderClosedDate());
                        } else {
                            view.showProcessing();
                            view.showCreatedDate(respData.getCreatedDate());
                            if (transStatus == 1) {
                                view.showStatusPending();
                            }
                            if (transStatus == 5) {
                                view.showStatusRejected();
                            }
                            if (transStatus == 6) {
                                view.showOrderInfo(respData.getSurrenderDate(),respData.getLoanDate(),respData.getSltAccountId());
                            }
                            if (transStatus == 0||transStatus == 4) {
                                view.showSurrenderDates(respData.getSurrenderDate(), respData.getLoanDate());
                            }
                            if (transStatus == 2) {
                                view.showLoanDate(respData.getLoanDate());
                            }
                            // State 4 splits on days: a positive count shows the remaining days,
                            // while zero or less shows whether credit has expired or can be
                            // renewed.
                            if (transStatus == 4&&days>0) {
                                view.showRemainingDays(days);
                            }
                            if (transStatus == -4) {
                                view.showCloseDates(respData.getSurrenderDate(),respData.getLoanDate());
                            }
                            if (transStatus == 0||transStatus == 2) {
                                view.showRefundTip();
                            }
                            if (transStatus == 4&&days<=0) {
                                if (creditAuth.isCreditExpire()) {
                                    view.showCreditExpired();
                                } else {
                                    view.showCreditRenewable();
                                }
                            }
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        super.onError(errorMsg);
                        showRetryDialog();
                    }

                    @Override
                    protected void onStatusError(GFBResponse<RespSingleWithdrawInfo> response) {
                        super.onStatusError(response);
                        view.hideLoading();
                        view.showError(response.getMsg());
                    }
                });
    }

    /**
     * Hides the loading indicator and sets a retry that restarts from loadStatus, so the credit
     * check runs again too.
     */
    private void showRetryDialog() {
        view.hideLoading();
        view.setRetryListener(new RetryFragment.RetryListener() {
            @Override
            public void onRetry() {
                loadStatus();
            }
        });
    }

    @Override
    public void loadLimit() {
        ReqLimit request = new ReqLimit();
        request.setToken(UserSession.getInstance().getToken());
        request.setCustomerId(UserSession.getInstance().getCustomerId());
        request.setMobile(UserSession.getInstance().getMobile());
        ServiceFactory
                .getNoticeApi()
                .recreditLimit(request)
                .enqueue(new ResponseCallback<RespLimit>(view) {
                    @Override
                    protected void onSuccess(GFBResponse<RespLimit> response) {
                        view.showLimitLoaded();
                    }
                });

    }

    @Override
    public void loadReloadContract() {
        ReqReloadLoanContract request = new ReqReloadLoanContract();
        request.setMobile(session.getMobile());
        request.setToken(session.getToken());
        request.setSltAccountId(String.valueOf(sltAccountId));
        cashApi.preLoadLoanContract(request)
                .enqueue(new ResponseCallback<RespReloadContract>(view) {
                    @Override
                    protected void onSuccess(GFBResponse<RespReloadContract> response) {
                        view.navigateToReload(response.getData().getSltAccountId());
                    }
                });
    }

    @Override
    public void submitSltAccount(String sltAccount) {
        Map<String,String> req = new HashMap<>();
        req.put("sltAccountId",sltAccount);
        req.put("x-auth-token",UserSession.getInstance().getToken());
        cashApi.changeStatus(req)
                .enqueue(new Callback<GFBResponse<Object>>() {
                    @Override
                    public void onResponse(Call<GFBResponse<Object>> call, Response<GFBResponse<Object>> response) {

                    }

                    @Override
                    public void onFailure(Call<GFBResponse<Object>> call, Throwable t) {

                    }
                });
    }

    /**
     * 将服务端返回的交易状态和审核标志转换为页面显示状态
     */
    private int mapTransStatus(int status,int auditFlag) {
        // Maps server status to page state: -1 to 4, -2 to 1, -3 to 6 when auditFlag is 1 and to 1
        // otherwise, -4 stays -4, 0 to 5, 1 and 2 to 2, 4 to 3, 5 to 0, and any other value to 2.
        // Every branch replaces the initial 0.
        int state = 0;
        switch (status) {
            case -1:
                state = 4;
                break;
            case -2:
                state = 1;
                break;
            case -3:
                state = auditFlag==1?6:1;
                break;
            case -4:
                state = -4;
                break;
            case 0:
                state = 5;
                break;
            case 1:
                state = 2;
                break;
            case 2:
                state = 2;
                break;
            case 4:
                state = 3;
                break;
            case 5:
                state = 0;
                break;
            default:
                state = 2;
                break;

        }
        return state;
    }
}
