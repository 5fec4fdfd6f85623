/*
 * Shows a saved provident fund query result and lets the user delete it or fetch a fresh one.
 * initData reads the result from the arguments, and initListeners writes the date, monthly
 * contribution, total balance and place into the views, masking both amounts when the hideReserved
 * argument is set. Refreshing asks the presenter for a new query. The presenter answers through
 * showResult, which opens the query form for the city, or through showQueryResult, which redraws
 * this screen. The other view callbacks do nothing here.
 */
package com.altevia.gfb.main.reserved;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altevia.base.AbsFragment;
import com.altevia.base.BasePopup;
import com.altevia.gfb.R;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.data.remote.model.resp.RespCities;
import com.altevia.gfb.data.remote.model.resp.RespReserved;
import com.altevia.gfb.entities.ReservedResult;
import com.altevia.gfb.main.base.Presenter;
import com.altevia.utils.PopupUtils;
import com.altevia.view.TitleBuilder;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

/**
 * 公积金查询结果页
 */
public class ReservedResultFragment extends AbsFragment<ReservedContract.ReservedPresenter> implements ReservedContract.ReservedView {

    @BindView(R.id.tv_reserved_query_date)
    TextView mTvQueryDate;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.tv_contribute_amount)
    TextView mTvContributeAmount;
    @BindView(R.id.tv_all_amount)
    TextView mTvAllAmount;
    @BindView(R.id.tv_attribution)
    TextView mTvAttribution;
    @BindView(R.id.rl_result_content)
    AutoRelativeLayout mRlContent;

    private ReservedResult result;
    /**
     * Not set from the arguments; getLastReserved fills it from ReservedCache on first use, and
     * showResult passes it on to the query screen.
     */
    private RespCities.CitiesLevelResp cityLevel;

    @Override
    protected ReservedContract.ReservedPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * hide masks the amounts; newInstanceDefault passes false, and the start screen passes true
     * for cached results.
     */
    public static ReservedResultFragment newInstance(boolean hide, ReservedResult result) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("reservedResult", result);
        bundle.putBoolean("hideReserved", hide);
        ReservedResultFragment fragment = new ReservedResultFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ReservedResultFragment newInstanceDefault(ReservedResult result) {
        return newInstance(false, result);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reserved_result;
    }

    @Override
    protected void initData() {
        result = (ReservedResult) getArguments().getSerializable("reservedResult");
    }

    @Override
    protected void initViews() {
        new TitleBuilder(getView()).withBackIcon().setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        }).setMiddleTitleText("\u67e5\u8be2\u7ed3\u679c");
    }

    protected ReservedContract.ReservedPresenter newPresenter() {
        return new ReservedPresenterImpl(ServiceFactory.getPaymentApi(), this);
    }

    @Override
    protected void initListeners() {
        // 显示查询时间
        mTvQueryDate.setText(String.format("\u67e5\u8be2\u65f6\u95f4\uff1a%s", result.getQueryDate()));
        // 显示缴存金额
        boolean hide = getArguments().getBoolean("hideReserved");
        // The monthly contribution is the company payment plus the personal payment: 300 and 200
        // show as the sum 500 in String.valueOf form. When hide is set, a fixed mask text replaces
        // it, as it also does for the total.
        String contribute = hide ? "\uff0a\uff0a\uff0a" : String.valueOf(result.getCompanyMonthPayAmount() + result.getPersonalMonthPayAmount());
        mTvContributeAmount.setText(contribute);
        // 显示总余额
        mTvAllAmount.setText(hide ? "\uff0a\uff0a\uff0a" : String.valueOf(result.getTotalAmount()));
        // 显示归属
        mTvAttribution.setText(String.format("%s\u516c\u79ef\u91d1", result.getAddress()));
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void showCities(List<RespCities> respCitiesList) {

    }

    @Override
    public void showResult(RespReserved.Result result) {
        start(ReservedQueryFragment.newInstance(cityLevel, result), 2);
    }

    @Override
    public void showCaptcha() {

    }

    @Override
    public void showQueryResult(ReservedResult result) {
        this.result = result;
        initListeners();
    }

    @Override
    public void showError(int errorCode, String message) {

    }

    @OnClick(R.id.tv_delete)
    void delete(View v) {
        // The cache entry is removed, the popup dismissed and this screen popped, all from within
        // the popup's onInit callback.
        PopupUtils.showImageSelect(getActivity(), v, new BasePopup.ImageSelectListener() {
            @Override
            public void onInit(PopupWindow window, View popView) {
                // 清空缓存数据并返回
                ReservedCache.getInstance().remove("reservedResult");
                window.dismiss();
                pop();
            }
        });
    }

    /**
     * 更新公积金数据
     */
    @OnClick(R.id.btn_reserved_update)
    void getLastReserved(View v) {
        // Falls back to the cached city the first time, since nothing else in this fragment sets
        // cityLevel.
        if (cityLevel == null) cityLevel = ReservedCache.getInstance().getCityLevel();

        ((ReservedContract.ReservedPresenter) presenter).queryResult("HF", cityLevel.getCityCode());
        // The cache is cleared right after the query is sent, not when its answer arrives.
        ReservedCache.getInstance().clear();
    }
}
