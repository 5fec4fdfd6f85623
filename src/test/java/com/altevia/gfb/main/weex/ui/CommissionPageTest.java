/*
 * Navigates with ARouter to /weex/commission and checks the stage page it opens: the container's
 * first child shows text ending in the byte size of the packaged wallet.weex.js asset, the title
 * reads 佣金分期, and exactly two events are recorded, in order.
 */
package com.altevia.gfb.main.weex.ui;

import static com.altevia.gfb.UserSteps.eventNames;
import static com.altevia.gfb.UserSteps.follow;
import static com.altevia.gfb.UserSteps.loggedIn;
import static com.altevia.gfb.UserSteps.started;
import static com.altevia.gfb.UserSteps.text;
import static com.altevia.gfb.UserSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altevia.gfb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Home's 分享提额 entry routes to /weex/commission (the entry is hidden once home data shows).
 * Before the JS list check has passed, the page loads the remote bundle (gfb.weexBundleUrl).
 */
@RunWith(RobolectricTestRunner.class)
public class CommissionPageTest {

    @Test
    public void commissionRouteOpensTheStagePage() throws Exception {
        loggedIn("13600000801");
        // The "url" extra is what appears as the second recorded event; "jsId" names the bundle
        // the page loads.
        ARouter.getInstance().build("/weex/commission")
                .withString("url", "router_promoteLimit")
                .withString("jsId", "commission")
                .navigation();
        Intent intent = started();
        assertEquals(WxCommissionStageActivity.class.getName(), intent.getComponent().getClassName());

        final WxCommissionStageActivity page = follow(intent);
        waitUntil(() -> page.weexContainer.getChildCount() > 0);
        String shown = text(page.weexContainer.getChildAt(0));
        // available() on a freshly opened asset stream serves as the file length, tying the shown
        // text to the packaged asset rather than a cached download.
        assertTrue(shown, shown.endsWith(page.getAssets().open("wallet.weex.js").available() + " 字节"));
        assertEquals("佣金分期", text(page, R.id.title_middle_textview));
        assertEquals(Arrays.asList("WXBackCommission", "router_promoteLimit"), eventNames(page));
    }
}
