/*
 * Drives the bank-card screens end to end under Robolectric, using account records the test seeds
 * in server state. Cards added to an account show up in the card list, and cards bound or changed
 * through the form end up on that account. Robolectric does not pass activity results between
 * activities by itself. So each test copies the finishing screen's result code and intent into the
 * caller with receiveResult, in the order a device would deliver them. chooseBank and openCardList
 * are shared steps, and openCardList returns only once Mine shows exactly one bound card.
 */
package com.altevia.gfb.main.bank;

import static com.altevia.gfb.UserSteps.app;
import static com.altevia.gfb.UserSteps.awaitStarted;
import static com.altevia.gfb.UserSteps.customer;
import static com.altevia.gfb.UserSteps.follow;
import static com.altevia.gfb.UserSteps.loggedIn;
import static com.altevia.gfb.UserSteps.open;
import static com.altevia.gfb.UserSteps.started;
import static com.altevia.gfb.UserSteps.tap;
import static com.altevia.gfb.UserSteps.text;
import static com.altevia.gfb.UserSteps.toast;
import static com.altevia.gfb.UserSteps.type;
import static com.altevia.gfb.UserSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.altevia.gfb.R;
import com.altevia.gfb.main.common.ShowWithWebViewActivity;
import com.altevia.gfb.main.etakeout.getcash.WithdrawCashActivity;
import com.altevia.gfb.main.home.MainActivity;
import com.altevia.global.JsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

import server.Endpoints;
import server.StandInState;

