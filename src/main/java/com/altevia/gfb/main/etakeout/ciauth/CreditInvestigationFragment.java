/*
 * Credit-check login form with name, password and verify-code inputs and a submit button.
 * initViews registers each field's inner edit text with an InputNotNullWatcher built around the
 * submit button. Submitting pushes a rejected status screen, and onDestroyView detaches the
 * watcher's listeners.
 */
package com.altevia.gfb.main.etakeout.ciauth;

import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altevia.base.AbsFragment;
import com.altevia.gfb.R;
import com.altevia.view.GFBEditText;
import com.altevia.view.InputNotNullWatcher;

public class CreditInvestigationFragment extends AbsFragment {

    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.btn_submit)
    TextView mTvSubmit;
    @BindView(R.id.gfb_et_username)
    GFBEditText mGfbEtCiName;
    @BindView(R.id.gfb_et_ci_pwd)
    GFBEditText mGfbEtCiPassword;
    @BindView(R.id.gfb_et_verify_code)
    GFBEditText mGfbEtCiVerifyCode;

    private InputNotNullWatcher inputWatcher;

    public static CreditInvestigationFragment newInstance() {
        return new CreditInvestigationFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_credit_investigation;
    }

    @Override
    protected void initViews() {
        inputWatcher = new InputNotNullWatcher(mTvSubmit);
        inputWatcher.watchEdit(mGfbEtCiName.getEtText());
        inputWatcher.watchEdit(mGfbEtCiPassword.getEtText());
        inputWatcher.watchEdit(mGfbEtCiVerifyCode.getEtText());
    }

    @Override
    protected void initData() {
        // The tips string resource holds markup, so it is parsed with Html.fromHtml instead of
        // being set as plain text.
        mTvTips.setText(Html.fromHtml(getString(R.string.query_ci_tips)));
    }

    @OnClick(R.id.btn_submit)
    void submit() {
        // Passes a fixed 29 days, so the status button reads the "in 29 days" template.
        addFragment(CIAuthStatusFragment.newRejectedInstance(29));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on initViews having run; if it had not, inputWatcher would be null here.
        inputWatcher.removeTextChangedListener();
    }
}
