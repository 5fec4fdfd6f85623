/*
 * Hosts the phone-authentication flow. On creation it may copy a real name and ID number from the
 * launch intent into the user session, then asks the presenter for the auth-init data. A
 * successful init swaps in a PhoneAuthFragment built from that data and the intent's repeat flag.
 * A failed one either offers a retry or shows the server message and closes. The verify-code and
 * success callbacks are empty here.
 */
package com.altevia.gfb.main.etakeout.infoauth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.altevia.base.AbsActivity;
import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.data.remote.model.resp.RespPhoneAuthInit;
import com.altevia.gfb.data.remote.model.resp.RespPhoneAuthSendCode;
import com.altevia.gfb.main.RetryFragment;
import com.altevia.gfb.main.etakeout.phoneauth.PhoneAuthContract;
import com.altevia.gfb.main.etakeout.phoneauth.PhoneAuthFragment;
import com.altevia.gfb.main.etakeout.phoneauth.PhoneAuthPresenterImpl;
import com.altevia.utils.ToastUtils;
import com.altevia.view.TitleBuilder;

import java.util.Map;

public class PhoneAuthActivity extends AbsActivity<PhoneAuthContract.PhoneAuthPresenter> implements PhoneAuthContract.PhoneAuthView {
    private TitleBuilder titleBuilder;

    @Override
    protected PhoneAuthContract.PhoneAuthPresenter createPresenter() {
        return initAll();
    }

    /**
     * Protected hook whose result createPresenter returns; it wires the presenter to the identity
     * API and the shared session, so overriding it swaps the presenter.
     */
    protected PhoneAuthContract.PhoneAuthPresenter initAll() {
        return new PhoneAuthPresenterImpl(this, ServiceFactory.getIdentityApi(), UserSession.getInstance());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_auth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a caller that adds a Serializable Map under "params" reaches this branch; newIntent
        // does not add one. The values are cast to String, so a non-String value throws
        // ClassCastException.
        Map params = (Map) getIntent().getSerializableExtra("params");
        if (params != null) {
            UserSession.getInstance().setAuthRealName((String) params.get("realName"));
            UserSession.getInstance().setAuthIdCardNum((String) params.get("identityNo"));
        }
        ((PhoneAuthContract.PhoneAuthPresenter) presenter).requestAuthInit();
    }

    @Override
    protected void initViews() {
        titleBuilder = new TitleBuilder(this).withBackIcon()
                .setMiddleTitleText("手机认证")
                .withHeadMsg();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        titleBuilder.unregisterMessageReceiver();
    }

    /**
     * Carries only the repeat flag, which showAuthInit later passes to the fragment.
     */
    public static Intent newIntent(Context context, String repeatFlag) {
        Intent intent = new Intent(context, PhoneAuthActivity.class);
        intent.putExtra("repeatFlag", repeatFlag);
        return intent;
    }

    @Override
    public void showAuthInit(RespPhoneAuthInit phoneAuthInit) {
        replaceFragment(R.id.fl_group, PhoneAuthFragment.newInstance(getIntent().getStringExtra("repeatFlag"), phoneAuthInit), false);
    }

    @Override
    public void showAuthError(RespPhoneAuthInit auth) {
        // A null reply shows a request error and lets the retry action request init again; a
        // non-null reply closes the screen, after a long toast when it has a message.
        if (auth == null) {
            ToastUtils.showRequestError((Context) null);
            setRetryListener(new RetryFragment.RetryListener() {
                @Override
                public void onRetry() {
                    ((PhoneAuthContract.PhoneAuthPresenter) PhoneAuthActivity.this.presenter).requestAuthInit();
                }
            });
        } else {
            if (!TextUtils.isEmpty(auth.getMsg())) {
                ToastUtils.showToast(auth.getMsg(), Toast.LENGTH_LONG);
            }
            finish();
        }
    }

    @Override
    public void showVerifyCodeDialog(RespPhoneAuthSendCode phoneAuthSms) {

    }

    @Override
    public void dismissVerifyDialog() {

    }

    @Override
    public void onAuthSuccess() {

    }
}
