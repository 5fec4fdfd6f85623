/*
 * Screen where the user enters an SMS code for a mobile number. When it is set up, it fills its
 * routed arguments, asks the presenter to send a code, and starts a 120-second countdown on the
 * resend button after each successful send. Submitting either has the presenter validate the code
 * or, when needVerify is false, accepts it at once. An accepted code either opens callbackRoute as
 * a child of the parent fragment or posts a DismissEvent carrying the code over EventBus; the back
 * button posts an empty DismissEvent.
 */
package com.altevia.gfb.main.unbundledevice;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.altevia.base.AbsFragment;
import com.altevia.gfb.R;
import com.altevia.gfb.main.base.Presenter;
import com.altevia.utils.FormatUtils;
import com.altevia.view.InputNotNullWatcher;
import com.altevia.view.PwdEditText;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/main/verifySmsCodeFragment")
public class VerifySmsCodeFragment extends AbsFragment<VerifySmsCodeContracts.VerifySmsCodePresenter> implements VerifySmsCodeContracts.VerifySmsCodeView {

    @BindView(R.id.ib_back) ImageButton mIbBack;        //返回
    @BindView(R.id.tv_title) TextView mTvTitle;         //提示
    @BindView(R.id.tv_err_tips) TextView mTvErrTips;        //错误提示
    @BindView(R.id.et_code) PwdEditText mEtCode;        //验证码
    @BindView(R.id.tv_code_tips) TextView mTvCodeTips;      //验证码提示
    @BindView(R.id.but_get_code) TextView mBtnGetCode;      //重新获取验证码
    @BindView(R.id.btn_submit) Button mBtnSubmit;       //提交

    /**
     * These four fields are package-visible so the router's injector can assign them; they stay
     * unset until newPresenter runs.
     */
    String mobile;

    String smsType;

    String callbackRoute;

    boolean needVerify;

    private InputNotNullWatcher inputWatcher;

    /**
     * Runs 120000 ms in 1000 ms ticks, so the label counts down in whole seconds from about 120
     * and onFinish re-enables the button. Every tick disables the button again, even if something
     * else enabled it.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(1000 * 120, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            mBtnGetCode.setEnabled(false);
            mBtnGetCode.setText(String.format("重新发送(%s)", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            mBtnGetCode.setEnabled(true);
            mBtnGetCode.setText("重新获取");
        }
    };

    @Override
    protected VerifySmsCodeContracts.VerifySmsCodePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Builds the fragment through the router, which stores the values in its arguments under the
     * keys the injector later reads. navigation() returns the instance registered for this path,
     * which is then cast.
     */
    public static VerifySmsCodeFragment newInstance(String mobile, String smsType, String callbackRoute
            , boolean needVerify) {

        return (VerifySmsCodeFragment) ARouter.getInstance().build("/main/verifySmsCodeFragment")
                .withString("mobile", mobile)
                .withString("type", smsType)
                .withString("callbackRoute", callbackRoute)
                .withBoolean("needVerify", needVerify)
                .navigation();
    }

