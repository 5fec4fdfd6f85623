/*
 * Registers a new mobile from LoginActivity through the SMS verification screen. A wrong code is
 * refused without creating the account, and the right one creates it and logs the user in. code
 * reads the current SMS code for MOBILE from the server state.
 */
package com.altevia.gfb.main.login.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.UserSteps;
import com.altevia.gfb.main.home.MainActivity;
import com.altevia.gfb.main.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendStandIn;
import server.StandInState;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private static final String MOBILE = "13500000002";

    /** Login → register → the SMS code; a wrong code is refused, the right one logs the new user in. */
    @Test
    public void registerWithSmsCode() {
        // Registration starts logged out so the login screen offers its register button.
        UserSteps.loggedOut();
        LoginActivity login = UserSteps.open(LoginActivity.class);
        UserSteps.tap(login, R.id.btn_register);
        Activity register = UserSteps.follow(UserSteps.awaitStarted());
        UserSteps.type(register, R.id.register_et_phone, MOBILE);
        UserSteps.type(register, R.id.register_et_password, "abc12345");
        UserSteps.tap(register, R.id.btn_next_step);
        Activity verify = UserSteps.follow(UserSteps.awaitStarted());

        // Picks a code sure to differ from the real one: "111111" if the real code is "000000",
        // else "000000".
        UserSteps.type(verify, R.id.et_verification_code, "000000".equals(code()) ? "111111" : "000000");
        UserSteps.tap(verify, R.id.btn_verify);
        UserSteps.waitUntil(() -> "验证码错误".equals(UserSteps.toast()));
        // The refused code must not create the account on the server.
        assertNull(BackendStandIn.state().account(MOBILE));

        UserSteps.type(verify, R.id.et_verification_code, code());
        UserSteps.tap(verify, R.id.btn_verify);

        Intent main = UserSteps.awaitStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // A new registration opens MainActivity with flag 1.
        assertEquals(1, main.getIntExtra("flag", 0));
        StandInState.Account account = BackendStandIn.state().account(MOBILE);
        assertEquals("abc12345", account.password);
        // The session takes the token and user id of the newly created account.
        assertEquals(account.token, UserSession.getInstance().getToken());
        assertEquals(account.userId, UserSession.getInstance().getUserId());
    }

    private static String code() {
        return BackendStandIn.state().smsCode(MOBILE);
    }
}
