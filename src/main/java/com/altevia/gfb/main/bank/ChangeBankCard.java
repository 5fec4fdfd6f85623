/*
 * A form that replaces the user's bound bank card, or binds a first card when opened with fromCash
 * true. Text watchers and the contract-signing result keep changeFlag, the checkbox and the submit
 * button in step. In change mode, submit is enabled only when the bank, card and mobile fields are
 * filled and a contract was signed for exactly the card and bank now entered. A signature arrives
 * either as a RespSignInfo EventBus event or as a "json" extra in onActivityResult, and later
 * edits to the card or bank revoke it. Submit calls the change-card or bind-card API, posts a
 * BindCardResult event and finishes with a result for the caller.
 */
package com.altevia.gfb.main.bank;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altevia.base.AbsActivity;
import com.altevia.base.BaseActivity;
import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.GfbApiService;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.data.remote.model.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqChangeBankCard;
import com.altevia.gfb.data.remote.model.resp.RespBindCard;
import com.altevia.gfb.data.remote.model.resp.RespChangeBankCard;
import com.altevia.gfb.data.remote.model.resp.RespMineInfo;
import com.altevia.gfb.data.remote.model.resp.RespSignInfo;
import com.altevia.gfb.main.base.ResponseCallback;
import com.altevia.gfb.main.common.ShowWithWebViewActivity;
import com.altevia.gfb.main.weex.bean.BindCardResult;
import com.altevia.utils.FormatUtils;
import com.altevia.utils.JsonUtils;
import com.altevia.utils.Logger;
import com.altevia.utils.NetworkUtils;
import com.altevia.utils.ToastUtils;
import com.altevia.view.GFBEditText;
import com.altevia.view.TitleBuilder;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangeBankCard extends AbsActivity implements TextWatcher {
    @BindView(R.id.user_name)
    EditText userName;
    @BindView(R.id.user_identity)
    EditText userIdentity;
    @BindView(R.id.et_mobile_no)
    EditText mEtMobileNo;
    @BindView(R.id.bank_name)
    EditText bankName;
    @BindView(R.id.bank_card)
    EditText bankCard;
    @BindView(R.id.sign_contract)
    View signContract;
    @BindView(R.id.iv_check_box)
    CheckBox ivCheckBox;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.sv_scroll)
    ScrollView mSvScrollHelper;

    /**
     * "1" means a contract was signed for the card and bank saved in originalCardNo and
     * originalBankName, and "0" means none; the value is also sent to the contract page.
     */
    private String changeFlag = "0";
    private String originalCardNo = "";
    private String originalBankName = "";
    /**
     * agreeId and agreeTime come from the signing result and go into the change request.
     */
    private String agreeId = "";
    private String agreeTime = "";
    /**
     * Set only from ChooseBankCard's result, so it stays null until a bank is chosen; both APIs
     * send it.
     */
    private String selectedBankCode;

    private RespMineInfo bankInfo;
    private boolean fromCash;
    /**
     * Passed by BankCardListActivity only when its audit flag is 1.
     */
    private String sltAccountId;

    private TitleBuilder titleBuilder;

    /**
     * info is the current account state, and fromCash selects bind mode instead of change mode.
     */
    public static Intent newIntent(Context context, RespMineInfo info, boolean fromCash) {
        return new Intent(context, ChangeBankCard.class).putExtra("info", info).putExtra("fromCash", fromCash);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_bank_cark;
    }

    @Override
    protected void initViews() {
        // Read here because the title and the contract row's visibility depend on it.
        fromCash = getIntent().getBooleanExtra("fromCash", false);
        sltAccountId = getIntent().getStringExtra("sltAccountId");
        titleBuilder = new TitleBuilder(this)
                .setMiddleTitleText(fromCash ? "银行卡绑定" : "银行卡更换")
                .withBackIcon()
                .withHeadMsg();
        // In bind mode the contract row is invisible but keeps its space, and initAll does not
        // require the checkbox.
        signContract.setVisibility(fromCash ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    protected void initData() {
        // Registration is needed for signatureResult to receive events; onDestroy unregisters.
        EventBus.getDefault().register(this);

        // The activity watcher recomputes the submit state, and MobileTextWatcher clears a
        // prefilled number on its first deletion.
        mEtMobileNo.addTextChangedListener(this);
        mEtMobileNo.addTextChangedListener(new MobileTextWatcher());
        // setFilters replaces any existing filters with this single one.
        mEtMobileNo.setFilters(new InputFilter[]{new GFBEditText.MobileFormatFilter(11)});
        bankName.addTextChangedListener(this);
        bankCard.addTextChangedListener(this);
        bankCard.setFilters(new InputFilter[]{cardNoFormatter});

        bankInfo = (RespMineInfo) getIntent().getSerializableExtra("info");
        if (bankInfo != null) {
            userName.setText(FormatUtils.maskName(bankInfo.getRealName()));
            userIdentity.setText(bankInfo.getIdentityNoStr());
            // Setting the prefill fires both watchers, but MobileTextWatcher reacts only to a
            // shrinking length, so the text stays.
            mEtMobileNo.setText(bankInfo.getMobileStr());
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        titleBuilder.unregisterMessageReceiver();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void signatureResult(RespSignInfo code) {
        ivCheckBox.setChecked(true);
        changeFlag = "1";
        originalBankName = bankName.getText().toString();
        originalCardNo = bankCard.getText().toString().replace(" ", "");
        agreeId = code.getId();
        agreeTime = code.getDate();
        initAll();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Result code 1 comes from ChooseBankCard with the code under "name"; the field then
            // shows the name from BankIconConfig.
            if (resultCode == 1) {
                selectedBankCode = data.getStringExtra("name");
                // setText fires afterTextChanged, which revokes an earlier signature if the bank
                // name now differs.
                bankName.setText(BankIconConfig.getInstance(this).getBank(selectedBankCode).bankName);
            } else {
                // Any other result with data is read as the contract page's reply: a non-empty
                // "json" means signed, an empty one means not.
                String string = data.getStringExtra("json");
                if (!TextUtils.isEmpty(string)) {
                    ivCheckBox.setChecked(true);
                    changeFlag = "1";
                    originalBankName = bankName.getText().toString();
                    originalCardNo = bankCard.getText().toString().replace(" ", "");
                    agreeId = JsonUtils.getJsonString(string, "id");
                    agreeTime = JsonUtils.getJsonString(string, "date");
                } else {
                    ivCheckBox.setChecked(false);
                    changeFlag = "0";
                }
                initAll();
            }
        }
    }

    @OnClick({R.id.choose_bank, R.id.click_contract, R.id.btn_login})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_bank:
                // Request code 1; the branch above tests the result code, so ChooseBankCard must
                // return 1.
                startActivityForResultWithExtra(this, "", "", ChooseBankCard.class, 1);
                break;

            case R.id.click_contract:
                if (!fromCash) {
                    //银行卡更换补充协议阅读
                    if (Logger.isEmpty(bankName) || bankCard.getText().length() < 12) {
                        ToastUtils.show("请您先完成银行卡绑定");
                    } else {
                        // The query string gives the contract page the session phone, token and
                        // customer id, the entered mobile, bank and card without spaces, and
                        // changeFlag.
                        String url = NetworkUtils.buildUrl("#/repaceSupplementalContract") +
                                "?mobile=" + UserSession.getInstance().getPhone()
                                + "&&cardReseRveMobile=" + mEtMobileNo.getText().toString()
                                + "&&xAuthToken=" + UserSession.getInstance().getToken()
                                + "&&customerId=" + UserSession.getInstance().getUserId()
                                + "&&cardBank=" + bankName.getText().toString()
                                + "&&cardNo=" + bankCard.getText().toString().replace(" ", "")
                                + "&&changeCardFlag=" + changeFlag
                                + "&isNewApp=1";
                        ShowWithWebViewActivity.openUrl(this, url, "合同阅读");
                    }
                }
                break;

            case R.id.btn_login:
                // Entering the current card number again, with spaces removed, is rejected before
                // any request; this step needs bankInfo to be non-null.
                if (TextUtils.equals(bankInfo.getCardNo(), bankCard.getText().toString().replace(" ", ""))) {
                    showToast("无法重复绑定同一张银行卡");
                    return;
                }
                if (fromCash) {
                    bindNewCard();
                } else {
                    submitChangeCard();
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Keeps the cursor at the end of the card field, because cardNoFormatter rewrites its
        // whole text.
        if (bankCard.isFocused()) {
            bankCard.setSelection(bankCard.getText().toString().length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only a signed state can be revoked: any mismatch with the signed card or bank unchecks
        // the box and sets "0", and typing the old values back does not restore it.
        if (changeFlag.equals("1")) {
            boolean unChanged = originalCardNo.equals(bankCard.getText().toString().replace(" ", ""))
                    && originalBankName.equals(bankName.getText().toString());
            ivCheckBox.setChecked(unChanged);
            changeFlag = unChanged ? "1" : "0";
        }
        // This runs for every watched field, so the button state follows each keystroke.
        initAll();
    }

    private void initAll() {
        // Enabled only when all three fields are non-empty and either the box is checked or the
        // screen is in bind mode.
        btnLogin.setEnabled(!Logger.isEmpty(bankName, bankCard, mEtMobileNo)
                && (ivCheckBox.isChecked() || fromCash));
    }

    InputFilter cardNoFormatter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence charSequence, int start, int end,
                                   Spanned spanned, int dstart, int dend) {

            // Example: with "1234" entered, typing "5" gives dstart 4, (4+1)%5 is 0, and the field
            // is rewritten as "1234 5"; the test passes again at dstart 9 and 14.
            if ((dstart + 1) % 5 == 0 && (dstart + 1) != 1) {
                if (!TextUtils.isEmpty(charSequence)) {
                    bankCard.setText(bankCard.getText().toString() + " " + charSequence);
                }
            }
            return null;
        }
    };

    private class MobileTextWatcher implements TextWatcher {
        /**
         * The lengths before and after each edit; a drop means a deletion.
         */
        private int lengthBefore;
        private int lengthAfter;
        /**
         * One-shot: after the first deletion has cleared the field, the watcher removes itself.
         */
        private boolean cleared;

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
            lengthBefore = (s != null) ? s.length() : 0;

        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            lengthAfter = (s != null) ? s.length() : 0;

            // Deleting any character wipes the whole number and disables submit, so the user must
            // retype a prefilled number in full.
            if (lengthBefore > lengthAfter) {
                if (!cleared) {
                    mEtMobileNo.getText().clear();
                    cleared = true;
                    btnLogin.setEnabled(false);

                    // Removing itself stops later edits from clearing the field again.
                    mEtMobileNo.removeTextChangedListener(this);
                }
            }
        }
    }

    /**
     * 更换银行卡接口
     */
    private void submitChangeCard() {
        GfbApiService api = ServiceFactory.getNoticeApi();
        final ReqChangeBankCard request = new ReqChangeBankCard();
        request.setMobile(UserSession.getInstance().getPhone());
        // getReserveMobile sends the session phone when the field still shows a masked number.
        request.setCardReseRveMobile(getReserveMobile());
        request.setCustomerId(UserSession.getInstance().getUserId());
        request.setNewCardNo(bankCard.getText().toString().replace(" ", ""));
        request.setAuthAccountName(bankInfo.getRealName());
        request.setAccreditAgreeId(agreeId);
        request.setAccreditAgreeTime(agreeTime);
        request.setNewBankCode(selectedBankCode);
        request.setNewCardBank(bankName.getText().toString());
        request.setToken(UserSession.getInstance().getToken());
        //补充协议的账户号码
        if (!TextUtils.isEmpty(sltAccountId)) {
            request.setSltAccountId(sltAccountId);
        }
        api.changeBankCard(request)
                .enqueue(new ResponseCallback<RespChangeBankCard>(this) {
                    @Override
                    protected void onSuccess(GFBResponse<RespChangeBankCard> response) {
                        // Updates the local RespMineInfo so BankCardListActivity can redraw; the
                        // card string keeps the last four digits, e.g. "6222021234567890" gives
                        // "7890".
                        bankInfo.setBankCode(selectedBankCode);
                        bankInfo.setCardNo(request.getNewCardNo());
                        bankInfo.setCardNoStr(request.getNewCardNo().substring(request.getNewCardNo().length() - 4));
                        BindCardResult bindCardResult = new BindCardResult(bankName.getText().toString(), bankCard.getText().toString().replace(" ", ""), selectedBankCode);
                        EventBus.getDefault().post(bindCardResult);
                        // Result code 1 under "info" matches the resultCode check in
                        // BankCardListActivity.
                        BaseActivity.finishWithResultTo(ChangeBankCard.this, "info", bankInfo, BankCardListActivity.class, 1);
                    }

                    @Override
                    protected void onStatusError(GFBResponse<RespChangeBankCard> response) {
                        // The server message is shown when present, otherwise a generic failure
                        // text.
                        if (!TextUtils.isEmpty(response.getMsg())) {
                            ToastUtils.show(ChangeBankCard.this, false, response.getMsg());
                        } else {
                            ToastUtils.show(ChangeBankCard.this, false, "换卡失败");
                        }
                    }
                });
    }

    /**
     * 领现详情处未绑定银行卡的绑卡接口
     */
    private void bindNewCard() {
        Map<String, String> params = new HashMap<>();
        params.put("x-auth-token", UserSession.getInstance().getToken());
        params.put("mobile", UserSession.getInstance().getPhone());
        params.put("payCardNo", bankCard.getText().toString().replace(" ", ""));
        params.put("payCardBank", bankName.getText().toString());
        // This is null if the user never chose a bank.
        params.put("payBankCode", selectedBankCode);
        params.put("cardReseRveMobile", getReserveMobile());
        ServiceFactory.getLoanApi().bindCard(params)
                .enqueue(new ResponseCallback<RespBindCard>(this) {
                    @Override
                    protected void onSuccess(GFBResponse<RespBindCard> response) {
                        super.onSuccess(response);
                        Intent intent = new Intent();
                        intent.putExtra("cardNo", response.getData().getCardNoStr());
                        intent.putExtra("bankCode", selectedBankCode);
                        // Bind mode returns RESULT_OK with the card string and bank code, not the
                        // code-1 result used for a change.
                        setResult(RESULT_OK, intent);

                        BindCardResult bindCardResult = new BindCardResult(bankName.getText().toString(), bankCard.getText().toString().replace(" ", ""), selectedBankCode);
                        EventBus.getDefault().post(bindCardResult);
                        finish();
                    }

                    @Override
                    protected void onStatusError(GFBResponse<RespBindCard> response) {
                        // The server message is not shown for bind failures.
                        ToastUtils.show(ChangeBankCard.this, false, "绑卡失败");
                    }
                });
    }

    /**
     * 获取单独的reserverMobile
     */
    private String getReserveMobile() {
        String reserveMobile = mEtMobileNo.getText().toString();
        // A value containing "*" is the masked prefill, so the session phone is sent instead;
        // otherwise spaces are removed, e.g. "138 1234 5678" becomes "13812345678".
        if (!TextUtils.isEmpty(reserveMobile) && reserveMobile.contains("*")) {
            reserveMobile = UserSession.getInstance().getPhone();
        } else {
            reserveMobile = reserveMobile.replace(" ", "");
        }
        return reserveMobile;
    }
}