/** Mine → 我的银行卡: the bound card is shown and changed for another (after signing the agreement); a first card is bound from the withdraw screen, whose form then opens. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    @Test
    public void cardListedAndChanged() throws Exception {
        StandInState.Account account = loggedIn("13600000041");
        account.realName = "张三";
        account.cards.add(Endpoints.obj("cardNo", "6222020000001234", "bankCode", "ICBC", "cardBank", "工商银行", "mobile", "13600000041"));

        BankCardListActivity list = openCardList();
        assertEquals("工商银行", text(list, R.id.tv_bank_name));
        // The card list hides all but the last four digits, so 6222020000001234 is expected as
        // three stars, two groups of four stars, then 1234.
        assertEquals("*** **** **** 1234", text(list, R.id.tv_bank_num));

        tap(list, R.id.btn_change_bank_card);
        Intent changeIntent = started();
        ChangeBankCard change = follow(changeIntent);
        // Row 3 of the bank picker is expected to be 招商银行, so this step depends on the order of
        // the picker's list.
        chooseBank(change, 3);
        assertEquals("招商银行", text(change, R.id.bank_name));
        type(change, R.id.bank_card, "6225880000005678");
        // With a bank and a number filled in, the submit button is still disabled until the
        // agreement below reports that it was signed.
        assertEquals(false, change.findViewById(R.id.btn_login).isEnabled());

        // the supplementary agreement page reports it was signed
        tap(change, R.id.click_contract);
        Intent contract = started();
        ShowWithWebViewActivity page = follow(contract);
        ViewGroup container = page.findViewById(R.id.layout_webview);
        ShadowWebView web = shadowOf((WebView) container.getChildAt(0));
        // The agreement URL carries the new card number, so the page has to be opened after the
        // number is typed.
        assertTrue(web.getLastLoadedUrl().contains("cardNo=6225880000005678"));
        ((JsBridge) web.getJavascriptInterface("Android")).bindCardResult("{\"id\":\"AG1\",\"date\":\"2024-05-01 10:00:00\"}");
        // Waiting for the page to finish makes sure bindCardResult has set its result before that
        // result is copied to the form.
        waitUntil(page::isFinishing);
        shadowOf(change).receiveResult(contract, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertTrue(change.findViewById(R.id.btn_login).isEnabled());

        tap(change, R.id.btn_login);
        waitUntil(change::isFinishing);
        // Reading the last entry works whether the change appends a card or replaces the only one.
        // The agreement id AG1 from the bridge is stored with the card.
        Map<String, Object> card = account.cards.get(account.cards.size() - 1);
        assertEquals("6225880000005678", card.get("cardNo"));
        assertEquals("AG1", card.get("agreementId"));
        // The list updates only when it receives the form's result. It then shows the new bank and
        // the last four digits, 5678.
        shadowOf(list).receiveResult(changeIntent, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertEquals("招商银行", text(list, R.id.tv_bank_name));
        assertEquals("*** **** **** 5678", text(list, R.id.tv_bank_num));
        assertEquals("换卡成功", toast());
    }

    /** A bank code the app does not know yet (a new bank on the server) is listed all the same. */
    @Test
    public void cardOfAnUnknownBankListed() throws Exception {
        // Only the masked number is checked, which shows that the row is built even though the
        // bank code NEWB is not recognised.
        loggedIn("13600000043").cards.add(Endpoints.obj("cardNo", "6222020000004321", "bankCode", "NEWB", "cardBank", "新银行", "mobile", "13600000043"));
        assertEquals("*** **** **** 4321", text(openCardList(), R.id.tv_bank_num));
    }

    @Test
    public void firstCardBound() throws Exception {
        // This customer has status 05, a 5000 line and no card, so the withdraw screen offers
        // binding where a card number would be.
        StandInState.Account account = customer("13600000042", "05");
        account.totalAmount = 5000;
        account.availableAmount = 5000;
        WithdrawCashActivity cash = open(WithdrawCashActivity.class, WithdrawCashActivity.createIntent(app(), false, 0L, false));
        // While the account has no card, the bank-number field also serves as the bind link.
        waitUntil(() -> "立即绑卡>".equals(text(cash, R.id.tv_bank_num)));
        tap(cash, R.id.tv_bank_num);
        Intent bindIntent = awaitStarted(ChangeBankCard.class);
        ChangeBankCard bind = follow(bindIntent);
        // Row 0 of the picker is expected to give ICBC, which is checked on the stored card below.
        // This flow has no agreement step, so the button submits straight away.
        chooseBank(bind, 0);
        type(bind, R.id.bank_card, "6222020000009876");
        tap(bind, R.id.btn_login);
        waitUntil(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        // The result carries only the last four digits, 9876, not the full card number.
        assertEquals("9876", shadowOf(bind).getResultIntent().getStringExtra("cardNo"));
        assertEquals("ICBC", account.cards.get(0).get("bankCode"));

        // back on the withdraw screen, the form opens with the new card
        shadowOf(cash).receiveResult(bindIntent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        // The withdraw screen masks the number with four stars in the first group, unlike the card
        // list's three.
        waitUntil(() -> "**** **** **** 9876".equals(text(cash, R.id.tv_bank_num)));
        // This checks that the form's root content view is visible after the bind.
        assertEquals(View.VISIBLE, cash.findViewById(android.R.id.content).getVisibility());
    }

    /** Mine → 我的银行卡, once Mine counts the one bound card. */
    private static BankCardListActivity openCardList() {
        MainActivity main = open(MainActivity.class);
        tap(main, R.id.rb_personal);
        // Waiting for a count of 1 makes sure Mine has loaded the account before the entry is
        // tapped. With zero or several cards this wait never succeeds.
        waitUntil(() -> "1".equals(text(main, R.id.my_bank_count)));
        tap(main, R.id.my_bank_card);
        return follow(started());
    }

    /** 选择银行: picks the row, hands its code back to the form. */
    private static void chooseBank(ChangeBankCard form, int row) {
        tap(form, R.id.choose_bank);
        Intent pick = awaitStarted(ChooseBankCard.class);
        ChooseBankCard banks = follow(pick);
        // performItemClick goes through the ListView's click listener, as a real tap on the row
        // would, and the picker then sets its result with the chosen bank.
        shadowOf((ListView) banks.findViewById(R.id.lv_bank)).performItemClick(row);
        // Robolectric does not deliver this result by itself, so it is passed to the form
        // explicitly.
        shadowOf(form).receiveResult(pick, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
    }
}
