/*
 * Shows a province list for the reserved-fund query. The list is grouped by the first letter of
 * each province code, with a letter side bar and a floating letter header. initData asks the
 * presenter for data and shares one cities list with the adapter, so showCities only has to append
 * to it and notify. Tapping a province stores it in selectedCity. If it is flagged isMdu, the
 * query is sent directly with its first city level, and showResult then opens
 * ReservedQueryFragment. Otherwise it opens CitiesLevelFragment for that province. The letter
 * lookup and header logic assume rows sharing a first letter are adjacent.
 */
package com.altevia.gfb.main.reserved;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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
import com.altevia.view.SideBar;
import com.altevia.view.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class CitiesFragment extends AbsFragment<ReservedContract.ReservedPresenter> implements AbsListView.OnScrollListener, ReservedContract.ReservedView, SideBar.OnTouchingLetterChangedListener {


    @BindView(R.id.flag_text)
    TextView flagText;
    @BindView(R.id.lv_city)
    ListView lvCity;
    @BindView(R.id.sidedialog)
    TextView sidedialog;
    @BindView(R.id.sidebar)
    SideBar sidebar;

    private BaseAdapter2 adapter;
    /**
     * The same list instance is handed to the adapter, so changes here are what the ListView
     * shows; it only grows in showCities.
     */
    private List<RespCities> cities;
    /**
     * Set by a row tap and read later by showResult, so a result is tied to the most recently
     * tapped province.
     */
    private RespCities selectedCity;

    @Override
    protected ReservedContract.ReservedPresenter createPresenter() {
        return createPresenter5();
    }

    public static CitiesFragment newInstance() {
        return new CitiesFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_city_list;
    }

    @Override
    protected void initViews() {
        // The back icon delegates to the activity's back handling rather than just popping this
        // fragment.
        new TitleBuilder(getView())
                .withBackIcon()
                .setLeftIconListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivity().onBackPressed();
                    }
                })

                .setMiddleTitleText("选择省份");

    }

    protected ReservedContract.ReservedPresenter createPresenter5() {
        return new ReservedPresenterImpl(ServiceFactory.getPaymentApi(), this);
    }


    @Override
    protected void initData() {
        presenter.loadReservedInfo();
        cities = new ArrayList<>();
        // The adapter is built over the still-empty list; rows appear once showCities adds to it.
        adapter = new CitiesAdapter(getActivity(), cities);
        lvCity.setAdapter(adapter);
        // The side bar shows the currently touched letter in sidedialog and reports each change to
        // onTouchingLetterChanged.
        sidebar.setTextView(sidedialog);
        sidebar.setOnTouchingLetterChangedListener(this);
        lvCity.setOnScrollListener(this);
    }

    @Override
    protected void initBundle(Bundle savedInstanceState) {


        super.initBundle(savedInstanceState);
    }

    /**
     * Linear scan returning the index of the first city whose code starts with the letter, or -1
     * if none. Example: codes "BJ", "GD", "GX" with "G" gives 1. The caller must pass an uppercase
     * letter, since the comparison is exact.
     */
    public int findPositionByLetter(String letter) {
        int position = -1;
        for (int i = 0; i < cities.size(); i++) {
            String firstLetter = cities.get(i).getProvinceCode().substring(0, 1).toUpperCase();
            if (firstLetter.equals(letter)) {
                position = i;
                break;
            }
        }
        return position;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // Upper-casing the side bar letter matches the upper-cased first letters computed in
        // findPositionByLetter.
        int position = findPositionByLetter(s.toUpperCase());
        // When no province starts with the touched letter, the list stays where it is.
        if (position != -1) {
            lvCity.setSelection(position);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With no data there are no rows to read letters from, so the header is left unchanged.
        if (cities.size() == 0) {
            return;
        }
        ViewGroup.MarginLayoutParams ll_layoutParams = (ViewGroup.MarginLayoutParams) flagText.getLayoutParams();
        // Compares the letters of the first visible row and the row after it to tell whether a
        // group boundary is right below the header.
        String currentFirstLetter = cities.get(firstVisibleItem).getProvinceCode().substring(0, 1).toUpperCase();
        String nextLetter = cities.get(firstVisibleItem + 1).getProvinceCode().substring(0, 1).toUpperCase();
        // Inside a group the header sits at margin 0 and shows the group's letter.
        if (currentFirstLetter.equals(nextLetter)) {
            ll_layoutParams.topMargin = 0;
            flagText.setLayoutParams(ll_layoutParams);
            String titleText = currentFirstLetter;
            flagText.setText(titleText);
        } else {
            // the next group's first row pushes the floating letter header up
            View childView = view.getChildAt(1);
            // Child index 1 is the second visible row, which in this branch starts the next letter
            // group.
            if (childView != null) {
                int top = childView.getTop();
                int flagTextHeight = flagText.getHeight();
                // Example: header height 40 and next row top 25 gives a top margin of -15, sliding
                // the header up 15 pixels. A top of 40 or more resets the margin to 0.
                if (top <= flagTextHeight) {
                    int disY = top - flagTextHeight;
                    ll_layoutParams.topMargin = disY;
                    flagText.setLayoutParams(ll_layoutParams);
                } else {
                    ll_layoutParams.topMargin = 0;
                    flagText.setLayoutParams(ll_layoutParams);
                }
                String titleText = currentFirstLetter;
                flagText.setText(titleText);
            }
        }
    }


    @Override
    public void showCities(List<RespCities> citiesList) {
        cities.addAll(citiesList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showResult(RespReserved.Result result) {
        // Uses the first city level of selectedCity, the one whose code the isMdu branch sent in
        // queryResult.
        start(ReservedQueryFragment.newInstance(selectedCity.getCityLevel().get(0), result));
    }

    @Override
    public void showCaptcha() {

    }

    @Override
    public void showQueryResult(ReservedResult result) {

    }


    /**
     * Rows are disabled for ListView item clicks; taps are handled by a listener on each row's
     * name view instead.
     */
    private class CitiesAdapter extends BaseAdapter2 {

        CitiesAdapter(Context context, List<RespCities> data) {
            super(context, data);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            // False for every position, so the ListView fires no item clicks and draws no
            // selection highlight.
            return false;
        }


        @Override
        public BaseViewHolder onCreateViewHolder(View parent, ViewGroup parent1, int viewType) {
            View rv = LayoutInflater.from(context).inflate(R.layout.item_lv_citys, null);
            return new BaseViewHolder(rv);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, Object data, int position) {
            bindItem(holder, (RespCities) data, position);
        }

        public void bindItem(BaseViewHolder holder, final RespCities city, final int position) {
            holder.setText(R.id.tv_city_name, city.getProvinceName());
            // The tag is found by scanning for the first row with the same letter and checking
            // that it is this position. Example: letters A, B, B at position 2 find the first B at
            // 1, so the tag is hidden. Each bind costs a pass over the list.
            String currentLetter = city.getProvinceCode().substring(0, 1).toUpperCase();
            // the letter tag is shown only on the first row of each letter group
            boolean first = false;
            for (int i = 0; i < data.size(); i++) {
                String lastLetter = ((RespCities) data.get(i)).getProvinceCode().substring(0, 1).toUpperCase();
                if (lastLetter.equals(currentLetter)) {
                    first = (position == i);
                    break;
                }
            }
            if (first) {
                holder.setText(R.id.tv_tag, currentLetter).setVisibility(View.VISIBLE);
            } else {
                holder.setVisibility(R.id.tv_tag, View.GONE);
            }

            // A new listener is set on every bind, replacing any earlier one on a recycled view,
            // so it always captures the city now shown.
            holder.getView(R.id.tv_city_name).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    selectedCity = city;

                    // isMdu provinces skip the city step and query with their first city level's
                    // code; the others drill down to CitiesLevelFragment.
                    if (selectedCity.isMdu()) {

                        presenter.queryResult("HF", selectedCity.getCityLevel().get(0).getCityCode());

                    } else {

                        start(CitiesLevelFragment.newInstance(selectedCity));
                    }

                }
            });

        }
    }

    @Override
    public void showError(int code, String message) {
        // Only error code 1 produces a toast; any other code is ignored by this screen.
        if (code == 1) {
            ToastUtils.show(message);

        }
    }

}
