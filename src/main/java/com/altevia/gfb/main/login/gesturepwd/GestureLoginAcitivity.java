/*
 * Screen that unlocks an existing session with a drawn gesture, with an account-password form as a
 * fallback. Each drawn path goes to the presenter together with the session's mobile and token,
 * and the presenter answers through the view callbacks here. The remainingAttempts counter ties
 * these together: failures and messages decrement it, and initListeners re-checks it after each
 * one, offering a popup at zero before resetting it to three. A hidden layout holding the password
 * box is toggled by the phone text or the lock icon and closed by the first touch on the gesture
 * area.
 */
package com.altevia.gfb.main.login.gesturepwd;

import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altevia.base.AbsActivity;
import com.altevia.base.BaseActivity;
import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.main.base.Presenter;
import com.altevia.gfb.main.home.MainActivity;
import com.altevia.gfb.main.login.LoginActivity;
import com.altevia.gfb.main.login.VerifyPhoneNumberActivity;
import com.altevia.utils.KeyboardUtils;
import com.altevia.utils.Logger;
import com.altevia.utils.PopupUtils;
import com.altevia.utils.ToastUtils;
import com.altevia.utils.LoadingDialogHelper;
import com.altevia.view.TitleBuilder;
import com.altevia.view.gestureView.GestureContentView;
import com.altevia.view.gestureView.GestureDrawline;
import com.zhy.autolayout.AutoRelativeLayout;

public class GestureLoginAcitivity extends AbsActivity<GestureVerifyContract.GestureVerifyPresenter> implements GestureVerifyContract.GestureVerifyView{

    /**
     * Starts at 3 and is decremented by both onVerifyFailed and showMessage. Once it reaches 0 or
     * below, initListeners shows the popup and sets it back to 3.
     */
    private int remainingAttempts  = 3;
    private LoadingDialogHelper gestureManager;

    @BindView(R.id.user_phone)
    TextView userPhone;
    @BindView(R.id.gesture_container)
    FrameLayout gestureContainer;
    private GestureContentView gestureContentView;
    /**
     * Holds the most recent drawn path so that onVerifySuccess can store the accepted gesture in
     * UserSession.
     */
    private String gestureCode;

    @BindView(R.id.gesture_forget)
    TextView gestureForget;
    @BindView(R.id.text_tip)
    TextView mTextTip;
    @BindView(R.id.open_for_login)
    ImageView openForLogin;
    @BindView(R.id.ed_pwd)
    EditText edPwd;
    @BindView(R.id.gesture_login_tv)
    TextView gestureLoginTv;
    @BindView(R.id.password_forget_tv)
    TextView gestureForgetTv;
    @BindView(R.id.forget_gpwd_layout)
    AutoRelativeLayout forgetGpwdLayout;


    @Override
    protected GestureVerifyContract.GestureVerifyPresenter createPresenter() {
        // Delegates to initAll, so the presenter is wired to this view and ServiceFactory's
        // account API.
        return initAll();
    }

