/*
 * Shows the screen for a failed credit limit application. The title comes from the launching
 * intent, and a highlighted line tells how many days remain until a new application is allowed. A
 * product list is loaded below it: the presenter's getLayoutId starts the request, and the answer
 * arrives in showProducts, which fills the rows through ReverseProductAdapter or hides the list
 * header.
 */
package com.altevia.gfb.main.home.status;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.altevia.base.AbsActivity;
import com.altevia.gfb.R;
import com.altevia.gfb.data.remote.model.resp.RespReverseProduct;
import com.altevia.gfb.main.base.Presenter;
import com.altevia.view.TitleBuilder;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

public class AuthFailedActivity extends AbsActivity<ReverseFlowContract.ReverseFlowPresenter> implements ReverseFlowContract.ReverseFlowView {

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.btn)
    TextView mTextView;
    @BindView(R.id.ll_container)
    AutoLinearLayout mLayoutContainer;
    @BindView(R.id.v_line)
    View line;
    @BindView(R.id.v_space)
    View space;
    private ReverseProductAdapter productAdapter;
    private TitleBuilder titleBuilder;
    /**
     * Default title, replaced in initViews by the intent's "title" extra.
     */
    private String title = "额度申请失败";

    @Override
    protected ReverseFlowContract.ReverseFlowPresenter createPresenter() {
        return initAll();
    }

    /**
     * createPresenter returns whatever this builds, and initData casts the result to
     * ReverseFlowPresenterImpl, so an override must still return that class.
     */
    protected ReverseFlowContract.ReverseFlowPresenter initAll() {
        return new ReverseFlowPresenterImpl(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authfailed;
    }


    /**
     * The two extras written here are the ones read back in initViews and initData.
     */
    public static Intent newIntent(Context context, String t, int days) {
        Intent intent = new Intent(context, AuthFailedActivity.class);
        intent.putExtra("lockDays", days);
        intent.putExtra("title", t);
        return intent;
    }

    @Override
    protected void initViews() {
        title = getIntent().getStringExtra("title");
        titleBuilder = new TitleBuilder(this).withBackIcon().setMiddleTitleText(title).withHeadMsg();
    }

    @Override
    protected void initData() {
        // lockDays is read with a default of 0, so an intent without it shows 0. Html.fromHtml
        // turns the font and big tags into red, enlarged styling for the number.
        mTextView.setText(
                Html.fromHtml(String.format("可在<font color=\"#c81624\"><big><big>%s</big></big></font>天后进行再次申请",
                        getIntent().getIntExtra("lockDays", 0))));
        // The adapter is built before the request starts, so it already exists when showProducts
        // is called back.
        productAdapter = new ReverseProductAdapter(getViewActivity(), mLayoutContainer,
                (ReverseFlowPresenterImpl) presenter);
        ((ReverseFlowContract.ReverseFlowPresenter) presenter).getLayoutId();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // titleBuilder is created in initViews, which must have run before this.
        titleBuilder.unregisterMessageReceiver();
    }

    @Override
    public void showProducts(List<RespReverseProduct.Product> list) {
        // For a null or empty list the header, divider and spacer are hidden and the adapter is
        // not called.
        if (null == list || list.isEmpty()) {
            mTitle.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            space.setVisibility(View.GONE);
        } else {
            mTitle.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            space.setVisibility(View.VISIBLE);
            productAdapter.bindProducts(list);
        }
    }
}
