/*
 * Sends the device-unbinding request through the ValidateSms presenter as soon as its activity
 * exists, then shows the success page. The fragment has no layout of its own and is built through
 * its route by newInstance(). A logged-in user's SMS code and type are sent; otherwise both are
 * sent as null.
 */
package com.altevia.gfb.main.unbundledevice;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.altevia.base.AbsFragment;
import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;

/**
 * 1. 已登录用户：携带短信验证码提交
 * 2. 未登录用户：不带验证码直接提交
 */
@Route(path = "/main/unBundleDeviceSubmitFragment")
public class UnBundleDeviceSubmitFragment extends AbsFragment<UnbundleDeviceContracts.ValidateSmsPresenter>
        implements UnbundleDeviceContracts.ValidateSmsView {

    String smsCode, type;

    String mobile;

    @Override
    protected UnbundleDeviceContracts.ValidateSmsPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    /**
     * ARouter returns a new fragment with these three strings as its arguments; null values are
     * stored as well and read back as null.
     */
    public static UnBundleDeviceSubmitFragment newInstance(String smsCode, String type, String mobile) {
        return (UnBundleDeviceSubmitFragment) com.alibaba.android.arouter.launcher.ARouter.getInstance()
                .build("/main/unBundleDeviceSubmitFragment")
                .withString("smsCode", smsCode)
                .withString("type", type)
                .withString("mobile", mobile)
                .navigation();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    protected UnbundleDeviceContracts.ValidateSmsPresenter newPresenter() {
        // Injecting before the presenter is built copies the arguments into the fields that
        // onActivityCreated passes on.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);
        return new UnbundleDevicePresenters.ValidateSmsPresenterImpl(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (UserSession.getInstance().isLogin()) {
            presenter.validateSms(mobile, smsCode, type);
        } else {
            // Null code and type are sent here even when the arguments carry values.
            presenter.validateSms(mobile, null, null);
        }
    }

    @Override
    public void onValidateSuccess() {
        // Added without a parent (UnBindDeviceInitFragment.onIdentityNotFound) it has no dialog to
        // show the success page in, so the success dialog is shown as for a user not logged in.
        if (UserSession.getInstance().isLogin() && getParentFragment() != null) {
            UnBundleDeviceSuccessFragment fragment = new UnBundleDeviceSuccessFragment();
            // The parent's view must contain a view with id R.id.common_containerId, as the
            // content view of VerifySmsCodeDialog does.
            getParentFragment().getChildFragmentManager().beginTransaction()
                    .add(R.id.common_containerId, fragment, fragment.getClass().getName())
                    .commit();
        } else {
            UnBundleDeviceSuccessDialog unBundleDeviceSuccessDialog
                    = new UnBundleDeviceSuccessDialog();
            unBundleDeviceSuccessDialog.show(getFragmentManager(),
                    UnBundleDeviceSuccessDialog.class.getName());
        }
    }
}