    protected VerifySmsCodeContracts.VerifySmsCodePresenter newPresenter() {
        // Injecting here means mobile, smsType, callbackRoute and needVerify are set only once
        // createPresenter has run, so any code that reads them must come after it.
        ARouter.getInstance().inject(this);
        return new VerifySmsCodePresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_verify_sms_code, container, false);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {
        // inputWatcher is created only here, and onDestroy dereferences it, so initData must have
        // run before the fragment is destroyed.
        inputWatcher = new InputNotNullWatcher(mBtnSubmit);
        inputWatcher.watchEdit(mEtCode, 6);
        // Converts 10 dp to pixels for the current display; at density 3.0 that gives 30 px.
        mEtCode.setSpacing((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        mTvTitle.setText(String.format(getString(R.string.fragment_sms_code_title_tips), FormatUtils.maskPhone(mobile)));
        ((VerifySmsCodeContracts.VerifySmsCodePresenter)presenter).sendVerifyCode(mobile, smsType);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching mBtnGetCode after the fragment is gone.
        countDownTimer.cancel();
        inputWatcher.removeTextChangedListener();
    }

    @OnTouch(R.id.et_code)
    boolean onEtCodeTouch(View view, MotionEvent event){
        mTvErrTips.setText("");
        Fragment parentF = getParentFragment();
        if(parentF instanceof DialogFragment){
            // Inside a DialogFragment, the dialog window is switched to resize mode so the soft
            // keyboard does not cover the field.
            Window window = ((DialogFragment) parentF).getDialog().getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        return false;
    }

    @OnClick(R.id.ib_back)
    void dismiss(){
        // Posts a DismissEvent with no code set; onVerifyResult posts the same event type with the
        // code filled in.
        EventBus.getDefault().post(new VerifySmsCodeDialog.DismissEvent());
    }

    @OnClick(R.id.but_get_code)
    void getSmsCode(){
        ((VerifySmsCodeContracts.VerifySmsCodePresenter) presenter).sendVerifyCode(mobile, smsType);
        // The button is disabled at once so repeated taps wait for the send result: success starts
        // the countdown, and failure calls onFinish, which enables it again.
        mBtnGetCode.setEnabled(false);
        mTvErrTips.setText(null);
    }

    @OnClick(R.id.btn_submit)
    void submit(){
        // When needVerify is false, the typed code goes straight to onVerifyResult without any
        // server check.
        if(needVerify){
            ((VerifySmsCodeContracts.VerifySmsCodePresenter)presenter).validateSmsCode(mobile, smsType, mEtCode.getText().toString());
        } else
            onVerifyResult(true, mobile, mEtCode.getText().toString(), smsType);
    }

    @Override
    public void onSendCodeResult(boolean isSuccess, String msg) {
        if(isSuccess){
            mTvTitle.setText(String.format(getString(R.string.fragment_sms_code_title_tips), FormatUtils.maskPhone(mobile)));
            countDownTimer.start();
        } else{
            mTvErrTips.setText(msg);
            Animation shake = AnimationUtils.loadAnimation(getViewActivity(), R.anim.shake);
            mTvErrTips.startAnimation(shake);
            // Calling onFinish directly only restores the button text and enabled state; a
            // countdown already running is not cancelled and keeps ticking.
            countDownTimer.onFinish();
        }
    }

    @Override
    public void showToast(String msg) {
        // Instead of a toast, the message goes in the error line, the code field shakes and is
        // cleared so the user types the code again; the presenter calls this when the server
        // rejects a code.
        mTvErrTips.setText(msg);
        Animation shake = AnimationUtils.loadAnimation(getViewActivity(), R.anim.shake);
        mEtCode.startAnimation(shake);
        mEtCode.getText().clear();
    }

    @Override
    public void onVerifyResult(boolean isSuccess, String phone, String code, String type) {
        // Only success does anything here, and the code sent on is read from mEtCode rather than
        // from the code parameter.
        if(isSuccess){
            if(!TextUtils.isEmpty(callbackRoute)) {

                Object obj = ARouter.getInstance().build(callbackRoute)
                        .withString("mobile", mobile)
                        .withString("type", smsType)
                        .withString("smsCode", mEtCode.getText().toString())
                        .navigation(getViewActivity());
                // This assumes a parent fragment whose layout contains common_containerId; the new
                // fragment is added there, tagged with its class name.
                if(obj instanceof Fragment){
                    getParentFragment().getChildFragmentManager()
                            .beginTransaction()
                            .add(R.id.common_containerId, (Fragment)obj, obj.getClass().getName())
                            .commit();
                }

            } else {
                // This branch runs only when callbackRoute is null or empty, so
                // event.callbackRoute carries that empty value and message carries the SMS type.
                VerifySmsCodeDialog.DismissEvent event = new VerifySmsCodeDialog.DismissEvent();
                event.smsCode = mEtCode.getText().toString();
                event.callbackRoute = callbackRoute;
                event.message = smsType;
                EventBus.getDefault().post(event);
            }
        }
    }

}
