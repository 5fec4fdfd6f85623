/*
 * Shows a fixed-size success dialog that neither the back key nor an outside touch can cancel.
 * dismiss() is overridden and bound to the re-login button, so any dismissal clears the reserved
 * cache, logs the session out, finishes all activities and opens the login screen.
 */
package com.altevia.gfb.main.unbundledevice;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.main.login.LoginActivity;
import com.altevia.gfb.main.reserved.ReservedCache;
import com.altevia.global.App;

public class UnBundleDeviceSuccessDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setStyle(STYLE_NO_FRAME, R.style.TransparentDialogTheme);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // Width and height are both 260 dp converted to pixels, e.g. 520 px at a density of
            // 2.0, which gives a square, centred window.
            int width368 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 260,
                    getResources().getDisplayMetrics());
            window.setLayout(width368, width368);
            window.setGravity(Gravity.CENTER);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.dialog_un_bundle_device_success, container, false);
        return content;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Together with setCanceledOnTouchOutside(false), this also blocks the back key, so the
        // user can close the dialog only with the button.
        setCancelable(false);
        ButterKnife.bind(this, view);
    }

    @OnClick(R.id.btn_re_login)
    @Override
    public void dismiss() {
        super.dismiss();
        ReservedCache.getInstance().clear();
        UserSession.getInstance().logout();
        App.getInstance().finishAllActivities();
        LoginActivity.startLogin(getActivity(), 0);
    }
}
