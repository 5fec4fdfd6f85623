/*
 * Drives the cash-withdrawal flow from the identity check to loan creation. checkIdentity verifies
 * identity, then loadCashInit fetches withdrawal data; depending on the go flag and the returned
 * flags, it either shows the amount and card at once or saves a withdrawal contract first.
 * loadRepaymentInfo quotes the repayment for an amount and term, and the trade-password methods
 * gate buildLoan. buildLoan sends the amount, term, monthly amount and loan type captured by the
 * earlier steps, so those steps must run first. Data for the contract screens is gathered in a
 * static WithdrawCashInfo shared by every instance.
 */
package com.altevia.gfb.main.etakeout.getcash;

import android.text.TextUtils;

import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.AccountApi;
import com.altevia.gfb.data.remote.api.CashApi;
import com.altevia.gfb.data.remote.api.GfbApiService;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.data.remote.model.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqCashBuildLoan;
import com.altevia.gfb.data.remote.model.req.ReqCashShowRepaymentInfo;
import com.altevia.gfb.data.remote.model.req.ReqCommon;
import com.altevia.gfb.data.remote.model.req.ReqSetPwdCommon;
import com.altevia.gfb.data.remote.model.req.ReqUpdateTradePwd;
import com.altevia.gfb.data.remote.model.req.ReqWithdrawSavedContract;
import com.altevia.gfb.data.remote.model.resp.RespCashBuildLoan;
import com.altevia.gfb.data.remote.model.resp.RespCashInit;
import com.altevia.gfb.data.remote.model.resp.RespCashShowRepaymentInfo;
import com.altevia.gfb.data.remote.model.resp.RespIdentityCard;
import com.altevia.gfb.data.remote.model.resp.RespWithdrawSavedContract;
import com.altevia.gfb.main.RetryFragment;
import com.altevia.gfb.main.base.BasePresenter;
import com.altevia.gfb.main.base.ResponseCallback;

import retrofit2.Call;
import retrofit2.Response;

/**
 * the presenter for cash withdraw
 */
public class CashWithdrawPresenter extends BasePresenter<WithdrawCashContract.View> implements WithdrawCashContract.Presenter {
    /**
     * Used for the init, contract, repayment quote and loan creation calls.
     */
    private final CashApi cashApi;
    /**
     * Serves the trade-password calls: whether one is set, whether it is locked, and checking an
     * entered password.
     */
    private final AccountApi loanApi;
    /**
     * Set by loadCashInit and read again by loadWithdrawContract, so the contract step needs a
     * successful init first.
     */
    private RespCashInit cashInit;//保存init数据的对象
    /**
     * Monthly amount from the repayment quote, kept as a string; buildLoan sends it as the
     * schedule amount, so it stays null until loadRepaymentInfo succeeds.
     */
    private String scheduleAmount;//月例
    private String loanType;//cashInit 返回的loanType
    /**
     * withdrawAmount and paymentType are recorded by loadRepaymentInfo before its request is sent,
     * so buildLoan uses the last quoted amount and term even if that quote failed.
     */
    private String withdrawAmount;//要提现的金额
    private String paymentType;//用户选择的期限
    /**
     * Id of the saved withdrawal contract, set by loadWithdrawContract and passed as the agreement
     * id whenever buildLoan is reached from this class.
     */
    private String contractNo;
    /**
     * Static, so the data collected here outlives this presenter and is returned by getCache;
     * clearCache resets it between flows.
     */
    private static WithdrawCashInfo cache=new WithdrawCashInfo();
    private final GfbApiService tradeApi;
    private final UserSession session;

    public CashWithdrawPresenter(WithdrawCashContract.View view, CashApi cashApi, AccountApi loanApi,UserSession session) {
        super(view);
        this.cashApi = cashApi;
        this.loanApi = loanApi;
        this.session = session;
        // The identity service comes from ServiceFactory rather than from the constructor.
        tradeApi = ServiceFactory.getNoticeApi();
    }

    public void clearCache() {
        cache.reset();
    }

    /**
     * Starts the flow: the view is cleared, identity is checked, and only on success does control
     * move to loadCashInit with the same go flag; the identity data itself is not read. A network
     * error installs a retry that restarts with go set to false.
     */
    @Override
    public void checkIdentity(final boolean go) {
        view.showLoading();
        view.resetView();
        tradeApi
                .initIdentityInfo(new ReqCommon(session.getToken(), session.getMobile()))
                .enqueue(new ResponseCallback<RespIdentityCard>(view, false) {
                    @Override
                    protected void onSuccess(GFBResponse<RespIdentityCard> response) {
                        loadCashInit(go);
                    }

                    @Override
                    protected void onStatusError(GFBResponse<RespIdentityCard> response) {
                        super.onStatusError(response);
                        view.hideLoading();
                        view.showErrorDialog(response.getMsg());
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        super.onError(errorMsg);
                        view.hideLoading();
                        retryInit();
                    }
                });
    }

