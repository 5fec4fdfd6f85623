/*
 * Hosts a ReimbursementFragment, passing on the refundAmount, vbsBid and sltAccountId extras with
 * paymentSuccess false. It reports RESULT_OK to its caller whenever it is left with Back.
 */
package com.altevia.gfb.main.bill.refund;

import android.content.Intent;
import android.os.Bundle;

import com.altevia.base.AbsActivity;

/**
 * 内嵌ReimbursementFragment的Activity。
 *
 * @see ReimbursementFragment
 */

public class ReimbursementActivity extends AbsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // getStringExtra yields null for a missing extra, and that null goes into the fragment
        // arguments unchanged.
        String refundAmount = intent.getStringExtra("refundAmount");
        String vbsBid = intent.getStringExtra("vbsBid");
        String sltAccountId = intent.getStringExtra("sltAccountId");
        ReimbursementFragment reimbursementFragment =
                ReimbursementFragment.newInstance(false, refundAmount, sltAccountId, vbsBid);
        // After recreation the restored fragment is kept, avoiding a duplicate.
        if (savedInstanceState == null) {
            // Placed in android.R.id.content, the window's content container, so the fragment does
            // not depend on an activity layout.
            loadRootFragment(android.R.id.content, reimbursementFragment);
        }
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onBackPressed() {
        // Set before super so the result is already in place when the activity finishes.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
