/*
 * Starts SMS-based device unbinding from a fragment that has no layout of its own. show() either
 * builds the fragment through its route or reuses one already added under its class-name tag. Once
 * its activity exists, the fragment asks the presenter to send a code for the mobile number. The
 * presenter then calls back: identity details open UnBundleDeviceActivity, an identity-input
 * request opens VerifySmsCodeDialog, and no identity adds UnBundleDeviceSubmitFragment directly.
 */
package com.altevia.gfb.main.unbundledevice;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.altevia.base.AbsFragment;
import com.altevia.gfb.main.login.VerifyPhoneNumberActivity;
import com.altevia.global.App;

@Route(path = "/main/unBindDeviceProxy")
public class UnBindDeviceInitFragment extends AbsFragment<UnbundleDeviceContracts.SendSmsCodePresenter>
        implements UnbundleDeviceContracts.SendSmsView {

    String mobile;

    /**
     * Both are read from the arguments, but show() supplies only "mobile", so from that entry they
     * stay null and reach the submit fragment as null.
     */
    String smsCode, type;

    @Override
    protected UnbundleDeviceContracts.SendSmsCodePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        // Zero is handed to AbsFragment as the layout, and show() adds the fragment by tag without
        // a container.
        return 0;
    }

    public static void show(FragmentActivity activity, String mobile) {
        // show fragment proxy
        UnBindDeviceInitFragment fragment = (UnBindDeviceInitFragment) com.alibaba.android.arouter.launcher.ARouter.getInstance()
                .build("/main/unBindDeviceProxy")
                .withString("mobile", mobile)
                .navigation();

        final String simpleName = fragment.getClass().getName();
        FragmentManager fm = activity.getSupportFragmentManager();
        // The tag is the full class name, so a second show() on the same activity finds the first
        // fragment and only resends the code instead of adding another copy.
        Fragment targetFragment = fm.findFragmentByTag(simpleName);
        if (targetFragment instanceof UnBindDeviceInitFragment) {
            UnBindDeviceInitFragment deviceInitFragment = (UnBindDeviceInitFragment) targetFragment;
            deviceInitFragment.presenter.sendSmsCode(mobile);
        } else {
            fm.beginTransaction()
                    .add(fragment, simpleName)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    protected UnbundleDeviceContracts.SendSmsCodePresenter newPresenter() {
        // Injection fills mobile, smsCode and type from the arguments before the presenter is
        // built, so onActivityCreated and the callbacks read populated fields.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);
        return new UnbundleDevicePresenters.SendSmsCodePresenterImpl(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.sendSmsCode(mobile);
    }

    @Override
    public void showIdentityInfo(String idCard, String bankCard) {
        // Asks App to finish VerifyPhoneNumberActivity, then opens the form that checks the
        // returned idCard and bankCard against what the user types.
        App.getInstance().finishActivities(VerifyPhoneNumberActivity.class);
        UnBundleDeviceActivity.start(getViewActivity(), mobile, idCard, bankCard);
    }

    @Override
    public void showIdentityInput(String smsUniqueNo) {
        // show sms verification code dialog
        VerifySmsCodeDialog verifySmsCodeDialog = VerifySmsCodeDialog
                .newInstance(mobile, "resetDevice",
                        "/main/unBundleDeviceSubmitFragment", true);
        verifySmsCodeDialog.show(getFragmentManager(), verifySmsCodeDialog.getClass().getName());
    }

    @Override
    public void onIdentityNotFound() {
        UnBundleDeviceSubmitFragment fragment = UnBundleDeviceSubmitFragment
                .newInstance(smsCode, type, mobile);
        getFragmentManager().beginTransaction()
                .add(fragment, fragment.getClass().getName())
                .commit();

    }
}
