package com.altevia.gfb.main.etakeout;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.view.GFBEditText;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import server.BackendStandIn;
import server.EtakeEndpoints;
import server.StandInState;

/**
 * What the application tests share: an applicant known to the stand-in and logged in on the
 * device, waiting for network answers, picking options from the app's radio popups.
 */
final class EtakeTestSupport {

    static final String REAL_NAME = "张三";
    static final String IDENTITY_NO = "110105199003071239";

    private EtakeTestSupport() {
    }

    /** An applicant with the given customer status, logged in as LoginActivity leaves it. */
    static StandInState.Account applicant(String mobile, String status) {
        BackendStandIn.start();
        StandInState state = BackendStandIn.state();
        StandInState.Account account = state.addAccount(mobile, "abc12345");
        account.realName = REAL_NAME;
        account.identityNo = IDENTITY_NO;
        account.customerStatus = status;
        UserSession session = UserSession.getInstance();
        session.setToken(state.issueToken(account));
        session.setMobile(mobile);
        session.setUserId(account.userId);
        session.setCustomerId(account.userId);
        return account;
    }

    static EtakeEndpoints.Apply apply(StandInState.Account account) {
        return EtakeEndpoints.apply(account);
    }

    /** Runs the main looper until the condition holds (answers arrive on OkHttp's threads). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(GFBEditText field, String text) {
        field.getEtText().setText(text);
    }

    static void type(Activity activity, int id, String text) {
        View view = activity.findViewById(id);
        if (view instanceof GFBEditText) {
            type((GFBEditText) view, text);
        } else {
            ((EditText) view).setText(text);
        }
    }

    /** Opens the field's option popup and taps the option with that text. */
    static void pick(View field, String option) {
        click(field);
        ListView list = (ListView) popupView(R.id.ppw_lv);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (option.equals(list.getAdapter().getItem(i))) {
                click(list.getAdapter().getView(i, null, list).findViewById(R.id.tv_option));
                return;
            }
        }
        throw new AssertionError("no option " + option);
    }

    static Fragment fragmentIn(android.support.v4.app.FragmentActivity activity, int containerId) {
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The button at the right of the field ("获取验证码"). */
    static View rightButton(GFBEditText field) {
        return field.getChildAt(field.getChildCount() - 1);
    }

    /** The field shows a verify image (the credit centre's answer has arrived). */
    static boolean hasImage(Activity activity, int id) {
        GFBEditText field = (GFBEditText) activity.findViewById(id);
        return field != null && field.getVerifyCodeImageView().getDrawable() != null;
    }

    /** The next activity of that class the activity (or its fragments) started for a result. */
    static ShadowActivity.IntentForResult startedForResult(Activity activity, Class<?> type) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            if (started != null && started.intent.getComponent().getClassName().equals(type.getName())) {
                return started;
            }
            if (started == null) {
                Thread.sleep(20);
            }
        }
        throw new AssertionError("not started: " + type.getName());
    }

    /** A view of the showing popup (PopupUtils' windows), null while none shows. */
    static View popupView(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null || !popup.isShowing() ? null : popup.getContentView().findViewById(id);
    }

    /** A view of a showing dialog (PopupUtils' message dialogs), null while none shows. */
    static View dialogView(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog.findViewById(id);
            }
        }
        return null;
    }

    /** The showing dialog of that class, null if none. */
    static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        return null;
    }

    /** The text of the last toast (ToastUtils shows it in its own layout). */
    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_loading_tx)).getText().toString();
    }
}
