package com.altevia.gfb.main.weex.ui;

/**
 * 佣金分期
 */
public class WxCommissionStageActivity extends CommonWeexActivity {

    @Override
    protected void initData() {
        super.initData();
        setTitle("佣金分期", true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        weexInstance.fireGlobalEventCallback("WXBackCommission", null);
    }
}
