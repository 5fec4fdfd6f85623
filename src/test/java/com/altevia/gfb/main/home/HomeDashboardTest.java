/*
 * Checks the home tab of MainActivity against the account's page state on the server. Each refresh
 * is triggered by pausing and resuming the activity controller, and the test then waits for a
 * known text before reading panel visibility. One test walks a normal account, a paused account
 * and a partner product tap. One drives page and lock-day pairs from a table, and one rebuilds the
 * activity to count its tab fragments.
 */
package com.altevia.gfb.main.home;

import static com.altevia.gfb.UserSteps.idle;
import static com.altevia.gfb.UserSteps.loggedIn;
import static com.altevia.gfb.UserSteps.started;
import static com.altevia.gfb.UserSteps.tap;
import static com.altevia.gfb.UserSteps.text;
import static com.altevia.gfb.UserSteps.waitUntil;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.altevia.gfb.R;
import com.altevia.gfb.main.more.MoreFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.StandInState;

/** The home tab shows the line and the panel of the account's page state, as home/index gives it. */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest {

    @Test
    public void dashboardFollowsTheAccountsState() throws Exception {
        StandInState.Account account = loggedIn("13600000001");
        account.page = "3";
        account.totalAmount = 20000;
        account.availableAmount = 15000;
        account.expireDate = "2030-01-01";

        // setup() runs the activity through create, start and resume, which triggers the first
        // home load.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity activity = controller.get();
        // Waiting for the available amount shows the response has been applied before the other
        // fields are read.
        waitUntil(() -> text(activity, R.id.tv_limit).equals("15000.00"));
        assertEquals("20000元", text(activity, R.id.tv_max_limit));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_askfor).getVisibility());
        assertEquals("立即提现", text(activity, R.id.btn_role_name));
        assertEquals("额度有效期至2030-01-01", text(activity, R.id.tv_limit_validity));

        // the account is paused for 10 days: the pause panel, and the partner products below it
        account.page = "1";
        account.lockDays = 10;
        // Pausing and resuming makes the home tab load again, now with page "1" and ten lock days.
        controller.pause().resume();
        waitUntil(() -> activity.findViewById(R.id.pause_service).getVisibility() == View.VISIBLE);
        assertEquals("10", text(activity, R.id.tv_date));
        assertEquals(View.GONE, activity.findViewById(R.id.layout_askfor).getVisibility());
        final ViewGroup products = activity.findViewById(R.id.ll_container);
        // The two partner product rows under the pause panel arrive separately, so their count is
        // awaited.
        waitUntil(() -> products.getChildCount() == 2);
        View first = products.getChildAt(0);
        assertEquals("安心借", text(first.findViewById(R.id.tv_title)));

        // applying for a partner product is recorded and its page opens
        tap(first);
        // The tap records the application on the account and starts a page whose address travels
        // in the "string_url" extra.
        waitUntil(() -> account.extra.containsKey("reverseApplied"));
        assertEquals("https://partner.example/p1", started().getStringExtra("string_url"));
    }

    /** A pause ("1") or a failed withdrawal ("6") shows only while lock days are left; then apply / withdraw. */
    @Test
    public void stateByPageAndLockDays() throws Exception {
        StandInState.Account account = loggedIn("13600000002");
        account.totalAmount = 10000;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        String[][] cases = {
                // page, lockDays, panel shown, its text
                {"1", "0", "askfor", "申请额度"},
                {"6", "5", "pause", "抱歉,您的提现申请失败,请于"},
                {"6", "0", "askfor", "立即提现"},
                {"", "3", "askfor", "申请额度"},
                {"4", "0", "deposit", ""},
        };
        for (String[] c : cases) {
            account.page = c[0];
            account.lockDays = Integer.parseInt(c[1]);
            // Each case raises the line by 1000 so its "元" text differs from the last one, and
            // waiting for it proves this case's response arrived. For example, 10000 becomes 11000
            // and the wait is on "11000元".
            account.totalAmount += 1000;
            final String line = (int) account.totalAmount + "元";
            controller.pause().resume();
            waitUntil(() -> text(activity, R.id.tv_max_limit).equals(line));
            // The message, such as "6/5", names the failing case, and exactly one of the three
            // panels is expected visible per case.
            assertEquals(c[0] + "/" + c[1], c[2].equals("askfor") ? View.VISIBLE : View.GONE, activity.findViewById(R.id.layout_askfor).getVisibility());
            assertEquals(c[0] + "/" + c[1], c[2].equals("pause") ? View.VISIBLE : View.GONE, activity.findViewById(R.id.pause_service).getVisibility());
            assertEquals(c[0] + "/" + c[1], c[2].equals("deposit") ? View.VISIBLE : View.GONE, activity.findViewById(R.id.layout_deposit_record).getVisibility());
            // The deposit case has no text to check.
            if (c[2].equals("askfor")) {
                assertEquals(c[3], text(activity, R.id.btn_role_name));
            } else if (c[2].equals("pause")) {
                assertEquals(c[3], text(activity, R.id.tv_pause));
            }
        }
    }

    /** A main screen the system rebuilt keeps one copy of each tab, and the tabs still switch. */
    @Test
    public void rebuiltMainScreenKeepsOneCopyOfEachTab() throws Exception {
        loggedIn("13600000003");
        // recreate() destroys and rebuilds the activity as a configuration change does, so
        // restored tab fragments could be added a second time.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        tap(activity, R.id.rb_more);
        tap(activity, R.id.rb_home);
        idle();
        int homes = 0;
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            if (tab instanceof HomeFragment) {
                homes++;
                // After switching to More and back, the single home tab must be shown and More
                // hidden.
                assertEquals(false, tab.isHidden());
            } else if (tab instanceof MoreFragment) {
                assertEquals(true, tab.isHidden());
            }
        }
        assertEquals(1, homes);
    }
}
