/*
 * Logs in through LoginActivity against a server account. A wrong password leaves the user on the
 * login screen with the server's message, and the right one opens MainActivity and fills the
 * session.
 */
package com.altevia.gfb.main.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.UserSteps;
import com.altevia.gfb.main.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInState;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** A wrong password is refused with the server's message; the right one opens the main screen. */
    @Test
    public void wrongPasswordRefusedRightOneLogsIn() {
        StandInState.Account account = UserSteps.account("13500000001");
        LoginActivity login = UserSteps.open(LoginActivity.class);
        UserSteps.type(login, R.id.et_phone, account.mobile);
        UserSteps.type(login, R.id.et_pwd, "abc99999");
        UserSteps.tap(login, R.id.btn_login);
        UserSteps.waitUntil(() -> "手机号或密码错误".equals(UserSteps.toast()));
        // The refused attempt must start no activity.
        assertNull(UserSteps.started());

        // The account's password is expected to be "abc12345", and only the password field is
        // retyped.
        UserSteps.type(login, R.id.et_pwd, "abc12345");
        UserSteps.tap(login, R.id.btn_login);

        assertEquals(MainActivity.class.getName(), UserSteps.awaitStarted().getComponent().getClassName());
        // The session must hold the token, user id and mobile the server gave the account.
        assertEquals(account.token, UserSession.getInstance().getToken());
        assertEquals(account.userId, UserSession.getInstance().getUserId());
        assertEquals(account.mobile, UserSession.getInstance().getMobile());
    }
}
