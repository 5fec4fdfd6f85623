/*
 * Covers both ways of replacing the login password. One is the forgotten-password path from
 * LoginActivity through an SMS code, the other the change path through VerifyPwdActivity with the
 * old password. Both end on a screen that newPassword fills, and each test checks the password the
 * server account now holds.
 */
package com.altevia.gfb.main.login.loginpwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.altevia.gfb.R;
import com.altevia.gfb.UserSteps;
import com.altevia.gfb.main.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendStandIn;
import server.StandInState;

@RunWith(RobolectricTestRunner.class)
public class LoginPasswordTest {

    /** Forgot: login "忘记密码" → SMS code → new password (reset with the code) → login again. */
    @Test
    public void forgotPasswordIsResetWithSmsCode() {
        StandInState.Account account = UserSteps.account("13400000001");
        LoginActivity login = UserSteps.open(LoginActivity.class);
        UserSteps.type(login, R.id.et_phone, account.mobile);
        UserSteps.tap(login, R.id.tv_forget_pwd);
        Activity verify = UserSteps.follow(UserSteps.awaitStarted());
        // The code is read from the server state for this mobile, as the user would read it from
        // the SMS.
        UserSteps.type(verify, R.id.et_verification_code, BackendStandIn.state().smsCode(account.mobile));
        UserSteps.tap(verify, R.id.btn_verify);
        Activity reset = UserSteps.follow(UserSteps.awaitStarted());
        assertTrue(UserSteps.texts(reset).contains("重置登录密码"));

        newPassword(reset, "new12345");

        // A reset ends by starting LoginActivity, so the user signs in again with the new
        // password.
        assertEquals(LoginActivity.class.getName(), UserSteps.awaitStarted().getComponent().getClassName());
        assertEquals("new12345", account.password);
    }

    /** Change: the old password is checked, then changed with it. */
    @Test
    public void changePasswordWithTheOldOne() {
        StandInState.Account account = UserSteps.loggedIn("13400000002");
        VerifyPwdActivity old = UserSteps.open(VerifyPwdActivity.class);
        UserSteps.type(old, R.id.et_old_pwd, "abc12345");
        UserSteps.tap(old, R.id.btn_sure);
        Activity change = UserSteps.follow(UserSteps.awaitStarted());
        assertTrue(UserSteps.texts(change).contains("修改登录密码"));

        newPassword(change, "new54321");

        // A change ends by finishing the screen instead of opening login.
        UserSteps.waitUntil(change::isFinishing);
        assertEquals("new54321", account.password);
    }

    private static void newPassword(Activity screen, String password) {
        // Both fields of the new-password screen get the same text before it is submitted.
        UserSteps.type(screen, R.id.et_phone, password);
        UserSteps.type(screen, R.id.et_pwd, password);
        UserSteps.tap(screen, R.id.btn_sure);
    }
}
