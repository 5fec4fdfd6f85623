/*
 * Shows the user's bound bank card, or an empty-card prompt, from a RespMineInfo passed in the
 * "info" extra, and opens ChangeBankCard to replace the card. initListeners renders from bankInfo,
 * so it needs initData to have set bankInfo first. After a successful change, onActivityResult
 * swaps in the returned RespMineInfo and runs initListeners again to redraw. Pressing back hands
 * the current bankInfo to MainActivity with result code 1.
 */
package com.altevia.gfb.main.bank;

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
import com.altevia.gfb.data.remote.model.resp.RespMineInfo;
import com.altevia.gfb.main.home.MainActivity;
import com.altevia.utils.ToastUtils;
import com.altevia.view.TitleBuilder;
import com.zhy.autolayout.AutoLinearLayout;

public class BankCardListActivity extends AbsActivity {

    @BindView(R.id.iv_bank_icon)
    ImageView mIvIcon;
    @BindView(R.id.ll_bank_bg)
    AutoLinearLayout mLlItem;
    @BindView(R.id.tv_null_prompt)
    TextView mTvNullPrompt;
    @BindView(R.id.tv_bank_name)
    TextView mTvBankName;
    @BindView(R.id.tv_bank_num)
    TextView mTvBankNum;
    @BindView(R.id.btn_change_bank_card)
    Button btnChanggeCard;

    /**
     * Card and account state shown on this screen; it is replaced after a successful change and
     * returned on back press.
     */
    private RespMineInfo bankInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_card_list;
    }

    @Override
    protected void initViews() {
        new TitleBuilder(this, R.id.title_bar)
                .withBackIcon()
                .setMiddleTitleText("我的银行卡");
    }

    @Override
    protected void initData() {
        // The cast expects the caller to have put a RespMineInfo under "info"; initListeners uses
        // it without a null check, so it must be present.
        bankInfo = (RespMineInfo) getIntent().getSerializableExtra("info");
    }

    @Override
    protected void initListeners() {
        // Each getBank call below resolves the same code to a display name, an icon and a
        // background resource.
        BankIconConfig config=BankIconConfig.getInstance(this);
        // An empty bind flag or an empty bank code counts as no card: the prompt is shown and the
        // card item is hidden.
        if (TextUtils.isEmpty(bankInfo.getBindCardFlag()) || TextUtils.isEmpty(bankInfo.getBankCode())) {
            initAll();
        } else {
            showBankInfo();
            String bankCode = bankInfo.getBankCode();
            mTvBankName.setText(config.getBank(bankCode).bankName);
            // Only the tail from getCardNoStr is shown, after a fixed mask prefix.
            mTvBankNum.setText("*** **** **** " + bankInfo.getCardNoStr());
            mIvIcon.setImageResource(config.getBank(bankCode).iconRes);
            mLlItem.setBackgroundResource(config.getBank(bankCode).bgRes);
        }
        // "0" disables the change button and greys its text, and any other value enables it; both
        // branches set state because this method also runs again after a change.
        if (bankInfo.getIsChangeBankCard().equals("0")) {
            btnChanggeCard.setEnabled(false);
            btnChanggeCard.setTextColor(getResources().getColor(R.color.font_gray_b6));
        } else {
            btnChanggeCard.setEnabled(true);
            btnChanggeCard.setTextColor(getResources().getColor(R.color.bg_titlbar));
        }
    }

    @OnClick(R.id.btn_change_bank_card)
    void changeBankCard() {
        // fromCash is false, so ChangeBankCard opens in change mode with its title and contract
        // row shown.
        Intent intent = ChangeBankCard.newIntent(this, bankInfo, false);
        // With audit flag 1, the supplementary account id is passed on, and ChangeBankCard adds it
        // to the change request.
        if (bankInfo.getAuditFlag() == 1) {
            intent.putExtra("sltAccountId", bankInfo.getSuppleSltAccountId());
        }
        // Request code 1; onActivityResult below checks only the result code.
        startActivityForResult(intent,1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ChangeBankCard returns result code 1 on a successful change, with the updated info
        // carrying the new bank code and card number.
        if (resultCode==1) {
            RespMineInfo info= (RespMineInfo) data.getSerializableExtra("info");
            if (info!=null){
                bankInfo=info;
                ToastUtils.show(BankCardListActivity.this, true, "换卡成功");
                // Running initListeners again redraws the card and the button state from the new
                // info.
                initListeners();
            }
        }
    }

    private void initAll() {
        mTvNullPrompt.setVisibility(View.VISIBLE);
        mLlItem.setVisibility(View.GONE);
    }

    private void showBankInfo() {
        mTvNullPrompt.setVisibility(View.GONE);
        mLlItem.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Sends bankInfo to MainActivity under "info" with code 1 rather than finishing plainly,
        // so the caller sees any card change.
        finishWithResultTo(this,"info",bankInfo,MainActivity.class,1);
    }
}
