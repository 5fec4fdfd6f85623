package com.altevia.gfb.main.reserved;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.altevia.gfb.R;
import com.altevia.gfb.main.TabsSession;
import com.altevia.gfb.main.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import server.Endpoints;
import server.StandInState;

/** Home → 公积金查询: province, city, the city's login form with its captcha, and the fund's amounts. */
@RunWith(RobolectricTestRunner.class)
public class ReservedQueryTest {

    @Test
    public void cityToResult() throws Exception {
        StandInState.Account account = TabsSession.loggedIn("13600000071");
        account.extra.put("fundAccount", Endpoints.obj("username", "GZ12345", "password", "fund2024",
                "companyMonthPay", 600.0, "personalMonthPay", 600.0, "totalAmount", 35000.5));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.query_reserved).performClick();
        ReservedHostActivity host = Robolectric.buildActivity(ReservedHostActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        host.findViewById(R.id.btn_sure).performClick();

        TabsSession.waitUntil("the provinces", () -> row(host, R.id.lv_city, "广东") != null);
        row(host, R.id.lv_city, "广东").performClick();
        TabsSession.waitUntil("the cities", () -> row(host, R.id.lv_city, "广州公积金") != null);
        row(host, R.id.lv_city, "广州公积金").performClick();
        TabsSession.waitUntil("the captcha", () -> captchaShown(host, account));
        assertEquals("广州公积金", ((TextView) find(host, R.id.tv_address)).getText().toString());

        // a wrong password is refused and a new captcha comes
        String firstCaptcha = (String) account.extra.get("fundCaptcha");
        fill(host, "GZ12345", "wrong", firstCaptcha);
        find(host, R.id.btn_next_step).performClick();
        TabsSession.waitUntil("the refusal", () -> "账号或密码错误".equals(TabsSession.latestToast()));
        TabsSession.waitUntil("a new captcha", () -> !firstCaptcha.equals(account.extra.get("fundCaptcha"))
                && captchaShown(host, account));

        fill(host, "GZ12345", "fund2024", (String) account.extra.get("fundCaptcha"));
        find(host, R.id.btn_next_step).performClick();
        TabsSession.waitUntil("the result", () -> find(host, R.id.tv_all_amount) != null);
        assertEquals("35000.5", ((TextView) find(host, R.id.tv_all_amount)).getText().toString());
        assertEquals("1200.0", ((TextView) find(host, R.id.tv_contribute_amount)).getText().toString());
        assertEquals("广州公积金", ((TextView) find(host, R.id.tv_attribution)).getText().toString());
        assertEquals(35000.5, ReservedCache.getInstance().getReservedResult().getTotalAmount(), 0.001);
    }

    /** The form shows the picture of the captcha the stand-in issued last (the form's token is that one). */
    private static boolean captchaShown(ReservedHostActivity host, StandInState.Account account) {
        View picture = find(host, R.id.iv_verify_code);
        if (picture == null || picture.getVisibility() != View.VISIBLE) {
            return false;
        }
        ReservedPresenterImpl presenter = ReflectionHelpers.getField(host.getTopFragment(), "presenter");
        return presenter.isTokenFetched() && presenter.getToken().getTokenValue().equals(account.extra.get("fundToken"));
    }

    /** A view of the screen on top (the fragments below it stay in the hierarchy, hidden). */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(ReservedHostActivity host, int id) {
        View top = host.getTopFragment() == null ? null : host.getTopFragment().getView();
        return top == null ? null : (T) top.findViewById(id);
    }

    /** The name view of the list row that shows this text, or null. */
    private static View row(ReservedHostActivity host, int listId, String text) {
        ListView list = find(host, listId);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_city_name);
            if (text.equals(name.getText().toString())) {
                return name;
            }
        }
        return null;
    }

    private static void fill(ReservedHostActivity host, String... values) {
        ListView inputs = find(host, R.id.lv_reserved_inputs);
        for (int i = 0; i < values.length; i++) {
            ((EditText) ((ViewGroup) inputs.getChildAt(i)).getChildAt(1)).setText(values[i]);
        }
    }
}
