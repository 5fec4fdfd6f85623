/*
 * Walks the More tab. Once version info has loaded, the tab reports the app as up to date. Each of
 * three entries then opens the web page screen on its own hash route with its own title. The last
 * page opened is driven through its JavaScript bridge to change its title and then close.
 */
package com.altevia.gfb.main.common;

import static com.altevia.gfb.UserSteps.follow;
import static com.altevia.gfb.UserSteps.idle;
import static com.altevia.gfb.UserSteps.loggedIn;
import static com.altevia.gfb.UserSteps.open;
import static com.altevia.gfb.UserSteps.started;
import static com.altevia.gfb.UserSteps.tap;
import static com.altevia.gfb.UserSteps.text;
import static com.altevia.gfb.UserSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.main.home.MainActivity;
import com.altevia.global.JsBridge;
import com.altevia.utils.NetworkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * More: the installed version is the latest the stand-in offers; 安全保障 / 新手指引 / 关于我们 each open
 * their page in the web screen, whose script can retitle and close it.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreWebPagesTest {

    @Test
    public void moreTabPages() throws Exception {
        loggedIn("13600000081");
        MainActivity main = open(MainActivity.class);
        // The version text depends on version info that MainActivity fetches, so the tab is opened
        // only after a version code above zero has arrived.
        waitUntil(() -> UserSession.getInstance().getVersionInfo().getVersionCode() > 0);
        tap(main, R.id.rb_more);
        waitUntil(() -> main.findViewById(R.id.more_layout_forus) != null);
        assertEquals("当前为最新版本", text(main, R.id.tv_version_desc));

        // The three arrays line up by index: the entry to tap, the route passed to
        // NetworkUtils.buildUrl, and the expected title.
        int[] entries = {R.id.more_layout_safeguard, R.id.more_layout_newbie, R.id.more_layout_forus};
        String[] pages = {"#/safety", "#/guideline", "#/aboutUs"};
        String[] titles = {"安全保障", "新手指引", "关于我们"};
        ShowWithWebViewActivity page = null;
        for (int i = 0; i < entries.length; i++) {
            tap(main, entries[i]);
            // Each pass of the loop replaces page, so after the loop it holds the 关于我们 page that
            // the bridge steps act on.
            page = follow(started());
            assertEquals(NetworkUtils.buildUrl(pages[i]), web(page).getLastLoadedUrl());
            assertEquals(titles[i], text(page, R.id.title_middle_textview));
        }

        JsBridge bridge = (JsBridge) web(page).getJavascriptInterface("Android");
        bridge.setTitle("关于安家派");
        // idle() runs pending main-looper work, so a title change that the bridge posts is applied
        // before the title is read.
        idle();
        assertEquals("关于安家派", text(page, R.id.title_middle_textview));
        bridge.closePage();
        waitUntil(page::isFinishing);
    }

    private static ShadowWebView web(ShowWithWebViewActivity page) {
        // The WebView is found as the first child of the layout_webview container rather than by
        // an id of its own.
        return shadowOf((WebView) ((ViewGroup) page.findViewById(R.id.layout_webview)).getChildAt(0));
    }
}