    @Override
    protected void initData() {
        gestureManager = LoadingDialogHelper.create(this);

        // The local checkedSuccess and checkedFail hooks stay empty because the outcome comes back
        // through onVerifySuccess and onVerifyFailed once the presenter answers.
        gestureContentView=new GestureContentView(this, false, "", new GestureDrawline.GestureCallBack() {
            @Override
            public void onGestureCodeInput(String path) {
                gestureCode= path;
                ((GestureVerifyContract.GestureVerifyPresenter) presenter).verifyGesturePwd(path,UserSession.getInstance().getMobile(),UserSession.getInstance().getToken());
            }

            @Override
            public void checkedSuccess() {

            }

            @Override
            public void checkedFail() {

            }
        });
        gestureContentView.setParentView(gestureContainer);
        // While the password layout is open, the first touch only closes it and returns true, so
        // the view consumes that touch and it does not begin a gesture. With the layout closed, it
        // returns false and drawing proceeds normally.
        gestureContentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                boolean isTouch = false;
                if(forgetGpwdLayout.getVisibility()==View.VISIBLE){
                    forgetGpwdLayout.setVisibility(View.GONE);
                    openForLogin.setImageResource(R.mipmap.gesture_open);
                    isTouch=true;
                }
                return isTouch;
            }
        });
    }

    @Override
    protected void initViews() {
        new TitleBuilder(this, R.id.title_bar).setMiddleTitleText("手势密码登录");
    }

    protected GestureVerifyContract.GestureVerifyPresenter initAll() {
        return new GestureVerifyPresenterImpl(this, ServiceFactory.getAccountApi());
    }

    @Override
    protected void initListeners() {
        // This method is both the setup hook and the re-check run after each failure, so the
        // masked phone is re-applied every time it runs.
        userPhone.setText(Logger.maskPhone(UserSession.getInstance().getMobile()));
        // At 0 the tip is cleared and a popup appears. Confirming it empties the token, marks the
        // session logged out, opens LoginActivity and finishes. The other choice opens the
        // password layout instead. The counter is reset right after the popup is shown, giving the
        // next round three tries.
        if(remainingAttempts<=0){
            mTextTip.setText(null);
            PopupUtils.showEventSelectSimple(GestureLoginAcitivity.this,
                    userPhone,
                    "您已超过手势密码输入次数是否需要找回密码?",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UserSession.getInstance().setToken("");
                            UserSession.getInstance().setLoggedIn(false);
                            BaseActivity.startActivityTo(GestureLoginAcitivity.this, LoginActivity.class);
                            finish();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            forgetGpwdLayout.setVisibility(View.VISIBLE);
                            openForLogin.setImageResource(R.mipmap.gesture_close);
                        }
                    });
            remainingAttempts = 3;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gesture_login_acitivity;
    }

    @Override
    public void onBackPressed() {
        // Back exits the app through the application object rather than returning to a previous
        // screen.
        app.exitApp(this);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);
        // A message from the presenter counts as a used attempt, the same as a wrong gesture.
        --remainingAttempts;
        initListeners();
    }

    @Override
    public void onVerifySuccess() {
        // Clears the need-gesture flag and saves the accepted path before leaving, then clears the
        // drawing with no delay because the screen is about to finish.
        UserSession.getInstance().setNeedGestureVerify(false);
        UserSession.getInstance().setGesturePwd(gestureCode);
        gestureContentView.clearDrawlineState(0L);
        startActivityTo(this, MainActivity.class);
        finish();
    }

    @Override
    public void onVerifyFailed() {
        // For example, 3 becomes 2 and the tip shows two chances left. At 0 the tip is not
        // updated, and initListeners shows the popup and resets the count.
        --remainingAttempts;
        if (remainingAttempts != 0) {
            mTextTip.setText(Html.fromHtml("<font color='#c70c1e'>密码错误，您还有" + remainingAttempts + "次机会尝试</font>"));
        }
        initListeners();
        Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        mTextTip.startAnimation(shakeAnimation);

        // The 1300 ms delay keeps the wrong path visible while the tip shakes.
        gestureContentView.clearDrawlineState(1300L);
    }

    @Override
    public void gotoResetPwd() {
        // Only clears the drawing, with the same delay used after a failure.
        gestureContentView.clearDrawlineState(1300L);
    }

    @Override
    public void gotoLogin() {

        //在界面跳转之前调用,隐藏虚拟键盘
        if (this.getCurrentFocus() != null) {
            KeyboardUtils.hideKeyboard(this.getCurrentFocus());
        }

        startActivityTo(this, MainActivity.class);
        finish();
    }

    @Override
    public void onCodeSent() {
        // Opens phone verification in reset mode 0 for the session's mobile once the presenter
        // reports the code was sent.
        VerifyPhoneNumberActivity.startReset(this, UserSession.getInstance().getMobile(), 0);
    }

    @OnClick({R.id.user_phone,R.id.open_for_login,R.id.password_forget_tv,R.id.gesture_forget,R.id.gesture_login_tv,R.id.forget_gpwd_layout})
    public void onClick(View v) {
        // The phone text and the lock icon share one toggle for the password layout, and closing
        // it also hides the keyboard. forget_gpwd_layout is bound here but has no case, so clicks
        // on it do nothing.
        switch (v.getId()){
            case R.id.user_phone:
            case R.id.open_for_login:
                if(forgetGpwdLayout.getVisibility()==View.GONE){
                    forgetGpwdLayout.setVisibility(View.VISIBLE);
                    openForLogin.setImageResource(R.mipmap.gesture_close);
                }else{
                    forgetGpwdLayout.setVisibility(View.GONE);
                    openForLogin.setImageResource(R.mipmap.gesture_open);
                    KeyboardUtils.hideKeyboard(openForLogin);
                }
                break;
            case R.id.gesture_login_tv:
                verifyPassword();
                break;
            case R.id.password_forget_tv:
                ((GestureVerifyContract.GestureVerifyPresenter) presenter).sendVerifyCode(UserSession.getInstance().getMobile(), "reset");
                break;
            case R.id.gesture_forget:
                // Confirming the popup opens LoginActivity with mode 4, and the cancel listener is
                // null.
                PopupUtils.showEventSelectSimple(this, v, "忘记手势密码需要重新登录", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LoginActivity.startLogin(GestureLoginAcitivity.this, 4);
                    }
                }, null);
                break;

        }
    }

    /**
     * 校验密码
     */
    public void verifyPassword(){
        // An empty field only shows a toast. Otherwise the typed password is sent to the
        // presenter's login with the session's mobile.
        if(TextUtils.isEmpty(edPwd.getText().toString())){
            ToastUtils.show("密码不能为空");
        }else{
            ((GestureVerifyContract.GestureVerifyPresenter) presenter).login(UserSession.getInstance().getMobile(),edPwd.getText().toString());
        }
    }

}
