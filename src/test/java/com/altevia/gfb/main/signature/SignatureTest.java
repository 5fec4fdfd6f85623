package com.altevia.gfb.main.signature;

import static com.altevia.gfb.main.CashTests.customer;
import static com.altevia.gfb.main.CashTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.TextView;

import com.altevia.gfb.R;
import com.altevia.gfb.data.remote.model.req.ReqSignature;
import com.altevia.gfb.main.etakeout.getcash.WithdrawCashActivity;
import com.altevia.gfb.main.etakeout.getcash.WithdrawCashStateFragment;
import com.sinovoice.hcicloudsdk.api.hwr.HciCloudHwr;
import com.tendcloud.tenddata.TCAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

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

    private static android.support.v7.app.AlertDialog refusal() {
        shadowOf(Looper.getMainLooper()).idle();
        return (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(android.support.v7.app.AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void reSigningAClosedOrderOpensTheSignatureWhichStopsAtTheRefusedLicence() throws Exception {
        StandInState.Account a = customer("13600000201");
        Map<String, Object> loan = new HashMap<>();
        loan.put("sltAccountId", 30001L);
        loan.put("transStatus", -4);
        loan.put("loanAmount", 1000.0);
        loan.put("bankCode", "ICBC");
        loan.put("cardNoStr", "1234");
        loan.put("createdDate", "2024-05-01");
        loan.put("surrenderDate", "2024-05-03");
        a.loans.add(loan);
        final WithdrawCashActivity cash = Robolectric.buildActivity(WithdrawCashActivity.class,
                WithdrawCashActivity.createIntent(RuntimeEnvironment.getApplication(), true, 30001L, false)).setup().get();
        waitFor(() -> "重新签字".equals(((Button) cash.findViewById(R.id.btn)).getText().toString()));

        cash.findViewById(R.id.btn).performClick();
        waitFor(() -> shadowOf(cash).peekNextStartedActivityForResult() != null);
        Intent contract = shadowOf(cash).getNextStartedActivity();
        assertTrue(contract.getStringExtra("string_url").contains("sltAccountId=30001"));
        shadowOf(cash).receiveResult(contract, Activity.RESULT_OK, null);
        Intent signing = shadowOf(cash).getNextStartedActivity();
        assertEquals(SignatureActivity.class.getName(), signing.getComponent().getClassName());
        assertTrue(cash.getTopFragment() instanceof WithdrawCashStateFragment);

        SignatureActivity signature = Robolectric.buildActivity(SignatureActivity.class, signing).setup().get();
        android.support.v7.app.AlertDialog dialog = refusal();
        assertEquals("服务异常(111)，请稍后重试", message(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(signature::isFinishing);
        assertEquals(-4, loan.get("transStatus"));
    }

    @Test
    public void recognitionStaysBehindTheRefusedLicence() throws Exception {
        customer("13600000202");
        HciCloudHwr.setRecogResult("张", "弓", "长");
        ReqSignature request = new ReqSignature();
        request.setRealName("张三");
        SignatureActivity signature = Robolectric.buildActivity(SignatureActivity.class,
                SignatureActivity.createIntent(RuntimeEnvironment.getApplication(), request)).setup().get();

        android.support.v7.app.AlertDialog dialog = refusal();
        assertEquals("服务异常(111)，请稍后重试", message(dialog));
        // the first character waits behind the dialog; the only way on is to close the page
        assertEquals("张", ((TextView) signature.findViewById(R.id.tv_help_text)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(signature::isFinishing);
        for (String record : TCAgent.getRecords()) {
            assertTrue(record, !record.startsWith("event:签名识别"));
        }
        for (Fragment f : signature.getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof SignatureConfirmFragment);
        }
    }
}
