/*
 * Checks the user's identity before the trade password is set again. It shows the masked real name
 * and the bank card tail, taken from the "info" extra or else from the realName and cardNoStr
 * extras. The user enters an ID number and a bank card number, which is shown in groups of four.
 * On sure, both are validated and sent with the session token and phone in ReqTransAuth. On
 * success it opens TradePwdSetAct with no extras, which leads to setPwd in mode 0, and finishes.
 */
package com.altevia.gfb.main.login.tradepwd;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.altevia.base.AbsActivity;
import com.altevia.base.BaseActivity;
import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.AccountApi;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.data.remote.model.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqTransAuth;
import com.altevia.gfb.data.remote.model.resp.RespMineInfo;
import com.altevia.gfb.main.base.ResponseCallback;
import com.altevia.utils.ChineseCharUtils;
import com.altevia.utils.FormatUtils;
import com.altevia.utils.ToastUtils;
import com.altevia.view.InputNotNullWatcher;
import com.altevia.view.TitleBuilder;

public class VrifyIdentityAct extends AbsActivity {

    @BindView(R.id.user_name)
    EditText userName;
    @BindView(R.id.user_identity)
    EditText userIdentity;
    @BindView(R.id.bank_card)
    EditText bankCard;
    @BindView(R.id.btn_sure)
    Button btnSure;
    private final AccountApi apiService = ServiceFactory.getAccountApi();
    private InputNotNullWatcher inputWatcher;
    RespMineInfo mineInfo;

    public static Intent createIntent(Context context, RespMineInfo info) {
        return new Intent(context, VrifyIdentityAct.class).putExtra("info", info);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vrify_identity;
    }

    @Override
    protected void initViews() {
        super.initViews();
        new TitleBuilder(this, R.id.title_bar).withBackIcon().setMiddleTitleText("身份验证");
    }

    @Override
    protected void initData() {
        mineInfo = (RespMineInfo) getIntent().getSerializableExtra("info");
        // The fallback builds a RespMineInfo only when realName is non-empty; otherwise mineInfo
        // stays null and the name and hint keep their layout values.
        if (mineInfo==null) {
            String realName = getIntent().getStringExtra("realName");
            String cardNoStr = getIntent().getStringExtra("cardNoStr");
            if (!TextUtils.isEmpty(realName)) {
                mineInfo = new RespMineInfo();
                mineInfo.setRealName(realName);
                mineInfo.setCardNoStr(cardNoStr);
            }
        }
        if(mineInfo!=null){
            userName.setText(FormatUtils.maskName(mineInfo.getRealName()));
            bankCard.setHint("请输入绑定银行卡卡号(尾号" + mineInfo.getCardNoStr() + ")");
        }
        inputWatcher = new InputNotNullWatcher(btnSure);
        inputWatcher.watchEdit(userName);
        inputWatcher.watchEdit(userIdentity, 12);
        inputWatcher.watchEdit(bankCard, 16);
        // setFilters replaces any filters already set on the field, so cardNoFilter is its only
        // one.
        bankCard.setFilters(new InputFilter[]{cardNoFilter});

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        inputWatcher.removeTextChangedListener();
    }

    // Inserts a space after every group of four card digits
    InputFilter cardNoFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // Triggers when the insert position is 4, 9, 14 and so on. For example, with "1234"
            // typed, entering 5 gives dstart 4, and (4+1)%5 is 0, so the text is rewritten as
            // "1234 5" with the cursor at the end.
            if ((dstart + 1) % 5 == 0 && (dstart + 1) != 1 && !TextUtils.isEmpty(source)) {
                bankCard.setText(bankCard.getText().toString() + " " + source);
                bankCard.setSelection(bankCard.getText().toString().length());
            }
            // Returning null accepts the source text unchanged.
            return null;
        }

    };

    @Override
    protected void initListeners() {

    }

    /**
     * Checks the ID number first and stops at the first failure with a toast. The card number is
     * checked with spaces removed, so the grouping spaces do not affect the check.
     */
    @Override
    protected boolean supportsBackPress() {
        if (!ChineseCharUtils.isValidIdCard(userIdentity.getText().toString())) {
            ToastUtils.show("身份证格式不正确！");
            return false;
        } else if (!ChineseCharUtils.isValidBankCard(bankCard.getText().toString().replace(" ", ""))) {
            ToastUtils.show("银行卡卡号格式不正确!");
            return false;
        }
        return true;
    }

    @OnClick(R.id.btn_sure)
    public void onClick() {
        // The request is sent only when both checks pass.
        if (supportsBackPress())
            initAll();
    }

    private void initAll() {
        ReqTransAuth auth=new ReqTransAuth();
        auth.setToken(UserSession.getInstance().getToken());
        auth.setMobile(UserSession.getInstance().getPhone());
        auth.setIdentityNo(userIdentity.getText().toString());
        // Spaces added by cardNoFilter are removed before sending; the ID number is sent as typed.
        auth.setBankCardNo(bankCard.getText().toString().replace(" ",""));
        apiService.checkTransAuth(auth).enqueue(new ResponseCallback<String>(this) {
            @Override
            protected void onSuccess(GFBResponse<String> response) {
                // TradePwdSetAct gets no extras here, so it opens in mode 0 without an old
                // password and sets a new one.
                BaseActivity.startActivityTo(VrifyIdentityAct.this, TradePwdSetAct.class);
                VrifyIdentityAct.this.finish();
            }
        });
    }
}
