/*
 * Shows the city levels of one province passed in through arguments under "citysInfo", with the
 * province name as a tag on the first row. Tapping a row stores it in selectedLevel and asks the
 * presenter for a result with "HF" and its city code. showResult then opens ReservedQueryFragment
 * with that stored level. The list comes entirely from the arguments, so showCities does nothing,
 * and only error code 1 is shown as a toast.
 */
package com.altevia.gfb.main.reserved;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.altevia.base.AbsFragment;
import com.altevia.base.BaseAdapter2;
import com.altevia.gfb.R;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.data.remote.model.resp.RespCities;
import com.altevia.gfb.data.remote.model.resp.RespReserved;
import com.altevia.gfb.entities.ReservedResult;
import com.altevia.utils.ToastUtils;
import com.altevia.view.TitleBuilder;

import java.util.List;

public class CitiesLevelFragment extends AbsFragment<ReservedContract.ReservedPresenter> implements ReservedContract.ReservedView {


    @BindView(R.id.lv_city)
    ListView mLvCitys;

    /**
     * Set by a row tap and read by showResult, so a result is paired with the last tapped level.
     */
    private RespCities.CitiesLevelResp selectedLevel;


    @Override
    protected ReservedContract.ReservedPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The argument key must match the one read in initViews; the RespCities passes through the
     * Bundle as a Serializable.
     */
    public static CitiesLevelFragment newInstance(RespCities city) {
        Bundle args = new Bundle();
        args.putSerializable("citysInfo", city);
        CitiesLevelFragment fragment = new CitiesLevelFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_city_child;
    }

    protected ReservedContract.ReservedPresenter newPresenter() {
        return new ReservedPresenterImpl(ServiceFactory.getPaymentApi(), this);
    }

    @Override
    protected void initViews() {
        // Requires arguments set through newInstance; without them getArguments returns null here.
        RespCities citysInfo = (RespCities) getArguments().getSerializable("citysInfo");
        // The adapter gets the province's city levels as rows and the province name as the first
        // row's tag.
        mLvCitys.setAdapter(new CitiesLevelAdapter(getActivity(), citysInfo.getCityLevel(), citysInfo.getProvinceName()));
        new TitleBuilder(getView())
                .withBackIcon()
        .setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        })
                .setMiddleTitleText("选择城市");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {

    }


    @Override
    public void showCities(List<RespCities> citiesList) {

    }

    @Override
    public void showResult(RespReserved.Result result) {
        start(ReservedQueryFragment.newInstance(selectedLevel, result));
    }


    @Override
    public void showCaptcha() {


    }

    @Override
    public void showQueryResult(ReservedResult result) {

    }

    @Override
    public void showError(int code, String message) {
        if (code == 1) {
            ToastUtils.show(message);
        }
    }

    private class CitiesLevelAdapter extends BaseAdapter2 {
        /**
         * The province name, shown only on row 0.
         */
        private String tagText;

        CitiesLevelAdapter(Context context, List<RespCities.CitiesLevelResp> data, String tagText) {
            super(context, data);
            this.tagText = tagText;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            // False for every position, so the ListView fires no item clicks; the name view's own
            // listener handles taps.
            return false;
        }


        @Override
        public BaseViewHolder onCreateViewHolder(View parent, ViewGroup parent1, int viewType) {
            View rv = LayoutInflater.from(context).inflate(R.layout.item_lv_citys, null);
            return new BaseViewHolder(rv);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, Object data, int position) {
            bindItem(holder,(RespCities.CitiesLevelResp)data,position);
        }
        public void bindItem(BaseViewHolder holder, final RespCities.CitiesLevelResp item, final int position) {
            TextView cityLevelTag = (TextView) holder.getView(R.id.tv_tag);
            TextView cityLevelContext = (TextView) holder.getView(R.id.tv_city_name);
            // only the first row carries the province name as its tag
            if (position == 0) {
                cityLevelTag.setVisibility(View.VISIBLE);
                cityLevelTag.setText(tagText);
            } else
                cityLevelTag.setVisibility(View.GONE);

            cityLevelContext.setVisibility(View.VISIBLE);
            // Example: a city named X is shown as "X公积金".
            cityLevelContext.setText(String.format("%s公积金", item.getCityName()));
            // Set again on every bind so a recycled view always captures the item it currently
            // shows.
            cityLevelContext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    selectedLevel = item;

                    // The query passes "HF" and the tapped level's city code; showResult handles
                    // the answer.
                    presenter.queryResult("HF",selectedLevel.getCityCode());

                }
            });

        }

    }


}