    //获取提现信息
    private void loadCashInit(final boolean go) {

        // With go true the result is shown at once and no contract is saved; with go false the
        // reloan flag decides whether to continue to loadWithdrawContract.
        Call<GFBResponse<RespCashInit>> call = cashApi.initCashData(new ReqCommon(session.getToken(), session.getMobile()));
        call.enqueue(new ResponseCallback<RespCashInit>(view, false) {
            @Override
            protected void onSuccess(GFBResponse<RespCashInit> response) {
                view.hideEmptyView();
                cashInit = response.getData();
                loanType = cashInit.getLoanType();
                if (go) {
                    view.hideLoading();
                    view.hideContent();
                    // loanType 0 or 2 may withdraw and gets the amount and card; 3 means an order
                    // is already being withdrawn; any other value is refused as not meeting the
                    // withdrawal conditions.
                    if (TextUtils.equals("0", loanType) || TextUtils.equals("2", loanType)) {
                        view.hideEmptyView();
                        view.showWithdrawInfo(cashInit.getAvailableAmount(),
                                cashInit.getBankCode(),
                                cashInit.getCardNoStr(),
                                cashInit.getCardFlag());
                        view.showCashInit(cashInit);
                    } else {
                        if (TextUtils.equals("3", loanType)) {
                            view.showErrorDialog("你有一笔订单正在提现，不能再次提现！");
                        } else {
                            view.showErrorDialog("不符合提现条件！");
                        }
                    }
                    // Returning here skips the reloan check and the contract save.
                    return;
                }
                // A reloanCreditApply of 1 shows the reloan notice, -1 means no service, and any
                // other value continues to the saved contract. The -1 branch also hides the
                // loading indicator.
                if (cashInit.getReloanCreditApply() == 1) {
                    view.hideLoading();
                    view.showReloanNotice();
                } else if (cashInit.getReloanCreditApply() == -1) {
                    view.hideLoading();
                    view.showToast("暂时无法为您提供服务");
                    view.showErrorDialog("暂时无法为您提供服务");
                } else {
                    // The card, bank, name and address are stored in the shared cache for the
                    // contract screens; realName and liveAddress may later be replaced by
                    // loadRepaymentInfo.
                    loadWithdrawContract();
                    cache.cardNo = cashInit.getCardNo();
                    cache.cardBank = cashInit.getCardBank();
                    cache.realName = cashInit.getRealName();
                    cache.liveAddress = cashInit.getLiveAddress();
                }
            }

            @Override
            protected void onStatusError(GFBResponse<RespCashInit> response) {
                super.onStatusError(response);
                view.hideLoading();
                view.showErrorDialog(response.getMsg());
            }

            @Override
            protected void onError(String errorMsg) {
                super.onError(errorMsg);
                view.hideLoading();
                retryInit();
            }
        });
    }

    /**
     * The retry always reruns checkIdentity with go false, so a retry takes the reloan and
     * contract path even if the first attempt was made with go true.
     */
    private void retryInit() {
        view.setRetryListener(new RetryFragment.RetryListener() {
            @Override
            public void onRetry() {
                checkIdentity(false);
            }
        });
    }

    /**
     * Saves a contract of type txht for the current customer. On success its id goes to both the
     * cache and contractNo before the withdrawal info from cashInit is shown; on a failure only
     * the loading indicator and the content are hidden.
     */
    public void loadWithdrawContract() {
        ReqWithdrawSavedContract request = new ReqWithdrawSavedContract();
        request.setCustomerId(session.getCustomerId());
        String type = "txht";
        request.setContractType(type);
        request.setToken(session.getToken());
        request.setMobile(session.getMobile());
        cashApi.saveContract(request)
                .enqueue(new ResponseCallback<RespWithdrawSavedContract>(view, false) {
                    @Override
                    protected void onSuccess(GFBResponse<RespWithdrawSavedContract> response) {
                        view.hideLoading();
                        view.hideContent();
                        cache.contractNO = response.getData().getId();
                        contractNo = cache.contractNO;
                        view.showWithdrawInfo(cashInit.getAvailableAmount(),
                                cashInit.getBankCode(),
                                cashInit.getCardNoStr(),
                                cashInit.getCardFlag());
                        view.showCashInit(cashInit);
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        super.onError(errorMsg);
                        view.hideLoading();
                        view.hideContent();

                    }

                    @Override
                    protected void onStatusError(GFBResponse<RespWithdrawSavedContract> response) {
                        super.onStatusError(response);
                        view.hideLoading();
                        view.hideContent();
                    }
                });
    }

