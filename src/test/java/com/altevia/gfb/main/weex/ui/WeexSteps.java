package com.altevia.gfb.main.weex.ui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Pair;

import com.altevia.gfb.UserSession;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import server.BackendStandIn;
import server.StandInState;

/** For the wallet tests: a logged-in account on the backend stand-in, waiting, and the page's global events. */
final class WeexSteps {

    static StandInState.Account loggedIn(String mobile) {
        BackendStandIn.start();
        StandInState.Account account = BackendStandIn.state().addAccount(mobile, "abc12345");
        UserSession session = UserSession.getInstance();
        session.setToken(BackendStandIn.state().issueToken(account));
        session.setUserId(account.userId);
        session.setCustomerId(account.userId);
        session.setMobile(mobile);
        return account;
    }

    /** Runs the main looper (clock +20 ms a turn) until the condition holds; answers come on OkHttp threads. */
    static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** The page's last global event of that name (its params), null if none was fired. */
    static Map<String, Object> lastEvent(AbsWeexActivity page, String name) {
        Map<String, Object> found = null;
        for (Pair<String, Map<String, Object>> event : page.weexInstance.getFiredEvents()) {
            if (event.first.equals(name)) {
                found = event.second;
            }
        }
        return found;
    }

    static List<String> eventNames(AbsWeexActivity page) {
        List<String> names = new ArrayList<>();
        for (Pair<String, Map<String, Object>> event : page.weexInstance.getFiredEvents()) {
            names.add(event.first);
        }
        return names;
    }
}
