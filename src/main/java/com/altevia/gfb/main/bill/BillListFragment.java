/*
 * Shows the user's bill entries in a list, seeded from the RespBill passed in the fragment
 * arguments and later refreshed by EventBus posts or updateBills, all of which refill one shared
 * list held by the adapter. The inner adapter binds each row: term, loan date, amount, an optional
 * interest-free deadline tag, a contract link, a status label and an early or interest-free
 * repayment button. Transaction statuses 0, -4, -3 and -2 mark rows still in withdrawal approval,
 * which neither open a detail page nor link a contract.
 */
package com.altevia.gfb.main.bill;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.altevia.base.AbsFragment;
import com.altevia.base.BaseAdapter2;
import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.model.resp.RespBill;
import com.altevia.gfb.main.common.ShowWithWebViewActivity;
import com.altevia.utils.FormatUtils;
import com.altevia.utils.Logger;
import com.zhy.autolayout.AutoLinearLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BillListFragment extends AbsFragment{

    @BindView(R.id.lv_bill)
    ListView lvBill;
    @BindView(R.id.layout_none)
    AutoLinearLayout layoutNone;
    /**
     * One list shared by the adapter, the item click handler and both refresh paths; after
     * initData it is only cleared and refilled, never replaced, so a ListView position always
     * indexes the row on screen.
     */
    private List<RespBill.SltDetailListBean> bills;
    private BillListAdapter listAdapter;

    /**
     * 获取实例
     */
    public static BillListFragment newInstance(RespBill bill){
        // The bill travels as a Serializable under the key listData, which initData reads back; a
        // null bill is allowed and gives an empty list.
        Bundle args = new Bundle();
        args.putSerializable("listData", bill);
        BillListFragment billListFragment = new BillListFragment();
        billListFragment.setArguments(args);
        return billListFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bill_list;
    }

    @Override
    protected void initData() {
        // Paired with the unregister in onDestroyView so each created view holds one EventBus
        // registration; EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);

        bills = new ArrayList<>();
        Bundle bundle = getArguments();
        RespBill respBill = (RespBill) bundle.getSerializable("listData");
        // A missing bill leaves the list empty, and the empty view set below then shows layoutNone
        // instead of rows.
        if (respBill != null && respBill.getSltDetailList().size() != 0) bills.addAll(respBill.getSltDetailList());
        listAdapter = new BillListAdapter(getViewActivity(), bills);
        lvBill.setAdapter(listAdapter);
        lvBill.setEmptyView(layoutNone);
        lvBill.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                RespBill.SltDetailListBean bean = bills.get(position);

                // Rows in approval (status 0, -4, -3 or -2) do not open, matching the inactive
                // contract link that bindContractButton gives them; a row with status 1, for
                // example, opens BillItemFragment.
                if (bean.getTransStatus() != 0 && bean.getTransStatus() != -4 && bean.getTransStatus() != -3 && bean.getTransStatus() != -2) {
                    start(BillItemFragment.newInstance(bean));
                }
            }
        });
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Receives each RespBill posted while this view is registered; under EventBus's default thread
     * mode it runs on the posting thread, so because it touches the adapter the post must come
     * from the main thread.
     */
    @Subscribe
    public void onReceiveLatestBill(RespBill bill) {
        // The contents are replaced in place, so the adapter and the click lookup keep sharing one
        // list.
        bills.clear();
        bills.addAll(bill.getSltDetailList());
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Must run after initData has created the adapter; a null bill is ignored and leaves the
     * current rows on screen.
     */
    public void updateBills(RespBill bill){
        if(bill!=null){
            bills.clear();
            bills.addAll(bill.getSltDetailList());
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Row binder over the shared bills list; each bind sets visibility, colour, flags and
     * listeners in both directions because rows are recycled and would otherwise keep another
     * bill's state.
     */
    private class BillListAdapter extends BaseAdapter2<RespBill.SltDetailListBean> {

        public BillListAdapter(Context context, List<RespBill.SltDetailListBean> list) {
            super(context, list);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(View convertView, ViewGroup parent, int viewType) {
            return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bill, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, RespBill.SltDetailListBean data, int viewType) {
            bindItem(holder, data, viewType);
        }

        public void bindItem(BaseViewHolder mHolder, RespBill.SltDetailListBean item, int position) {
            mHolder.setText(R.id.tv_deadline, "期限" + item.getPaymentType() + "期");
            mHolder.setText(R.id.tv_issue_data, formatLoanDate(item.getLoanDate()));
            mHolder.setText(R.id.tv_lend_num, FormatUtils.formatMoney(item.getLoanAmount()).text);

            // A due date of 0 means no interest-free deadline, and the tag and icon are hidden but
            // keep their space (INVISIBLE, not GONE); any other value goes through
            // DateFormat.format, which treats a number as epoch milliseconds, and is shown as
            // yyyy/MM/dd.
            if(item.getPaymentDueDate()==0){
                mHolder.setVisibility(R.id.tv_tag, View.INVISIBLE);
                mHolder.setVisibility(R.id.iv_1, View.INVISIBLE);
            }else{
                TextView tvTag = mHolder.getView(R.id.tv_tag);
                tvTag.setVisibility(View.VISIBLE);
                mHolder.setVisibility(R.id.iv_1, View.VISIBLE);
                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
                tvTag.setText("免息截止日 " + format.format(item.getPaymentDueDate()));
            }

            // 合同
            TextView tvContract = mHolder.getView(R.id.tv_contract);
            bindContractButton(tvContract, item);

            // 账单状态
            TextView tvBillState = mHolder.setText(R.id.tv_bill_state, billStateText(item));
            // Only overdue rows (status 3) without an early repayment under way (operate flag 2)
            // turn red; every other row is reset to gray so a recycled row does not stay red.
            if(item.getTransStatus()==3&&item.getOperateFlag()!=2){
                tvBillState.setTextColor(getResources().getColor(R.color.font_red_c81));
            }else{
                tvBillState.setTextColor(getResources().getColor(R.color.font_gray_66));
            }
            TextView tvRepayment = mHolder.getView(R.id.tv_repayment);
            bindRepaymentButton(tvRepayment, item);
        }

        private void bindContractButton(TextView tvContract, final RespBill.SltDetailListBean detailListBean) {
            // Approval rows get plain anti-aliased text; setFlags replaces the whole flag set, so
            // it also removes the underline a recycled contract row had.
            if(detailListBean.getTransStatus()==0 || detailListBean.getTransStatus()==-4||detailListBean.getTransStatus()==-3||detailListBean.getTransStatus()==-2){ // 提现审批中
                tvContract.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                tvContract.setTextColor(getResources().getColor(R.color.xlistview_foot_divider));
                tvContract.setText("提现审批中 请耐心等待");
                tvContract.setOnClickListener(null);
            }else{ // 查看合同
                tvContract.setText("查看合同");
                tvContract.setTextColor(getResources().getColor(R.color.font_c00b));
                tvContract.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                // Approval rows clear this listener, so a recycled row never opens another bill's
                // contract.
                tvContract.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The contract page gets the session token and mobile plus this row's
                        // settlement account id; cardNum is always sent as 1.
                        Map<String, String> param = new HashMap<String, String>();
                        param.put("xAuthToken", UserSession.getInstance().getToken());
                        param.put("cardNum", "1");
                        param.put("sltId", "" + detailListBean.getSltAccountId());
                        param.put("mobile", UserSession.getInstance().getMobile());
                        ShowWithWebViewActivity.openViewAllContract(getViewActivity(), param);
                    }
                });
            }
        }

        /**
         * 放款日期转化
         */
        private String formatLoanDate(String loanDate) {
            // Turns yyyy-MM-dd into the yyyy年MM月dd日 form behind a label; any exception, including
            // one from a null or unparsable string, is logged and leaves the empty string, so the
            // row shows a blank date.
            String billLoanDate = "";

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");

            try {
                // The string is parsed once here for the log and again below for the result.
                Logger.log(getClass(), loanDate + "////" + dateFormat.parse(loanDate));
                billLoanDate = "放款时间 " + sdf.format(dateFormat.parse(loanDate));
            } catch (Exception e) {
                Logger.log(getClass(), e.getMessage());
            }
            return billLoanDate;
        }

        /**
         * 获取账单状态文字
         */
        private String billStateText(RespBill.SltDetailListBean detailListBean){
            // Checks run in order and the first match wins, with 还款中> as the fallback. Status 3
            // with operate flag 2 fails the overdue branch and lands on 提前还款中>; status 4 with flag
            // 2 skips that branch and gives 已结清>; status 2 matches nothing and keeps 还款中>.
            String value = "还款中>";
            if(detailListBean.getTransStatus()==0 || detailListBean.getTransStatus()==-4||detailListBean.getTransStatus()==-3||detailListBean.getTransStatus()==-2){
                value = "提现审批中";
            }else if(detailListBean.getTransStatus()==1&&detailListBean.getOperateFlag()!=2){
                value = "还款中>";
            }else if(detailListBean.getTransStatus()==3&&detailListBean.getOperateFlag()!=2){
                value = "已逾期>";
            }else if(detailListBean.getOperateFlag()==2&&detailListBean.getTransStatus()!=4){
                value = "提前还款中>";
            }else if(detailListBean.getTransStatus()==4){
                value = "已结清>";
            }else if(detailListBean.getTransStatus()==-1){
                value = "提现失败>";
            }
            return value;
        }

        /**
         * 提前还款/免息还款
         */
        private void bindRepaymentButton(TextView tvRepayment, final RespBill.SltDetailListBean detailListBean){
            // Early repayment shows for status 1 or 3 without flag 2, without exemption and
            // without an active payment. The second branch covers only status 1 with exemption 1
            // (interest-free repayment), so status 3 with exemption 1 falls to the else and hides
            // the button. Both buttons open BillRepaymentAct for the row's account id.
            if((detailListBean.getTransStatus()==1||detailListBean.getTransStatus()==3)&&detailListBean.getOperateFlag()!=2 &&detailListBean.getIsExemption()!=1 && !detailListBean.isActivePaying()){
                tvRepayment.setVisibility(View.VISIBLE);
                tvRepayment.setText("提前还款");
                tvRepayment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(BillRepaymentAct.newIntent(getViewActivity(), detailListBean.getSltAccountId()));
                    }
                });
            }else if(detailListBean.getTransStatus()==1&&detailListBean.getOperateFlag()!=2&&detailListBean.getIsExemption()==1&&!detailListBean.isActivePaying()){
                tvRepayment.setVisibility(View.VISIBLE);
                tvRepayment.setText("免息还款");
                tvRepayment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(BillRepaymentAct.newIntent(getViewActivity(), detailListBean.getSltAccountId()));
                    }
                });
            }else {
                // Hidden rows also drop the listener so a recycled row cannot start a repayment
                // for a bill it no longer shows.
                tvRepayment.setVisibility(View.INVISIBLE);
                tvRepayment.setOnClickListener(null);
            }
        }
    }
}