    /**
     * Quotes the repayment for an amount and term. amount must be a decimal string, since the
     * success path parses it with Double.parseDouble. The session here comes from
     * UserSession.getInstance() rather than the injected session.
     */
    public void loadRepaymentInfo(final String amount, String paymentType) {
        this.withdrawAmount = amount;
        this.paymentType = paymentType;
        ReqCashShowRepaymentInfo req = new ReqCashShowRepaymentInfo();
        req.setMobile(UserSession.getInstance().getMobile());
        req.setToken(UserSession.getInstance().getToken());
        req.setLoanType(loanType);
        req.setPaymentType(paymentType);
        req.setWithdrawMoney(amount);
        Call<GFBResponse<RespCashShowRepaymentInfo>> call = cashApi.trialRepaymentInfo(req);
        trackCall(call);
        call.enqueue(new ResponseCallback<RespCashShowRepaymentInfo>(view) {
            @Override
            protected void onSuccess(GFBResponse<RespCashShowRepaymentInfo> response) {
                super.onSuccess(response);
                RespCashShowRepaymentInfo info = response.getData();
                RespCashShowRepaymentInfo.WithdrawContractInfoDtoBean contractInfoDto = info.getWithdrawContractInfoDto();
                RespCashShowRepaymentInfo.CustomerInfoBean customerInfo = info.getCustomerInfo();
                // The monthly amount is kept for buildLoan; the service fee, monthly amount and
                // total are passed to the view as strings.
                scheduleAmount = String.valueOf(contractInfoDto.getEveryMonthMoney());
                view.showRepaymentInfo(String.valueOf(contractInfoDto.getEveryMonthServiceMoney()),
                        scheduleAmount,
                        String.valueOf(info.getTotalRepayAmount()));
                cache.nowYear = contractInfoDto.getNowYear();
                cache.nowMonth = contractInfoDto.getNowMonth();
                cache.nowDay = contractInfoDto.getNowDay();
                cache.kouShiFei = info.getKouShiFei();
                cache.monthInterest = contractInfoDto.getMonthInterest();
                cache.everyMonthServiceAmtForFT = contractInfoDto.getEveryMonthServiceAmtForFT();
                cache.withdrawMoney = Double.parseDouble(amount);
                cache.monthGuananteeAmt = contractInfoDto.getMonthGuananteeAmt();
                // Copies contractNo into the cache again; it is still null if the contract step
                // has not succeeded.
                cache.contractNO = contractNo;
                cache.monthlyPrincipalInterestAmt = contractInfoDto.getMonthlyPrincipalInterestAmt();
                cache.identityNo = customerInfo.getIdentityNo();
                // Only the first space-separated token is kept, so a name of "A B" is cached as
                // "A". An empty or null name leaves the value from loadCashInit in place.
                String realName = customerInfo.getRealName();
                if (!TextUtils.isEmpty(realName)) {
                    String[] names = realName.split(" ");
                    if (names.length > 1) {
                        realName = names[0];
                    }
                    cache.realName = realName;
                }
                cache.liveAddress = customerInfo.getIdentityRecognizeAddress();
                cache.loanAmt = withdrawAmount;
                // Reads the field, which was set to the same term at the start of the method.
                cache.loanPeriods = CashWithdrawPresenter.this.paymentType;
                cache.mobile = customerInfo.getMobile();
            }

            @Override
            protected void onError(String errorMsg) {
                super.onError(errorMsg);
                view.hideRepayment();
            }

            @Override
            protected void onStatusError(GFBResponse<RespCashShowRepaymentInfo> response) {
                super.onStatusError(response);
                view.hideRepayment();
            }
        });
    }

    /**
     * 检查交易密码设置情况
     */
    public void checkTradePwdSet(boolean hasSigned) {
        // When the contract is signed, checks whether a trade password exists: if one does,
        // resetTradePwd checks the lock before asking for it; otherwise the set-password screen
        // opens. When unsigned, the loan is built at once with the saved contract number.
        if (hasSigned) {
            ReqSetPwdCommon request = new ReqSetPwdCommon();
            request.setMobile(UserSession.getInstance().getMobile());
            request.setToken(UserSession.getInstance().getToken());
            request.setCustomerId(UserSession.getInstance().getCustomerId());
            Call<GFBResponse<Boolean>> call = loanApi.ifTradePassword(request);
            view.showLoading();
            call.enqueue(new ResponseCallback<Boolean>(view, false) {
                @Override
                protected void onSuccess(GFBResponse<Boolean> response) {
                    if (response.getData()) {
                        resetTradePwd();
                    } else {//没设置，跳到设置界面
                        view.hideLoading();
                        view.showSetTradePwd();
                    }
                }

                @Override
                protected void onStatusError(GFBResponse<Boolean> response) {
                    super.onStatusError(response);
                    view.hideLoading();
                }

                @Override
                protected void onError(String errorMsg) {
                    super.onError(errorMsg);
                    view.hideLoading();
                }
            });
            trackCall(call);
        } else {
            buildLoan(contractNo);
        }
    }

