/*
 * Sets, changes and resets the trade password of a logged-in account with a bound card, checking
 * the value the server account holds after each flow. fromPasswordManager reaches the trade
 * password screen through password management. enterTwice fills one screen's two entries.
 */
package com.altevia.gfb.main.login.tradepwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.altevia.gfb.R;
import com.altevia.gfb.UserSteps;
import com.altevia.gfb.main.mine.PwdManagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Endpoints;
import server.StandInState;

@RunWith(RobolectricTestRunner.class)
public class TradePasswordTest {

    /**
     * Static so each test gets its own mobile number, e.g. "13200000001" for the first.
     */
    private static int accounts;
    private StandInState.Account account;

    /** A logged-in user with a bound card (the trade password needs one). */
    @Before
    public void loggedInWithCard() {
        account = UserSteps.loggedIn("1320000000" + ++accounts);
        // The trade password flows need a bound card, and the same number is typed in the identity
        // check below.
        account.cards.add(Endpoints.obj("cardNo", "6222020000001234"));
    }

    /** Password management → set a trade password (twice); then verify it to change it. */
    @Test
    public void setThenVerifyAndChange() {
        Activity set = UserSteps.follow(fromPasswordManager());
        enterTwice(set, "123456");
        UserSteps.waitUntil(set::isFinishing);
        assertEquals("123456", account.tradePassword);

        Activity verify = UserSteps.follow(fromPasswordManager());
        // Once a trade password exists, the same entry opens verification instead of setting.
        assertTrue(verify instanceof VerifyTradePwdAct);
        UserSteps.type(verify, R.id.trade_edit, "123456");
        UserSteps.tap(verify, R.id.btn_sure);
        Activity change = UserSteps.follow(UserSteps.awaitStarted());
        enterTwice(change, "654321");
        UserSteps.waitUntil(change::isFinishing);
        assertEquals("654321", account.tradePassword);
    }

    /** Three wrong trade passwords lock it; after an identity and card check a new one is set. */
    @Test
    public void threeWrongPasswordsLockIt() {
        account.tradePassword = "123456";
        account.identityNo = "11010519491231002X";
        VerifyTradePwdAct verify = UserSteps.open(VerifyTradePwdAct.class);
        // The first two wrong entries each report the running count in a toast.
        for (String expected : new String[]{"密码输入错误1次", "密码输入错误2次"}) {
            UserSteps.type(verify, R.id.trade_edit, "000000");
            UserSteps.tap(verify, R.id.btn_sure);
            UserSteps.waitUntil(() -> expected.equals(UserSteps.toast()));
        }
        UserSteps.type(verify, R.id.trade_edit, "000000");
        UserSteps.tap(verify, R.id.btn_sure);
        // The third wrong entry shows a popup instead of a toast.
        UserSteps.waitUntil(() -> UserSteps.popup() != null);
        View popup = UserSteps.popup();
        assertTrue(UserSteps.texts(popup).contains("交易密码输入错误次数过多"));

        UserSteps.tap(popup.findViewById(R.id.positive));
        // Confirming the popup leads to an identity check of name, identity number and bound card
        // before a new password can be set.
        Activity identity = UserSteps.follow(UserSteps.awaitStarted());
        UserSteps.type(identity, R.id.user_name, "张三");
        UserSteps.type(identity, R.id.user_identity, account.identityNo);
        UserSteps.type(identity, R.id.bank_card, "6222020000001234");
        UserSteps.tap(identity, R.id.btn_sure);
        Activity set = UserSteps.follow(UserSteps.awaitStarted());
        enterTwice(set, "246810");
        UserSteps.waitUntil(set::isFinishing);
        assertEquals("246810", account.tradePassword);
    }

    /** Opens password management, waits for it to load the trade password state, taps the entry. */
    private static Intent fromPasswordManager() {
        PwdManagerActivity manager = UserSteps.open(PwdManagerActivity.class);
        // Waits until the latest dialog, shown while the trade password state loads, has closed
        // before tapping the entry.
        UserSteps.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        UserSteps.tap(manager, R.id.trade_pwd_manager);
        return UserSteps.awaitStarted();
    }

    private static void enterTwice(Activity screen, String password) {
        UserSteps.type(screen, R.id.trade_edit, password);
        UserSteps.tap(screen, R.id.btn_sure);
        // The second entry has no tap after it, and the callers wait for the screen to finish
        // instead.
        UserSteps.type(screen, R.id.trade_edit, password);
    }
}
