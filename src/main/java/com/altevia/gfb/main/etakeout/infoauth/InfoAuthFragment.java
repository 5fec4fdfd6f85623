/*
 * Shows the personal-information step of the flow: phone authentication status, profession,
 * education and marital status, with the last three each chosen from a DictionaryUtils list. An
 * InputNotNullWatcher ties the submit button to four validators, and every status update or
 * selection calls notifyFlagChanged to check them again. Server data arrives through showInfoAuth,
 * and a confirmed submit sends the chosen values to the presenter as a ReqSaveInfoAuth. When the
 * save is approved, the host EtakeActivity moves to step 3 and this fragment is replaced by
 * BankAuthFragment or CILoginFragment, depending on the session's credit channel.
 */
package com.altevia.gfb.main.etakeout.infoauth;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altevia.base.AbsFragment;
import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.model.req.ReqSaveInfoAuth;
import com.altevia.gfb.data.remote.model.resp.RespIdentityCard;
import com.altevia.gfb.data.remote.model.resp.RespInfoAuth;
import com.altevia.gfb.data.remote.model.resp.RespSaveIdentityApprove;
import com.altevia.gfb.main.etakeout.EtakeActivity;
import com.altevia.gfb.main.etakeout.RadioOptionAdapter;
import com.altevia.gfb.main.etakeout.bankauth.BankAuthFragment;
import com.altevia.gfb.main.etakeout.ci.login.CILoginFragment;
import com.altevia.utils.DictionaryUtils;
import com.altevia.utils.FormatUtils;
import com.altevia.utils.PopupUtils;
import com.altevia.view.InputNotNullWatcher;
import com.altevia.view.SubTextView;

import java.util.List;

public class InfoAuthFragment extends AbsFragment<InfoAuthContract.InfoAuthPresenter> implements RadioOptionAdapter.PositionListener, InfoAuthContract.InfoAuthView {
    @BindView(R.id.tv_phone_auth)
    SubTextView mTvPhoneStatus;
    @BindView(R.id.tv_of_profession)
    SubTextView mTvOfProfession;
    @BindView(R.id.btn_login)
    Button mBtnSubmit;
    @BindView(R.id.tv_edu_level)
    SubTextView mEduLevel;
    @BindView(R.id.tv_marry_state)
    SubTextView tvMarryState;

    private InputNotNullWatcher inputWatcher;
    /**
     * Last phone authentication flag, "auth", "wait" or "noauth", taken from the arguments or the
     * server; the phone validator passes only for the first two.
     */
    private String authStatus;
    /**
     * Server values fill the fields only on the first showInfoAuth, so later reloads do not
     * overwrite what the user picked.
     */
    private boolean firstFill = true;

    @Override
    protected InfoAuthContract.InfoAuthPresenter createPresenter() {
        // createPresenter delegates to newPresenter so subclasses can supply another
        // presenter.
        return (InfoAuthContract.InfoAuthPresenter) newPresenter();
    }

    /**
     * The status is stored under mobileAuthFlag, and initListeners reads it back without a null
     * check, so the fragment must be built through this factory.
     */
    public static InfoAuthFragment newInstance(String authStatus) {
        InfoAuthFragment infoAuthFragment = new InfoAuthFragment();
        Bundle args = new Bundle();
        args.putString("mobileAuthFlag", authStatus);
        infoAuthFragment.setArguments(args);
        return infoAuthFragment;
    }

