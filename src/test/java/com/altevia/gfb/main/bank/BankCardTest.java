package com.altevia.gfb.main.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.altevia.gfb.R;
import com.altevia.gfb.data.remote.model.resp.RespMineInfo;
import com.altevia.gfb.main.TabsSession;
import com.altevia.gfb.main.common.ShowWithWebViewActivity;
import com.altevia.gfb.main.home.MainActivity;
import com.altevia.global.JsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

import server.Endpoints;
import server.StandInState;

/** Mine → 我的银行卡: the bound card is shown and changed for another (after signing the agreement); a first card is bound from the cash screen's form. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    @Test
    public void cardListedAndChanged() throws Exception {
        StandInState.Account account = TabsSession.loggedIn("13600000041");
        account.realName = "张三";
        account.cards.add(Endpoints.obj("cardNo", "6222020000001234", "bankCode", "ICBC", "cardBank", "工商银行", "mobile", "13600000041"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_personal).performClick();
        TabsSession.waitUntil("the personal centre", () -> "1".equals(text(main, R.id.my_bank_count)));
        main.findViewById(R.id.my_bank_card).performClick();
        BankCardListActivity list = Robolectric.buildActivity(BankCardListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("工商银行", text(list, R.id.tv_bank_name));
        assertEquals("*** **** **** 1234", text(list, R.id.tv_bank_num));

        list.findViewById(R.id.btn_change_bank_card).performClick();
        Intent changeIntent = shadowOf(list).getNextStartedActivity();
        ChangeBankCard change = Robolectric.buildActivity(ChangeBankCard.class, changeIntent).setup().get();
        chooseBank(change, 3);
        assertEquals("招商银行", text(change, R.id.bank_name));
        ((EditText) change.findViewById(R.id.bank_card)).setText("6225880000005678");
        assertEquals(false, change.findViewById(R.id.btn_login).isEnabled());

        // the supplementary agreement page reports it was signed
        change.findViewById(R.id.click_contract).performClick();
        ShadowActivity.IntentForResult contract = shadowOf(change).getNextStartedActivityForResult();
        ShowWithWebViewActivity page = Robolectric.buildActivity(ShowWithWebViewActivity.class, contract.intent).setup().get();
        ViewGroup container = page.findViewById(R.id.layout_webview);
        ShadowWebView web = shadowOf((WebView) container.getChildAt(0));
        assertTrue(web.getLastLoadedUrl().contains("cardNo=6225880000005678"));
        ((JsBridge) web.getJavascriptInterface("Android")).bindCardResult("{\"id\":\"AG1\",\"date\":\"2024-05-01 10:00:00\"}");
        TabsSession.waitUntil("the signed agreement", page::isFinishing);
        shadowOf(change).receiveResult(contract.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertTrue(change.findViewById(R.id.btn_login).isEnabled());

        change.findViewById(R.id.btn_login).performClick();
        TabsSession.waitUntil("the changed card", change::isFinishing);
        Map<String, Object> card = account.cards.get(account.cards.size() - 1);
        assertEquals("6225880000005678", card.get("cardNo"));
        assertEquals("AG1", card.get("agreementId"));
        shadowOf(list).receiveResult(changeIntent, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertEquals("招商银行", text(list, R.id.tv_bank_name));
        assertEquals("*** **** **** 5678", text(list, R.id.tv_bank_num));
        assertEquals("换卡成功", TabsSession.latestToast());
    }

    @Test
    public void firstCardBound() throws Exception {
        StandInState.Account account = TabsSession.loggedIn("13600000042");
        RespMineInfo info = new RespMineInfo();
        info.setMobile("13600000042");
        info.setMobileStr("136****0042");
        ChangeBankCard bind = Robolectric.buildActivity(ChangeBankCard.class, ChangeBankCard.newIntent(
                RuntimeEnvironment.getApplication(), info, true)).setup().get();
        chooseBank(bind, 0);
        ((EditText) bind.findViewById(R.id.bank_card)).setText("6222020000009876");
        bind.findViewById(R.id.btn_login).performClick();
        TabsSession.waitUntil("the bound card", bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals("9876", shadowOf(bind).getResultIntent().getStringExtra("cardNo"));
        assertEquals("ICBC", account.cards.get(0).get("bankCode"));
    }

    /** 选择银行: picks the row, hands its code back to the form. */
    private static void chooseBank(ChangeBankCard form, int row) {
        form.findViewById(R.id.choose_bank).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        ChooseBankCard banks = Robolectric.buildActivity(ChooseBankCard.class, pick.intent).setup().get();
        ListView list = banks.findViewById(R.id.lv_bank);
        shadowOf(list).performItemClick(row);
        shadowOf(form).receiveResult(pick.intent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
    }

    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? null : view.getText().toString();
    }
}
