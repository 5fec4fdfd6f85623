package com.altevia.gfb.main.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.main.TabsSession;
import com.altevia.gfb.main.home.MainActivity;
import com.altevia.global.JsBridge;
import com.altevia.utils.NetworkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
        TabsSession.loggedIn("13600000081");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabsSession.waitUntil("the version check", () -> UserSession.getInstance().getVersionInfo().getVersionCode() > 0);
        main.findViewById(R.id.rb_more).performClick();
        TabsSession.waitUntil("the More tab", () -> main.findViewById(R.id.more_layout_forus) != null);
        assertEquals("当前为最新版本", ((TextView) main.findViewById(R.id.tv_version_desc)).getText().toString());

        int[] entries = {R.id.more_layout_safeguard, R.id.more_layout_newbie, R.id.more_layout_forus};
        String[] pages = {"#/safety", "#/guideline", "#/aboutUs"};
        String[] titles = {"安全保障", "新手指引", "关于我们"};
        ShowWithWebViewActivity page = null;
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            Intent open = shadowOf(main).getNextStartedActivity();
            page = Robolectric.buildActivity(ShowWithWebViewActivity.class, open).setup().get();
            assertEquals(NetworkUtils.buildUrl(pages[i]), web(page).getLastLoadedUrl());
            assertEquals(titles[i], title(page));
        }

        JsBridge bridge = (JsBridge) web(page).getJavascriptInterface("Android");
        bridge.setTitle("关于安家派");
        TabsSession.waitUntil("the page's title", () -> true);
        assertEquals("关于安家派", title(page));
        bridge.closePage();
        TabsSession.waitUntil("the page closed", page::isFinishing);
    }

    private static ShadowWebView web(ShowWithWebViewActivity page) {
        return shadowOf((WebView) ((ViewGroup) page.findViewById(R.id.layout_webview)).getChildAt(0));
    }

    private static String title(ShowWithWebViewActivity page) {
        return ((TextView) page.findViewById(R.id.title_middle_textview)).getText().toString();
    }
}
