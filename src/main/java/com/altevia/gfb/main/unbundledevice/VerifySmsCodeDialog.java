/*
 * Presents a full-screen, frameless dialog that hosts VerifySmsCodeFragment in a FrameLayout with
 * id R.id.common_containerId. The dialog passes the child the mobile, type, callback route and
 * verify flag from its own route arguments. Callers build it with newInstance() and show it under
 * a class-name tag. It stays registered on EventBus from view creation until destruction and
 * closes on any DismissEvent.
 */
package com.altevia.gfb.main.unbundledevice;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.altevia.gfb.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/main/verifySmsCodeDialog")
public class VerifySmsCodeDialog extends DialogFragment {

    String mobile, type, callbackRoute;

    boolean needVerify;

    public static VerifySmsCodeDialog newInstance(String mobile, String type, String callbackRoute, boolean needVerify) {
        return (VerifySmsCodeDialog) com.alibaba.android.arouter.launcher.ARouter.getInstance()
                .build("/main/verifySmsCodeDialog")
                .withString("mobile", mobile)
                .withString("type", type)
                .withString("callbackRoute", callbackRoute)
                .withBoolean("needVerify", needVerify)
                .navigation();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Injection comes first because DialogFragment calls onCreateDialog before onCreateView,
        // so the fields are set by the time onViewCreated passes them to the child.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);
        setStyle(STYLE_NO_FRAME, R.style.TransparentDialogTheme);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // This stops only outside touches from closing the dialog; cancelling with back depends on
        // setCancelable, which UnBundleDeviceSuccessFragment turns off when it is placed inside.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.windowAnimations = R.style.HorizontalAnim;
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout content = new FrameLayout(getActivity());
        // Children that are added to R.id.common_containerId through this dialog's child manager
        // are placed in this layout.
        content.setId(R.id.common_containerId);
        content.setFitsSystemWindows(true);
        content.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return content;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On a restore, the child manager brings back the existing child, so adding one again
        // would stack a second copy.
        if (savedInstanceState == null) {
            VerifySmsCodeFragment fragment = VerifySmsCodeFragment.newInstance(mobile, type, callbackRoute, needVerify);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.common_containerId, fragment, fragment.getClass().getName())
                    .commit();
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onReceiveDismissEvent(VerifySmsCodeDialog.DismissEvent event) {
        dismiss();
    }

    /**
     * The fields are package-private, so classes in this package can fill them before posting.
     */
    static class DismissEvent {
        String smsCode;
        String message;
        String callbackRoute;
    }

}
