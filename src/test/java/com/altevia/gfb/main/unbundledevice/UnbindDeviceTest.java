/*
 * Covers both ways a device binding is released: from the login screen's reset link before login,
 * and from More's reset entry after login. Each test starts from an account that @Before binds to
 * a different device id and gives an identity number and one card. Both flows then pass through
 * the shared identity screen, where the ID number and the card's last four digits are typed. The
 * SMS code is read from the backend state for the mobile, and success is judged by
 * account.deviceId becoming null. Dialog fragments are found by using their class name as the tag.
 */
package com.altevia.gfb.main.unbundledevice;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.altevia.gfb.R;
import com.altevia.gfb.UserSteps;
import com.altevia.gfb.main.home.MainActivity;
import com.altevia.gfb.main.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendStandIn;
import server.Endpoints;
import server.StandInState;

@RunWith(RobolectricTestRunner.class)
public class UnbindDeviceTest {

    /**
     * Static so the count survives across test instances: JUnit makes a new instance per method,
     * and each test gets a fresh mobile (the first gets suffix 1).
     */
    private static int accounts;
    private StandInState.Account account;

    /** An account bound to another phone, with identity and a card to check against. */
    @Before
    public void boundElsewhere() {
        account = UserSteps.account("1310000000" + ++accounts);
        account.deviceId = "another-phone";
        account.identityNo = "11010519491231002X";
        account.cards.add(Endpoints.obj("cardNo", "6222020000004321"));
    }

    /** Login "解绑设备号" → SMS code → identity and card check → the device number is released. */
    @Test
    public void unbindDeviceFromLogin() {
        LoginActivity login = UserSteps.open(LoginActivity.class);
        UserSteps.type(login, R.id.et_phone, account.mobile);
        UserSteps.tap(login, R.id.tv_reset_device_id);
        Activity verify = UserSteps.follow(UserSteps.awaitStarted());
        UserSteps.type(verify, R.id.et_verification_code, BackendStandIn.state().smsCode(account.mobile));
        UserSteps.tap(verify, R.id.btn_verify);
        Activity check = identityChecked();

        // Both conditions are awaited together because the backend release and the success dialog
        // each arrive asynchronously.
        UserSteps.waitUntil(() -> account.deviceId == null && fragment(check, UnBundleDeviceSuccessDialog.class) != null);
        UserSteps.tap(((DialogFragment) fragment(check, UnBundleDeviceSuccessDialog.class)).getView().findViewById(R.id.btn_re_login));
        assertEquals(LoginActivity.class.getName(), UserSteps.awaitStarted().getComponent().getClassName());
    }

    /** Logged in, "更多" → "重置设备": after the identity check the SMS code is asked in a dialog and sent along. */
    @Test
    public void resetDeviceFromMoreSendsTheSmsCode() {
        UserSteps.loggedIn(account);
        MainActivity main = UserSteps.open(MainActivity.class);
        UserSteps.tap(main, R.id.rb_more);
        UserSteps.tap(main, R.id.more_layout_reset_device_id);
        Activity check = identityChecked();

        UserSteps.waitUntil(() -> fragment(check, VerifySmsCodeDialog.class) != null);
        Dialog dialog = ((DialogFragment) fragment(check, VerifySmsCodeDialog.class)).getDialog();
        // Waiting until the button reads 重新发送 shows a code has been sent, so smsCode has one to
        // return for this mobile.
        UserSteps.waitUntil(() -> UserSteps.text(dialog.findViewById(R.id.but_get_code)).startsWith("重新发送"));
        UserSteps.type(dialog.findViewById(R.id.et_code), BackendStandIn.state().smsCode(account.mobile));
        UserSteps.tap(dialog.findViewById(R.id.btn_submit));
        UserSteps.waitUntil(() -> account.deviceId == null);
    }

    /** The identity screen the flow opens: the user types the ID number and the card's last four digits. */
    private Activity identityChecked() {
        Activity check = UserSteps.follow(UserSteps.awaitStarted());
        UserSteps.type(check, R.id.et_input_id_card, account.identityNo);
        // These are the last four digits of the card added in @Before; the two values must stay in
        // step.
        UserSteps.type(check, R.id.et_input_bank_card, "4321");
        UserSteps.tap(check, R.id.btn_submit);
        return check;
    }

    /**
     * The cast requires a FragmentActivity; the lookup returns null until a fragment tagged with
     * that class name is added, which the waitUntil loops rely on.
     */
    private static Object fragment(Activity screen, Class<?> type) {
        return ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(type.getName());
    }
}
