package com.altevia.gfb.main.weex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altevia.gfb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * J19: Home's 分享提额 entry routes to /weex/commission (the entry is hidden once home data shows).
 * Before the JS list check has passed, the page loads the remote bundle (gfb.weexBundleUrl).
 */
@RunWith(RobolectricTestRunner.class)
public class CommissionPageTest {

    @Test
    public void commissionRouteOpensTheStagePage() throws Exception {
        WeexSteps.loggedIn("13600000801");
        ARouter.getInstance().build("/weex/commission")
                .withString("url", "router_promoteLimit")
                .withString("jsId", "commission")
                .navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WxCommissionStageActivity.class.getName(), intent.getComponent().getClassName());

        final WxCommissionStageActivity page = Robolectric.buildActivity(WxCommissionStageActivity.class, intent).setup().get();
        WeexSteps.waitUntil("the page", () -> page.weexContainer.getChildCount() > 0);
        String shown = ((TextView) page.weexContainer.getChildAt(0)).getText().toString();
        assertTrue(shown, shown.endsWith(page.getAssets().open("wallet.weex.js").available() + " 字节"));
        assertEquals("佣金分期", ((TextView) page.findViewById(R.id.title_middle_textview)).getText().toString());
        assertEquals(Arrays.asList("WXBackCommission", "router_promoteLimit"), WeexSteps.eventNames(page));
    }
}
