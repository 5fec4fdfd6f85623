/*
 * Fragment form of the product list. It creates its own presenter, wires a ReverseProductAdapter
 * to its container, starts loading in initData and shows or hides the list header in showProducts.
 * Unlike AuthFailedActivity, it has no spacer view and no title bar to tear down.
 */
package com.altevia.gfb.main.home.status;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.altevia.base.AbsFragment;
import com.altevia.gfb.R;
import com.altevia.gfb.data.remote.model.resp.RespReverseProduct;
import com.altevia.gfb.main.base.Presenter;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

public class ReverseFlowFragment extends AbsFragment<ReverseFlowContract.ReverseFlowPresenter> implements ReverseFlowContract.ReverseFlowView {
    @BindView(R.id.ll_container)
    AutoLinearLayout layoutcontainer;
    @BindView(R.id.v_line)
    View line;
    @BindView(R.id.tv_title)
    TextView mTitle;
    private ReverseProductAdapter productAdapter;

    @Override
    protected ReverseFlowContract.ReverseFlowPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wallet_reverse_flow;
    }

    /**
     * Takes no arguments, so the fragment needs nothing from whoever creates it.
     */
    public static ReverseFlowFragment newInstance() {
        return new ReverseFlowFragment();
    }

    /**
     * Must keep returning ReverseFlowPresenterImpl, because initData casts the presenter to that
     * class.
     */
    protected ReverseFlowContract.ReverseFlowPresenter newPresenter() {
        return new ReverseFlowPresenterImpl(this);
    }

    @Override
    protected void initData() {
        // The cast relies on newPresenter returning ReverseFlowPresenterImpl. The getLayoutId
        // call below starts the product fetch.
        productAdapter = new ReverseProductAdapter(getViewActivity(), layoutcontainer, (ReverseFlowPresenterImpl) presenter);
        ((ReverseFlowContract.ReverseFlowPresenter) presenter).getLayoutId();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void showProducts(List<RespReverseProduct.Product> list) {
        // A null or empty list hides the title and divider and skips binding. A non-empty one
        // shows them and hands the list to the adapter.
        if (null == list || list.isEmpty()) {
            mTitle.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            mTitle.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            productAdapter.bindProducts(list);
        }
    }
}
