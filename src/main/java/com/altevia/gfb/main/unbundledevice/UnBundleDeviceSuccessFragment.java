/*
 * Shows the success page inside a parent fragment's container and signs the user out from its
 * re-login button. When the parent is a DialogFragment, it is made non-cancelable, so the user can
 * leave the page only through that button.
 */
package com.altevia.gfb.main.unbundledevice;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import butterknife.OnClick;

import com.altevia.base.AbsFragment;
import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.main.login.LoginActivity;
import com.altevia.gfb.main.reserved.ReservedCache;
import com.altevia.global.App;
import com.altevia.utils.Logger;

public class UnBundleDeviceSuccessFragment extends AbsFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_un_bundle_success;
    }

    @Override
    protected void initData() {
        Fragment parentFragment = getParentFragment();
        Logger.debug(getClass(), String.format("parent fragment %s", parentFragment.getClass().getName()));
        if (parentFragment instanceof DialogFragment) {
            ((DialogFragment) parentFragment).setCancelable(false);
        }
    }

    @Override
    protected void initListeners() {

    }

    @OnClick(R.id.btn_re_login)
    void login() {
        // Uses the same sign-out order as UnBundleDeviceSuccessDialog.dismiss(): cache, session,
        // all activities, then the login screen.
        ReservedCache.getInstance().clear();
        UserSession.getInstance().logout();
        App.getInstance().finishAllActivities();
        LoginActivity.startLogin(getActivity(), 0);
    }
}
