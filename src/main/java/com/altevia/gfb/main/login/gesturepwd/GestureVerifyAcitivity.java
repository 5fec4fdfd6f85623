/*
 * Asks the signed-in user to redraw their gesture pattern. Once the server accepts it, the screen
 * either opens the screen for setting a new pattern or asks the server to turn the gesture lock
 * off. Each finished pattern reaches onGestureCodeInput from the gesture view and goes to the
 * presenter, which answers through onVerifySuccess or onVerifyFailed. Every failure lowers
 * errorCount, shows the remaining attempts in red with a shake animation, and at zero offers to
 * sign in again. The boolean "isVerify" extra, read in initViews, picks both the title and the
 * branch taken after success.
 */
package com.altevia.gfb.main.login.gesturepwd;

import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altevia.base.AbsActivity;
import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.main.base.Presenter;
import com.altevia.gfb.main.login.LoginActivity;
import com.altevia.gfb.main.mine.PwdManagerActivity;
import com.altevia.utils.Logger;
import com.altevia.utils.PopupUtils;
import com.altevia.utils.LoadingDialogHelper;
import com.altevia.view.TitleBuilder;
import com.altevia.view.gestureView.GestureContentView;
import com.altevia.view.gestureView.GestureDrawline;

public class GestureVerifyAcitivity extends AbsActivity<GestureVerifyContract.GestureVerifyPresenter> implements
        GestureVerifyContract.GestureVerifyView, GestureDrawline.GestureCallBack {
    @BindView(R.id.user_phone)
    TextView userPhone;
    @BindView(R.id.text_reset)
    TextView textReset;
    @BindView(R.id.text_tip)
    TextView textTip;
    @BindView(R.id.gesture_container)
    FrameLayout gestureContainer;

    /**
     * Remaining attempts. Each failure decrements it before the tip shows it, so starting from 3
     * the tips read 2, 1 and then 0, and the third failure opens the retry dialog.
     */
    private int errorCount = 3;
    private GestureContentView gestureContentView;
    private boolean isVerify = true; // true 修改手势密码，false 关闭手势密码
    private LoadingDialogHelper gestureManager;

    @Override
    protected GestureVerifyContract.GestureVerifyPresenter createPresenter() {
        return initAll();
    }

    @Override
    protected void initViews() {
        Log.i("Demo",isVerify+"00");
        // Defaults to true when the extra is missing, so a launch without it takes the change path
        // and shows the change title.
        isVerify=getIntent().getBooleanExtra("isVerify", true);
        new TitleBuilder(this, R.id.title_bar).withBackIcon()
                .setMiddleTitleText(isVerify ? "修改手势密码" : "关闭手势密码");
    }

    @Override
    protected void initData() {
        gestureManager=LoadingDialogHelper.create(this);
        // Registers this activity as the GestureCallBack, which is how each drawn pattern arrives
        // in onGestureCodeInput.
        gestureContentView = new GestureContentView(this, false, "", this);
        userPhone.setText(Logger.formatPhone(UserSession.getInstance().getMobile()));
        // Puts the drawing view inside the bound container, so gestureContainer must already be
        // bound when initData runs.
        gestureContentView.setParentView(gestureContainer);
    }

    protected GestureVerifyContract.GestureVerifyPresenter initAll() {
        return new GestureVerifyPresenterImpl(this,
                ServiceFactory.getAccountApi());
    }

    @Override
    protected void initListeners() {
        // Runs once at setup, when the count is still 3 and nothing happens, and again after every
        // failure. Only a count of zero or below opens the dialog.
        if (errorCount<=0){
            showRetryDialog(gestureContentView);
        }
    }

    /**
     * The first listener sends the user to login with 3 and closes this screen. The second
     * listener only closes this screen.
     */
    private void showRetryDialog(View view) {
        PopupUtils.showEventSelectSimple(this, view,
                "你已超过手势密码输入次数是否需要找回密码?", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LoginActivity.startLogin(GestureVerifyAcitivity.this,3);
                        GestureVerifyAcitivity.this.finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GestureVerifyAcitivity.this.finish();
                    }
                });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_gesture_update;
    }

    /**
     * Only the confirming button acts, calling gotoLogin. The second listener is null.
     */
    @OnClick(R.id.gesture_forget)
    public void onClick(View v) {
        PopupUtils.showEventSelectSimple(this, v, "忘记手势密码需要重新登录",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        gotoLogin();
                    }
                }, null);
    }

    @Override
    public void onGestureCodeInput(String inputCode) {
        ((GestureVerifyContract.GestureVerifyPresenter) presenter).verifyGesturePwd(inputCode,
                UserSession.getInstance().getMobile(), UserSession.getInstance().getToken());
    }

    @Override
    public void checkedSuccess() {
    }

    @Override
    public void checkedFail() {
        // Clears the drawn lines after 1300 ms, then counts the failure and updates the tip the
        // same way onVerifyFailed does.
        gestureContentView.clearDrawlineState(1300L);
        errorCount --;
        textTip.setText(Html.fromHtml("<font color='#c70c1e'>密码错误，您还有"+errorCount+"次机会尝试</font>"));
        initListeners();
        Animation shakeAnima= AnimationUtils.loadAnimation(this, R.anim.shake);
        textTip.startAnimation(shakeAnima);
    }

    @Override
    public void showMessage(String display) {

    }

    @Override
    public void onCodeSent() {
    }

    @Override
    public void onVerifySuccess() {
        // A success clears the lines with no delay, while failures pass 1300L.
        gestureContentView.clearDrawlineState(0L);
        // In change mode the screen moves to GestureSetActivity and closes. In close mode it asks
        // the server to switch the lock off, and that request's success arrives in gotoResetPwd.
        if(isVerify){
            startActivityTo(this, GestureSetActivity.class);
            finish();
        }else{
            ((GestureVerifyContract.GestureVerifyPresenter) presenter).requestResetPwd(
                    UserSession.getInstance().getMobile(), UserSession.getInstance().getToken());
        }
    }

    @Override
    public void onVerifyFailed() {
        // Starting from 3, the first failure shows 2 remaining. initListeners below opens the
        // retry dialog once the count reaches 0.
        errorCount --;
        textTip.setText(Html.fromHtml("<font color='#c70c1e'>密码错误，您还有"
            + errorCount + "次机会尝试</font>"));
        initListeners();
        Animation shakeAnima= AnimationUtils.loadAnimation(this, R.anim.shake);
        textTip.startAnimation(shakeAnima);
        gestureContentView.clearDrawlineState(1300L);
    }

    @Override
    public void gotoResetPwd() {
        // The gesture flag is turned off locally only after the server has accepted the close
        // request.
        UserSession.getInstance().setGestureEnabled(false);
        finishWithResultTo(this, "", "", PwdManagerActivity.class, 1);
    }

    @Override
    public void gotoLogin() {
        // Change mode passes 4 and close mode passes 3, the same value the retry dialog uses.
        LoginActivity.startLogin(this, isVerify?4:3);
        finish();
    }
}
