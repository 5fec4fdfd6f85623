/*
 * Checks that re-signing a closed loan goes from WithdrawCashActivity through the contract page to
 * SignatureActivity, and that the refused handwriting licence holds the page at its error dialog.
 * The test seeds one loan on a customer account and opens the cash page for that loan id. It
 * answers the contract screen with RESULT_OK and then follows the signing Intent. HciCloudHwr
 * keeps a static recognition result, set before the page opens and cleared by the @After method so
 * later tests start without one. The final checks show the loan status unchanged, no
 * signature-recognition analytics event and no confirm fragment.
 */
package com.altevia.gfb.main.signature;

import static com.altevia.gfb.UserSteps.app;
import static com.altevia.gfb.UserSteps.awaitStarted;
import static com.altevia.gfb.UserSteps.customer;
import static com.altevia.gfb.UserSteps.dialog;
import static com.altevia.gfb.UserSteps.follow;
import static com.altevia.gfb.UserSteps.open;
import static com.altevia.gfb.UserSteps.started;
import static com.altevia.gfb.UserSteps.tap;
import static com.altevia.gfb.UserSteps.text;
import static com.altevia.gfb.UserSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import com.altevia.gfb.R;
import com.altevia.gfb.main.etakeout.getcash.WithdrawCashActivity;
import com.altevia.gfb.main.etakeout.getcash.WithdrawCashStateFragment;
import com.sinovoice.hcicloudsdk.api.hwr.HciCloudHwr;
import com.tendcloud.tenddata.TCAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Endpoints;
import server.StandInState;

/**
 * Signing a loan contract by hand: the handwriting engine's licence check refuses (no key is
 * configured), so the signing page stops at its error dialog and recognition never runs.
 */
@RunWith(RobolectricTestRunner.class)
public class SignatureTest {

    @After
    public void noResult() {
        HciCloudHwr.setRecogResult();
    }

    @Test
    public void reSigningAClosedOrderOpensTheSignatureWhichStopsAtTheRefusedLicence() throws Exception {
        StandInState.Account a = customer("13600000201", "05");
        // The sltAccountId here must match the id passed to createIntent below; transStatus -4 is
        // the value this test treats as a closed order, which makes the button read 重新签字.
        a.loans.add(Endpoints.obj("sltAccountId", 30001L, "transStatus", -4, "loanAmount", 1000.0, "bankCode", "ICBC",
                "cardNoStr", "1234", "createdDate", "2024-05-01", "surrenderDate", "2024-05-03"));
        final WithdrawCashActivity cash = open(WithdrawCashActivity.class,
                WithdrawCashActivity.createIntent(app(), true, 30001L, false));
        waitUntil(() -> "重新签字".equals(text(cash, R.id.btn)));

        tap(cash, R.id.btn);
        Intent contract = awaitStarted();
        // The contract page's URL carries the loan id as a query parameter.
        assertTrue(contract.getStringExtra("string_url").contains("sltAccountId=30001"));
        // A RESULT_OK with no data Intent is what the cash page gets back, after which it starts
        // SignatureActivity and keeps WithdrawCashStateFragment on top.
        shadowOf(cash).receiveResult(contract, Activity.RESULT_OK, null);
        Intent signing = started();
        assertEquals(SignatureActivity.class.getName(), signing.getComponent().getClassName());
        assertTrue(cash.getTopFragment() instanceof WithdrawCashStateFragment);

        // even with the engine holding a recognition result, the refused licence stops the page
        HciCloudHwr.setRecogResult("张", "弓", "长");
        SignatureActivity signature = follow(signing);
        waitUntil(() -> dialog(AlertDialog.class) != null);
        AlertDialog refusal = dialog(AlertDialog.class);
        assertEquals("服务异常(111)，请稍后重试", text(refusal.findViewById(android.R.id.message)));
        // the first character waits behind the dialog; the only way on is to close the page
        assertEquals("张", text(signature, R.id.tv_help_text));
        tap(refusal.getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil(signature::isFinishing);
        // The status is still -4 on the backend record, so the refusal did not change the order.
        assertEquals(-4, a.loans.get(0).get("transStatus"));
        // No TCAgent record may start with event:签名识别, which shows recognition was never reported.
        for (String record : TCAgent.getRecords()) {
            assertTrue(record, !record.startsWith("event:签名识别"));
        }
        for (Fragment f : signature.getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof SignatureConfirmFragment);
        }
    }
}
