/*
 * Runs a cash withdrawal for a customer seeded by the local helper. The flow goes from the amount
 * form through the repayment trial, the agreement and the trade password to the state screen. It
 * then follows the new loan into the bill list and into Mine. Further tests cover a locked
 * account, an amount over the credit line, and a customer with no trade password.
 */
package com.altevia.gfb.main.etakeout.getcash;

import static com.altevia.gfb.UserSteps.app;
import static com.altevia.gfb.UserSteps.awaitStarted;
import static com.altevia.gfb.UserSteps.follow;
import static com.altevia.gfb.UserSteps.popup;
import static com.altevia.gfb.UserSteps.started;
import static com.altevia.gfb.UserSteps.tap;
import static com.altevia.gfb.UserSteps.text;
import static com.altevia.gfb.UserSteps.toast;
import static com.altevia.gfb.UserSteps.type;
import static com.altevia.gfb.UserSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.altevia.gfb.R;
import com.altevia.gfb.UserSteps;
import com.altevia.gfb.main.bill.BillActivity;
import com.altevia.gfb.main.common.ShowWithWebViewActivity;
import com.altevia.gfb.main.home.MainActivity;
import com.altevia.gfb.main.login.tradepwd.TradePwdSetAct;
import com.altevia.view.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Endpoints;
import server.StandInState;

