/*
 * Collects a withdrawal bank card authorization and hands a ReqBankAuthInfo to the presenter. The
 * form holds the user's name and masked id card from the session, a bank chosen in ChooseBankCard,
 * a card number and a mobile number. A toggle switches between debit and credit mode, which
 * changes the bank list, labels and card type and resets the bank and card inputs. An
 * InputNotNullWatcher tied to the submit button watches the bank, card and mobile fields. Data
 * from loadInitInfo prefills fields and keeps the record whose bank info id is sent on submit. The
 * presenter's result either opens the status fragment or reloads the host activity.
 */
package com.altevia.gfb.main.etakeout.bankauth;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altevia.base.AbsFragment;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.R;
import com.altevia.gfb.data.remote.model.req.ReqBankAuthInfo;
import com.altevia.gfb.data.remote.model.resp.RespInitBankAuthInfo;
import com.altevia.gfb.data.remote.model.resp.RespSaveIdentityApprove;
import com.altevia.gfb.main.bank.BankIconConfig;
import com.altevia.gfb.main.bank.ChooseBankCard;
import com.altevia.gfb.main.etakeout.EtakeActivity;
import com.altevia.gfb.main.etakeout.ci.cistatus.CIAuthStatusFragment;
import com.altevia.utils.ChineseCharUtils;
import com.altevia.utils.FormatUtils;
import com.altevia.view.GFBEditText;
import com.altevia.view.InputNotNullWatcher;
import com.altevia.view.badgeview.BadgePainter;
import com.altevia.view.badgeview.BadgeTextView;
import com.altevia.view.edit.LabelEditText;

/**
 * 提现银行卡授权认证
 */

public class BankAuthFragment extends AbsFragment<BankAuthContract.BankAuthActions> implements BankAuthContract.BankAuthView {
    /**
     * Bank codes passed to the chooser in credit mode; debitBankCodes is used otherwise.
     */
    private final static String[] creditBankCodes = new String[]{
            "ICBC", "ABC", "CMB", "BOC", "CCB", "COMM", "CEB", "CIB", "SPDB", "PAB", "SHBANK", "BJBANK", "HXBANK", "CITIC", "CMBC", "CGB"
    };
    private final static String[] debitBankCodes = new String[]{
            "ICBC", "ABC", "BOC", "CCB", "COMM", "CEB", "CIB", "SPDB", "PAB", "SHBANK", "BJBANK", "HXBANK", "CITIC", "CGB", "PSBOC"
    };

    @BindView(R.id.tv_user_name)
    LabelEditText mTvUserName;
    @BindView(R.id.tv_user_identity)
    LabelEditText mTvUserIdentity;
    @BindView(R.id.et_mobile_no)
    LabelEditText mEtMobileNo;
    @BindView(R.id.btn_login)
    Button mBtnSubmit;
    @BindView(R.id.tv_choose_bank)
    BadgeTextView mTvBank;
    @BindView(R.id.et_bank_card_num)
    LabelEditText mEtBankCardNum;

    private InputNotNullWatcher submitWatcher;

    /**
     * Filter built with 4 and a space; submitInfo strips spaces from the card number before
     * sending it.
     */
    private GFBEditText.NumberFormatFilter cardNumberFilter = new GFBEditText.NumberFormatFilter(4, ' ');
    /**
     * False at start, so the screen opens in debit mode; only chooseBankMode flips it.
     */
    private boolean creditCardMode;
    /**
     * Null until showBankAuthInfo runs; submitInfo sends a bank info id only when it is set.
     */
    private RespInitBankAuthInfo bankAuthInfo;

    public static BankAuthFragment newInstance() {
        return new BankAuthFragment();
    }

    @Override
    protected BankAuthContract.BankAuthActions createPresenter() {
        return this.createPresenter3();
    }

