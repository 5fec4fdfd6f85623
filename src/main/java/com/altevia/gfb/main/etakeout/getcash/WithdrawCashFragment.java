/*
 * Drives the withdrawal form: it loads the available amount and card, runs a repayment trial for
 * the chosen amount and period, and submits after the trade password check. Only showRepaymentInfo
 * sets repaymentLoaded, and most other paths clear it. The withdraw button is enabled only when a
 * trial is loaded and the agreement box is ticked. Editing the amount drops the trial and the
 * ticked period, so a new trial is needed. The presenter calls back through the View methods,
 * ending in navigateToStatus on success or finishWithResult on an error exit. Most methods also
 * update the host WithdrawCashActivity, which must host this fragment.
 */
package com.altevia.gfb.main.etakeout.getcash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.altevia.base.AbsFragment;
import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.data.remote.model.resp.RespCashInit;
import com.altevia.gfb.main.bank.BankIconConfig;
import com.altevia.gfb.main.common.ShowWithWebViewActivity;
import com.altevia.gfb.main.etakeout.EtakeProxyFragment;
import com.altevia.gfb.main.login.tradepwd.TradePwdSetAct;
import com.altevia.gfb.main.mine.PwdManagerActivity;
import com.altevia.utils.ChineseCharUtils;
import com.altevia.utils.FormatUtils;
import com.altevia.utils.PopupUtils;
import com.altevia.view.PwdEditText;

/**
 * 提现表单：金额、期数、还款试算、授权书，提交时校验交易密码后创建借款，成功后换到提现状态页。
 */
public class WithdrawCashFragment extends AbsFragment<WithdrawCashContract.Presenter> implements WithdrawCashContract.View {

    private EditText etAmount;
    private RadioGroup rgPeriods;
    private View llRepayment;
    private TextView tvMonthRepay;
    private TextView tvServiceFee;
    private TextView tvTotalRepay;
    private CheckBox cbAgree;
    private Button btnWithdraw;

    /**
     * Holds the last init answer; it is null until showCashInit runs, and until then neither the
     * amount cap nor the card number is available.
     */
    private RespCashInit cashInit;
    /**
     * True only between showRepaymentInfo and the next hide, reset or empty trial; the agreement
     * checkbox reads it to decide the button state.
     */
    private boolean repaymentLoaded;

