/*
 * Walks the housing fund query from the home screen on Robolectric: a province, then a city, then
 * the city's login form with agreement and captcha. It then checks the amounts shown and those
 * kept in ReservedCache. The fund account's credentials and amounts are seeded in account.extra.
 * fundCaptcha and fundToken are read from there to fill and check the form. find, row and fill
 * look only inside the top fragment's view; captchaShown waits until the form's presenter holds
 * the token matching fundToken.
 */
package com.altevia.gfb.main.reserved;

import static com.altevia.gfb.UserSteps.awaitStarted;
import static com.altevia.gfb.UserSteps.follow;
import static com.altevia.gfb.UserSteps.loggedIn;
import static com.altevia.gfb.UserSteps.open;
import static com.altevia.gfb.UserSteps.started;
import static com.altevia.gfb.UserSteps.tap;
import static com.altevia.gfb.UserSteps.text;
import static com.altevia.gfb.UserSteps.toast;
import static com.altevia.gfb.UserSteps.touch;
import static com.altevia.gfb.UserSteps.type;
import static com.altevia.gfb.UserSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.altevia.gfb.R;
import com.altevia.gfb.main.common.ShowWithWebViewActivity;
import com.altevia.gfb.main.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import server.Endpoints;
import server.StandInState;

/** Home → 公积金查询: province, city, the city's login form with its captcha, and the fund's amounts. */
@RunWith(RobolectricTestRunner.class)
public class ReservedQueryTest {

    @Test
    public void cityToResult() throws Exception {
        StandInState.Account account = loggedIn("13600000071");
        // The expected contribution at the end, 1200.0, is companyMonthPay plus personalMonthPay,
        // 600.0 + 600.0.
        account.extra.put("fundAccount", Endpoints.obj("username", "GZ12345", "password", "fund2024",
                "companyMonthPay", 600.0, "personalMonthPay", 600.0, "totalAmount", 35000.5));

        MainActivity main = open(MainActivity.class);
        tap(main, R.id.query_reserved);
        ReservedHostActivity host = follow(started());
        tap(host, R.id.btn_sure);

        // Rows appear only after the list has loaded, so each tap waits for its row. Both lists
        // are looked up as lv_city in the top fragment.
        waitUntil(() -> row(host, R.id.lv_city, "广东") != null);
        tap(row(host, R.id.lv_city, "广东"));
        waitUntil(() -> row(host, R.id.lv_city, "广州公积金") != null);
        tap(row(host, R.id.lv_city, "广州公积金"));
        waitUntil(() -> captchaShown(host, account));
        assertEquals("广州公积金", text(find(host, R.id.tv_address)));
        CheckBox agreement = find(host, R.id.tcb_contract);
        // A touch at the right edge opens the agreement page instead of ticking the box.
        touch(agreement, agreement.getWidth() - 1);
        assertEquals("公积金协议", awaitStarted(ShowWithWebViewActivity.class).getStringExtra("string_title"));
        // Values go to the input rows in order: user name, password, captcha.
        fill(host, "GZ12345", "fund2024", (String) account.extra.get("fundCaptcha"));
        assertFalse("no query before the agreement is ticked", find(host, R.id.btn_next_step).isEnabled());
        touch(agreement, 1);
        assertTrue(agreement.isChecked());
        assertTrue(find(host, R.id.btn_next_step).isEnabled());

        // a wrong password is refused and a new captcha comes
        String firstCaptcha = (String) account.extra.get("fundCaptcha");
        fill(host, "GZ12345", "wrong", firstCaptcha);
        tap(find(host, R.id.btn_next_step));
        waitUntil(() -> "账号或密码错误".equals(toast()));
        // Both a new fundCaptcha and a presenter holding the matching fundToken are needed, so the
        // retry uses the current captcha.
        waitUntil(() -> !firstCaptcha.equals(account.extra.get("fundCaptcha"))
                && captchaShown(host, account));

        fill(host, "GZ12345", "fund2024", (String) account.extra.get("fundCaptcha"));
        tap(find(host, R.id.btn_next_step));
        waitUntil(() -> find(host, R.id.tv_all_amount) != null);
        assertEquals("35000.5", text(find(host, R.id.tv_all_amount)));
        assertEquals("1200.0", text(find(host, R.id.tv_contribute_amount)));
        assertEquals("广州公积金", text(find(host, R.id.tv_attribution)));
        // ReservedCache keeps the query result; the double is compared within 0.001.
        assertEquals(35000.5, ReservedCache.getInstance().getReservedResult().getTotalAmount(), 0.001);
    }

    /** The form shows the picture of the captcha the stand-in issued last (the form's token is that one). */
    private static boolean captchaShown(ReservedHostActivity host, StandInState.Account account) {
        View picture = find(host, R.id.iv_verify_code);
        // The image view must be present and visible; otherwise this returns false and waitUntil
        // keeps polling.
        if (picture == null || picture.getVisibility() != View.VISIBLE) {
            return false;
        }
        // The top fragment's private presenter field is read by reflection. Its token must have
        // been fetched and must equal the fundToken in account.extra.
        ReservedPresenterImpl presenter = ReflectionHelpers.getField(host.getTopFragment(), "presenter");
        return presenter.isTokenFetched() && presenter.getToken().getTokenValue().equals(account.extra.get("fundToken"));
    }

    /** A view of the screen on top (the fragments below it stay in the hierarchy, hidden). */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(ReservedHostActivity host, int id) {
        // Returns null when there is no top fragment or its view isn't created yet. The cast is
        // unchecked, so a wrong T fails at the caller.
        View top = host.getTopFragment() == null ? null : host.getTopFragment().getView();
        return top == null ? null : (T) top.findViewById(id);
    }

    /** The name view of the list row that shows this text, or null. */
    private static View row(ReservedHostActivity host, int listId, String text) {
        ListView list = find(host, listId);
        // Only the rows the list currently has as children are searched, not every adapter item. A
        // list that isn't there yet gives null.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View name = list.getChildAt(i).findViewById(R.id.tv_city_name);
            if (text.equals(text(name))) {
                return name;
            }
        }
        return null;
    }

    private static void fill(ReservedHostActivity host, String... values) {
        ListView inputs = find(host, R.id.lv_reserved_inputs);
        for (int i = 0; i < values.length; i++) {
            // Each input row's second child (index 1) is the edit field. More values than laid-out
            // rows fail on a missing child.
            type(((ViewGroup) inputs.getChildAt(i)).getChildAt(1), values[i]);
        }
    }
}
