/*
 * Two-step screen for setting a gesture password: the first valid drawing is recorded and shown in
 * the lock indicator, and the second must match it. A match sends the first code with the
 * session's mobile and token to the presenter's resetGesturePwd, and onVerifySuccess then picks
 * where to go next. The isFirstSetup flag drives both the drawing callback and the labels set by
 * initListeners, which the callback re-runs after every step. The cancel text leaves without
 * saving and returns the incoming flag to MainActivity.
 */
package com.altevia.gfb.main.login.gesturepwd;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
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
import com.altevia.gfb.main.home.MainActivity;
import com.altevia.gfb.main.mine.PwdManagerActivity;
import com.altevia.utils.Logger;
import com.altevia.utils.LoadingDialogHelper;
import com.altevia.view.gestureView.GestureContentView;
import com.altevia.view.gestureView.GestureDrawline;
import com.altevia.view.gestureView.LockIndicator;

public class GestureSetActivity extends AbsActivity<GestureVerifyContract.GestureVerifyPresenter>
        implements Animation.AnimationListener, GestureVerifyContract.GestureVerifyView {

    private FrameLayout gestureContainer;
    private GestureContentView gestureContentView;
    private String tempCode = null;
    /**
     * True while the first drawing is awaited. It turns false after a valid first drawing and
     * returns to true when the second does not match.
     */
    private boolean isFirstSetup = true;
    private LoadingDialogHelper gestureManager;
    /**
     * The first valid drawing, compared against the second and sent to the presenter when they
     * match.
     */
    private String firstGestureCode = null;
    private String savedCode = null;
    private LockIndicator lockIndicator;
    private TextView tipText;
    private TextView resetText;

    @BindView(R.id.text_cancel)
    protected TextView mTextCancel;
    @BindView(R.id.phone)
    TextView phone;
    /**
     * Read from the intent's "flag" extra, 0 by default, and passed back unchanged whenever the
     * screen finishes with a result.
     */
    private int resultFlag = 0;


    @Override
    protected GestureVerifyContract.GestureVerifyPresenter createPresenter() {
        return initAll();
    }

    @Override
    protected void initData() {
        gestureManager = LoadingDialogHelper.create(this);
        Intent intent=getIntent();
        resultFlag = intent.getIntExtra("flag", 0);
        // Looks up resetText and lockIndicator, which initListeners relies on, so they must be set
        // before it runs.
        onLoginSuccess();
    }

    @Override
    protected void initListeners() {
        phone.setText(Logger.maskPhone(UserSession.getInstance().getMobile()));
        Log.i("Demo",isFirstSetup+"");
        // In the first step the indicator is reset with an empty path and the cancel text reads as
        // a skip. The second step only changes the labels.
        if (isFirstSetup) {
            mTextCancel.setText("跳过>");
            openBrowser("");
            resetText.setText("请绘制手势密码图案");
        } else {
            mTextCancel.setText("退出");
            resetText.setText("请再次绘制手势密码图案");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_handel_pwd;
    }

    protected GestureVerifyContract.GestureVerifyPresenter initAll() {
        return new GestureVerifyPresenterImpl(this, ServiceFactory.getAccountApi());
    }

    private void onLoginSuccess() {

        mTextCancel = (TextView) findViewById(R.id.text_cancel);
        resetText=(TextView) findViewById(R.id.text_reset);
        // The reset label serves only as a prompt and is made non-clickable.
        resetText.setClickable(false);
        lockIndicator = (LockIndicator) findViewById(R.id.lock_indicator);
        tipText = (TextView) findViewById(R.id.text_tip);
        gestureContainer = (FrameLayout) findViewById(R.id.gesture_container);

        gestureContentView = new GestureContentView(this, false, "", new GestureDrawline.GestureCallBack() {

            @Override
            public void onGestureCodeInput(String inputCode) {
                // Paths failing the length rule are cleared at once and leave the current step
                // unchanged.
                if (!isValidGesture(inputCode)) {
                    tipText.setText(Html.fromHtml("<font color='#c70c1e'>最少链接4个点, 请重新输入</font>"));
                    gestureContentView.clearDrawlineState(0L);
                    return;
                }
                // 第一次手勢
                if (isFirstSetup) {
                    // Stored and shown in the indicator, then cleared from the drawing area so the
                    // user can draw it again.
                    firstGestureCode = inputCode;
                    openBrowser(inputCode);
                    gestureContentView.clearDrawlineState(0L);
                } else {
                    // Only an exact string match proceeds to saving.
                    if (inputCode.equals(firstGestureCode)) {// 成功
                        gestureContentView.clearDrawlineState(0L);
                        // 保存手勢密碼
                        saveGesture();
                    } else {
                        tipText.setText(Html.fromHtml("<font color='#c70c1e'>与上一次绘制不一致，请重新绘制</font>"));
                        // 左右移动动画
                        Animation shakeAnimation = AnimationUtils.loadAnimation(GestureSetActivity.this, R.anim.shake);
                        tipText.startAnimation(shakeAnimation);
                        // Set after the animation starts, but it still receives onAnimationEnd,
                        // which replaces the red tip with the redraw prompt.
                        shakeAnimation.setAnimationListener(GestureSetActivity.this);
                        gestureContentView.clearDrawlineState(500L);
                        // On a mismatch the flow goes back to the first step, while
                        // firstGestureCode keeps its old value until the next valid drawing
                        // replaces it. The early return skips the flag change below.
                        isFirstSetup = true;
                        initListeners();
                        return;
                    }
                }
                // Reached after a valid first drawing or a successful match, so the labels move to
                // the second-step wording.
                isFirstSetup = false;
                initListeners();
            }

            @Override
            public void checkedSuccess() {

            }

            @Override
            public void checkedFail() {

            }
        });
        gestureContentView.setParentView(gestureContainer);
        openBrowser("");
    }


    /**
     * Sends firstGestureCode, which at this point equals the second drawing.
     */
    public void saveGesture() {
        ((GestureVerifyContract.GestureVerifyPresenter) presenter).resetGesturePwd(firstGestureCode, UserSession.getInstance().getMobile(), UserSession.getInstance().getToken());
    }

    private void openBrowser(String inputCode) {
        // Only passes the path to the lock indicator, and it gets an empty string when the first
        // step starts.
        lockIndicator.setPath(inputCode);
    }

    private boolean isValidGesture(String inputCode) {
        // A null or empty path fails; for example, "123" fails with length 3 and "1235" passes
        // with length 4.
        if (!TextUtils.isEmpty(inputCode) && inputCode.length() >= 4) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Runs once the shake ends and swaps the mismatch warning for the redraw prompt.
        tipText.setText("重新绘制解锁图案");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void showMessage(String msg) {

    }


    @Override
    public void onVerifySuccess() {

        // The route depends on context: when PwdManagerActivity is on top, the screen just
        // finishes. A true "resetGesture" extra starts MainActivity. Otherwise it finishes with
        // the flag result, using code 1.
        if( app.getTopActivity() instanceof PwdManagerActivity){
            finish();
        }else if(getIntent().getBooleanExtra("resetGesture",false)){
            startActivityTo(this,MainActivity.class);
        }else{
            finishWithResultTo(this,
                    "flag",resultFlag,
                    MainActivity.class,
                    1);
        }

    }

    @Override
    public void onVerifyFailed() {

    }

    @Override
    public void gotoResetPwd() {

    }

    @Override
    public void gotoLogin() {

    }

    @Override
    public void onCodeSent() {

    }

    @OnClick(R.id.text_cancel)
    public void onClick() {
        // Skipping or exiting returns the same flag and code as a successful save, without sending
        // a gesture.
        finishWithResultTo(this,
                "flag",resultFlag,
                MainActivity.class,
                1);
    }
}
