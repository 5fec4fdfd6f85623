/*
 * Shows the installments of one settlement account and a repay button for it. The account comes in
 * through the arguments under the "ditails" key. initData copies its installments into a list
 * owned by the adapter. The button appears only when the account allows active payment, and it
 * opens a repayment web page built from the account ids and the session's mobile number and token.
 * A RefundPresenter refreshes on every resume and delivers the full RespBill to updateBill. There
 * the fragment finds its own account by sltAccountId, swaps the installment rows in place, and
 * reposts the bill on EventBus so BillActivity can redraw its summary.
 */
package com.altevia.gfb.main.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altevia.base.AbsFragment;
import com.altevia.base.BaseAdapter2;
import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.model.resp.RespBill;
import com.altevia.gfb.main.base.Presenter;
import com.altevia.gfb.main.bill.refund.RefundContract;
import com.altevia.gfb.main.bill.refund.RefundPresenter;
import com.altevia.utils.FormatUtils;
import com.altevia.utils.NetworkUtils;
import com.zhy.autolayout.AutoLinearLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BillItemFragment extends AbsFragment<RefundContract.Presenter> implements RefundContract.RefundView {
    @BindView(R.id.lv_bill_details)
    ListView lvBillDetails;
    @BindView(R.id.btn_to_reimbursement)
    Button mBtn;
    private BillItemAdapter adapter;
    /**
     * The adapter holds this same list object. Updates must therefore clear and refill it, never
     * replace it, or the list view keeps showing stale rows.
     */
    private List<RespBill.SltDetailListBean.InstallmentInfoListBean> installmentList;
    private RespBill.SltDetailListBean sltDetail;
    /**
     * The account-level status is cached here, because the adapter's status text for advance-clear
     * rows depends on it.
     */
    private int transStatus;


    @Override
    protected RefundContract.Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * The key "ditails" must match the one read in initData.
     */
    public static BillItemFragment newInstance(RespBill.SltDetailListBean sltDetail) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ditails", sltDetail);
        BillItemFragment fragment = new BillItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bill_item;
    }

    protected RefundContract.Presenter newPresenter() {
        return new RefundPresenter(this);
    }

    @Override
    protected void initData() {
        installmentList = new ArrayList<>();
        RespBill.SltDetailListBean sltDetailListBean = (RespBill.SltDetailListBean) getArguments().getSerializable("ditails");
        this.sltDetail = sltDetailListBean;
        if (sltDetailListBean != null) {
            // When the account has installments, they are copied into the adapter's list. An
            // account with an empty list shows no rows.
            if (sltDetailListBean.getInstallmentInfoList().size() != 0) {
                installmentList.addAll(sltDetailListBean.getInstallmentInfoList());
            }
        }
        transStatus = sltDetailListBean.getTransStatus();
        adapter = new BillItemAdapter(getActivity(), installmentList);
        lvBillDetails.setAdapter(adapter);
        // The button is hidden with GONE rather than INVISIBLE, so it takes no space when the
        // account cannot be paid.
        mBtn.setVisibility(isRepayable() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListeners() {

    }

    @OnClick(R.id.btn_to_reimbursement)
    void toRepayment(){
        if (sltDetail != null) {
            openRepayment(sltDetail);
        }
    }

    private void openRepayment(RespBill.SltDetailListBean sltDetail) {
        String url;
        // The query string is built by concatenation in this order: sltAcctId, vbsBid, mobile,
        // token. The last two are read from UserSession each time the button is clicked.
        url = NetworkUtils.buildUrl("#/repayment?sltAcctId=") + sltDetail.getSltAccountId()
                + "&vbsBid=" + sltDetail.getVbsBid()
                + "&mobile=" + UserSession.getInstance().getMobile()
                + "&token=" + UserSession.getInstance().getToken();
        startActivity(WebViewH5BillActivity.newIntent(getViewActivity(),url,getString(R.string.activity_reimbursement_title),true));
    }

    /**
     * The incoming bill is searched for the account whose sltAccountId equals this fragment's.
     * TextUtils.equals treats two nulls as equal. If no account matches, the rows stay as they
     * are, but the adapter is still notified and the bill is still posted.
     */
    @Override
    public void updateBill(RespBill bill) {
        for (RespBill.SltDetailListBean it : bill.getSltDetailList()) {
            if (TextUtils.equals(it.getSltAccountId(), sltDetail.getSltAccountId())){
                sltDetail = it;
                transStatus = it.getTransStatus();
                // Replaced in place: the adapter was built on this list object.
                installmentList.clear();
                installmentList.addAll(sltDetail.getInstallmentInfoList());
                break;
            }
        }
        // This redraws the rows from the list that was just refilled. transStatus was also
        // updated, so the status texts are recomputed too.
        adapter.notifyDataSetChanged();
        mBtn.setVisibility(isRepayable() ? View.VISIBLE : View.GONE);
        // The refreshed bill is passed on to BillActivity.onReceiveLatestBill, which updates the
        // summary and the list fragment.
        EventBus.getDefault().post(bill);
    }

    /**
     * Refreshing on every resume means returning from the repayment web page reloads this
     * account's data.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((RefundContract.Presenter) presenter).refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Binds one installment row: the period label, the due date, the amount due, the amount
     * repaid, a status label and an alternating background.
     */
    private class BillItemAdapter extends BaseAdapter2<RespBill.SltDetailListBean.InstallmentInfoListBean> {
        public BillItemAdapter(Context context, List<RespBill.SltDetailListBean.InstallmentInfoListBean> list) {
            super(context, list);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(View view, ViewGroup viewGroup, int i) {
            return new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_bill_ditails, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder baseViewHolder, RespBill.SltDetailListBean.InstallmentInfoListBean installmentInfoListBean, int pos) {
            bindItem(baseViewHolder, installmentInfoListBean, pos);
        }

        public void bindItem(BaseViewHolder holder, RespBill.SltDetailListBean.InstallmentInfoListBean item, int position) {
            // An advance-clear row (advClearLoan 1) gets the fixed label "还款账单". Any other row
            // shows its period number, for example 3 becomes "3期".
            holder.setText(R.id.tv_size, item.getAdvClearLoan() == 1 ? "还款账单" : item.getLoanPeriodNo() + "期");
            // Dashes in the date string become slashes, so yyyy-MM-dd is shown as yyyy/MM/dd.
            holder.setText(R.id.tv_repay_date, item.getMonthDeductDateStr().replace("-", "/"));
            holder.setText(R.id.tv_waitrepay, getAmountText(item));
            holder.setText(R.id.tv_repayed, FormatUtils.formatMoney(item.getRealRepayAmount()).text + "元");
            TextView tvState = holder.getView(R.id.tv_state);
            setStatusText(tvState,item);
            AutoLinearLayout layoutBg = (AutoLinearLayout) holder.getView(R.id.ditails_layout);
            // Even positions use bg_form and odd positions use bg_ee, giving striped rows starting
            // from the first.
            layoutBg.setBackgroundColor(getResources().getColor(position % 2 == 0 ? R.color.bg_form : R.color.bg_ee));
        }

        /**
         * The result depends only on advClearLoan. A row with 1 shows the real repaid amount. Any
         * other row shows its scheduled amount, in both cases formatted and followed by "元".
         */
        private String getAmountText(RespBill.SltDetailListBean.InstallmentInfoListBean item) {
            String amountText = "";
            if (item.getAdvClearLoan() == 1) {
                amountText = amountText + FormatUtils.formatMoney(item.getRealRepayAmount()).text + "元";
            } else {
                amountText = "0.00元";
            }
            if (item.getAdvClearLoan() != 1) {
                amountText = FormatUtils.formatMoney(item.getScheduleAmount()).text + "元";
            }
            return amountText;
        }

        /**
         * The color is reset at the start of each call, so a row never keeps orange or red from an
         * earlier binding. Advance-clear rows with repayStatus 3 read "还款完成" when the account's
         * transStatus is 4, and "提前还款中" otherwise. Other rows map repayStatus 1 to 待还款 and 2 to
         * 还款中 (both orange), 3 to 已结清, and 4 to 已逾期 (red). Any other combination leaves the text
         * empty.
         */
        private void setStatusText(TextView tvState, RespBill.SltDetailListBean.InstallmentInfoListBean item) {
            String stateText = "";
            tvState.setTextColor(getResources().getColor(R.color.font_textview_btn));
            if (item.getAdvClearLoan() == 1 && item.getRepayStatus() == 3 && transStatus == 4) {
                stateText = "还款完成";
            } else {
                if (item.getAdvClearLoan() == 1 && item.getRepayStatus() == 3 && transStatus != 4) {
                    stateText = "提前还款中";
                } else if (item.getAdvClearLoan() != 1 && item.getRepayStatus() == 1) {
                    stateText = "待还款";
                    tvState.setTextColor(getResources().getColor(R.color.font_orange_fa9));
                } else if (item.getAdvClearLoan() != 1 && item.getRepayStatus() == 2) {
                    tvState.setTextColor(getResources().getColor(R.color.font_orange_fa9));
                    stateText = "还款中";
                } else if (item.getAdvClearLoan() != 1 && item.getRepayStatus() == 3) {
                    stateText = "已结清";
                } else if (item.getAdvClearLoan() != 1 && item.getRepayStatus() == 4) {
                    tvState.setTextColor(getResources().getColor(R.color.font_red_c81));
                    stateText = "已逾期";
                }
            }
            tvState.setText(stateText);
        }

    }
    /**
     * The result comes straight from the current sltDetail's isCanActivePay. After updateBill
     * replaces sltDetail, the button follows the new value.
     */
    private boolean isRepayable(){
        return sltDetail.isCanActivePay();
    }
}
