/*
 * First registration step. It shows the user's masked name and ID number from the session, loads
 * the CI verify image through the presenter, and sends the typed code together with the unmasked
 * identity. The presenter's callbacks toggle the watcher flag, so submit is enabled only while an
 * image is shown and every field holds text. Tapping the image or its right button reloads it. On
 * success it tells the host to tick the second checkbox and replaces itself with
 * ReplenishRegisterInfoFragment, handing over the returned token.
 */
package com.altevia.gfb.main.etakeout.ci.register;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altevia.base.AbsFragment;
import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.main.etakeout.ci.CIVerifyContract;
import com.altevia.utils.FormatUtils;
import com.altevia.utils.ImageUtils;
import com.altevia.view.GFBEditText;
import com.altevia.view.InputNotNullWatcher;

import org.greenrobot.eventbus.EventBus;

public class StartRegisterFragment extends AbsFragment<CIVerifyContract.CIPresenter> implements CIVerifyContract.CIQuestionView {

    @BindView(R.id.gfb_et_real_name)
    GFBEditText mGfbRealName;
    @BindView(R.id.gfb_et_id_card_num)
    GFBEditText mGfbIdCardNum;
    @BindView(R.id.gfb_et_verify_code)
    GFBEditText mGfbVerifyCode;
    @BindView(R.id.btn_submit)
    TextView mTvMext;

    private InputNotNullWatcher inputWatcher;
    /**
     * Held so onDestroyView can recycle it; each showVerifyImage replaces it.
     */
    private Bitmap verifyBitmap;

    public static StartRegisterFragment newInstance() {
        StartRegisterFragment fragment = new StartRegisterFragment();
        return fragment;
    }

    @Override
    protected CIVerifyContract.CIPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Overridable presenter source. next casts the result to RegisterCIPresenter, so any
     * replacement must be that class or a subclass of it.
     */
    protected CIVerifyContract.CIPresenter newPresenter() {
        return new RegisterCIPresenter(this, ServiceFactory.getCreditApi(), UserSession.getInstance());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_first_step;
    }

    @Override
    protected void initData() {
        // The submit button depends on these three fields plus the flag that showVerifyImageLoading and
        // showVerifyImage toggle.
        inputWatcher = new InputNotNullWatcher(mTvMext);
        inputWatcher.watchEdit(mGfbIdCardNum.getEtText());
        inputWatcher.watchEdit(mGfbRealName.getEtText());
        inputWatcher.watchEdit(mGfbVerifyCode.getEtText());

        ((CIVerifyContract.CIPresenter)presenter).loadCIInfo();
    }

    @Override
    protected void initListeners() {
        // Only masked values are displayed; next reads the real ones from UserSession, not from
        // these fields.
        mGfbRealName.setEditTextContent(FormatUtils.maskName(UserSession.getInstance().getAuthRealName()));
        mGfbIdCardNum.setEditTextContent(FormatUtils.maskIdCard(UserSession.getInstance().getAuthIdCardNum()));

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CIVerifyContract.CIPresenter)presenter).loadCIInfo();
            }
        };

        // Both the right button and the image itself request a new image.
        mGfbVerifyCode.setRightButtonClickListener(clickListener);
        mGfbVerifyCode.getVerifyCodeImageView().setOnClickListener(clickListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        inputWatcher.removeTextChangedListener();
        // Frees the image's pixel memory once the view is gone.
        ImageUtils.recycleBitmap(verifyBitmap);
    }

    @OnClick(R.id.btn_submit)
    void next() {
        RegisterCIPresenter registerCIPresenter = FormatUtils.cast(presenter, RegisterCIPresenter.class);

        registerCIPresenter.startRegister(UserSession.getInstance().getAuthIdCardNum(),
                UserSession.getInstance().getAuthRealName(),
                mGfbVerifyCode.getEtText().getText().toString());
    }

    @Override
    public void showVerifyImageLoading() {
        // Clearing the flag disables submit while a new image loads, so no code can be sent until
        // that image arrives.
        inputWatcher.setAgree(false);
        inputWatcher.notifyFlagChanged();
        mGfbVerifyCode.showLoading();
    }

    @Override
    public void hideVerifyImageLoading() {

    }

    @Override
    public void showError() {
        // Shows the right button so the user can retry the load through the shared click listener.
        mGfbVerifyCode.setHasRightButton(true);
    }

    @Override
    public void showVerifyImage(String imgUrl, Bitmap bitmap) {
        inputWatcher.setAgree(true);
        inputWatcher.notifyFlagChanged();
        verifyBitmap = bitmap;
        mGfbVerifyCode.setVerifyCodeBitmap(verifyBitmap);
    }

    @Override
    public void showToken(String ciToken) {
        EventBus.getDefault().post(R.id.cb_replenish);
        replaceFragment(ReplenishRegisterInfoFragment.newInstance(ciToken), false);
    }

    @Override
    public void showQuestionToken(String token) {

    }
}
