/*
 * Asks for the current trade password before it can be changed. The sure button sends the entry to
 * the presenter's verifyPwd and disables the field and button until enableInput turns them back
 * on. onSetSuccess opens TradePwdSetAct in mode 0 with the verified password as the old one, so
 * that screen resets instead of setting a new password. The forgot-password link and the
 * input-limit popup both lead to VrifyIdentityAct and pass on the "info" extra this screen
 * received.
 */
package com.altevia.gfb.main.login.tradepwd;

import android.text.InputType;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.altevia.base.AbsActivity;
import com.altevia.base.BaseActivity;
import com.altevia.gfb.R;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.main.base.Presenter;
import com.altevia.utils.PopupUtils;
import com.altevia.utils.state.AppStateUtil;
import com.altevia.view.InputNotNullWatcher;
import com.altevia.view.PwdEditText;
import com.altevia.view.TitleBuilder;

public class VerifyTradePwdAct extends AbsActivity<TradePwdContract.TradePwdPresenter> implements TradePwdContract.TradePwdView {
    @BindView(R.id.trade_edit)
    PwdEditText tradeEdit;
    @BindView(R.id.btn_sure)
    Button btnSure;
    private InputNotNullWatcher inputWatcher;


    @Override
    protected TradePwdContract.TradePwdPresenter createPresenter() {
        return initAll();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_trade_pwd;
    }

    @Override
    protected void initViews() {
        new TitleBuilder(this, R.id.iconfont_titlebar).withBackIcon().setMiddleTitleText("修改交易密码");
    }

    protected TradePwdContract.TradePwdPresenter initAll() {
        return new TradePwdPresenter(this, ServiceFactory.getAccountApi());
    }

    @Override
    protected void initData() {

        // Reattaches AppStateUtil on every focus change, both when focus is gained and when it is
        // lost.
        tradeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                new AppStateUtil(VerifyTradePwdAct.this, tradeEdit).attach(tradeEdit);
            }
        });
        tradeEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        inputWatcher = new InputNotNullWatcher(btnSure);
        inputWatcher.watchEdit(tradeEdit, 6);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        inputWatcher.removeTextChangedListener();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        new AppStateUtil(this, tradeEdit).attach(tradeEdit);
    }

    @OnClick({R.id.tv_forget_pwd, R.id.btn_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                ((TradePwdContract.TradePwdPresenter) presenter).verifyPwd(tradeEdit.getText().toString());
                // The field and button stay disabled until enableInput is called.
                btnSure.setEnabled(false);
                tradeEdit.setEnabled(false);
                break;
            case R.id.tv_forget_pwd:
                // Forwards the same "info" extra unchanged; the result may be null if it was never
                // supplied.
                BaseActivity.startActivityWithExtra(this, "info", getIntent().getSerializableExtra("info"), VrifyIdentityAct.class);
                finish();
                break;
        }
    }

    @Override
    public void enableInput() {
        btnSure.setEnabled(true);
        tradeEdit.setEnabled(true);
    }

    @Override
    public void onSetSuccess(String oldPwd) {
        // Passes the verified password as PWD_EXTRA, so a non-empty value makes TradePwdSetAct
        // call resetPwd; mode 0 and money 0 select the plain layout.
        startActivity(TradePwdSetAct.createIntent(this, oldPwd, 0, 0));
        finish();
    }

    @Override
    public void onInputLimitReached() {
        // The first listener opens identity verification without finishing this screen; the second
        // listener only finishes it.
        PopupUtils.showEventSelectSimple(this, btnSure, "交易密码输入错误次数过多，请重置交易密码", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.startActivityWithExtra(VerifyTradePwdAct.this, "info", getIntent().getSerializableExtra("info"), VrifyIdentityAct.class);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