    protected InfoAuthContract.InfoAuthPresenter newPresenter() {
        return new InfoAuthPresenterImpl(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_info_auth;
    }

    @Override
    protected void initData() {
        ((InfoAuthContract.InfoAuthPresenter) presenter).loadInfoAuth();
    }

    @Override
    protected void initListeners() {
        inputWatcher = new InputNotNullWatcher(mBtnSubmit, new InputNotNullWatcher.ValidateResultHandler() {
            @Override
            public void inputComplete(boolean inputValid) {
            }
        });
        //手机认证
        inputWatcher.watchEdit(mTvPhoneStatus, new InputNotNullWatcher.OnValidator() {
            @Override
            public boolean onValidate(TextView editTextv) {
                return TextUtils.equals(authStatus, "auth") || TextUtils.equals(authStatus, "wait");
            }
        });
        //职业
        inputWatcher.watchEdit(mTvOfProfession, new SubTextColorValidator(mTvOfProfession));
        //教育程度
        inputWatcher.watchEdit(mEduLevel, new SubTextColorValidator(mEduLevel));
        //婚姻状况
        inputWatcher.watchEdit(tvMarryState, new SubTextColorValidator(tvMarryState));

        // 更新标志
        updateAuthStatus(getArguments().getString("mobileAuthFlag"));
        // The initial flag is applied before notifyFlagChanged, so the button starts in the state
        // the argument implies, before any server data arrives.
        inputWatcher.notifyFlagChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 78 is the request code phoneAuth uses. The info is reloaded whatever the result code, so
        // a cancelled authentication still refreshes the phone status.
        if (requestCode == 78) {
            ((InfoAuthContract.InfoAuthPresenter) presenter).loadInfoAuth();
        }
        // For request 79, onZmAuthPassed runs only when the launched activity returned RESULT_OK.
        if (requestCode == 79 && resultCode == Activity.RESULT_OK) {
            onZmAuthPassed();
        }
    }

    /**
     * Does nothing in this class, and a subclass can override it. It is reached from
     * onActivityResult and from the first showInfoAuth whose isZmAuth is "1".
     */
    public void onZmAuthPassed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        inputWatcher.removeTextChangedListener();
    }

