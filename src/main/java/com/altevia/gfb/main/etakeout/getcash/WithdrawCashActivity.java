/*
 * Shows the cash withdrawal screen. It hosts either the withdrawal form or the withdrawal-state
 * fragment in R.id.approve_host, chosen by an intent extra. Package-visible setters fill the bank
 * card header, the title and view visibility. updateBankCard records the card status that decides
 * whether tapping the card number opens the bank card change screen. That screen is started for
 * result with request code 0x6, and a successful return reloads the form. EventBus registration in
 * initData is paired with unregistration in onDestroy.
 */
package com.altevia.gfb.main.etakeout.getcash;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altevia.base.AbsActivity;
import com.altevia.frg.SupportFragment;
import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.model.resp.RespMineInfo;
import com.altevia.gfb.main.bank.ChangeBankCard;
import com.altevia.gfb.main.login.tradepwd.TradePwdSetAct;
import com.altevia.utils.FormatUtils;
import com.altevia.utils.ToastUtils;
import com.altevia.view.TitleBuilder;
import com.zhy.autolayout.AutoRelativeLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WithdrawCashActivity extends AbsActivity {

    /**
     * The extra keys written here must match the ones read back in isYetWithdrawCash and
     * initListeners. Missing extras fall back to false and 0L.
     */
    public static Intent createIntent(Context context, boolean isYetWithdrawCash, long sltAccountId, boolean isCreditExceed) {
        Intent i = new Intent(context, WithdrawCashActivity.class);
        i.putExtra("isYetWithdrawCash", isYetWithdrawCash);
        i.putExtra("sltAccountId", sltAccountId);
        i.putExtra("isCreditExceed", isCreditExceed);
        return i;
    }

    @BindView(android.R.id.content)
    View mContentView;
    @BindView(R.id.iv_bank_icon)
    ImageView mIvBankIcon;
    @BindView(R.id.tv_bank_name)
    TextView mTvBankName;
    @BindView(R.id.tv_bank_num)
    TextView mTvBankNum;
    @BindView(R.id.tv_available_amount)
    TextView mTvAvailableAmount;
    @BindView(R.id.ll_bank_bg)
    AutoRelativeLayout mLlBankBg;
    @BindView(R.id.tv_withdraw_cash_title)
    TextView mTvWithdrawTitle;
    @BindView(R.id.btn_change_bank_card)
    TextView mBtnChangeBankcard;
    @BindView(R.id.tv_bank_no)
    TextView bankNo;
    @BindView(R.id.tv_arrival_bank)
    TextView mTvArrivalBank;
    @BindView(R.id.iv_card_invalid)
    ImageView cardInvalid;
    /**
     * Found by tag or created in initListeners. It is kept even when the state fragment is the one
     * shown, because startChangeBankCard reads the card number from it.
     */
    private WithdrawCashFragment withdrawFragment;

    private TitleBuilder titleBuilder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_cash;
    }

    @Override
    protected void initViews() {
        titleBuilder = new TitleBuilder(this)
                .withBackIcon()
                .setMiddleTitleText("提现")
                .withHeadMsg();
    }

    @OnClick(R.id.tv_bank_num)
    void toBindBankCard() {
        // The click goes through only when checkBankStatus accepts the current status ("3" or
        // "0"). While bankCardStatus is still null, before updateBankCard runs, the tap does
        // nothing.
        if (!checkBankStatus(bankCardStatus)) return;
        startChangeBankCard();
    }

    private void startChangeBankCard() {
        // Builds the user details for the change-card screen from the session: the id number,
        // mobile and name are passed masked, and the raw id number and mobile are also set.
        // Request code 0x6 is the value onActivityResult matches.
        RespMineInfo info = new RespMineInfo();
        info.setIdentityNoStr(FormatUtils.maskIdCard(UserSession.getInstance().getIdentityNo()));
        info.setIdentityNo(UserSession.getInstance().getIdentityNo());
        info.setMobile(UserSession.getInstance().getMobile());
        info.setMobileStr(FormatUtils.maskPhone(info.getMobile()));
        info.setRealName(FormatUtils.maskName(UserSession.getInstance().getRealName()));
        info.setCardNo(withdrawFragment.getCardNo());
        startActivityForResult(ChangeBankCard.newIntent(this, info, true), 0x6);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The card data is only reloaded when the current fragment is the withdraw form.
        if (requestCode == 0x6 && resultCode == RESULT_OK) {
            // 更换银行卡成功返回
            SupportFragment supportFragment = getTopFragment();
            if (supportFragment instanceof WithdrawCashFragment) {
                FormatUtils.cast(supportFragment, WithdrawCashFragment.class).requestCashInit(true);
            }
            // The toast appears for any successful 0x6 result, even when the reload above was
            // skipped.
            ToastUtils.show(this, true, "绑卡成功");
        } else if (requestCode == 1 && resultCode == RESULT_OK && getTopFragment() instanceof WithdrawCashStateFragment) {
            // 重新签字：合同页确认后手写签名
            FormatUtils.cast(getTopFragment(), WithdrawCashStateFragment.class).startSignature();
        }
    }

    @Override
    protected void initData() {
        // Registering with EventBus requires the public @Subscribe method below. It must be
        // unregistered in onDestroy so the bus does not keep the finished activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListeners() {
        // The tag lookup comes first so that a recreated activity reuses the fragment instance the
        // framework restored. A new one is created only when none exists.
        boolean isCreditExceed = getIntent().getBooleanExtra("isCreditExceed", false);
        if (withdrawFragment == null) withdrawFragment = (WithdrawCashFragment) getSupportFragmentManager().findFragmentByTag(WithdrawCashFragment.class.getName());
        if (withdrawFragment == null) withdrawFragment = WithdrawCashFragment.newInstance(isCreditExceed);
        // After recreation the restored fragment is kept, avoiding a duplicate.
        if (getSupportFragmentManager().findFragmentById(R.id.approve_host) == null) {
            // When isYetWithdrawCash is true, the state fragment is shown with sltAccountId (0 if
            // the extra is absent); otherwise the form fragment is shown.
            loadRootFragment(R.id.approve_host, isYetWithdrawCash() ? WithdrawCashStateFragment.newInstance(getIntent().getLongExtra("sltAccountId", 0L), isCreditExceed) : withdrawFragment);
        }
    }

    @Subscribe
    public void onEventMainThread(TradePwdSetAct.TradePwdSetEvent event) {
        ToastUtils.show(this, true, event.message);
    }

    /**
     * The last status passed to updateBankCard. It stays null until then.
     */
    private String bankCardStatus;

    /**
     * Cached result of checkBankStatus for the current status. isBindRequired reports it without
     * repeating the toast.
     */
    private boolean bindRequired;

    /**
     * "3" shows the expired-card toast and returns true; "0" returns true silently; anything else,
     * including null, returns false. For example, updateBankCard(tail, "3") toasts and then shows
     * the bind prompt.
     */
    private boolean checkBankStatus(String status) {
        boolean isOverdue = TextUtils.equals("3", status);
        if (isOverdue) showToast("绑卡已失效，请更换银行卡");
        return isOverdue || TextUtils.equals("0", status);
    }

    void setContentVisible(boolean visible) {
        mContentView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    boolean isYetWithdrawCash() {
        return getIntent().getBooleanExtra("isYetWithdrawCash", false);
    }

    void setBankIcon(int resId) {
        mIvBankIcon.setImageResource(resId);
    }

    void setBankName(String bankName) {
        mTvBankName.setText(bankName);
    }

    void updateBankCard(String cardTail, String status) {
        bankCardStatus = status;
        bindRequired = checkBankStatus(bankCardStatus);
        // When binding is required, the bind prompt is shown in the accent colour. Otherwise, a
        // tail of "1234" renders as "**** **** **** 1234" in both number views.
        if (bindRequired) {
            mTvBankNum.setText("立即绑卡>");
            mTvBankNum.setTextColor(getResources().getColor(R.color.colorIconBtn));
        } else {
            mTvBankNum.setText(String.format("**** **** **** %s", cardTail));
            bankNo.setText(String.format("**** **** **** %s", cardTail));
            mTvBankNum.setTextColor(Color.BLACK);
        }
    }

    boolean isBindRequired() {
        return bindRequired;
    }

    void setAvailableAmount(String amount) {
        mTvAvailableAmount.setText(amount);
    }

    void setBankBackground(int resId) {
        mLlBankBg.setBackgroundResource(resId);
    }

    void setWithdrawTitle(String title) {
        mTvWithdrawTitle.setText(title);
    }

    /**
     * VISIBLE swaps mTvBankNum for bankNo and sends the button straight to startChangeBankCard
     * without the status check; each call replaces the previous listener. INVISIBLE or GONE
     * restores mTvBankNum instead.
     */
    void setChangeBankButtonVisible(int visibility) {
        mBtnChangeBankcard.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            mTvBankNum.setVisibility(View.GONE);
            bankNo.setVisibility(View.VISIBLE);
            mBtnChangeBankcard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startChangeBankCard();
                }
            });
        } else {
            mTvBankNum.setVisibility(View.VISIBLE);
            bankNo.setVisibility(View.GONE);
        }
    }

    void setArrivalBank(String bankName) {
        // Null and empty names both hide the view, so no blank row is left.
        if (TextUtils.isEmpty(bankName)) {
            mTvArrivalBank.setVisibility(View.GONE);
        } else {
            mTvArrivalBank.setVisibility(View.VISIBLE);
            mTvArrivalBank.setText(bankName);
        }
    }

    void setCardInvalidVisible(int visibility) {
        cardInvalid.setVisibility(visibility);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releases the message receiver that withHeadMsg attached in initViews; titleBuilder is
        // created there.
        titleBuilder.unregisterMessageReceiver();
    }

    void setMiddleTitle(String title) {
        titleBuilder.setMiddleTitleText(title);
    }
}
