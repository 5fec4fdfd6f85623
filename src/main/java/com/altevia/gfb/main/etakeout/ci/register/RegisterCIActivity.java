/*
 * Hosts the credit-inquiry registration flow. It sets up a title bar, loads StartRegisterFragment
 * into the host container, and ticks step checkboxes as the fragments report progress over
 * EventBus. Fragments post the layout id of the checkbox to tick as an Integer, and checked maps
 * that id to its checkbox; the last step also hides the tips text. Events reach the activity only
 * between onStart and onStop, the window in which it is registered with the bus.
 */
package com.altevia.gfb.main.etakeout.ci.register;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.altevia.base.AbsActivity;
import com.altevia.gfb.R;
import com.altevia.view.TitleBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RegisterCIActivity extends AbsActivity {

    @BindView(R.id.cb_input_info)
    CheckBox mCbInputInfo;
    @BindView(R.id.cb_replenish)
    CheckBox mCbReplenish;
    @BindView(R.id.cb_caeate_account)
    CheckBox mCbCaeateAccount;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.sv_scroll)
    ScrollView mSv;

    private TitleBuilder titleBuilder;

    /**
     * Returns a plain explicit intent; the screen reads no extras.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, RegisterCIActivity.class);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop so each start/stop cycle registers once; EventBus
        // throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        titleBuilder = new TitleBuilder(this)
                .setMiddleTitleText("开通征信查询")
                .withBackIcon()
                .withHeadMsg();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_ci;
    }

    @Override
    protected void initData() {
        // After recreation the restored fragment is kept, avoiding a duplicate.
        if (getSupportFragmentManager().findFragmentById(R.id.ll_register_host) == null) {
            loadRootFragment(R.id.ll_register_host, StartRegisterFragment.newInstance());
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on initViews having created titleBuilder before the activity is destroyed.
        titleBuilder.unregisterMessageReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void checked(Integer flag) {
        switch (flag) {
            case R.id.cb_input_info:
                mCbInputInfo.setChecked(true);
                break;
            case R.id.cb_replenish:
                mCbReplenish.setChecked(true);
                break;
            case R.id.cb_caeate_account:
                mCbCaeateAccount.setChecked(true);
                mTvTips.setVisibility(View.GONE);
                break;
        }
    }
}
