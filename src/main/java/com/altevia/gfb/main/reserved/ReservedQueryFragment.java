/*
 * Shows the provident fund query form for one city and submits it through the presenter.
 * newInstance stores the city and the form description in the arguments; initData reads them,
 * builds the row adapter through showResult and at once asks for a captcha. Presenter callbacks
 * drive the captcha row: showCaptcha shows the image, error code 0 shows tap-to-refresh, and code
 * 2 asks again. An InputNotNullWatcher is given the submit button, the agreement state and the row
 * inputs, and its inputs are rebound after the first layout and after the first data change.
 */
package com.altevia.gfb.main.reserved;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altevia.base.AbsFragment;
import com.altevia.gfb.R;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.data.remote.model.resp.RespCities;
import com.altevia.gfb.data.remote.model.resp.RespReserved;
import com.altevia.gfb.data.remote.model.resp.RespReservedToken;
import com.altevia.gfb.entities.ReservedResult;
import com.altevia.gfb.main.base.Presenter;
import com.altevia.gfb.main.common.ShowWithWebViewActivity;
import com.altevia.utils.NetworkUtils;
import com.altevia.utils.ToastUtils;
import com.altevia.view.InputNotNullWatcher;
import com.altevia.view.TitleBuilder;
import com.altevia.view.WithClickTextCheckBox;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

