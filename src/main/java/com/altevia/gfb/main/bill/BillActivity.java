/*
 * Shows the bill summary: the available balance with a progress bar, the withdrawn amounts, the
 * total amount and the overdue amount. It also hosts a BillListFragment that shows the bill's
 * details. A BillPresenterImpl is built over the repayment API. loadBills runs at start, on every
 * new intent and after each repay success event. A new RespBill arrives either through the
 * EventBus subscriber or through updateBill. Both store it and re-run initListeners, which redraws
 * the summary and creates or refreshes the list fragment. The bus registration made in initData is
 * released in onDestroy.
 */
package com.altevia.gfb.main.bill;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.altevia.base.AbsActivity;
import com.altevia.frg.SupportFragment;
import com.altevia.gfb.R;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.data.remote.model.resp.RespBill;
import com.altevia.gfb.main.base.Presenter;
import com.altevia.utils.FormatUtils;
import com.altevia.view.BillProgressLayout;
import com.altevia.view.TitleBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BillActivity extends AbsActivity<BillContract.BillPresenter> implements BillContract.BillRepaymentView{
    @BindView(R.id.layout_bill)
    BillProgressLayout billProgress;
    @BindView(R.id.tv_limit)
    TextView tvLimit;
    @BindView(R.id.tv_TotalWithdrawAmount)
    TextView tvTotalWithdrawAmount;
    @BindView(R.id.tv_WithdrawAmount)
    TextView tvWithdrawAmount;
    @BindView(R.id.tv_TotalAmount)
    TextView tvTotalAmount;
    @BindView(R.id.tv_totalOverDueAmount)
    TextView tvTotalOverDueAmount;
    /**
     * This stays null until the first bill is delivered. Until then initListeners skips the
     * summary and creates the list fragment with a null bill.
     */
    RespBill bill;//最新的账单信息
    private SupportFragment contentFragment;

    @Override
    protected BillContract.BillPresenter createPresenter() {
        return initAll();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill;
    }

    @Override
    protected void initViews() {
        new TitleBuilder(this)
                .setMiddleTitleText("账单")
                .withBackIcon()
                .withHeadMsg();
    }

    @Override
    protected void initData() {
        // Registering here lets RespBill posts reach onReceiveLatestBill, including those from
        // BillItemFragment.updateBill. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        ((BillContract.BillPresenter) presenter).loadBills();
    }

    /**
     * This runs when the activity is reopened while it already exists. With formH5Bill true and a
     * BillItemFragment on top, that detail page is popped back to the list. Bills are reloaded in
     * every case.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null){
            boolean isFormH5 = intent.getBooleanExtra("formH5Bill", false);
            SupportFragment fragment = getTopFragment();
            if (isFormH5 && fragment != null && getTopFragment() instanceof BillItemFragment){
                fragment.pop();
            }
        }
        ((BillContract.BillPresenter) presenter).loadBills();
    }

    /**
     * This is also the render step for each new bill. It runs again from onReceiveLatestBill and
     * from updateBill, so it must stay safe to call many times.
     */
    @Override
    protected void initListeners() {
        if(bill != null) {
            double totalAmount = bill.getTotalAmount();
            double withdrawAmount = bill.getWithdrawAmount();
            double twa = bill.getTotalWithdrawAmount();
            // If nothing has been withdrawn, the available amount is shown as is. Otherwise the
            // balance is total minus withdrawn: a total of 10000 with 2500 withdrawn shows 7500.
            double balance = withdrawAmount == 0 ? bill.getAvailableAmount() : totalAmount - withdrawAmount;

            tvLimit.setText(String.format("¥ %s", FormatUtils.formatMoney(balance).text));
            // The balance and the total go to the progress layout. In the example above that is
            // 7500 of 10000.
            billProgress.startAnimal(balance, bill.getTotalAmount());
            tvWithdrawAmount.setText(FormatUtils.formatMoney(withdrawAmount).text);
            tvTotalWithdrawAmount.setText(FormatUtils.formatMoney(twa).text);
            tvTotalAmount.setText(FormatUtils.formatMoney(totalAmount).text);
            tvTotalOverDueAmount.setText(String.format("%s元",FormatUtils.formatMoney(bill.getTotalOverDueAmount()).text));
        }
        // The list fragment is created once (or restored after recreation); later calls only push
        // the new bill into it.
        if (contentFragment == null) {
            // A fragment tagged with BillListFragment's class name is reused if one exists, so a
            // recreated activity does not add a second list.
            contentFragment = (SupportFragment) getSupportFragmentManager().findFragmentByTag(BillListFragment.class.getName());
        }
        if (contentFragment == null) {
            // On first render, the current bill (possibly null) is passed to the new fragment.
            // Later renders go through updateBills instead.
            contentFragment = BillListFragment.newInstance(bill);
            loadRootFragment(R.id.frag_container, contentFragment);
        } else if (contentFragment instanceof BillListFragment) {
            FormatUtils.cast(contentFragment, BillListFragment.class).updateBills(bill);
        }
    }

    /**
     * After a successful repayment, the bills are reloaded so the summary reflects the payment.
     */
    @Subscribe
    public void onEventMainThread(BillRepaymentAct.RepaySuccessEvent event) {
        ((BillContract.BillPresenter) presenter).loadBills();
    }

    /**
     * This receives any RespBill posted on the default bus. It has no thread mode, so it runs on
     * the posting thread.
     */
    @Subscribe
    public void onReceiveLatestBill(RespBill bill){
        this.bill = bill;
        initListeners();
    }

    /**
     * This does the same as onReceiveLatestBill, as a direct call instead of a bus event.
     */
    public void updateBill(RespBill bill){
        this.bill = bill;
        initListeners();
    }
    protected BillContract.BillPresenter initAll() {
        BillPresenterImpl presenter = new BillPresenterImpl(this, ServiceFactory.getRepaymentApi());

        return presenter;
    }

    /**
     * Starts the screen with the amount stored under the "amout" extra key.
     */
    public static void start(Context context, double amout) {
        Intent intent = new Intent(context, BillActivity.class);
        intent.putExtra("amout", amout);
        context.startActivity(intent);
    }

    /**
     * The formH5Bill extra is what onNewIntent checks to decide whether to pop a bill detail page.
     */
    public static void startWithH5Flag(Context context, double amout,boolean formH5Bill){
        Intent intent = new Intent(context,BillActivity.class);
        intent.putExtra("amout",amout);
        intent.putExtra("formH5Bill",formH5Bill);
        context.startActivity(intent);
    }

    /**
     * This is the counterpart of the registration in initData. Without it the bus would keep
     * delivering events to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
