/*
 * Opens the bill list from the home title's left icon, with one seeded loan of 3000 over three
 * periods. It checks the list row, the instalment details and the early-repayment screen. It then
 * checks that paying the loan off turns the row to settled, both on screen and in the loan map the
 * test holds. The same list and loan map are reused across the steps, so the final assertions read
 * state the app updated in place.
 */
package com.altevia.gfb.main.bill;

import static com.altevia.gfb.UserSteps.dialogView;
import static com.altevia.gfb.UserSteps.follow;
import static com.altevia.gfb.UserSteps.loggedIn;
import static com.altevia.gfb.UserSteps.open;
import static com.altevia.gfb.UserSteps.started;
import static com.altevia.gfb.UserSteps.tap;
import static com.altevia.gfb.UserSteps.text;
import static com.altevia.gfb.UserSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.altevia.gfb.R;
import com.altevia.gfb.main.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import server.Endpoints;
import server.StandInState;

/** From the home bill icon: the loans' bills are listed, one is paid off early and shows settled. */
@RunWith(RobolectricTestRunner.class)
public class BillTest {

    @Test
    public void billsListedAndOneRepaid() throws Exception {
        StandInState.Account account = loggedIn("13600000031");
        account.totalAmount = 20000;
        account.availableAmount = 17000;
        account.cards.add(Endpoints.obj("cardNo", "6222020000001234", "bankCode", "ICBC", "cardBank", "工商银行", "mobile", "13600000031"));
        // The loan amount of 3000 equals totalAmount minus availableAmount (20000 − 17000), and
        // the repayment screen later offers this same 3000 as the amount to clear.
        Map<String, Object> loan = Endpoints.obj("sltAccountId", "9001", "loanAmount", 3000, "loanDate", "2024-01-10", "periods", 3);
        account.loans.add(loan);

        MainActivity main = open(MainActivity.class);
        tap(main, R.id.title_left_imageview);
        BillActivity activity = follow(started());
        final ListView list = activity.findViewById(R.id.lv_bill);
        // The list fills asynchronously, so the test waits for its single row before reading it.
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("¥ 17,000.00", text(activity, R.id.tv_limit));
        View row = list.getChildAt(0);
        assertEquals("3,000.00", text(row.findViewById(R.id.tv_lend_num)));
        assertEquals("还款中>", text(row.findViewById(R.id.tv_bill_state)));
        assertEquals("提前还款", text(row.findViewById(R.id.tv_repayment)));

        // the bill's installments
        shadowOf(list).performItemClick(0);
        // The details list is not in the view hierarchy until the row click shows it, hence the
        // null check before its three instalment rows are counted.
        waitUntil(() -> activity.findViewById(R.id.lv_bill_details) != null
                && ((ListView) activity.findViewById(R.id.lv_bill_details)).getChildCount() == 3);
        View first = ((ListView) activity.findViewById(R.id.lv_bill_details)).getChildAt(0);
        assertEquals("1期", text(first.findViewById(R.id.tv_size)));
        assertEquals("1,030.04元", text(first.findViewById(R.id.tv_waitrepay)));
        assertEquals("待还款", text(first.findViewById(R.id.tv_state)));
        // Back closes the details without closing the activity. The wait makes sure they are gone
        // before the row's repayment button is used.
        activity.onBackPressed();
        waitUntil(() -> activity.findViewById(R.id.lv_bill_details) == null);

        tap(row.findViewById(R.id.tv_repayment));
        BillRepaymentAct repayment = follow(started());
        waitUntil(() -> text(repayment, R.id.tv_available_amount).equals("3,000.00"));
        assertEquals("工商银行", text(repayment, R.id.tv_bank_name));
        assertEquals("**** **** **** 1234", text(repayment, R.id.tv_bank_num));

        tap(repayment, R.id.btn_commit);
        // The result appears in a dialog, so its views are found through dialogView rather than
        // through the activity.
        waitUntil(() -> dialogView(R.id.btn_sure) != null);
        assertEquals("清贷完成", text(dialogView(R.id.ppw_title)));
        tap(dialogView(R.id.btn_sure));
        // Confirming the dialog closes the repayment screen at once, with no further wait.
        assertEquals(true, repayment.isFinishing());

        // After the repayment the list refreshes, and transStatus 4 is stored on the same loan map
        // added above. The early-repay button is hidden but keeps its space (INVISIBLE, not GONE).
        waitUntil(() -> text(list.getChildAt(0).findViewById(R.id.tv_bill_state)).equals("已结清>"));
        assertEquals(4, loan.get("transStatus"));
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.tv_repayment).getVisibility());
    }
}
