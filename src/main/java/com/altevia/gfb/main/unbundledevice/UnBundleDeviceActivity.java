/*
 * Asks the user to re-enter an identity card number, the last four bank-card digits, or both, and
 * compares the input with the values passed in the route extras. Only the inputs whose stored
 * value is non-empty are shown and watched, and submit() goes ahead only when initAll() reports a
 * match. A logged-in user then goes through VerifySmsCodeDialog, with the submit fragment as its
 * callback route. A user who is not logged in gets UnBundleDeviceSubmitFragment added straight
 * away.
 */
package com.altevia.gfb.main.unbundledevice;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.altevia.base.AbsActivity;
import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.view.GFBEditText;
import com.altevia.view.InputNotNullWatcher;
import com.altevia.view.TitleBuilder;

@Route(path = "/main/unBundleDevice")
public class UnBundleDeviceActivity extends AbsActivity {

    String mobile;

    /**
     * When this is empty, the ID card input stays hidden and only the bank card is checked.
     */
    String idCard;

    String bankCard;

    @BindView(R.id.et_input_id_card)
    EditText mEtIdCard;

    @BindView(R.id.et_input_bank_card)
    EditText mEtBankCard;

    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    private InputNotNullWatcher watcher;

    public static void start(Context context, String mobile, String idCard, String bankCard) {
        com.alibaba.android.arouter.launcher.ARouter.getInstance()
                .build("/main/unBundleDevice")
                .withString("mobile", mobile)
                .withString("idCard", idCard)
                .withString("bankCard", bankCard)
                .navigation(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unbundle_device;
    }

    @Override
    protected void initViews() {
        new TitleBuilder(this)
                .setMiddleTitleText(getString(R.string.activity_unbundle_device_title))
                .withBackIcon();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // Injection must come before the isEmpty checks below, because until then idCard and
        // bankCard are still null and both inputs would stay hidden.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);
        watcher = new InputNotNullWatcher(mBtnSubmit);
        if (!TextUtils.isEmpty(idCard)) {
            mEtIdCard.setVisibility(View.VISIBLE);
            // LengthFilter caps the text at 20 characters, spaces included; initAll() strips
            // spaces before requiring at least 18.
            mEtIdCard.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(20), new GFBEditText.IDCardFilter()});
            watcher.watchEdit(mEtIdCard, 1);
        }
        if (!TextUtils.isEmpty(bankCard)) {
            mEtBankCard.setVisibility(View.VISIBLE);
            watcher.watchEdit(mEtBankCard, 4);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        watcher.removeTextChangedListener();
    }

    @OnClick(R.id.btn_submit)
    void submit() {
        // On a mismatch, initAll() shows a toast and nothing is submitted.
        if (initAll()) {
            if (UserSession.getInstance().isLogin()) {
                VerifySmsCodeDialog verifySmsCodeDialog = VerifySmsCodeDialog
                        .newInstance(mobile, "resetDevice",
                                "/main/unBundleDeviceSubmitFragment", true);
                verifySmsCodeDialog.show(getSupportFragmentManager(),
                        verifySmsCodeDialog.getClass().getName());
            } else { // 未登录用户直接提交
                UnBundleDeviceSubmitFragment fragment = UnBundleDeviceSubmitFragment
                        .newInstance(null, null, mobile);
                getSupportFragmentManager().beginTransaction()
                        .add(fragment, fragment.getClass().getName())
                        .commit();
            }
        }
    }

    /**
     * Returns true only when every value the route supplied matches the typed input; each failure
     * path shows one toast and returns false. Which stored value is empty decides the branch.
     */
    private boolean initAll(){
        boolean infoMatched = false;
        if (TextUtils.isEmpty(idCard)){ // 只验证银行卡后四位
            // Cuts the stored value to its last four characters, e.g. "1111222233334444" becomes
            // "4444"; cutting "4444" again leaves it unchanged, so later submits still compare
            // against the same tail.
            bankCard = bankCard.substring(bankCard.length() - 4, bankCard.length());
            String cardNo = mEtBankCard.getText().toString();
            if (TextUtils.isEmpty(cardNo) || cardNo.length() < 4) {
                showToast("\u94f6\u884c\u5361\u540e4\u4f4d\u683c\u5f0f\u6709\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
            } else {
                // The comparison is exact, so typed input longer than four characters never
                // matches the four-character tail.
                infoMatched = TextUtils.equals(bankCard, cardNo);
                if (!infoMatched) {
                    showToast("\u94f6\u884c\u5361\u4e0e\u539f\u5361\u4fe1\u606f\u4e0d\u5339\u914d\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
                }
            }
        } else if (TextUtils.isEmpty(bankCard)) { // 只验证身份证
            // Spaces are removed, so "123456 78901234 5678" compares as the 18 characters
            // "123456789012345678".
            String input = mEtIdCard.getText().toString().replace(" ", "");
            if (TextUtils.isEmpty(input) || input.length() < 18) {
                showToast("\u8eab\u4efd\u8bc1\u683c\u5f0f\u6709\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
            } else {
                infoMatched = TextUtils.equals(idCard, input);
                if (!infoMatched) {
                    showToast("\u8eab\u4efd\u8bc1\u4fe1\u606f\u4e0d\u5339\u914d\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
                }
            }
        } else { // 同时验证身份证和银行卡后四位信息
            // These locals shadow the fields: idCard and bankCard are the typed values, while
            // this.idCard and this.bankCard are the stored ones.
            String idCard = mEtIdCard.getText().toString().replace(" ", "");
            String bankCard = mEtBankCard.getText().toString();
            if (TextUtils.isEmpty(idCard) || idCard.length() < 18) {
                showToast("\u8eab\u4efd\u8bc1\u683c\u5f0f\u6709\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
            } else if (TextUtils.isEmpty(bankCard) || bankCard.length() < 4) {
                showToast("\u94f6\u884c\u5361\u540e4\u4f4d\u683c\u5f0f\u6709\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
            } else {
                // The stored card is trimmed only after both inputs pass their format checks; an
                // ID card mismatch is reported before a bank card one.
                this.bankCard = this.bankCard.substring(this.bankCard.length() - 4, this.bankCard.length());
                boolean idCardMatched = TextUtils.equals(this.idCard, idCard);
                boolean bankCardMatched = TextUtils.equals(this.bankCard, bankCard);
                if (!idCardMatched) {
                    showToast("\u8eab\u4efd\u8bc1\u4fe1\u606f\u4e0d\u5339\u914d\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
                } else if (!bankCardMatched) {
                    showToast("\u94f6\u884c\u5361\u4e0e\u539f\u5361\u4fe1\u606f\u4e0d\u5339\u914d\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
                } else {
                    infoMatched = true;
                }
            }
        }
        return infoMatched;
    }
}
