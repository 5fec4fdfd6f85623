package com.altevia.gfb.main.bill;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.altevia.gfb.R;
import com.altevia.gfb.main.TabsSession;
import com.altevia.gfb.main.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import server.Endpoints;
import server.StandInState;

/** From the home bill icon: the loans' bills are listed, one is paid off early and shows settled. */
@RunWith(RobolectricTestRunner.class)
public class BillTest {

    @Test
    public void billsListedAndOneRepaid() throws Exception {
        StandInState.Account account = TabsSession.loggedIn("13600000031");
        account.totalAmount = 20000;
        account.availableAmount = 17000;
        account.cards.add(Endpoints.obj("cardNo", "6222020000001234", "bankCode", "ICBC", "cardBank", "工商银行", "mobile", "13600000031"));
        Map<String, Object> loan = Endpoints.obj("sltAccountId", "9001", "loanAmount", 3000, "loanDate", "2024-01-10", "periods", 3);
        account.loans.add(loan);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.title_left_imageview).performClick();
        Intent bills = shadowOf(main).getNextStartedActivity();
        BillActivity activity = Robolectric.buildActivity(BillActivity.class, bills).setup().get();
        final ListView list = activity.findViewById(R.id.lv_bill);
        TabsSession.waitUntil("the bill list", () -> list.getChildCount() == 1);
        assertEquals("¥ 17,000.00", text(activity, R.id.tv_limit));
        View row = list.getChildAt(0);
        assertEquals("3,000.00", text(row, R.id.tv_lend_num));
        assertEquals("还款中>", text(row, R.id.tv_bill_state));
        assertEquals("提前还款", text(row, R.id.tv_repayment));

        // the bill's installments
        shadowOf(list).performItemClick(0);
        TabsSession.waitUntil("the installments", () -> activity.findViewById(R.id.lv_bill_details) != null
                && ((ListView) activity.findViewById(R.id.lv_bill_details)).getChildCount() == 3);
        View first = ((ListView) activity.findViewById(R.id.lv_bill_details)).getChildAt(0);
        assertEquals("1期", text(first, R.id.tv_size));
        assertEquals("1,000.00元", text(first, R.id.tv_waitrepay));
        assertEquals("待还款", text(first, R.id.tv_state));
        activity.onBackPressed();
        TabsSession.waitUntil("the list again", () -> activity.findViewById(R.id.lv_bill_details) == null);

        row.findViewById(R.id.tv_repayment).performClick();
        Intent repay = shadowOf(activity).getNextStartedActivity();
        BillRepaymentAct repayment = Robolectric.buildActivity(BillRepaymentAct.class, repay).setup().get();
        TabsSession.waitUntil("the amount to clear", () -> text(repayment, R.id.tv_available_amount).equals("3,000.00"));
        assertEquals("工商银行", text(repayment, R.id.tv_bank_name));
        assertEquals("**** **** **** 1234", text(repayment, R.id.tv_bank_num));

        repayment.findViewById(R.id.btn_commit).performClick();
        TabsSession.waitUntil("the clearance dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("清贷完成", text(done.findViewById(R.id.ppw_title), 0));
        done.findViewById(R.id.btn_sure).performClick();
        assertEquals(true, repayment.isFinishing());

        TabsSession.waitUntil("the bill settled", () -> text(list.getChildAt(0), R.id.tv_bill_state).equals("已结清>"));
        assertEquals(4, loan.get("transStatus"));
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.tv_repayment).getVisibility());
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(android.R.id.content), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) (id == 0 ? parent : parent.findViewById(id))).getText().toString();
    }
}
