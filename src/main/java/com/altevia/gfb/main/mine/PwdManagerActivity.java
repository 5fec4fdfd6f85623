/*
 * Password-management screen that links to the login, trade and gesture password flows. Each
 * onResume asks the server whether a trade password exists and whether gesture login is on. The
 * first answer is kept in pwdStatus, and the second goes into UserSession and the slide switch;
 * row clicks then pick the next screen from that state. Flipping the switch starts gesture setup
 * or verification. Between initData and onDestroy, EventBus delivers TradePwdSetEvent messages,
 * which are shown as toasts.
 */
package com.altevia.gfb.main.mine;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.altevia.base.AbsActivity;
import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.AccountApi;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.data.remote.model.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqCommon;
import com.altevia.gfb.data.remote.model.req.ReqSetPwdCommon;
import com.altevia.gfb.main.base.ResponseCallback;
import com.altevia.gfb.main.login.gesturepwd.GestureSetActivity;
import com.altevia.gfb.main.login.gesturepwd.GestureVerifyAcitivity;
import com.altevia.gfb.main.login.loginpwd.VerifyPwdActivity;
import com.altevia.gfb.main.login.tradepwd.TradePwdSetAct;
import com.altevia.gfb.main.login.tradepwd.VerifyTradePwdAct;
import com.altevia.utils.ToastUtils;
import com.altevia.view.SlideButton;
import com.altevia.view.TitleBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

/**
 * 密码管理
 */
public class PwdManagerActivity extends AbsActivity implements SlideButton
        .SlideStateChangeLisenter {
    /**
     * The API client for the trade password query on this screen.
     */
    private final AccountApi pwdApi = ServiceFactory.getAccountApi();
    @BindView(R.id.btn_gesture)
    SlideButton btnGesture;//手势密码开关
    /**
     * 0 means no answer yet or a failed request, 1 means a trade password exists, and 2 means none
     * is set; the value stays 0 until the first response.
     */
    private int pwdStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pwd_manager;
    }

    @Override
    protected void initViews() {
        new TitleBuilder(this, R.id.iconfont_titlebar)
                .withBackIcon()
                .setMiddleTitleText("密码管理");
    }

    @Override
    protected void initData() {
        // The screen listens for switch state changes. The EventBus registration here is paired
        // with the unregister in onDestroy, so the bus drops its reference when the activity is
        // destroyed.
        btnGesture.StateChangeLisenter(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This checks the result code, not the request code, so a result code of 1 from any screen
        // started for a result shows the gesture-closed message.
        if (resultCode == 1) {
            ToastUtils.show("手势密码已关闭");
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Both queries rerun on every resume, so the state reflects changes made in the screens
        // this one opens.
        loadTradePwdStatus();
        loadGestureStatus();
    }

    private void loadGestureStatus() {
        ServiceFactory.getNoticeApi().ifGesturePassword(new ReqCommon(UserSession.getInstance().getToken(), UserSession.getInstance().getMobile()))
                .enqueue(new ResponseCallback<Boolean>(this, false) {
            @Override
            protected void onSuccess(GFBResponse<Boolean> response) {
                boolean b = response.getData();
                // The stored state is the negation of the returned flag: data true sets both the
                // switch and the session to off, and false sets them on.
                boolean state = !b;
                UserSession.getInstance().setGestureEnabled(state);
                btnGesture.setSwitchState(state);

            }
        });
    }

    //============判断是否设置交易密码===============================================================
    private void loadTradePwdStatus() {


        ReqSetPwdCommon common = new ReqSetPwdCommon();
        common.setMobile(UserSession.getInstance().getMobile());
        common.setToken(UserSession.getInstance().getToken());
        common.setCustomerId(UserSession.getInstance().getCustomerId());
        pwdApi.ifTradePassword(common).enqueue(new ResponseCallback<Boolean>(this) {
            @Override
            protected void onSuccess(GFBResponse<Boolean> response) {
                Boolean result = response.getData();
                // true maps to 1 and false to 2, the values onClick uses to choose between
                // changing and setting the trade password.
                setTradePwdStatus(result ? 1 : 2);
            }

            // A status error leaves pwdStatus unchanged, so on a first load it stays 0 and the
            // trade row shows the bank card prompt.
            @Override
            protected void onStatusError(GFBResponse<Boolean> response) {

            }


            @Override
            public void onFailure(Call<GFBResponse<Boolean>> call, Throwable t) {
                super.onFailure(call, t);
                // After the base failure handling runs, a network failure resets the status to 0.
                setTradePwdStatus(0);
            }
        });
    }

    @Subscribe
    public void onEventMainThread(TradePwdSetAct.TradePwdSetEvent event) {
        ToastUtils.show(this, true, event.message);
    }

    @OnClick({R.id.login_pwd_manager, R.id.trade_pwd_manager, R.id.gesture_pwd_manager})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_pwd_manager:
                startActivityTo(this, VerifyPwdActivity.class);//登陆密码管理
                break;
            case R.id.trade_pwd_manager:
                // Status 0 blocks the trade flow with a prompt to bind a bank card first; a value
                // other than 0, 1 or 2 does nothing.
                if (pwdStatus == 0) {
                    ToastUtils.show("请绑定银行卡后设置交易密码！");//绑卡后才可设置交易密码
                } else if (pwdStatus == 1) {
                    // The "info" extra this screen was started with is passed on unchanged.
                    startActivityWithExtra(this, "info", getIntent().getSerializableExtra("info"), VerifyTradePwdAct.class);//修改交易密码
                } else if (pwdStatus == 2) {
                    startActivityTo(this, TradePwdSetAct.class);//设置交易密码
                }
                break;
            case R.id.gesture_pwd_manager:
                // The gesture row opens verification only when the session flag set by
                // loadGestureStatus says gesture login is on.
                if (UserSession.getInstance().isGestureEnabled()) {
                    startActivityTo(this, GestureVerifyAcitivity.class);//手势密码管理
                }
                break;
        }
    }

    @Override
    public void onChangeLisenter(boolean isOpen) {
        // Turning the switch on starts gesture setup. Turning it off starts verification for a
        // result with "isVerify" false and request code 1; a result code of 1 then triggers the
        // closed message in onActivityResult.
        if (isOpen) {
            startActivityTo(this, GestureSetActivity.class);
        } else  {
            startActivityForResultWithExtra(this, "isVerify", false, GestureVerifyAcitivity.class,1);
        }
    }

    private void setTradePwdStatus(int status) {
        pwdStatus = status;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
