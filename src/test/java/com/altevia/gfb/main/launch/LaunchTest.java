/*
 * Starts LaunchActivity from a logged-out state and reads which activity it starts next. This
 * covers the intro pages on a first launch and the routing that follows from the stored token and
 * the account's gesture. Each routing check changes one piece of session or server state and
 * launches again, so the order of those steps matters.
 */
package com.altevia.gfb.main.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.widget.ImageView;

import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.UserSteps;
import com.altevia.gfb.main.home.MainActivity;
import com.altevia.gfb.main.login.LoginActivity;
import com.altevia.gfb.main.login.gesturepwd.GestureLoginAcitivity;
import com.altevia.global.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.StandInState;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void loggedOut() {
        // Every test starts logged out with storage permission granted.
        UserSteps.loggedOut();
        UserSteps.allow(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The first launch shows the intro pages; tapping the last one opens the main screen once. */
    @Test
    public void firstLaunchShowsIntroThenMain() {
        // Resetting the stored package version makes the launch go through the intro pages.
        UserSession.getInstance().setAppPackageVersion("");
        Activity intro = UserSteps.follow(launch());
        assertTrue(intro instanceof IntroduceActivity);
        ImageView firstPage = intro.findViewById(R.id.introduce_img);
        UserSteps.waitUntil(() -> firstPage.getDrawable() != null);

        UserSteps.tapLastIntroPage(intro);

        assertEquals(MainActivity.class.getName(), UserSteps.awaitStarted().getComponent().getClassName());
        assertTrue(intro.isFinishing());
        // A further launch goes straight to the main screen, so the intro shows only once.
        assertEquals(launchTarget(), MainActivity.class.getName());
    }

    /** After the intro: no token → main; a token → gesture login if the account has a gesture, else login. */
    @Test
    public void launchRoutesByTokenAndGesture() {
        UserSession session = UserSession.getInstance();
        // Storing the app's current version code makes launches skip the intro.
        session.setAppPackageVersion(String.valueOf(App.getInstance().getVersionCode()));
        assertEquals(MainActivity.class.getName(), launchTarget());

        StandInState.Account account = UserSteps.loggedIn("13600000001");
        assertEquals(LoginActivity.class.getName(), launchTarget());

        account.gesturePassword = "1235";
        assertEquals(GestureLoginAcitivity.class.getName(), launchTarget());
        assertTrue(session.isGestureEnabled());

        // A token the server does not accept routes to the main screen and is cleared from the
        // session.
        session.setToken("expired");
        assertEquals(MainActivity.class.getName(), launchTarget());
        assertEquals("", session.getToken());
    }

    private static android.content.Intent launch() {
        UserSteps.open(LaunchActivity.class);
        // Lets two seconds of scheduled work run so that the delayed start of the next activity
        // has happened before it is read.
        UserSteps.idle(Duration.ofSeconds(2));
        return UserSteps.awaitStarted();
    }

    private static String launchTarget() {
        return launch().getComponent().getClassName();
    }
}
