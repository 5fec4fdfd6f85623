/*
 * Title-bar-only fragment: initListeners builds a back icon and a middle title over rootView,
 * while the view and data hooks do nothing.
 */
package com.altevia.gfb.main.etakeout;

import com.altevia.base.AbsFragment;
import com.altevia.gfb.R;
import com.altevia.view.TitleBuilder;

public class ETakeOutFragment extends AbsFragment{
    @Override
    protected int getLayoutId() {
        return R.layout.main_etakeout_fragment;
    }

    @Override
    protected void initListeners() {
        new TitleBuilder(rootView)
                .withBackIcon()
                .setMiddleTitleText(getString(R.string.tab_etakeout_title));
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }
}
