package com.altevia.gfb.main.bill.refund;

import static com.altevia.gfb.main.CashTests.customer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.altevia.gfb.R;
import com.altevia.gfb.main.common.ShowWithWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The refund page: the amount due, then the repayment web page with the encrypted order. */
@RunWith(RobolectricTestRunner.class)
public class ReimbursementTest {

    @Test
    public void refundOpensThePaymentPageAndItsSuccessClosesWithOk() throws Exception {
        customer("13600000401");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ReimbursementActivity.class)
                .putExtra("refundAmount", "1056.42").putExtra("vbsBid", "20001").putExtra("sltAccountId", "20001");
        ReimbursementActivity activity = Robolectric.buildActivity(ReimbursementActivity.class, start).setup().get();
        assertEquals("￥1056.42", ((TextView) activity.findViewById(R.id.tv_refund_amount)).getText().toString());

        activity.findViewById(R.id.btn_to_reimbursement).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowWithWebViewActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("立即还款", pay.getStringExtra("string_title"));
        Uri url = Uri.parse(pay.getStringExtra("string_url"));
        assertEquals("/appweb/active/pay", url.getPath());
        // RSA of the order JSON: 128-byte blocks, base64 without line breaks
        assertTrue(Uri.decode(url.getQueryParameter("data")).matches("[A-Za-z0-9+/=]{172,}"));

        shadowOf(activity).receiveResult(pay, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
