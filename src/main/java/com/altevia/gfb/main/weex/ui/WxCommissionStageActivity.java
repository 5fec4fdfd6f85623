/*
 * Commission installment page that reuses the generic Weex page, fixes its title, and fires
 * "WXBackCommission" to the JS side on every resume.
 */
package com.altevia.gfb.main.weex.ui;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 佣金分期
 */
@Route(path = "/weex/commission")
public class WxCommissionStageActivity extends CommonWeexActivity {

    @Override
    protected void initListeners() {
        super.initListeners();
        setTitle("佣金分期", true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after creation, not only when returning
        // from another screen.
        weexInstance.fireGlobalEventCallback("WXBackCommission", null);
    }
}
