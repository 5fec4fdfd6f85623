/*
 * Connects MineFragment's fields and click handler to views found under a root view, and undoes
 * that on unbind. The constructor looks up each id, assigns the fragment fields, and for each
 * clickable id attaches a listener that forwards to MineFragment.onClick, keeping that view in a
 * private field. unbind may run once: it clears the fragment reference, nulls every fragment field
 * and detaches each stored listener.
 */
package com.altevia.gfb.main.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; unbind sets it to null, which is how a second unbind
     * is detected.
     */
    private MineFragment target;

    /**
     * Views kept so unbind can remove their click listeners. Those without a matching fragment
     * field (message, wait-repay, help, password, repay, loan, card) are reachable only here.
     */
    private View viewMyBankCard;
    private View viewLayoutDepositRecord;
    private View viewLimit;
    private View viewIvAct;
    private View viewMyMsgLayout;
    private View viewWaitRepay;
    private View viewHelpCenter;
    private View viewMyPwdManager;
    private View viewLayoutRepay;
    private View viewLayoutLoan;
    private View viewLayoutMyCard;

    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        // Required lookups throw with the given field description when the id is absent from
        // source or the view has another type.
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        target.ivRealTag = Utils.findRequiredViewAsType(source, R.id.iv_real_tag, "field 'ivRealTag'", ImageView.class);
        target.myPhoto = Utils.findRequiredViewAsType(source, R.id.mine_head_photo, "field 'myPhoto'", ImageView.class);
        target.mTvLendNum = Utils.findRequiredViewAsType(source, R.id.tv_lend_num, "field 'mTvLendNum'", TextView.class);
        target.mTvRepayNum = Utils.findRequiredViewAsType(source, R.id.tv_repay_num, "field 'mTvRepayNum'", TextView.class);
        target.mTvCardCount = Utils.findRequiredViewAsType(source, R.id.tv_card_count, "field 'mTvCardCount'", TextView.class);
        target.mTvAvailableAmount = Utils.findRequiredViewAsType(source, R.id.tv_available_amount, "field 'mTvAvailableAmount'", TextView.class);
        target.mTvScheduleAmount = Utils.findRequiredViewAsType(source, R.id.tv_schedule_amount, "field 'mTvScheduleAmount'", TextView.class);
        target.mTvBankCount = Utils.findRequiredViewAsType(source, R.id.my_bank_count, "field 'mTvBankCount'", TextView.class);
        // A view that is both a field and a click target is found once, cast to the field type,
        // remembered for unbind and given the listener.
        view = Utils.findRequiredView(source, R.id.my_bank_card, "field 'mBankCard' and method 'onClick'");
        target.mBankCard = Utils.castView(view, R.id.my_bank_card, "field 'mBankCard'", AutoRelativeLayout.class);
        viewMyBankCard = view;
        // DebouncingOnClickListener drops clicks that come in quick succession before handing the
        // view to onClick, which dispatches by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.layoutAskfor = Utils.findRequiredViewAsType(source, R.id.layout_askfor, "field 'layoutAskfor'", AutoRelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_deposit_record, "field 'layoutDepositRecord' and method 'onClick'");
        target.layoutDepositRecord = Utils.castView(view, R.id.layout_deposit_record, "field 'layoutDepositRecord'", AutoRelativeLayout.class);
        viewLayoutDepositRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.pauseService = Utils.findRequiredViewAsType(source, R.id.pause_service, "field 'pauseService'", AutoRelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.limit, "field 'limit' and method 'onClick'");
        target.limit = Utils.castView(view, R.id.limit, "field 'limit'", Button.class);
        viewLimit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvBillDate = Utils.findRequiredViewAsType(source, R.id.tv_bill_date, "field 'tvBillDate'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.myHeadBack = Utils.findRequiredViewAsType(source, R.id.my_head_back, "field 'myHeadBack'", ImageView.class);
        target.tvPause = Utils.findRequiredViewAsType(source, R.id.tv_pause, "field 'tvPause'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_act, "field 'ivAct' and method 'onClick'");
        target.ivAct = Utils.castView(view, R.id.iv_act, "field 'ivAct'", ImageView.class);
        viewIvAct = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These ids only have a click handler, so no fragment field is assigned.
        view = Utils.findRequiredView(source, R.id.my_msg_layout, "method 'onClick'");
        viewMyMsgLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.wait_repay, "method 'onClick'");
        viewWaitRepay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.help_center, "method 'onClick'");
        viewHelpCenter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_pwd_manager, "method 'onClick'");
        viewMyPwdManager = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_repay, "method 'onClick'");
        viewLayoutRepay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_loan, "method 'onClick'");
        viewLayoutLoan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_my_card, "method 'onClick'");
        viewLayoutMyCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MineFragment target = this.target;
        // A second call finds target null and throws instead of touching cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The reference is cleared before the fields are reset, so the binding counts as released
        // from this point.
        this.target = null;
        target.userName = null;
        target.ivRealTag = null;
        target.myPhoto = null;
        target.mTvLendNum = null;
        target.mTvRepayNum = null;
        target.mTvCardCount = null;
        target.mTvAvailableAmount = null;
        target.mTvScheduleAmount = null;
        target.mTvBankCount = null;
        target.mBankCard = null;
        target.layoutAskfor = null;
        target.layoutDepositRecord = null;
        target.pauseService = null;
        target.limit = null;
        target.tvBillDate = null;
        target.tvDate = null;
        target.tvMoney = null;
        target.myHeadBack = null;
        target.tvPause = null;
        target.ivAct = null;

        // Detaching each listener releases the anonymous class holding target, and nulling the
        // holder drops the view.
        viewMyBankCard.setOnClickListener(null);
        viewMyBankCard = null;
        viewLayoutDepositRecord.setOnClickListener(null);
        viewLayoutDepositRecord = null;
        viewLimit.setOnClickListener(null);
        viewLimit = null;
        viewIvAct.setOnClickListener(null);
        viewIvAct = null;
        viewMyMsgLayout.setOnClickListener(null);
        viewMyMsgLayout = null;
        viewWaitRepay.setOnClickListener(null);
        viewWaitRepay = null;
        viewHelpCenter.setOnClickListener(null);
        viewHelpCenter = null;
        viewMyPwdManager.setOnClickListener(null);
        viewMyPwdManager = null;
        viewLayoutRepay.setOnClickListener(null);
        viewLayoutRepay = null;
        viewLayoutLoan.setOnClickListener(null);
        viewLayoutLoan = null;
        viewLayoutMyCard.setOnClickListener(null);
        viewLayoutMyCard = null;
    }
}