    /**
     * Checks the entered password. On success control goes straight to buildLoan with the saved
     * contract number, and the loading indicator stays up until buildLoan's callback hides it.
     */
    public void updateTradePwd(String pwd) {
        ReqUpdateTradePwd request = new ReqUpdateTradePwd();
        request.setMobile(UserSession.getInstance().getMobile());
        request.setCustomerId(UserSession.getInstance().getCustomerId());
        request.setPassword(pwd);
        request.setToken(UserSession.getInstance().getToken());
        Call<GFBResponse<Boolean>> call = loanApi.ifWithdrawTradePassword(request);
        view.showLoading();
        call.enqueue(new ResponseCallback<Boolean>(view, false) {
            @Override
            protected void onSuccess(GFBResponse<Boolean> response) {
                buildLoan(contractNo);
            }

            @Override
            protected void onStatusError(GFBResponse<Boolean> response) {
                view.hideLoading();
                // On a wrong password, the response data carries the number of failed attempts so
                // far, and at most 3 are allowed per day. For example, a count of 1 leaves 3 - 1 =
                // 2 tries. Data that is not an integer string shows the server message instead.
                int count;
                try {
                    count = Integer.valueOf(response.ofDataString());
                } catch (NumberFormatException e) {
                    view.showErrorDialog(response.getMsg());
                    return;
                }
                if (count >= 3) {
                    view.showNotice("交易密码输入错误次数过多，请重置交易密码");
                } else {
                    view.showTradePwdWrong("交易密码不正确，您今日还可以输入" + (3 - count) + "次");
                }
            }

            @Override
            protected void onError(String errorMsg) {
                super.onError(errorMsg);
                view.hideLoading();
            }
        });
        trackCall(call);
    }

    /**
     * Exposes the shared static cache filled across the flow.
     */
    public static WithdrawCashInfo getCache() {
        return cache;
    }

    public RespCashInit getCashInit() {
        return cashInit;
    }

    /**
     * Reached from checkTradePwdSet once a password is known to exist; the loading indicator shown
     * there is hidden here on every outcome.
     */
    private void resetTradePwd() {
        // Not locked: the password input is shown; a status error is read as a locked password.
        loanApi.ifTradePasswordLocked(new ReqCommon(session.getToken(), session.getMobile()))
                .enqueue(new ResponseCallback(view, false) {
                    @Override
                    protected void onSuccess(GFBResponse response) {
                        view.hideLoading();
                        view.showPwdInput();
                    }

                    @Override
                    protected void onStatusError(GFBResponse response) {
                        view.hideLoading();
                        view.showNotice("交易密码输入错误次数过多，请重置交易密码");
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        super.onError(errorMsg);
                        view.hideLoading();
                    }
                });
    }

    //创建贷款
    public void buildLoan(String appNo) {
        // Builds the loan from the state left by the earlier steps, with appNo as the agreement
        // id. On success the view moves to the status screen with the new account id.
        ReqCashBuildLoan request = new ReqCashBuildLoan();
        request.setWithdrawMoney(withdrawAmount);
        request.setPaymentType(paymentType);
        request.setAgreementId(appNo);
        request.setScheduleAmount(scheduleAmount);
        request.setMobile(session.getMobile());
        request.setLoanType(loanType);
        request.setCustomerId(session.getCustomerId());
        request.setToken(session.getToken());
        Call<GFBResponse<RespCashBuildLoan>> call = cashApi.buildLoan(request);
        call.enqueue(new ResponseCallback<RespCashBuildLoan>(view, false) {
            @Override
            protected void onSuccess(GFBResponse<RespCashBuildLoan> response) {
                view.navigateToStatus(response.getData().getSltAccountId());
            }

            // Hiding the indicator in onResponse and onFailure, after the base callback has run,
            // covers success, status errors and network failures alike.
            @Override
            public void onResponse(Call<GFBResponse<RespCashBuildLoan>> call, Response<GFBResponse<RespCashBuildLoan>> response) {
                super.onResponse(call, response);
                view.hideLoading();
            }

            @Override
            public void onFailure(Call<GFBResponse<RespCashBuildLoan>> call, Throwable t) {
                super.onFailure(call, t);
                view.hideLoading();
            }
        });
        trackCall(call);
    }
}
