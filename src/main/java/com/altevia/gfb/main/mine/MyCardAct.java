/*
 * Shows the card-coupon screen: a layout whose title bar gets a back icon and title in initViews,
 * with no data loading or listeners.
 */
package com.altevia.gfb.main.mine;

import com.altevia.base.AbsActivity;
import com.altevia.gfb.R;
import com.altevia.view.TitleBuilder;

public class MyCardAct extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_card;
    }

    @Override
    protected void initViews() {
        new TitleBuilder(this)
                .withBackIcon()
                .setMiddleTitleText("我的卡券");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }
}