    public static WithdrawCashFragment newInstance(boolean isCreditExceed) {
        Bundle args = new Bundle();
        args.putBoolean("isCreditExceed", isCreditExceed);
        WithdrawCashFragment f = new WithdrawCashFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    protected WithdrawCashContract.Presenter createPresenter() {
        // The presenter is given the loan and account APIs and the session singleton; later code
        // casts presenter back to CashWithdrawPresenter to reach its extra methods.
        return new CashWithdrawPresenter(this, ServiceFactory.getLoanApi(), ServiceFactory.getAccountApi(), UserSession.getInstance());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_withdraw_cash;
    }

    @Override
    protected void initViews() {
        View root = getView();
        etAmount = (EditText) root.findViewById(R.id.et_withdraw_amount);
        rgPeriods = (RadioGroup) root.findViewById(R.id.rg_periods);
        llRepayment = root.findViewById(R.id.ll_repayment);
        tvMonthRepay = (TextView) root.findViewById(R.id.tv_month_repay);
        tvServiceFee = (TextView) root.findViewById(R.id.tv_service_fee);
        tvTotalRepay = (TextView) root.findViewById(R.id.tv_total_repay);
        cbAgree = (CheckBox) root.findViewById(R.id.cb_agree);
        btnWithdraw = (Button) root.findViewById(R.id.btn_withdraw);
    }

    @Override
    protected void initData() {
        // The cast assumes the host is a WithdrawCashActivity; the title and card-invalid notice
        // are set there, not in this fragment's layout.
        WithdrawCashActivity activity = FormatUtils.cast(getHostActivity(), WithdrawCashActivity.class);
        activity.setMiddleTitle("提现");
        activity.setCardInvalidVisible(View.GONE);
        // Passing false asks for the full check on first load, as the requestCashInit doc
        // describes.
        requestCashInit(false);
    }

    /**
     * @param go true: 只刷新提现信息(如换卡后)；false: 还要检查重新授信并加载提现合同
     */
    public void requestCashInit(boolean go) {
        presenter.checkIdentity(go);
    }

    public String getCardNo() {
        // Returns null while the init answer has not arrived.
        return cashInit == null ? null : cashInit.getCardNo();
    }

    @Override
    protected void initListeners() {
        // Only afterTextChanged does work; the other two callbacks are required by TextWatcher and
        // stay empty.
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 金额改了要重新选期数试算
                hideRepayment();
                // This also fires the period listener, which its guard ignores, so clearing never
                // starts a trial.
                rgPeriods.clearCheck();
            }
        });
        rgPeriods.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // clearCheck() also reports the period it unticks: only a ticked period is tried
                if (checkedId != -1 && ((RadioButton) group.findViewById(checkedId)).isChecked()) {
                    // The period is read from the button's tag, so each period button must carry
                    // its period string as its tag.
                    loadRepayment((String) group.findViewById(checkedId).getTag());
                }
            }
        });
        cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking the box alone does not enable submit; a trial must also be loaded, e.g.
                // ticked with no trial gives false.
                setSubmitEnabled(isChecked && repaymentLoaded);
            }
        });
        getView().findViewById(R.id.tv_contract).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSession session = UserSession.getInstance();
                // Opens the authorization page with the current session's name, id, token, mobile
                // and identity number; ticking the box on return is handled in onActivityResult.
                ShowWithWebViewActivity.openPersonalInfoAuth(WithdrawCashFragment.this, session.getRealName(),
                        session.getCustomerId(), session.getToken(), session.getMobile(), session.getIdentityNo(), false);
            }
        });
        btnWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CashWithdrawPresenter) presenter).checkTradePwdSet(true);
            }
        });
    }

    /**
     * Validates the amount before any trial request, and unticks the period when the check fails,
     * so no period stays selected without a trial.
     */
    private void loadRepayment(String period) {
        String amount = etAmount.getText().toString();
        if (!ChineseCharUtils.isValidAmount(amount)) {
            showToast("请输入正确的提现金额");
            rgPeriods.clearCheck();
        } else if (cashInit != null && Double.parseDouble(amount) > cashInit.getAvailableAmount()) {
            showToast("提现金额不能超过可提现金额");
            rgPeriods.clearCheck();
        } else {
            ((CashWithdrawPresenter) presenter).loadRepaymentInfo(amount, period);
        }
    }

    /**授权书页面点"确定"返回即视为同意*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or a cancel leaves the checkbox unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) cbAgree.setChecked(true);
    }

    @Override
    public void showWithdrawInfo(double availableAmount, String bankCode, String cardNoStr, String cardFlag) {
        WithdrawCashActivity activity = FormatUtils.cast(getHostActivity(), WithdrawCashActivity.class);
        activity.setWithdrawTitle("可提现金额");
        activity.setAvailableAmount(FormatUtils.formatMoney(availableAmount).text);
        BankIconConfig.Bank bank = BankIconConfig.getInstance(activity).getBank(bankCode);
        activity.setBankBackground(bank.bgRes);
        activity.setBankIcon(bank.iconRes);
        activity.setBankName(bank.bankName);
        activity.updateBankCard(cardNoStr, cardFlag);
        // The change-card button is hidden when the host reports that binding is required.
        activity.setChangeBankButtonVisible(activity.isBindRequired() ? View.GONE : View.VISIBLE);
        activity.setArrivalBank("");
    }

    @Override
    public void showCashInit(RespCashInit info) {
        cashInit = info;
        // The hint shows the formatted maximum, which is the same value loadRepayment caps
        // against.
        etAmount.setHint(String.format("最多可提%s元", FormatUtils.formatMoney(info.getAvailableAmount()).text));
        showContentView();
    }

    @Override
    public void showRepaymentInfo(String time, String money, String doing) {
        repaymentLoaded = true;
        llRepayment.setVisibility(View.VISIBLE);
        tvMonthRepay.setText(String.format("每月还款：%s元", money));
        tvServiceFee.setText(String.format("每月服务费：%s元", time));
        tvTotalRepay.setText(String.format("总还款：%s元", doing));
        // The button follows the checkbox here, so a trial that arrives while the box is unticked
        // keeps submit disabled.
        setSubmitEnabled(cbAgree.isChecked());
    }

    @Override
    public void shwoEmptyRepayment(String mobile, String btnText, String fee, String period) {
        // Clears the trial flag but leaves the repayment block visible with the given texts; the
        // button label is replaced and submit stays disabled.
        repaymentLoaded = false;
        tvMonthRepay.setText(period);
        tvServiceFee.setText(fee);
        tvTotalRepay.setText("");
        btnWithdraw.setText(btnText);
        setSubmitEnabled(false);
    }

    @Override
    public void hideRepayment() {
        // Hiding also disables submit, so callers need not disable it separately.
        repaymentLoaded = false;
        llRepayment.setVisibility(View.GONE);
        setSubmitEnabled(false);
    }

    @Override
    public void resetView() {
        // Setting empty text also triggers the amount watcher, which hides the trial and clears
        // the period as well.
        etAmount.setText("");
        hideRepayment();
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        btnWithdraw.setEnabled(enabled);
    }

    @Override
    public void showContentView() {
        FormatUtils.cast(getHostActivity(), WithdrawCashActivity.class).setContentVisible(true);
    }

    @Override
    public void hideContent() {
        FormatUtils.cast(getHostActivity(), WithdrawCashActivity.class).setContentVisible(false);
    }

    @Override
    public void showReloanNotice() {
        PopupUtils.showMessage(getHostActivity(), getHostActivity().getWindow().getDecorView(),
                "您的额度已失效，请重新申请额度", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Acknowledging the notice sends the user to the wallet entry to apply
                        // again.
                        openWallet();
                    }
                });
    }

    @Override
    public void openWallet() {
        EtakeProxyFragment.show(getHostActivity(), "etake");
    }

    @Override
    public void showPwdInput() {
        PopupUtils.showTradePwd(getHostActivity(), getHostActivity().getWindow().getDecorView(),
                Double.parseDouble(etAmount.getText().toString()), new PwdEditText.OnInputFinishListener() {
                    @Override
                    public void onInputFinish(String password) {
                        ((CashWithdrawPresenter) presenter).updateTradePwd(password);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The pad is dismissed before the password manager opens, so it is not
                        // left over the screen on return.
                        PopupUtils.dismissPopups();
                        startActivity(new Intent(getHostActivity(), PwdManagerActivity.class));
                    }
                });
    }

    @Override
    public void showTradePwdWrong(String errorMsg) {
        showToast(errorMsg);
        ((EditText) PopupUtils.getPopupWindow().getContentView().findViewById(R.id.trade_edit)).setText("");
    }

    @Override
    public void showNotice(String message) {
        // Any open popup, such as the password pad, is closed before the message is shown.
        PopupUtils.dismissPopups();
        PopupUtils.showMessage(getHostActivity(), getHostActivity().getWindow().getDecorView(), message, null);
    }

    @Override
    public void showSetTradePwd() {
        // The amount is parsed from the field and passed on, as in showPwdInput.
        startActivity(TradePwdSetAct.createIntent(getHostActivity(), null, 1, Double.parseDouble(etAmount.getText().toString())));
    }

    @Override
    public void finishWithResult(String errorMsg) {
        showToast(errorMsg);
        Intent data = new Intent();
        data.putExtra("errorMsg", errorMsg);
        // The host finishes with RESULT_OK and an errorMsg extra, so its caller receives the
        // message.
        getHostActivity().setResult(Activity.RESULT_OK, data);
        getHostActivity().finish();
    }

    @Override
    public void navigateToStatus(String sltAccountId) {
        PopupUtils.dismissPopups();
        // sltAccountId must be a decimal long, and isCreditExceed is passed from this fragment's
        // arguments to the status page.
        replaceFragment(WithdrawCashStateFragment.newInstance(Long.parseLong(sltAccountId),
                getArguments().getBoolean("isCreditExceed")), false);
    }
}
