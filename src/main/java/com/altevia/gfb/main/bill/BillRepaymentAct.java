/*
 * Repayment screen for one settlement account. The account id arrives in the intent, the presenter
 * fetches the repayment details, and setRepayMsg fills the bank card and amount views once they
 * arrive. Submitting sends the loaded clear-loan amounts back through the presenter, and success
 * opens a confirmation dialog whose button posts RepaySuccessEvent and closes the screen. The
 * commit button is disabled while a settlement is sent and is enabled again when the loading
 * indicator hides.
 */
package com.altevia.gfb.main.bill;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altevia.base.AbsActivity;
import com.altevia.gfb.R;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.data.remote.model.resp.RespRepayMsg;
import com.altevia.gfb.main.bank.BankIconConfig;
import com.altevia.utils.FormatUtils;
import com.altevia.utils.PopupUtils;
import com.altevia.view.TitleBuilder;
import com.zhy.autolayout.AutoLinearLayout;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BillRepaymentAct extends AbsActivity<BillContract.BillPresenter> implements BillContract.BillRepaymentView{

  @BindView(R.id.iv_bank_icon)
  ImageView ivBankIcon;
  @BindView(R.id.tv_bank_name)
  TextView tvBankName;
  @BindView(R.id.tv_bank_num)
  TextView tvBankNum;
  @BindView(R.id.tv_withdraw_cash_title)
  TextView tvWithdrawCashTitle;
  @BindView(R.id.tv_available_amount)
  TextView tvAvailableAmount;
  @BindView(R.id.btn_change_bank_card)
  Button btnChangeBankCard;
  @BindView(R.id.ll_bank_bg)
  AutoLinearLayout llBankBg;
  @BindView(R.id.btn_commit)
  Button btnCommit;
  /**
   * Null until the detail request succeeds; both the card display and commit depend on it.
   */
  private RespRepayMsg repayMsg;
  private String accountId;

  @Override
  protected BillContract.BillPresenter createPresenter() {
    return new BillPresenterImpl(this, ServiceFactory.getRepaymentApi());
  }

  public static Intent newIntent(Context context, String sId) {
    Intent intent = new Intent(context, BillRepaymentAct.class);
    intent.putExtra("sId", sId);
    return intent;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_bill_repayment;
  }

  @Override
  protected void initData() {
    accountId = getIntent().getStringExtra("sId");
    // Without an id nothing is requested, so repayMsg stays null and tapping commit does nothing.
    if (!TextUtils.isEmpty(accountId))
        presenter.requestRepayMsg(accountId);

    btnCommit.setEnabled(true);
  }

  @Override
  protected void initListeners() {
    // Fills the views only once details exist; setRepayMsg calls it again after storing them.
    if (repayMsg != null) {
      BankIconConfig bankIconConfig = BankIconConfig.getInstance(this);
      BankIconConfig.Bank bank = bankIconConfig.getBank(repayMsg.getBankCode());
      llBankBg.setBackgroundResource(bank.bgRes);
      ivBankIcon.setImageResource(bank.iconRes);
      tvBankName.setText(bank.bankName);
      // Shows only the last four card characters: for a 16-character number, substring(12) keeps
      // characters 12 to 15.
      tvBankNum.setText("**** **** **** " + repayMsg.getCardNo().substring(repayMsg.getCardNo().length()-4));
      tvWithdrawCashTitle.setText("还款金额");
      tvAvailableAmount.setText(FormatUtils.formatMoney(repayMsg.getClearLoanAmount()).text);
    }
  }

  @Override
  protected void initViews() {
    TitleBuilder titleBuilder = new TitleBuilder(this);
    titleBuilder.withBackIcon().setMiddleTitleText("我要还款");
  }

  @OnClick({R.id.btn_change_bank_card, R.id.btn_commit})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_commit:
        // 还款信息未加载时不提交
        if (repayMsg != null) {
          // Disabled before sending so a second tap cannot submit twice, and hideLoading turns it
          // back on. In the shown flow details are only requested with a non-empty id, so a loaded
          // repayMsg means accountId is set.
          btnCommit.setEnabled(false);
          presenter.submitRepayment(""+accountId, ""+repayMsg.getClearLoanAmount(), ""+repayMsg.getClearLoanCapitalAmt());
        }
        break;
    }
  }

  public void setRepayMsg(RespRepayMsg msg) {
    this.repayMsg = msg;
    initListeners();
  }

  /**
   * Every answer hides the loading dialog, so the commit button disabled for the settlement is
   * enabled again here and a failed settlement can be retried.
   */
  @Override
  public void hideLoading() {
    super.hideLoading();
    btnCommit.setEnabled(true);
  }

  public void initAll() {
    // The timestamp is the device's current time, formatted down to seconds.
    PopupUtils.showVerifyDialog(this, null, "清贷完成", "您于"+new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss").format(new Date())+"\n提交了清贷申请,我们会尽快处理", "查看账单", new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The event is posted before finish, so subscribers get it while this screen is still
        // closing.
        EventBus.getDefault().post(new RepaySuccessEvent("清贷完成"));
        finish();
      }
    });
  }

  public class RepaySuccessEvent {
    public String message;

    public RepaySuccessEvent(String message) {
      this.message = message;
    }
  }
}
