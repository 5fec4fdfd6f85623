/*
 * Hosts the bank-card verification flow. newIntent packs the union token, verify image and ciToken
 * as extras. onCreate sets the host layout and loads BankCardAuthStartFragment with those extras.
 * getLayoutId returns 0 because the layout is set directly in onCreate.
 */
package com.altevia.gfb.main.etakeout.ci.bankauth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.altevia.base.AbsActivity;
import com.altevia.gfb.R;

public class BankCardAuthHostActivity extends AbsActivity {

    public static Intent newIntent(Context context, String unionToken, String ciVerifyCodeBase64, String ciToken){
        Intent intent = new Intent(context, BankCardAuthHostActivity.class);
        intent.putExtra("ciToken", ciToken);
        intent.putExtra("unionToken", unionToken);
        intent.putExtra("ciVerifyCodeBase64", ciVerifyCodeBase64);
        return intent;
    }

    @Override protected void initData() {

    }

    @Override protected void initListeners() {

    }

    @Override protected int getLayoutId() {
        return 0;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host);
        Intent intent = getIntent(); //将Intent中的Extra转交给Fragment
        // On recreation the saved state already restores the fragment, so the root fragment is
        // loaded only when there is no saved state.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.ll_reserved_host,
                    BankCardAuthStartFragment.newInstance(intent.getStringExtra("unionToken"), intent.getStringExtra("ciVerifyCodeBase64"), intent.getStringExtra("ciToken")));
        }
    }
}
