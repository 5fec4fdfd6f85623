/*
 * Activity that loads PhoneAuthFragment into fl_content during initListeners. The fragment gets a
 * fixed phone-number literal and an empty RespPhoneAuthInit; initData does nothing.
 */
package com.altevia.gfb.main.etakeout;

import com.altevia.base.AbsActivity;
import com.altevia.gfb.R;
import com.altevia.gfb.data.remote.model.resp.RespPhoneAuthInit;
import com.altevia.gfb.main.etakeout.phoneauth.PhoneAuthFragment;

public class TestActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected void initListeners() {
        loadRootFragment(R.id.fl_content,
                PhoneAuthFragment.newInstance("13000000000", new RespPhoneAuthInit()));
    }

    @Override
    protected void initData() {

    }

}
