/*
 * Shows the outcome screen of a credit-investigation application: a tip text, an image and one
 * action button whose text, enabled state and visibility come from Bundle arguments set by the
 * static factories. initListeners reads those arguments and fills the views. When a positive day
 * count is present, the button shows an HTML countdown instead of its own text. A click is routed
 * by the button's current text: "刷新" re-reads the host state and may submit a special status
 * through the presenter, while "再次申请" queries the reapply limit and reopens EtakeActivity with the
 * returned state.
 */
package com.altevia.gfb.main.etakeout.ci.cistatus;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altevia.base.AbsFragment;
import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.data.remote.model.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqLimit;
import com.altevia.gfb.data.remote.model.resp.RespIdentityCard;
import com.altevia.gfb.data.remote.model.resp.RespLimit;
import com.altevia.gfb.main.base.ResponseCallback;
import com.altevia.gfb.main.etakeout.EtakeActivity;
import com.altevia.gfb.main.etakeout.EtakeProxyFragment;
import com.altevia.gfb.main.etakeout.ci.CIVerifyContract;
import com.altevia.utils.FormatUtils;

import retrofit2.Call;

/**
 * Of the report-view callbacks, only showToken has behaviour: it finishes the host activity, and
 * the others are empty.
 */
public class CIAuthStatusFragment extends AbsFragment<CIVerifyContract.CIPresenter> implements CIVerifyContract.CIReportView {

  @BindView(R.id.iv_tips_img)
  ImageView mIvTipsImg;
  @BindView(R.id.tv_tips)
  TextView mTvTips;
  @BindView(R.id.btn)
  TextView mBtn;
  private Bundle arguments;

  /**
   * In-review state, with an enabled, visible "刷新" button and a day count of 0, so no countdown is
   * shown.
   */
  public static CIAuthStatusFragment newInstance() {
    return newInstance("您的申请已提交，请耐心等待审核结果。",
        R.mipmap.in_review, "刷新", 0, true, true);
  }

  public static CIAuthStatusFragment newApplyFailedInstance() {
    return newInstance("根据您的信用情况，易居通暂时无法提供服务。\n" +
            "如有疑问请点击右上角联系客服。感谢使用，谢谢！",
        R.mipmap.apply_failure, "再次申请", 0, true, true);
  }

  public static CIAuthStatusFragment newRetryInstance(boolean isShowBtn) {
    return newInstance("根据您的信用情况，易居通暂时无法提供服务。\n" +
            "如有疑问请点击右上角联系客服。感谢使用，谢谢！",
        R.mipmap.apply_failure, "再次申请", 0, true,isShowBtn);
  }

  /**
   * btnEnable is false, so the button is inert. The template passed as btnText is rebuilt from
   * days in initListeners: days 7 renders 可在7天后进行再次申请 with a coloured, enlarged 7.
   */
  public static CIAuthStatusFragment newCountdownInstance(int days) {
    return newInstance("根据您的信用情况，易居通暂时无法提供服务。\n" +
            "如有疑问请点击右上角联系客服。感谢使用，谢谢！",
        R.mipmap.apply_failure, "可在<font color=\"#c81624\"><big><big>%s</big></big></font>天后进行再次申请", days, false, true);
  }

  /**
   * days is stored only when positive. A missing key reads back as 0 in initListeners, so 0 and
   * negative counts both mean no countdown.
   */
  public static CIAuthStatusFragment newInstance(String tips, int tipsImgResId, String btnText, int days, boolean btnEnable, boolean isShowBtn) {
    Bundle args = new Bundle();
    args.putString("tips", tips);
    args.putInt("tipsImgResId", tipsImgResId);
    args.putString("btnText", btnText);
    args.putBoolean("btnEnable", btnEnable);
    args.putBoolean("isShowBtn", isShowBtn);
    if (days > 0) {
      args.putInt("days", days);
    }
    CIAuthStatusFragment fragment = new CIAuthStatusFragment();
    fragment.setArguments(args);

    return fragment;
  }

  /**
   * The credit report's name differs from the phone's real-name record; a positive day count
   * locks the button like newCountdownInstance.
   */
  public static CIAuthStatusFragment newMismatchInstance(int days) {
    return newInstance("征信姓名和手机实名认证姓名不匹配，易居通暂时无法提供服务。\n" +
            "如有疑问请点击右上角联系客服。感谢使用，谢谢！",
        R.mipmap.apply_failure, "再次申请", days, days <= 0, true);
  }

  /**
   * No credit record to verify against, so there is nothing to reapply for: no button.
   */
  public static CIAuthStatusFragment newBlankInstance() {
    return newInstance("您的征信记录为空白，易居通暂时无法提供服务。\n" +
            "如有疑问请点击右上角联系客服。感谢使用，谢谢！",
        R.mipmap.apply_failure, "再次申请", 0, false, false);
  }

  /**
   * For example, days 0 or -2 gives the enabled reapply screen, and days 3 gives the disabled
   * countdown screen.
   */
  public static CIAuthStatusFragment newInstanceForDays(int days) {
    return days <= 0 ? CIAuthStatusFragment.newApplyFailedInstance() : CIAuthStatusFragment.newCountdownInstance(days);
  }