/** Withdrawing from the credit line: form, repayment trial, agreement, trade password, loan, state. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawCashTest {

    /** A customer with a 5000 credit line, a bound ICBC card and trade password 123456. */
    private static StandInState.Account customer(String mobile) {
        // UserSteps.customer is called by its full name because this helper has the same name.
        StandInState.Account a = UserSteps.customer(mobile, "05");
        a.totalAmount = 5000;
        a.availableAmount = 5000;
        a.tradePassword = "123456";
        a.cards.add(Endpoints.obj("cardNo", "6222020200001234", "bankCode", "ICBC", "cardBank", "工商银行"));
        return a;
    }

    private static WithdrawCashActivity open() {
        final WithdrawCashActivity activity = UserSteps.open(WithdrawCashActivity.class,
                WithdrawCashActivity.createIntent(app(), false, 0L, false));
        // Waits for the available-amount text, which stays empty until the screen has loaded the
        // account.
        waitUntil(() -> text(activity, R.id.tv_available_amount).length() > 0);
        return activity;
    }

    private static void trial(final Activity activity, String amount) {
        type(activity, R.id.et_withdraw_amount, amount);
        // Picking the period starts the trial, so the amount has to be typed first.
        tap(activity, R.id.rb_period_6);
        waitUntil(() -> activity.findViewById(R.id.ll_repayment).getVisibility() == View.VISIBLE);
    }

    @Test
    public void withdrawalWithTrialAgreementAndTradePasswordReachesTheStateScreen() throws Exception {
        final StandInState.Account a = customer("13600000101");
        final WithdrawCashActivity activity = open();
        assertEquals("5,000.00", text(activity, R.id.tv_available_amount));

        // a new amount drops the trial until a period is picked again
        trial(activity, "3000");
        type(activity, R.id.et_withdraw_amount, "1000");
        // A pause of one second lets the screen react to the changed amount before the reset is
        // checked.
        UserSteps.pause(1000);
        // -1 is RadioGroup's value for "no button checked".
        assertEquals(-1, ((RadioGroup) activity.findViewById(R.id.rg_periods)).getCheckedRadioButtonId());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_repayment).getVisibility());
        trial(activity, "1000");
        // 6 monthly instalments of 1000 at 0.75% a month, plus a 5.00 service fee each
        assertEquals("每月还款：171.07元", text(activity, R.id.tv_month_repay));
        // The total is 171.07 × 6 = 1026.42, plus six fees of 5.00, giving 1056.42. The monthly
        // figure shown leaves the fee out.
        assertEquals("总还款：1056.42元", text(activity, R.id.tv_total_repay));
        // The withdraw button stays disabled until the agreement is ticked.
        assertFalse(activity.findViewById(R.id.btn_withdraw).isEnabled());

        // the agreement page, confirmed with its button, ticks the agreement
        tap(activity, R.id.tv_contract);
        Intent page = started();
        assertEquals(ShowWithWebViewActivity.class.getName(), page.getComponent().getClassName());
        // A RESULT_OK with no data from the agreement page is enough to tick the agreement box.
        // The page itself is not run.
        shadowOf(activity).receiveResult(page, Activity.RESULT_OK, null);
        assertTrue(((CheckBox) activity.findViewById(R.id.cb_agree)).isChecked());

        tap(activity, R.id.btn_withdraw);
        waitUntil(() -> popup() != null);
        type(popup().findViewById(R.id.trade_edit), "654321");
        // A wrong password only brings a toast, and no loan is created.
        waitUntil(() -> "交易密码不正确，您今日还可以输入2次".equals(toast()));
        assertTrue(a.loans.isEmpty());

        type(popup().findViewById(R.id.trade_edit), "123456");
        waitUntil(() -> activity.getTopFragment() instanceof WithdrawCashStateFragment
                && "查看账单".equals(text(activity, R.id.btn)));
        // The state screen shows the withdrawn 1000 in its amount view, while the account's
        // available amount drops from 5000 to 4000.
        assertEquals("1,000.00", text(activity, R.id.tv_available_amount));
        assertEquals(1, a.loans.size());
        assertEquals(6, a.loans.get(0).get("periods"));
        assertEquals(4000, a.availableAmount, 0.001);
        tap(activity, R.id.btn);

        // the bill follows the trial's schedule, its H5 repayment link names the loan, Mine counts it
        BillActivity bills = follow(started());
        ListView list = bills.findViewById(R.id.lv_bill);
        waitUntil(() -> list.getChildCount() == 1);
        shadowOf(list).performItemClick(0);
        waitUntil(() -> bills.findViewById(R.id.lv_bill_details) != null
                && ((ListView) bills.findViewById(R.id.lv_bill_details)).getAdapter().getCount() == 6);
        View first = ((ListView) bills.findViewById(R.id.lv_bill_details)).getChildAt(0);
        // The first bill instalment is 171.07 + 5.00 fee = 176.07, which matches the trial.
        assertEquals("176.07元", text(first.findViewById(R.id.tv_waitrepay)));
        tap(bills, R.id.btn_to_reimbursement);
        // The trailing & makes the match need the loan's whole vbsBid value, not just a prefix of
        // a longer one.
        assertTrue(started().getStringExtra("string_url").contains("vbsBid=" + a.loans.get(0).get("vbsBid") + "&"));
        MainActivity main = UserSteps.open(MainActivity.class);
        tap(main, R.id.rb_personal);
        // Once the personal tab has loaded, Mine counts one loan under repayment.
        waitUntil(() -> "1".equals(text(main, R.id.tv_repay_num)));
    }

    @Test
    public void aLockedAccountIsToldThereIsNoServiceAndTheLoadingCloses() throws Exception {
        // Lock days alone make the screen refuse service, and its loading dialog is expected to be
        // closed afterwards.
        customer("13600000104").lockDays = 3;
        UserSteps.open(WithdrawCashActivity.class, WithdrawCashActivity.createIntent(app(), false, 0L, false));
        waitUntil(() -> "暂时无法为您提供服务".equals(toast()));
        assertNull(UserSteps.dialog(LoadingDialog.class));
    }

    @Test
    public void anAmountOverTheCreditLineIsRefusedBeforeTheTrial() throws Exception {
        customer("13600000102");
        WithdrawCashActivity activity = open();
        // 6000 is over the 5000 available. The check fires when the period is picked, before any
        // trial is shown.
        type(activity, R.id.et_withdraw_amount, "6000");
        tap(activity, R.id.rb_period_6);
        waitUntil(() -> "提现金额不能超过可提现金额".equals(toast()));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_repayment).getVisibility());
    }

    @Test
    public void withoutATradePasswordTheSettingScreenOpens() throws Exception {
        // With the trade password cleared, withdrawing opens the password-setting screen instead
        // of the password popup.
        customer("13600000103").tradePassword = null;
        final WithdrawCashActivity activity = open();
        trial(activity, "500");
        ((CheckBox) activity.findViewById(R.id.cb_agree)).setChecked(true);
        tap(activity, R.id.btn_withdraw);
        Intent next = awaitStarted();
        assertEquals(TradePwdSetAct.class.getName(), next.getComponent().getClassName());
        // The amount reaches the setting screen as a double extra named money.
        assertEquals(500, next.getDoubleExtra("money", 0), 0.001);
    }
}
