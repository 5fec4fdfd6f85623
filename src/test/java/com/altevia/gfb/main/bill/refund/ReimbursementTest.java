/*
 * Checks the refund screen. It shows the amount passed in its extras and opens the web page screen
 * on the pay path with an encrypted order in the data parameter. When that page returns OK, the
 * refund screen closes itself with RESULT_OK.
 */
package com.altevia.gfb.main.bill.refund;

import static com.altevia.gfb.UserSteps.app;
import static com.altevia.gfb.UserSteps.loggedIn;
import static com.altevia.gfb.UserSteps.open;
import static com.altevia.gfb.UserSteps.started;
import static com.altevia.gfb.UserSteps.tap;
import static com.altevia.gfb.UserSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.altevia.gfb.R;
import com.altevia.gfb.main.common.ShowWithWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The refund page: the amount due, then the repayment web page with the encrypted order. */
@RunWith(RobolectricTestRunner.class)
public class ReimbursementTest {

    @Test
    public void refundOpensThePaymentPageAndItsSuccessClosesWithOk() throws Exception {
        loggedIn("13600000401");
        ReimbursementActivity activity = open(ReimbursementActivity.class, new Intent(app(), ReimbursementActivity.class)
                .putExtra("refundAmount", "1056.42").putExtra("vbsBid", "20001").putExtra("sltAccountId", "20001"));
        assertEquals("￥1056.42", text(activity, R.id.tv_refund_amount));

        tap(activity, R.id.btn_to_reimbursement);
        Intent pay = started();
        assertEquals(ShowWithWebViewActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("立即还款", pay.getStringExtra("string_title"));
        Uri url = Uri.parse(pay.getStringExtra("string_url"));
        assertEquals("/appweb/active/pay", url.getPath());
        // RSA of the order JSON: 128-byte blocks, base64 without line breaks
        assertTrue(Uri.decode(url.getQueryParameter("data")).matches("[A-Za-z0-9+/=]{172,}"));

        // A null result intent is enough here, because only the result code decides that the
        // screen finishes with RESULT_OK.
        shadowOf(activity).receiveResult(pay, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
