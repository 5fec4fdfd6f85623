/*
 * Exercises the gesture lock screens by dispatching touch events onto the pattern view. It covers
 * setting, verifying and unlocking with a gesture, the three-try limit with its popup, and the
 * forgotten-gesture path through password login. Each test runs on a newly logged-in account. draw
 * maps a digit path to the screen coordinates the other helpers rely on.
 */
package com.altevia.gfb.main.login.gesturepwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.UserSteps;
import com.altevia.gfb.main.home.MainActivity;
import com.altevia.gfb.main.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.StandInState;

@RunWith(RobolectricTestRunner.class)
public class GestureTest {

    /**
     * Static so it keeps counting across the class's tests, giving each test a distinct mobile
     * such as "13300000001".
     */
    private static int accounts;
    private StandInState.Account account;

    @Before
    public void loggedIn() {
        account = UserSteps.loggedIn("1330000000" + ++accounts);
    }

    /** Draw a gesture twice to set it, verify it to change it, then unlock the app with it. */
    @Test
    public void setVerifyAndUnlock() {
        Activity set = UserSteps.open(GestureSetActivity.class);
        // The first drawing is only the first entry; the second, drawn after the screen settles,
        // confirms and saves it.
        draw(set, "1235");
        UserSteps.idle();
        draw(set, "1235");
        UserSteps.waitUntil(set::isFinishing);
        assertEquals("1235", account.gesturePassword);
        assertTrue(UserSession.getInstance().isGestureEnabled());

        Activity verify = UserSteps.open(GestureVerifyAcitivity.class);
        draw(verify, "1235");
        // Verifying the current gesture leads on to the screen that sets a new one.
        assertEquals(GestureSetActivity.class.getName(), UserSteps.awaitStarted().getComponent().getClassName());

        Activity unlock = UserSteps.open(GestureLoginAcitivity.class);
        draw(unlock, "1235");
        assertEquals(MainActivity.class.getName(), UserSteps.awaitStarted().getComponent().getClassName());
    }

    /** Three wrong gestures: the tries left count down, then the user is offered password login. */
    @Test
    public void threeWrongGesturesOfferPasswordLogin() {
        account.gesturePassword = "1235";
        Activity unlock = UserSteps.open(GestureLoginAcitivity.class);
        drawWrong(unlock);
        // Each wrong gesture lowers the tries left in the tip, from two to one.
        assertTrue(UserSteps.text(unlock, R.id.text_tip).contains("还有2次"));
        drawWrong(unlock);
        assertTrue(UserSteps.text(unlock, R.id.text_tip).contains("还有1次"));
        drawWrong(unlock);
        View popup = UserSteps.popup();
        assertTrue(UserSteps.texts(popup).contains("超过手势密码输入次数"));

        UserSteps.tap(popup.findViewById(R.id.positive));
        assertEquals(LoginActivity.class.getName(), UserSteps.awaitStarted().getComponent().getClassName());
        assertEquals("", UserSession.getInstance().getToken());
    }

    /** The counter starts again at three once the popup was shown and declined. */
    @Test
    public void attemptCounterRestartsAfterThePopup() {
        account.gesturePassword = "1235";
        Activity unlock = UserSteps.open(GestureLoginAcitivity.class);
        for (int i = 0; i < 3; i++) {
            drawWrong(unlock);
        }
        UserSteps.tap(UserSteps.popup().findViewById(R.id.negation));
        // Declining the popup leaves the user on the unlock screen with the forgotten-gesture
        // option shown.
        assertEquals(View.VISIBLE, unlock.findViewById(R.id.forget_gpwd_layout).getVisibility());

        drawWrong(unlock);
        assertTrue(UserSteps.text(unlock, R.id.text_tip).contains("还有2次"));
    }

    /** Forgotten gesture: a password login drops the gesture and keeps the session for a new one. */
    @Test
    public void forgottenGestureLogsInAgainToSetANewOne() {
        account.gesturePassword = "1235";
        Activity unlock = UserSteps.open(GestureLoginAcitivity.class);
        UserSteps.tap(unlock, R.id.gesture_forget);
        UserSteps.tap(UserSteps.popup().findViewById(R.id.positive));
        LoginActivity login = (LoginActivity) UserSteps.follow(UserSteps.awaitStarted());
        UserSteps.type(login, R.id.et_pwd, "abc12345");
        UserSteps.tap(login, R.id.btn_login);

        android.content.Intent main = UserSteps.awaitStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // A password login from this path opens MainActivity with flag 4, removes the server
        // gesture and keeps the session logged in.
        assertEquals(4, main.getIntExtra("flag", 0));
        assertEquals(null, account.gesturePassword);
        assertTrue(UserSession.getInstance().isLoggedIn());
    }

    /** Draws a wrong gesture and waits for the tip to change, then for the pattern to clear. */
    private static void drawWrong(Activity screen) {
        // The tip is captured first so the wait below can tell when the wrong gesture has been
        // answered.
        String before = UserSteps.text(screen, R.id.text_tip);
        draw(screen, "1478");
        UserSteps.waitUntil(() -> !before.equals(UserSteps.text(screen, R.id.text_tip)));
        // Lets 1300 ms of scheduled time pass so the wrong pattern is cleared before the next
        // drawing.
        UserSteps.idle(Duration.ofMillis(1300));
    }

    /** Draws the path through the numbered nodes (1-9 row by row). */
    private static void draw(Activity screen, String path) {
        // Touches go to the first child of gesture_container, the view that draws the pattern.
        View line = ((ViewGroup) screen.findViewById(R.id.gesture_container)).getChildAt(0);
        int width = screen.getResources().getDisplayMetrics().widthPixels;
        // Lays the nine nodes on a 3×3 grid sized from the screen width. With a 1000-pixel width,
        // margin is 160, cell 170 and gap 85, so node '5' (index 4, column 1, row 1) is centred at
        // 160 + 255 + 85 = 500 on both axes.
        int margin = width * 16 / 100, cell = width * 17 / 100, gap = cell / 2;
        long t = SystemClock.uptimeMillis();
        // Runs one step past the path. The first node gets DOWN and the rest MOVE, and the extra
        // step repeats the last node as UP to end the gesture.
        for (int i = 0; i <= path.length(); i++) {
            int node = (i < path.length() ? path.charAt(i) : path.charAt(i - 1)) - '1';
            float x = margin + (cell + gap) * (node % 3) + cell / 2f;
            float y = margin + (cell + gap) * (node / 3) + cell / 2f;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i < path.length() ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            line.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        }
        UserSteps.idle();
    }
}
