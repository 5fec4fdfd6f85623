package com.altevia.gfb.main.etakeout.getcash;

import static com.altevia.gfb.main.CashTests.customer;
import static com.altevia.gfb.main.CashTests.toast;
import static com.altevia.gfb.main.CashTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.altevia.gfb.R;
import com.altevia.gfb.main.bill.BillActivity;
import com.altevia.gfb.main.common.ShowWithWebViewActivity;
import com.altevia.gfb.main.login.tradepwd.TradePwdSetAct;
import com.altevia.utils.PopupUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInState;

/** Withdrawing from the credit line: form, repayment trial, agreement, trade password, loan, state. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawCashTest {

    private WithdrawCashActivity open() throws InterruptedException {
        final WithdrawCashActivity activity = Robolectric.buildActivity(WithdrawCashActivity.class,
                WithdrawCashActivity.createIntent(RuntimeEnvironment.getApplication(), false, 0L, false)).setup().get();
        waitFor(() -> ((TextView) activity.findViewById(R.id.tv_available_amount)).getText().length() > 0);
        return activity;
    }

    private void trial(final Activity activity, String amount) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.et_withdraw_amount)).setText(amount);
        activity.findViewById(R.id.rb_period_6).performClick();
        waitFor(() -> activity.findViewById(R.id.ll_repayment).getVisibility() == View.VISIBLE);
    }

    private void typeTradePwd(String pwd) {
        ((EditText) PopupUtils.getPopupWindow().getContentView().findViewById(R.id.trade_edit)).setText(pwd);
    }

    @Test
    public void withdrawalWithTrialAgreementAndTradePasswordReachesTheStateScreen() throws Exception {
        final StandInState.Account a = customer("13600000101");
        final WithdrawCashActivity activity = open();
        assertEquals("5,000.00", ((TextView) activity.findViewById(R.id.tv_available_amount)).getText().toString());

        trial(activity, "1000");
        // 6 monthly instalments of 1000 at 0.75% a month, plus a 5.00 service fee each
        assertEquals("每月还款：171.07元", ((TextView) activity.findViewById(R.id.tv_month_repay)).getText().toString());
        assertEquals("总还款：1056.42元", ((TextView) activity.findViewById(R.id.tv_total_repay)).getText().toString());
        assertFalse(activity.findViewById(R.id.btn_withdraw).isEnabled());

        // the agreement page, confirmed with its button, ticks the agreement
        activity.findViewById(R.id.tv_contract).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowWithWebViewActivity.class.getName(), page.getComponent().getClassName());
        shadowOf(activity).receiveResult(page, Activity.RESULT_OK, null);
        assertTrue(((CheckBox) activity.findViewById(R.id.cb_agree)).isChecked());

        Button withdraw = activity.findViewById(R.id.btn_withdraw);
        withdraw.performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        typeTradePwd("654321");
        waitFor(() -> "交易密码不正确，您今日还可以输入2次".equals(toast()));
        assertTrue(a.loans.isEmpty());

        typeTradePwd("123456");
        waitFor(() -> activity.getTopFragment() instanceof WithdrawCashStateFragment
                && "查看账单".equals(((Button) activity.findViewById(R.id.btn)).getText().toString()));
        assertEquals("1,000.00", ((TextView) activity.findViewById(R.id.tv_available_amount)).getText().toString());
        assertEquals(1, a.loans.size());
        assertEquals(6, a.loans.get(0).get("periods"));
        assertEquals(4000, a.availableAmount, 0.001);
        activity.findViewById(R.id.btn).performClick();
        assertEquals(BillActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAmountOverTheCreditLineIsRefusedBeforeTheTrial() throws Exception {
        customer("13600000102");
        WithdrawCashActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_withdraw_amount)).setText("6000");
        activity.findViewById(R.id.rb_period_6).performClick();
        waitFor(() -> "提现金额不能超过可提现金额".equals(toast()));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_repayment).getVisibility());
    }

    @Test
    public void withoutATradePasswordTheSettingScreenOpens() throws Exception {
        customer("13600000103").tradePassword = null;
        final WithdrawCashActivity activity = open();
        trial(activity, "500");
        ((CheckBox) activity.findViewById(R.id.cb_agree)).setChecked(true);
        activity.findViewById(R.id.btn_withdraw).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TradePwdSetAct.class.getName(), next.getComponent().getClassName());
        assertEquals(500, next.getDoubleExtra("money", 0), 0.001);
    }
}
