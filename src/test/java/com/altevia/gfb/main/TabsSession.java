package com.altevia.gfb.main;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import java.time.Duration;

import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;

import org.robolectric.shadows.ShadowToast;

import server.BackendStandIn;
import server.StandInState;

/** For the tabs' job tests: an account on the backend stand-in whose session the app already holds, and waiting for answers. */
public final class TabsSession {

    private TabsSession() {
    }

    /** A new account (as after registering and logging in): the stand-in knows it, the app's session holds its token. */
    public static StandInState.Account loggedIn(String mobile) {
        BackendStandIn.start();
        StandInState.Account account = BackendStandIn.state().addAccount(mobile, "abc12345");
        String token = BackendStandIn.state().issueToken(account);
        UserSession session = UserSession.getInstance();
        session.clearSession();
        session.setToken(token);
        session.setUserId(account.userId);
        session.setMobile(mobile);
        return account;
    }

    /** The text of the last toast (the app's toasts carry their own view). */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_loading_tx)).getText().toString();
    }

    public interface Condition {
        boolean holds();
    }

    /**
     * Runs the main looper, its clock going on 20 ms a turn (animations, delayed posts), until the
     * condition holds; network answers arrive on OkHttp threads meanwhile.
     */
    public static void waitUntil(String what, Condition condition) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.holds()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }
}