public class ReservedQueryFragment extends AbsFragment<ReservedContract.ReservedPresenter> implements ReservedContract.ReservedView {

    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.lv_reserved_inputs)
    ListView mLvInputs;
    @BindView(R.id.btn_next_step)
    TextView mBtnSubmit;
    @BindView(R.id.sv_content)
    ScrollView mSvContent;
    @BindView(R.id.tcb_contract)
    WithClickTextCheckBox mTcbContract;

    private ReservedInputAdapter inputAdapter;
    /**
     * Form description from the arguments, kept because submitQuery needs it together with the
     * typed values.
     */
    private RespReserved.Result formResult;
    /**
     * Fed with the agreement state and with the EditText of every visible row; bindInputWatchers
     * rebuilds its set of inputs.
     */
    private InputNotNullWatcher inputWatcher;
    /**
     * City from the arguments; its code goes with every captcha request and every query.
     */
    private RespCities.CitiesLevelResp cityLevel;

    public static ReservedQueryFragment newInstance(RespCities.CitiesLevelResp cityLevelBean, RespReserved.Result result) {
        ReservedQueryFragment fragment = new ReservedQueryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("cityLevelBean", cityLevelBean);
        bundle.putSerializable("formResult", result);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ReservedContract.ReservedPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reserved_query;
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
        // The watcher must exist before showResult, because the observer and layout listener
        // registered there, and initListeners, all use it.
        inputWatcher = new InputNotNullWatcher(mBtnSubmit);
        inputWatcher.setAgree(mTcbContract.isChecked());
        cityLevel = (RespCities.CitiesLevelResp) getArguments().getSerializable("cityLevelBean");
        ((ReservedContract.ReservedPresenter) presenter).setCityLevel(cityLevel);

        formResult = (RespReserved.Result) getArguments().getSerializable("formResult");
        // showResult runs before requestForm because requestForm calls switchMode on inputAdapter
        // without a null check, and showResult is what creates the adapter.
        showResult(formResult);

        // 进入页面就请求验证码
        requestForm("HF");
    }

    protected ReservedContract.ReservedPresenter newPresenter() {
        return new ReservedPresenterImpl(ServiceFactory.getPaymentApi(), this);
    }

    @Override
    protected void initListeners() {
        // Reads cityLevel and inputWatcher, both set in initData, so this method relies on
        // initData having run first.
        mTvAddress.setText(String.format("%s\u516c\u79ef\u91d1", cityLevel.getCityName()));
        // 用户协议
        mTcbContract.setText(Html.fromHtml(getString(R.string.reserved_tips)));
        // The query is allowed only while the agreement is ticked.
        mTcbContract.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                inputWatcher.setAgree(isChecked);
                inputWatcher.notifyFlagChanged();
            }
        });
        mTcbContract.setOnTextClickListener(new WithClickTextCheckBox.OnTextClickListener() {
            @Override
            public void onTextClick(View v) {
                // The cast requires the fragment to sit in a ReservedHostActivity, whose userName
                // is appended to the agreement URL.
                String url = NetworkUtils.buildUrl("#/fundAgreement") + "?userName=" + ((ReservedHostActivity) getActivity()).userName;
                ShowWithWebViewActivity.openUrl(getActivity(), url, "\u516c\u79ef\u91d1\u534f\u8bae");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the watcher listening to the inputs it was given.
        inputWatcher.removeTextChangedListener();
    }

    @OnClick(R.id.change_city)
    void toSelectCity() {
        start(CitiesFragment.newInstance(), 2);
    }

    @Override
    protected void onNewBundle(Bundle result) {
        // The returned bundle is not read; any new bundle triggers a fresh captcha request, which
        // also shows the loading state.
        requestForm("HF");
    }

    @OnClick(R.id.btn_next_step)
    void doQueryReserved() {
        hideSoftInput();
        // The presenter must be a ReservedPresenterImpl, as newPresenter creates, because
        // isTokenFetched and submitQuery are called on that type.
        ReservedPresenterImpl presenter = (ReservedPresenterImpl) this.presenter;

        // Without a fetched token the tap does nothing.
        if (presenter.isTokenFetched()) {
            // Values come from the visible child rows in on-screen order, each row's EditText
            // being its second child. With three rows shown, params holds their three texts in
            // that order; rows scrolled out of view are not included.
            int inputSize = mLvInputs.getChildCount();
            String[] params = new String[inputSize];
            for (int i = 0; i < inputSize; i ++) {
                AutoLinearLayout layout = (AutoLinearLayout) mLvInputs.getChildAt(i);
                EditText input = (EditText) layout.getChildAt(1);
                String content = input.getText().toString();
                params[i] = content;
            }

            presenter.submitQuery(formResult, params, "HF", cityLevel.getCityCode());
        }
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
        // Only the parameters of the first form setting are shown.
        List<RespReserved.RespFormParam> params = result.getFormSettings().get(0).getFormParams();
        // The first call creates the adapter; later calls reuse it and only replace its data.
        if (inputAdapter == null) {
            inputAdapter = new ReservedInputAdapter(getActivity(), params, new ReservedInputAdapter.AdapterCallback() {
                @Override
                public RespReservedToken requestToken() {
                    return ((ReservedPresenterImpl) presenter).getToken();
                }

                @Override
                public void onVerifyCodeClick(View v) {
                    requestForm("HF");
                }
            });
            // The observer is registered before setAdapter and removes itself on its first
            // onChanged, so only the first data change after creation rebinds the watchers. The
            // layout listener covers the initial rows, which exist only once the list has been
            // laid out.
            registerAdapterObserver();
            mLvInputs.setAdapter(inputAdapter);
            registerLayoutListener();
        } else {
            inputAdapter.updateData(params);
        }
    }

    @Override
    public void showCaptcha() {
        // 0: 显示图形验证码
        if (inputAdapter != null)
            inputAdapter.switchMode(0, mLvInputs);
    }

    @Override
    public void showQueryResult(ReservedResult result) {
        start(ReservedResultFragment.newInstanceDefault(result), 2);
    }

    @Override
    public void showError(int errorCode, String message) {
        ToastUtils.show(message);

        // Error codes other than 0 and 2 only show the toast.
        switch (errorCode) {
            case 0:
                // 1: 显示点击刷新
                if (inputAdapter != null) inputAdapter.switchMode(1, mLvInputs);
                break;

            case 2:
                requestForm("HF");
                break;
        }
    }

    /**
     * Puts the captcha row into the loading state before sending the request, so the spinner stays
     * until showCaptcha or showError changes the mode.
     */
    private void requestForm(String type) {
        // 2: 显示加载中
        inputAdapter.switchMode(2, mLvInputs);
        ((ReservedContract.ReservedPresenter) presenter).sendCaptcha(type, cityLevel.getCityCode());
    }

    private void registerLayoutListener() {
        mLvInputs.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing itself first makes this a one-time bind after the first layout pass.
                mLvInputs.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                bindInputWatchers();
            }
        });
    }

    private void registerAdapterObserver() {
        inputAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                inputAdapter.unregisterDataSetObserver(this);
                bindInputWatchers();
            }
        });
    }

    private void bindInputWatchers() {
        inputWatcher.clearEdiText();

        int childSize = mLvInputs.getChildCount();

        for (int i = 0; i < childSize; i ++) {
            AutoLinearLayout layout = (AutoLinearLayout) mLvInputs.getChildAt(i);
            // The casts require each row to be an AutoLinearLayout whose second child is the
            // EditText.
            EditText input = (EditText) layout.getChildAt(1);
            inputWatcher.watchEdit(input);
        }
    }
}