    protected BankAuthContract.BankAuthActions createPresenter3() {
        return new BankAuthPresenterImpl(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bank_auth;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        submitWatcher = new InputNotNullWatcher(mBtnSubmit);

        // Mark text colour is the bank-chosen flag: onActivityResult sets Color.BLACK and
        // chooseBankMode resets it to hint gray, so a placeholder never validates. The colour set
        // by showBankAuthInfo counts only if it equals Color.BLACK.
        submitWatcher.watchEdit(mTvBank, new InputNotNullWatcher.OnValidator() {
            @Override
            public boolean onValidate(TextView v) {
                return mTvBank.getMarkPainter().getMarkTextColor() == Color.BLACK;
            }
        });
        submitWatcher.watchEdit(mEtBankCardNum);
        submitWatcher.watchEdit(mEtMobileNo);

        // The 25 limit applies to the text as shown, including any spaces in it.
        mEtBankCardNum.setFilters(new InputFilter[]{cardNumberFilter, new InputFilter.LengthFilter(25)});
        mEtMobileNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

        // These session defaults are overwritten by showBankAuthInfo, and only with non-empty
        // values, once loadInitInfo returns.
        mTvUserName.setText(UserSession.getInstance().getUserName());
        mTvUserIdentity.setText(FormatUtils.maskIdCard(UserSession.getInstance().getIdCard()));

        ((BankAuthContract.BankAuthActions) presenter).loadInitInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 13 is the request code chooseBank uses; only result code 1 is treated as a bank chosen.
        if (requestCode == 13 && resultCode == 1) {
            BadgePainter markPainter = mTvBank.getMarkPainter();
            markPainter.setMarkTextColor(Color.BLACK);
            String bankName = data.getStringExtra("name");
            markPainter.setMarkText(BankIconConfig.getInstance(getViewActivity()).getBank(bankName).bankName);
            // Tells the watcher to re-check its validators after the colour flag changed.
            submitWatcher.notifyFlagChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        hideSoftInput();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        submitWatcher.removeTextChangedListener();
    }

    @OnClick({R.id.tv_choose_bank})
    void chooseBank() {
        Intent intent = ChooseBankCard.createIntent(getViewActivity(),
                creditCardMode ? creditBankCodes : debitBankCodes, false);
        startActivityForResult(intent, 13);
    }

    @OnClick(R.id.tv_choose_bank_mode)
    void chooseBankMode(View trigger) {
        // A mode switch invalidates the earlier choice: the bank mark goes back to a gray
        // placeholder, the card number is cleared and the filter is reset.
        creditCardMode = !creditCardMode;

        FormatUtils.cast(trigger, TextView.class)
                .setText(creditCardMode ? "返回储蓄卡界面，请点击" : "若无储蓄卡，请点击");
        mEtBankCardNum.setLabel(creditCardMode ? "信用卡卡号" : "借记卡卡号", null);
        mEtBankCardNum.setHint(creditCardMode ? "请输入本人信用卡卡号" : "请输入本人借记卡卡号");

        BadgePainter markPainter = mTvBank.getMarkPainter();
        markPainter.setMarkTextColor(ContextCompat.getColor(getViewActivity(), R.color.font_hint_gray));
        markPainter.setMarkText(creditCardMode ? "请选择信用卡所在银行名称" : "请选择借记卡所在银行名称");
        mEtBankCardNum.getText().clear();
        cardNumberFilter.reset();
    }

    @OnClick(R.id.btn_login)
    void submitInfo() {
        String mobile = mEtMobileNo.getText().toString();
        // Only the mobile number is checked here; the other fields rely on the watcher tied to
        // this button.
        if (!ChineseCharUtils.isValidMobile(mobile)) {
            showToast("请输入正确的手机号");
            return;
        }
        ReqBankAuthInfo reqBankAuthInfo = new ReqBankAuthInfo();
        reqBankAuthInfo.setCustomerId(UserSession.getInstance().getCustomerId());
        reqBankAuthInfo.setToken(UserSession.getInstance().getToken());
        reqBankAuthInfo.setMobile(mobile);
        // CR for credit mode, DR for debit.
        reqBankAuthInfo.setCardType(creditCardMode ? "CR" : "DR");
        reqBankAuthInfo.setCardBank(mTvBank.getMarkPainter().getMarkText());
        if (bankAuthInfo != null) {
            reqBankAuthInfo.setBankInfoId(bankAuthInfo.getCustomer().getBankInfoId());
        }
        // Spaces are removed, so a shown value of 1234 5678 is sent as 12345678.
        reqBankAuthInfo.setCardNo(mEtBankCardNum.getText().toString().replace(" ", ""));
        //获取bank对应code
        String code = BankIconConfig.getInstance(getViewActivity()).getBankCodeByName(mTvBank.getMarkPainter().getMarkText());
        // The code is found from the displayed bank name, the same text sent as the card bank.
        reqBankAuthInfo.setBankCode(code);
        ((BankAuthContract.BankAuthActions) presenter).submitBankAuth(reqBankAuthInfo);
    }

    @Override
    public void showBankAuthInfo(RespInitBankAuthInfo body) {
        // Kept for submitInfo, which reads its customer bank info id.
        bankAuthInfo = body;
        RespInitBankAuthInfo.CustomerBean customer = body.getCustomer();
        setTextIfNotEmpty(mTvUserName, UserSession.getInstance().getUserName());
        setTextIfNotEmpty(mTvUserIdentity, FormatUtils.maskIdCard(UserSession.getInstance().getIdCard()));
        setTextIfNotEmpty(mEtBankCardNum, customer.getCardNo());

        // The check is on the card bank, but the shown name is looked up by bank code.
        if (!TextUtils.isEmpty(customer.getCardBank())) {
            BadgePainter badgePainter = mTvBank.getMarkPainter();
            badgePainter.setMarkTextColor(ContextCompat.getColor(getViewActivity(), R.color.font_black_333));
            BankIconConfig bankIconConfig = BankIconConfig.getInstance(getViewActivity());
            badgePainter.setMarkText(bankIconConfig.getBank(customer.getBankCode()).bankName);
        }
    }

    @Override
    public void onApproveSaved(RespSaveIdentityApprove data) {
        // Opens the CI auth status screen in place of this form.
        replaceFragment(CIAuthStatusFragment.newInstance(), false);
    }

    @Override
    public void onCreditChanged() {
        // Assumes the host activity is an EtakeActivity and reloads it.
        FormatUtils.cast(getViewActivity(), EtakeActivity.class).reload();
    }

    private void setTextIfNotEmpty(TextView target, String value) {
        if (!TextUtils.isEmpty(value)) {
            target.setText(value);
        }
    }
}
