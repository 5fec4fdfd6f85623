/*
 * Hosts the reserved-fund query screens. It reads the "userName" extra into a public field and
 * loads ReservedQueryStartFragment into the ll_reserved_host container as the root fragment.
 */
package com.altevia.gfb.main.reserved;

import android.os.Bundle;

import com.altevia.base.AbsActivity;
import com.altevia.gfb.R;

public class ReservedHostActivity extends AbsActivity {

    /**
     * Public so hosted fragments can read the name passed in the starting Intent; null if the
     * extra was absent.
     */
    public String userName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        userName = getIntent().getStringExtra("userName");

        // The root fragment is added only on first creation; after recreation the fragment manager
        // restores the existing fragments, and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.ll_reserved_host, ReservedQueryStartFragment.newInstance());
        }


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_host;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {

    }

}
