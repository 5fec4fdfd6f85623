/*
 * Fragment that only supplies its layout resource; its view and data hooks are empty.
 */
package com.altevia.gfb.main.etakeout.ciauth;

import com.altevia.base.AbsFragment;
import com.altevia.gfb.R;

public class ChooseCIVerifyModeFragment extends AbsFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choose_ci_verify_mode;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }
}
