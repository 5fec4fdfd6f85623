/*
 * Shows a screen titled from a string resource with a grey back icon, and loads an
 * InfoAuthFragment, created with an empty argument, into the fl_group container during data setup.
 * It registers no listeners.
 */
package com.altevia.gfb.main.home;

import com.altevia.base.AbsActivity;
import com.altevia.gfb.R;
import com.altevia.gfb.main.etakeout.infoauth.InfoAuthFragment;
import com.altevia.view.TitleBuilder;

public class TestFaceScoreActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.home_test_face_score_activity;
    }

    @Override
    protected void initViews() {
        super.initViews();

        //创建标题栏
        new TitleBuilder(this)
                .withBackGrayIcon()
                .setMiddleTitleText(getString(R.string.home_test_face_score_title));

    }

    @Override
    protected void initData() {

        loadRootFragment(R.id.fl_group, InfoAuthFragment.newInstance(""));
    }

    @Override
    protected void initListeners() {

    }
}
