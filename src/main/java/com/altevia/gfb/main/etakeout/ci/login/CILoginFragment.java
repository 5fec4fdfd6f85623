/*
 * Collects the credit-investigation account name, password and image verification code, and
 * submits them through the presenter's submitAuth together with the report argument. A fresh
 * verification image is requested through loadCIInfo in three cases: when data is first set up,
 * when the image or its retry button is tapped, and each time the fragment is shown again. An
 * InputNotNullWatcher gates the submit button on the three inputs and on a flag that this class
 * clears while an image loads and sets once the image arrives. A returned token opens
 * ChooseCIVerifyModeFragment.
 */
package com.altevia.gfb.main.etakeout.ci.login;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altevia.base.AbsFragment;
import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.main.etakeout.ci.CIVerifyContract;
import com.altevia.gfb.main.etakeout.ci.ChooseCIVerifyModeFragment;
import com.altevia.gfb.main.etakeout.ci.register.RegisterCIActivity;
import com.altevia.utils.FormatUtils;
import com.altevia.utils.ImageUtils;
import com.altevia.view.GFBEditText;
import com.altevia.view.InputNotNullWatcher;

public class CILoginFragment extends AbsFragment<CIVerifyContract.CIPresenter> implements CIVerifyContract.CIMarkerView {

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

  private InputNotNullWatcher watcher;
  private Bitmap verifyCodeBitmap;

  /**
   * Passes a null report, which then reaches submitAuth as the channel.
   */
  public static CILoginFragment newInstance() {
    return newInstanceWithReport(null);
  }

  public static CILoginFragment newInstanceWithReport(String report) {
    Bundle args = new Bundle();
    args.putString("report", report);
    CILoginFragment fragment = new CILoginFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected CIVerifyContract.CIPresenter createPresenter() {
    return createLoginPresenter();
  }

  /**
   * Returns CIAuthPresenter, the type that submit casts the presenter to, so overrides must keep
   * that type.
   */
  protected CIVerifyContract.CIAuthPresenter createLoginPresenter() {
    return new CILoginPresenter(this, ServiceFactory.getCreditApi(), UserSession.getInstance());
  }


  @Override
  protected int getLayoutId() {
    return R.layout.fragment_credit_investigation;
  }

  @Override
  protected void initData() {
    // Ties the submit button to the three inputs through the watcher. The watcher must exist
    // before the first load, because showVerifyImageLoading and showVerifyImage use it.
    watcher = new InputNotNullWatcher(mTvSubmit);
    watcher.watchEdit(mGfbEtCiName.getEtText());
    watcher.watchEdit(mGfbEtCiPassword.getEtText());
    watcher.watchEdit(mGfbEtCiVerifyCode.getEtText());

    ((CIVerifyContract.CIPresenter) this.presenter).loadCIInfo();
  }

  @Override
  protected void initListeners() {
    mTvTips.setText(Html.fromHtml(getString(R.string.query_ci_tips)));
    // One listener serves both the retry button and the image, so tapping either one reloads the
    // verification image.
    View.OnClickListener onClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((CIVerifyContract.CIPresenter) presenter).loadCIInfo();
      }
    };
    mGfbEtCiVerifyCode.setRightButtonClickListener(onClickListener);
    mGfbEtCiVerifyCode.getVerifyCodeImageView().setOnClickListener(onClickListener);
  }

  @OnClick(R.id.btn_submit)
  void submit() {
    CIVerifyContract.CIAuthPresenter castPresenter = FormatUtils.cast(presenter, CIVerifyContract.CIAuthPresenter.class);
    castPresenter.submitAuth(mGfbEtCiName.getEtText().getText().toString(), mGfbEtCiPassword.getEtText().getText().toString(),
        mGfbEtCiVerifyCode.getEtText().getText().toString(), getArguments().getString("report"));
  }

  @OnClick(R.id.tv_tips)
  void toRegisterCI() {
    startActivity(RegisterCIActivity.newIntent(getViewActivity()));
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // When the fragment becomes visible again, the old inputs are cleared and a new image is
    // requested.
    if (!hidden) {
      mGfbEtCiName.getEtText().getText().clear();
      mGfbEtCiPassword.getEtText().getText().clear();
      mGfbEtCiVerifyCode.getEtText().getText().clear();
      ((CIVerifyContract.CIPresenter) presenter).loadCIInfo();
    }

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Detaches the watcher's text listeners and recycles the last verification bitmap held in
    // verifyCodeBitmap.
    watcher.removeTextChangedListener();
    ImageUtils.recycleBitmap(verifyCodeBitmap);
  }

  @Override
  public void showVerifyImageLoading() {
    // The flag is cleared and the watcher notified, so submit is re-evaluated while no usable
    // image is shown.
    watcher.setAgree(false);
    watcher.notifyFlagChanged();
    mGfbEtCiVerifyCode.showLoading();
  }

  @Override
  public void hideVerifyImageLoading() {

  }

  @Override
  public void showError() {
    // Shows the retry button, whose listener from initListeners calls loadCIInfo again.
    mGfbEtCiVerifyCode.setHasRightButton(true);
  }

  @Override
  public void showVerifyImage(String url, Bitmap bitmap) {
    watcher.setAgree(true);
    watcher.notifyFlagChanged();
    // The bitmap is kept so that onDestroyView can recycle it.
    verifyCodeBitmap = bitmap;
    mGfbEtCiVerifyCode.setVerifyCodeBitmap(verifyCodeBitmap);
  }

  @Override
  public void showToken(String token) {
    // The token from a successful login is handed on to the verification mode choice.
    start(ChooseCIVerifyModeFragment.newInstance(token));
  }
}
