package com.altevia.gfb.main.weex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.altevia.gfb.R;
import com.altevia.gfb.main.etakeout.EtakeProxyFragment;
import com.altevia.gfb.main.home.MainActivity;
import com.altevia.gfb.main.weex.service.WeexJsUpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.StandInState;

/** J9: the wallet page opened from Home, showing the bundle the JS update cached when the app came forward. */
@RunWith(RobolectricTestRunner.class)
public class WalletPageTest {

    @Test
    public void walletOpensFromHome() throws Exception {
        StandInState.Account account = WeexSteps.loggedIn("13600000802");
        account.page = "4";
        account.totalAmount = 20000;
        account.availableAmount = 15000;
        Application app = RuntimeEnvironment.getApplication();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // coming to the foreground started the JS update: it lists the bundles and caches the newer ones
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null
                && !service.getComponent().getClassName().equals(WeexJsUpdateService.class.getName())) {
        }
        Robolectric.buildService(WeexJsUpdateService.class, service).create();
        WeexSteps.waitUntil("the cached bundle", () -> WeexJsRepository.findCachedInfoById("wallet") != null);
        assertTrue(WeexJsRepository.isJsCheckPassed());
        assertTrue(WeexJsRepository.getJsFile(app, "wallet").exists());

        WeexSteps.waitUntil("the deposit entry", () -> main.findViewById(R.id.layout_deposit_record).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.layout_deposit_record).performClick();
        final Intent[] started = new Intent[1];
        WeexSteps.waitUntil("the wallet route", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(CommonWeexActivity.class.getName()));
        assertEquals("wallet", started[0].getStringExtra("jsId"));

        final CommonWeexActivity page = Robolectric.buildActivity(CommonWeexActivity.class, started[0]).setup().get();
        WeexSteps.waitUntil("the page", () -> page.weexContainer.getChildCount() > 0);
        String shown = ((TextView) page.weexContainer.getChildAt(0)).getText().toString();
        assertTrue(shown, shown.endsWith(WeexJsRepository.getJsFile(app, "wallet").length() + " 字节"));
        assertEquals(account.mobile, ((java.util.Map<?, ?>) page.pageParams.get("localData")).get("mobile"));
        assertTrue(WeexSteps.eventNames(page).contains("router_wallet"));
    }

    /**
     * Re-authorising the line (EtakeProxyFragment "reLoanCreditStatus", as CIAuthStatusFragment
     * shows it) by cash/initData's reloanCreditApply: 1 (line expired) opens the wallet, -1 (account
     * locked) no service now, 0 (nothing to renew) closes the host.
     */
    @Test
    public void reauthorisationAnswers() throws Exception {
        StandInState.Account account = WeexSteps.loggedIn("13600000803");
        account.totalAmount = 20000;
        account.expireDate = "2020-01-01";
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EtakeProxyFragment.show(main, "reLoanCreditStatus");
        final Intent[] started = new Intent[1];
        WeexSteps.waitUntil("the wallet route", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(CommonWeexActivity.class.getName()));

        account.lockDays = 5;
        EtakeProxyFragment.show(main, "reLoanCreditStatus");
        WeexSteps.waitUntil("the refusal", () -> ShadowToast.getLatestToast() != null && "暂时无法为您提供服务".equals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_loading_tx)).getText().toString()));

        account.lockDays = 0;
        account.expireDate = "2099-01-01";
        EtakeProxyFragment.show(main, "reLoanCreditStatus");
        WeexSteps.waitUntil("the host closed", main::isFinishing);
    }
}
