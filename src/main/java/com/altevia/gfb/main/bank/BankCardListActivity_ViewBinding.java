/*
 * Binds BankCardListActivity's view fields from a root view, routes clicks of the change-card
 * button to changeBankCard, and clears everything again in unbind. The constructor throws through
 * the findRequired lookups if an id is absent from the layout. unbind works once; a second call
 * throws because the activity reference is nulled on the first.
 */
package com.altevia.gfb.main.bank;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;
import com.zhy.autolayout.AutoLinearLayout;

public class BankCardListActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; it also serves as the guard against a second
     * unbind.
     */
    private BankCardListActivity activity;
    /**
     * Kept so that unbind can detach the click listener.
     */
    private View changeCardView;

    public BankCardListActivity_ViewBinding(final BankCardListActivity activity, View view) {
        this.activity = activity;
        this.activity.mIvIcon = Utils.findRequiredViewAsType(view, R.id.iv_bank_icon, "field 'mIvIcon'", ImageView.class);
        this.activity.mLlItem = Utils.findRequiredViewAsType(view, R.id.ll_bank_bg, "field 'mLlItem'", AutoLinearLayout.class);
        this.activity.mTvNullPrompt = Utils.findRequiredViewAsType(view, R.id.tv_null_prompt, "field 'mTvNullPrompt'", TextView.class);
        this.activity.mTvBankName = Utils.findRequiredViewAsType(view, R.id.tv_bank_name, "field 'mTvBankName'", TextView.class);
        this.activity.mTvBankNum = Utils.findRequiredViewAsType(view, R.id.tv_bank_num, "field 'mTvBankNum'", TextView.class);

        // One lookup serves both the button field and the click handler; the description names
        // both for the error raised when the id is missing.
        View view1 = Utils.findRequiredView(view, R.id.btn_change_bank_card, "field 'btnChanggeCard' and method 'changeBankCard'");
        activity.btnChanggeCard = Utils.castView(view1, R.id.btn_change_bank_card, "field 'btnChanggeCard'", Button.class);
        changeCardView = view1;
        // The debouncing listener drops rapid repeat clicks, so a double tap does not start
        // changeBankCard twice.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.changeBankCard();
            }
        });

    }

    @Override
    public void unbind() {
        // The local copy lets the fields be cleared after the member reference is nulled.
        BankCardListActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.mIvIcon = null;
        activity.mLlItem = null;
        activity.mTvNullPrompt = null;
        activity.mTvBankName = null;
        activity.mTvBankNum = null;
        activity.btnChanggeCard=null;

        // Removing the listener drops the anonymous class's reference to the activity.
        changeCardView.setOnClickListener(null);
        changeCardView = null;
    }
}
