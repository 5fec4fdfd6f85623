/*
 * Back presses set the host activity's result to 0 (RESULT_CANCELED) before the inherited back
 * handling runs.
 */
package com.altevia.gfb.main.etakeout.infoauth;

import com.altevia.gfb.main.etakeout.phoneauth.PhoneAuthFragment;

public class PhoneAuthFragmentOrg extends PhoneAuthFragment {
    @Override
    public boolean onBackPressed() {
        getAbsActivity().setResult(0);
        return super.onBackPressed();
    }
}