  @Override
  protected CIVerifyContract.CIPresenter createPresenter() {
    return createStatusPresenter();
  }

  /**
   * submitSpecialStatus casts the presenter to CIAuthStatusPresenter, so an override of this hook
   * must still return that type.
   */
  protected CIVerifyContract.CIPresenter createStatusPresenter() {
    return new CIAuthStatusPresenter(this, ServiceFactory.getCreditApi(), UserSession.getInstance());
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_ci_auth_status;
  }

  @Override
  protected void initData() {
    arguments = getArguments();
  }

  protected void initViews(Bundle savedInstanceState) {
    // This reads the fragment arguments set by the factory. initListeners then reads every value from
    // whatever is assigned here.
    arguments = getArguments();
    initListeners();
  }

  @Override
  protected void initListeners() {
    String tips = arguments.getString("tips");
    int tipsImgResId = arguments.getInt("tipsImgResId");
    String btnText = arguments.getString("btnText");
    boolean btnEnable = arguments.getBoolean("btnEnable");
    // getInt yields 0 when the factory skipped the key, which is how non-positive counts fall back
    // to btnText.
    int days = arguments.getInt("days");
    boolean isShowBtn=arguments.getBoolean("isShowBtn");
    if(isShowBtn){
      mBtn.setVisibility(View.VISIBLE);
    }else{
      mBtn.setVisibility(View.GONE);
    }

    mTvTips.setText(tips);
    mIvTipsImg.setImageResource(tipsImgResId);

    // The countdown template is formatted with days here, so a factory's btnText is ignored
    // whenever days is positive.
    mBtn.setText(days > 0 ? Html.fromHtml(String.format("可在<font color=\"#c81624\"><big><big>%s</big></big></font>天后进行再次申请", days)) : btnText);
    mBtn.setEnabled(btnEnable);
  }

  /**
   * Dispatch depends on the exact button text, so a countdown text matches neither branch and a
   * click does nothing.
   */
  @OnClick(R.id.btn)
  void onButtonClick(View v) {
    TextView btn = FormatUtils.cast(v, TextView.class);
    if (TextUtils.equals("刷新", btn.getText().toString())) {
      if (getViewActivity() instanceof EtakeActivity) {
        // The result of initAll decides the next step; a null result closes the activity instead
        // of submitting anything.
        RespIdentityCard respIdentityCard = ((EtakeActivity) getViewActivity()).initAll();
        if (respIdentityCard == null) {
          getViewActivity().finish();
          return;
        }
        // Only customer status 0201 together with mobile auth flag auth triggers the special
        // submission; any other combination closes the activity.
        if (TextUtils.equals("0201", respIdentityCard.getCustomer().getStatus()) && TextUtils.equals("auth", respIdentityCard.getCustomer().getMobileAuthFlag())) {
          submitSpecialStatus();
        } else {
          getViewActivity().finish();
        }

      } else {
        // Outside EtakeActivity, refresh reopens the proxy fragment in the reLoanCreditStatus
        // mode.
        EtakeProxyFragment.show(getActivity(), "reLoanCreditStatus");
      }
    }
    if (TextUtils.equals("再次申请", btn.getText().toString())) {
      reapply();
    }
  }
  /**
   * Sends "special" as both the code and the refresh token; the presenter also sets its CI token
   * to "special" before delegating.
   */
  private void submitSpecialStatus(){
    CIAuthStatusPresenter presenter = FormatUtils.cast(this.presenter, CIAuthStatusPresenter.class);
    presenter.submitVerifyCode("special", "special");
  }

  @Override
  public boolean onBackPressedSupport() {
    // Back closes the whole host activity and returns true, so the back event is consumed here.
    getActivity().finish();
    return true;
  }

  @Override
  public void showError() {

  }

  @Override
  public void showVerifyImage(String s, Bitmap bitmap) {

  }

  @Override
  public void showToken(String token) {
    // Receiving a token ends this screen by finishing the host activity.
    getViewActivity().finish();
  }

  @Override
  public void showReportToken(String s) {

  }

  @Override
  public void showReportResult(String s) {

  }

  public void reapply() {
    // The limit query is built from the current session's token, customer id and phone.
    ReqLimit req = new ReqLimit();
    req.setToken(UserSession.getInstance().getToken());
    req.setCustomerId(UserSession.getInstance().getCustomerId());
    req.setMobile(UserSession.getInstance().getPhone());
    Call<GFBResponse<RespLimit>> call = ServiceFactory.getNoticeApi().recreditLimit(req);
    call.enqueue(new ResponseCallback<RespLimit>(this) {
      @Override
      protected void onSuccess(GFBResponse<RespLimit> response) {
        Intent intent = new Intent(getViewActivity(), EtakeActivity.class);
        // SINGLE_TOP reuses an EtakeActivity already at the top of the stack instead of stacking
        // another, and the new state arrives in its intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("state", response.getData().getStatus());
        startActivity(intent);
      }
    });
  }

  @Override
  public void hideVerifyImageLoading() {

  }

  @Override
  public void showVerifyImageLoading() {

  }
}
