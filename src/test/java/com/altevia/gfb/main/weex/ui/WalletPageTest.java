/*
 * Tests two screens reached from MainActivity. The first prepares an account and an active Wi-Fi
 * network, opens Home and runs WeexJsUpdateService by hand from the Intent Home started. It waits
 * for the wallet bundle to be cached and the JS check to pass, then opens the wallet from the
 * deposit record entry. There it checks that the page shows the cached file's size and passes the
 * mobile in localData. The second calls EtakeProxyFragment.show three times on one Home, changing
 * account fields between calls so each call gets a different answer.
 */
package com.altevia.gfb.main.weex.ui;

import static com.altevia.gfb.UserSteps.app;
import static com.altevia.gfb.UserSteps.awaitStarted;
import static com.altevia.gfb.UserSteps.eventNames;
import static com.altevia.gfb.UserSteps.follow;
import static com.altevia.gfb.UserSteps.loggedIn;
import static com.altevia.gfb.UserSteps.open;
import static com.altevia.gfb.UserSteps.startedService;
import static com.altevia.gfb.UserSteps.tap;
import static com.altevia.gfb.UserSteps.text;
import static com.altevia.gfb.UserSteps.toast;
import static com.altevia.gfb.UserSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.altevia.gfb.R;
import com.altevia.gfb.main.etakeout.EtakeProxyFragment;
import com.altevia.gfb.main.home.MainActivity;
import com.altevia.gfb.main.weex.service.WeexJsUpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import server.StandInState;

/** The wallet page opened from Home, showing the bundle the JS update cached when the app came forward. */
@RunWith(RobolectricTestRunner.class)
public class WalletPageTest {

    @Test
    public void walletOpensFromHome() throws Exception {
        StandInState.Account account = loggedIn("13600000802");
        account.page = "4";
        account.totalAmount = 20000;
        account.availableAmount = 15000;
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The type name is also set by reflection, so getTypeName() on the active network reports
        // WIFI.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        final MainActivity main = open(MainActivity.class);

        // coming to the foreground started the JS update: it lists the bundles and caches the newer ones
        Robolectric.buildService(WeexJsUpdateService.class, startedService(WeexJsUpdateService.class)).create();
        waitUntil(() -> WeexJsRepository.findCachedInfoById("wallet") != null);
        assertTrue(WeexJsRepository.isJsCheckPassed());
        assertTrue(WeexJsRepository.getJsFile(app(), "wallet").exists());

        waitUntil(() -> main.findViewById(R.id.layout_deposit_record).getVisibility() == View.VISIBLE);
        tap(main, R.id.layout_deposit_record);
        Intent wallet = awaitStarted(CommonWeexActivity.class);
        assertEquals("wallet", wallet.getStringExtra("jsId"));

        final CommonWeexActivity page = follow(wallet);
        waitUntil(() -> page.weexContainer.getChildCount() > 0);
        String shown = text(page.weexContainer.getChildAt(0));
        // The length of the cached bundle file, not the packaged asset, is what the page must
        // show, proving it read the downloaded copy.
        assertTrue(shown, shown.endsWith(WeexJsRepository.getJsFile(app(), "wallet").length() + " 字节"));
        // The localData map in pageParams carries the session's mobile to the JS.
        assertEquals(account.mobile, ((Map<?, ?>) page.pageParams.get("localData")).get("mobile"));
        assertTrue(eventNames(page).contains("router_wallet"));
    }

    /**
     * Re-authorising the line (EtakeProxyFragment "reLoanCreditStatus", as CIAuthStatusFragment
     * shows it) by cash/initData's reloanCreditApply: 1 (line expired) opens the wallet, -1 (account
     * locked) no service now, 0 (nothing to renew) closes the host.
     */
    @Test
    public void reauthorisationAnswers() throws Exception {
        StandInState.Account account = loggedIn("13600000803");
        account.totalAmount = 20000;
        account.expireDate = "2020-01-01";
        MainActivity main = open(MainActivity.class);
        EtakeProxyFragment.show(main, "reLoanCreditStatus");
        // First answer: an expired line makes the host start CommonWeexActivity.
        awaitStarted(CommonWeexActivity.class);

        // A non-zero lockDays turns the answer into the locked case, which only shows 暂时无法为您提供服务
        // as a toast.
        account.lockDays = 5;
        EtakeProxyFragment.show(main, "reLoanCreditStatus");
        waitUntil(() -> "暂时无法为您提供服务".equals(toast()));

        // With the lock cleared and the expiry moved later there is nothing to renew, so the host
        // MainActivity finishes.
        account.lockDays = 0;
        account.expireDate = "2099-01-01";
        EtakeProxyFragment.show(main, "reLoanCreditStatus");
        waitUntil(main::isFinishing);
    }
}
