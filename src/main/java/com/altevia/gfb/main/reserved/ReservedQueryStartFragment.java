/*
 * Entry screen of the fund query; its confirm button either shows the cached query result or
 * starts city selection.
 */
package com.altevia.gfb.main.reserved;

import android.view.View;

import butterknife.OnClick;

import com.altevia.base.AbsFragment;
import com.altevia.gfb.R;
import com.altevia.gfb.entities.ReservedResult;
import com.altevia.view.TitleBuilder;

/**
 * 公积金查询起始页
 */
public class ReservedQueryStartFragment extends AbsFragment {

    public static ReservedQueryStartFragment newInstance() {
        return new ReservedQueryStartFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reserved_start;
    }

    @Override
    protected void initViews() {
        new TitleBuilder(getView()).withBackIcon().setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        }).setMiddleTitleText("\u516c\u79ef\u91d1\u67e5\u8be2");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @OnClick(R.id.btn_sure)
    void startQuery() {
        // 有缓存的查询结果则直接显示，否则先选择城市
        ReservedResult result = ReservedCache.getInstance().getReservedResult();
        // A cached result opens the result screen with hide set to true, so the amounts are
        // masked; without one, the flow begins at the city list.
        if (result != null) {
            start(ReservedResultFragment.newInstance(true, result), 2);
        } else {
            start(CitiesFragment.newInstance());
        }
    }
}