    @OnClick(R.id.btn_login)
    void submit(View anchor) {
        // The request is built only when the confirming button is pressed; the other button is
        // given no action (null).
        PopupUtils.showEventSelect(getActivity(), anchor, "温馨提示\n\n请确认填写信息真实有效，提交之后不可修改，是否确认提交？", "是", "否", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReqSaveInfoAuth req = new ReqSaveInfoAuth();
                // Education and marital status are mapped from display text back to codes, while
                // profession is sent as the displayed text.
                req.setEducationDegree(DictionaryUtils.getEducationCode(mEduLevel.getSubText()));
                req.setMarryStatus(DictionaryUtils.getMaritalStatusCode(tvMarryState.getSubText()));
                req.setToken(UserSession.getInstance().getToken());
                req.setMobile(UserSession.getInstance().getMobile());
                req.setCustomerId(UserSession.getInstance().getCustomerId());
                req.setProfession(mTvOfProfession.getSubText());
                ((InfoAuthContract.InfoAuthPresenter) presenter).saveInfoAuth(req);
            }
        }, null);
    }

    @OnClick(R.id.tv_phone_auth)
    void phoneAuth() {
        startActivityForResult(new Intent(getViewActivity(), PhoneAuthActivity.class), 78);
    }

    @OnClick(R.id.tv_of_profession)
    void chooseProfession(View anchor) {
        hideSoftInput();
        List<String> list = DictionaryUtils.getOccupations();
        // The anchor is passed to the adapter as its TextView, and this fragment listens for
        // picks, so each pick checks the validators again through onPositionSelected.
        RadioOptionAdapter optionAdapter = new RadioOptionAdapter(getActivity(), list.toArray(new String[list.size()]), (TextView) anchor);
        optionAdapter.setSelectionListener(this);
        PopupUtils.showRadioList(getActivity(), anchor, "请选择职业", optionAdapter);
    }

    @OnClick(R.id.tv_edu_level)
    void selectedEducationLevel(View anchor) {
        hideSoftInput();
        List<String> list = DictionaryUtils.getEducations();
        RadioOptionAdapter optionAdapter = new RadioOptionAdapter(getActivity(), list.toArray(new String[list.size()]), (TextView) anchor);
        optionAdapter.setSelectionListener(this);
        PopupUtils.showRadioList(getActivity(), anchor, "请选择教育程度", optionAdapter);
    }

    @OnClick(R.id.tv_marry_state)
    void selectedMarryState(View anchor) {
        hideSoftInput();
        List<String> list = DictionaryUtils.getMaritalStatuses();
        RadioOptionAdapter optionAdapter = new RadioOptionAdapter(getActivity(), list.toArray(new String[list.size()]), (TextView) anchor);
        optionAdapter.setSelectionListener(this);
        PopupUtils.showRadioList(getActivity(), anchor, "请选择婚姻状况", optionAdapter);
    }

    @Override
    public void showInfoAuth(RespInfoAuth data) {
        if (data != null) {
            // Dictionary lookups turn server codes into display text. An empty result leaves the
            // placeholder, so that field stays invalid until the user chooses a value.
            if (firstFill) {
                setSubTextIfPresent(mTvOfProfession, data.getProfession());
                setSubTextIfPresent(mEduLevel, DictionaryUtils.getEducation(data.getEducationDegree()));
                setSubTextIfPresent(tvMarryState, DictionaryUtils.getMaritalStatus(data.getMarryStatus()));
                if (TextUtils.equals("1", data.getIsZmAuth())) {
                    onZmAuthPassed();
                }
                firstFill = false;
            }
            // Unlike the fields above, the phone status is refreshed on every call, including the
            // reload after phone authentication.
            updateAuthStatus(data.getMobileAuthFlag());
            inputWatcher.notifyFlagChanged();
        }
    }

    private void setSubTextIfPresent(SubTextView subTextView, String text) {
        if (!TextUtils.isEmpty(text)) {
            subTextView.setSubText(text, ContextCompat.getColor(getContext(), R.color.font_ff303030));
        }

    }

    @Override
    public void onApproveSaved(RespSaveIdentityApprove data) {
        // The data argument is not read. The next fragment depends only on the credit channel
        // saved in UserSession: isOrgCreditInvestigation true picks BankAuthFragment, otherwise
        // CILoginFragment.
        FormatUtils.cast(getViewActivity(), EtakeActivity.class).applyStep(3);
        replaceFragment(RespIdentityCard.isOrgCreditInvestigation(UserSession.getInstance().getCreditChannel())
                ? BankAuthFragment.newInstance() : CILoginFragment.newInstance(), false);
    }

    @Override
    public void onCreditChanged() {
        // A credit change reloads the host activity instead of moving to the next step.
        FormatUtils.cast(getViewActivity(), EtakeActivity.class).reload();
    }

    @Override
    public void onPositionSelected(int position) {
        // Used only to check the validators again; the position itself is not read.
        inputWatcher.notifyFlagChanged();
    }

    /**
     * Stores the flag and restyles the phone row. "wait" and "auth" drop the right-hand compound
     * drawable (index 2), keep left, top and bottom, and disable the row so it can't be tapped.
     * "noauth" enables the row again but does not put the drawable back. Any other value, null
     * included, changes only the stored flag.
     */
    private void updateAuthStatus(String authStatus) {
        this.authStatus = authStatus;
        if (TextUtils.equals("wait", this.authStatus)) {
            mTvPhoneStatus.setSubText("认证中", ContextCompat.getColor(getViewActivity(), R.color.font_gray_aa));
            Drawable[] compoundDrawables = mTvPhoneStatus.getCompoundDrawables();
            mTvPhoneStatus.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], null, compoundDrawables[3]);
            mTvPhoneStatus.setEnabled(false);
        } else if (TextUtils.equals("noauth", this.authStatus)) {
            mTvPhoneStatus.setSubText("认证手机是获取额度的必要条件", ContextCompat.getColor(getViewActivity(), R.color.font_ffc5c5c5));
            mTvPhoneStatus.setEnabled(true);
        } else if (TextUtils.equals("auth", this.authStatus)) {
            mTvPhoneStatus.setSubText("已认证", ContextCompat.getColor(getContext(), R.color.common_blue));
            Drawable[] compoundDrawables = mTvPhoneStatus.getCompoundDrawables();
            mTvPhoneStatus.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], null, compoundDrawables[3]);
            mTvPhoneStatus.setEnabled(false);
        }
    }

    private class SubTextColorValidator implements InputNotNullWatcher.OnValidator {
        private SubTextView subTextView;

        SubTextColorValidator(SubTextView textView) {
            subTextView = textView;
        }

        @Override
        public boolean onValidate(TextView editTextView) {
            // Compares colors, not text, so a placeholder that is not empty still fails.
            return subTextView.getSubTextColor() == ContextCompat.getColor(getContext(), R.color.font_ff303030);
        }
    }
}
