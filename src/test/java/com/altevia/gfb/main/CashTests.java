package com.altevia.gfb.main;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;

import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.BackendStandIn;
import server.StandInState;

/** Shared steps of the withdraw, signature, feedback and refund tests. */
public final class CashTests {

    private CashTests() {
    }

    /**
     * A customer of the stand-in with a 5000 credit line, a bound ICBC card and trade password
     * 123456, logged in on the app's session.
     */
    public static StandInState.Account customer(String mobile) {
        BackendStandIn.start();
        StandInState.Account a = BackendStandIn.state().addAccount(mobile, "abc12345");
        BackendStandIn.state().issueToken(a);
        a.realName = "张三";
        a.identityNo = "11010119900307001X";
        a.customerStatus = "05";
        a.totalAmount = 5000;
        a.availableAmount = 5000;
        a.tradePassword = "123456";
        Map<String, Object> card = new HashMap<>();
        card.put("cardNo", "6222020200001234");
        card.put("bankCode", "ICBC");
        card.put("cardBank", "工商银行");
        a.cards.add(card);
        UserSession session = UserSession.getInstance();
        session.setToken(a.token);
        session.setMobile(mobile);
        session.setUserId(a.userId);
        session.setCustomerId(a.userId);
        session.setRealName(a.realName);
        session.setIdentityNo(a.identityNo);
        return a;
    }

    /** Runs the main looper until done (network answers arrive on OkHttp threads). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** The text of the latest toast (ToastUtils shows its own view). */
    public static String toast() {
        return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.toast_loading_tx)).getText().toString();
    }
}
