/*
 * Shows one withdrawal order's status as three progress steps, a reminder tip and a bottom button,
 * driven by a WithdrawStatusPresenter built from the fragment's arguments. Every onResume calls
 * loadStatus, and the presenter answers through the View2 callbacks. Each callback redraws part of
 * the timeline, the host WithdrawCashActivity header or the button's action. The accountId field
 * links the re-sign and change-card flows: navigateToReload or showOrderInfo sets it, and
 * startSignature, the change-card click and signatureResult read it. EventBus registration in
 * initData and removal in onDestroy limit when signatureResult can receive RespSignInfo.
 */
package com.altevia.gfb.main.etakeout.getcash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.altevia.base.AbsFragment;
import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.data.remote.model.req.ReqSignature;
import com.altevia.gfb.data.remote.model.resp.RespMineInfo;
import com.altevia.gfb.data.remote.model.resp.RespSignInfo;
import com.altevia.gfb.main.bank.BankIconConfig;
import com.altevia.gfb.main.bank.ChangeBankCard;
import com.altevia.gfb.main.bill.BillActivity;
import com.altevia.gfb.main.common.ShowWithWebViewActivity;
import com.altevia.gfb.main.etakeout.EtakeActivity;
import com.altevia.gfb.main.home.status.ReverseFlowFragment;
import com.altevia.gfb.main.signature.SignatureActivity;
import com.altevia.utils.FormatUtils;
import com.altevia.utils.PopupUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WithdrawCashStateFragment extends AbsFragment<CashWithdrawContract.Presenter> implements CashWithdrawContract.View2 {

    @BindView(R.id.status_submitted) WithdrawCashProgressView mStatusSubmitted;
    @BindView(R.id.status_lending) WithdrawCashProgressView mStatusLening;
    @BindView(R.id.status_loan_success) WithdrawCashProgressView mStatusLoanSuccess;
    @BindView(R.id.btn) Button mBtn;
    @BindView(R.id.tv_with_error_tips) TextView mTvWithErrorTips;
    @BindView(R.id.tv_reminder_tip) TextView mTvReminderTip;
    @BindView(R.id.scrollview) ScrollView mScrollView;

    /**
     * Written by navigateToReload and showOrderInfo; it stays null until one of them has run.
     */
    private String accountId;

    @Override
    protected CashWithdrawContract.Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * Stores the account id and credit flag in the arguments, so newPresenter can read them again
     * when the fragment is recreated.
     */
    public static WithdrawCashStateFragment newInstance(long sltAccountId,boolean isCreditExceed) {
        Bundle args = new Bundle();
        args.putLong("sltAccountId",sltAccountId);
        args.putBoolean("isCreditExceed",isCreditExceed);
        WithdrawCashStateFragment f = new WithdrawCashStateFragment();
        f.setArguments(args);
        return f;
    }

    /**
     * Needs the arguments set by newInstance; a missing sltAccountId falls back to 0 and a missing
     * isCreditExceed to false.
     */
    protected CashWithdrawContract.Presenter newPresenter() {
        Bundle bundle = getArguments();
        return new WithdrawStatusPresenter(this, ServiceFactory.getLoanApi(), UserSession.getInstance(),
                bundle.getLong("sltAccountId",0L),bundle.getBoolean("isCreditExceed"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cash_state;
    }

    /**
     * Registers with EventBus so signatureResult receives RespSignInfo, then hides the host's
     * change-bank button and sets the title; the casts require the host to be a
     * WithdrawCashActivity.
     */
    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        ((WithdrawCashActivity)getHostActivity()).setChangeBankButtonVisible(View.GONE);
        ((WithdrawCashActivity)getHostActivity()).setMiddleTitle("提现状态");
    }

    @Override
    public void onDestroy() {
        if(EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A null listener removes any click handler left from an earlier state, so an INVISIBLE button
     * keeps its space but carries no old action.
     */
    private void setButton(int visibility, String text, View.OnClickListener listener) {
        mBtn.setVisibility(visibility);
        mBtn.setText(text);
        mBtn.setOnClickListener(listener);
    }

    @Override
    protected void initListeners() {
        mStatusSubmitted.hideDashGap();
    }

    /**
     * Reloads the status every time the fragment comes back to the front, so results from screens
     * opened here appear on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((CashWithdrawContract.Presenter) presenter).loadStatus();
    }

    @Override
    public void showNotice(String message) {
        PopupUtils.showMessage(getHostActivity(), getHostActivity().getWindow().getDecorView(),message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHostActivity().finish();
            }
        });
    }

    @Override
    public void showLimitLoaded() {
        startActivity(EtakeActivity.newIntent(getHostActivity(),"00","0","etake"));
        getHostActivity().finish();
    }

    /**
     * Hides the whole fragment root while loading; getView is null before the view exists or after
     * it is destroyed, hence the check.
     */
    @Override
    public void showStatusLoading() {
        View view = getView();
        if(view != null) view.setVisibility(View.GONE);
    }

    @Override
    public void showProcessing() {
        View view = getView();
        if(view != null) {
            view.setVisibility(View.VISIBLE);
            // push the button down so it sits at the bottom when the content is shorter than the scroll view
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    // Runs through post so the heights are already measured. With a 1200px scroll
                    // view and a 900px child, leftSpace is 300 and becomes the button's top
                    // margin. A child as tall or taller leaves the margin unchanged.
                    int scrollHeight = mScrollView.getHeight();
                    int childHeight = mScrollView.getChildAt(0).getHeight();
                    int leftSpace = scrollHeight - childHeight;
                    if(leftSpace > 0) {
                        RelativeLayout.LayoutParams pms = (RelativeLayout.LayoutParams) mBtn.getLayoutParams();
                        pms.topMargin = leftSpace;
                        mBtn.setLayoutParams(pms);
                    }
                }
            });
        }
    }

    /**
     * Sets the baseline timeline: button hidden, submitted done with the creation date, lending
     * done without a time, loan success pending, invalid-card mark hidden and tip cleared. Later
     * callbacks overwrite parts of this.
     */
    @Override
    public void showCreatedDate(String date) {
        setButton(View.INVISIBLE, "", null);
        mStatusSubmitted.setProgress(true, "申请已受理", date);
        mStatusLening.setProgress(true, "放款处理中",null);
        mStatusLoanSuccess.setProgress(false, "放款成功", null);
        FormatUtils.cast(getHostActivity(), WithdrawCashActivity.class).setCardInvalidVisible(View.GONE);
        mTvReminderTip.setText("");
    }

    /**
     * Looks up the background, icon and name for bankCode in BankIconConfig, and pushes them into
     * the host header along with the formatted amount and card number.
     */
    @Override
    public void showCardAndAmount(String cardNo, String bankCode, double amount) {
        WithdrawCashActivity activity = FormatUtils.cast(getHostActivity(), WithdrawCashActivity.class);
        activity.setAvailableAmount(FormatUtils.formatMoney(amount).text);
        activity.setWithdrawTitle("提现金额");
        BankIconConfig.Bank bank = BankIconConfig.getInstance(activity).getBank(bankCode);
        activity.setBankBackground(bank.bgRes);
        activity.setBankIcon(bank.iconRes);
        activity.setBankName(bank.bankName);
        activity.updateBankCard(cardNo, "1");
        activity.setArrivalBank("到账银行");
    }

    /**
     * Marks the last step done with loanDate and clears the lending time, so only the final step
     * shows a time.
     */
    @Override
    public void showLoanDate(String loanDate) {
        mStatusLoanSuccess.setProgress(true, "放款成功", loanDate);
        mStatusLening.setProgressTime(null);
    }

    /**
     * An empty date keeps whatever time the lending step already shows, and the failed final step
     * then shows an empty string as its time.
     */
    @Override
    public void showSurrenderDates(String date, String endDate) {
        if(!TextUtils.isEmpty(date)) mStatusLening.setProgressTime(date);
        mStatusLoanSuccess.setErrorProgress("放款失败",TextUtils.isEmpty(date) ?"" :date);
    }

    @Override
    public void showLoanPeriod(String period, String periodDesc) {
        replaceFragment(WithdrawCashFragment.newInstance(false),false);
    }

    /**
     * Puts the day count into cash_state_days_tips as text (3 becomes "3") and renders the result
     * as HTML; the button is hidden and ReverseFlowFragment fills fl_reverse_flow.
     */
    @Override
    public void showRemainingDays(int days) {
        mTvWithErrorTips.setVisibility(View.VISIBLE);
        mBtn.setVisibility(View.INVISIBLE);
        String s = String.format(getString(R.string.cash_state_days_tips),""+days);
        mTvWithErrorTips.setText(Html.fromHtml(s));
        replaceFragment(R.id.fl_reverse_flow, ReverseFlowFragment.newInstance(),false);
    }

    /**
     * Draws the failed state the same way as showSurrenderDates, then offers a re-sign button that
     * asks the presenter for the reload contract.
     */
    @Override
    public void showCloseDates(String date, String endDate) {
        showSurrenderDates(date,endDate);
        setButton(View.VISIBLE, "重新签字", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CashWithdrawContract.Presenter) presenter).loadReloadContract();
            }
        });
    }

    /**
     * Keeps accountId for the later signature step, then opens the personal-info protocol page
     * with session details, the account id and fixed flags as parameters.
     */
    @Override
    public void navigateToReload(String accountId) {
        this.accountId = accountId;
        Map<String,String> params = new HashMap<>();
        params.put("xAuthToken",UserSession.getInstance().getXAuthToken());
        params.put("mobile",UserSession.getInstance().getMobile());
        params.put("customerId",UserSession.getInstance().getCustomerId());
        params.put("personInfoSignature","0");
        params.put("sltAccountId",accountId);
        params.put("contractPage","1");
        params.put("userName",UserSession.getInstance().getRealName());
        params.put("identityNo",UserSession.getInstance().getIdentityNo());
        params.put("isNewApp","1");
        ShowWithWebViewActivity.openPersonalInfoProtocol(getHostActivity(),params);
    }

    /**合同页确认后打开手写签名，签好后 signatureResult 提交本订单*/
    void startSignature() {
        // Reads accountId, so navigateToReload or showOrderInfo must have set it first; otherwise
        // the request carries null.
        ReqSignature request = new ReqSignature();
        request.setRealName(UserSession.getInstance().getRealName());
        request.setCustomerId(UserSession.getInstance().getCustomerId());
        request.setMobile(UserSession.getInstance().getMobile());
        request.setSltAccountId(accountId);
        startActivity(SignatureActivity.createIntent(getHostActivity(), request));
    }

    /**
     * Shows the bill tip and a button that opens BillActivity with an amount of 0.00.
     */
    @Override
    public void showRefundTip() {
        mTvReminderTip.setText(R.string.withdraw_bill_tip);
        setButton(View.VISIBLE, "查看账单", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BillActivity.start(getHostActivity(), 0.00);
            }
        });
    }

    @Override
    public void showCreditExpired() {
        setButton(View.VISIBLE, "重新获取额度", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CashWithdrawContract.Presenter) presenter).loadLimit();
            }
        });
    }

    @Override
    public void showCreditRenewable() {
        setButton(View.VISIBLE, "重新提现", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replaceFragment(WithdrawCashFragment.newInstance(false),false);
            }
        });
    }

    /**
     * The lending step's time slot shows the phone-verify text, and the tip is withdraw_phone_tip
     * formatted with the session's phone number.
     */
    @Override
    public void showStatusPending() {
        mStatusLening.setProgressTime(getString(R.string.withdraw_phone_verify));
        mTvReminderTip.setText(String.format(getString(R.string.withdraw_phone_tip), UserSession.getInstance().getPhoneNumber()));
    }

    @Override
    public void showStatusRejected() {
        mStatusLening.setProgressTime(getString(R.string.withdraw_loan_verify));
        mTvReminderTip.setText(R.string.withdraw_loan_tip);
    }

    /**
     * Stores the id as a decimal string (id 42 becomes "42") for the change-card intent, marks the
     * last step failed with errorText, and shows the invalid-card mark on the host.
     */
    @Override
    public void showOrderInfo(String errorText, String lendingTime, long id) {
        accountId = String.valueOf(id);
        mTvReminderTip.setText(R.string.withdraw_change_bankcard);
        if(!TextUtils.isEmpty(lendingTime)) mStatusLening.setProgressTime(lendingTime);
        mStatusLoanSuccess.setErrorProgress("放款失败", errorText);
        FormatUtils.cast(getHostActivity(), WithdrawCashActivity.class).setCardInvalidVisible(View.VISIBLE);
        setButton(View.VISIBLE, "更换银行卡", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the user's profile from the session, with masked identity and phone, for
                // the change-card screen, and passes accountId as the sltAccountId extra.
                RespMineInfo mineInfo = new RespMineInfo();
                mineInfo.setIdentityNoStr(FormatUtils.maskBankCard(UserSession.getInstance().getIdentityNo()));
                mineInfo.setIdentityNo(UserSession.getInstance().getIdentityNo());
                mineInfo.setMobile(UserSession.getInstance().getMobile());
                mineInfo.setMobileStr(FormatUtils.maskPhone(mineInfo.getMobile()));
                mineInfo.setRealName(UserSession.getInstance().getRealName());
                Intent intent = ChangeBankCard.newIntent(getHostActivity(), mineInfo, false);
                intent.putExtra("sltAccountId", accountId);
                startActivity(intent);
            }
        });
    }

    /**
     * Runs on the main thread for each RespSignInfo event while the fragment is registered; it
     * submits the stored accountId and hides the button so it cannot be tapped again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void signatureResult(RespSignInfo respSignInfo) {
        ((CashWithdrawContract.Presenter) presenter).submitSltAccount(accountId);
        mBtn.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns errorMsg as RESULT_OK data and then finishes with a fade, so the caller can tell
     * failure apart only by the errorMsg extra.
     */
    @Override
    public void showError(String errorMsg) {
        Intent data = new Intent();
        data.putExtra("errorMsg", errorMsg);
        getHostActivity().setResult(Activity.RESULT_OK, data);
        getHostActivity().finish();
        getHostActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
