/*
 * Screen where the user picks bank-card or question verification, carrying the ciToken from its
 * arguments into either path. Clicks go to a BankCardBasePresenter. Through the ReportStatusView
 * methods, this fragment starts the bank-card host activity or the question screen, or replaces
 * itself with a report or status fragment. Results come back through onActivityResult: request 6
 * belongs to the bank-card activity, and any other request is routed by result code alone.
 */
package com.altevia.gfb.main.etakeout.ci;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.altevia.base.AbsFragment;
import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.data.remote.model.resp.RespIdentityCard;
import com.altevia.gfb.data.remote.model.resp.RespQuestion;
import com.altevia.gfb.main.base.Presenter;
import com.altevia.gfb.main.etakeout.EtakeActivity;
import com.altevia.gfb.main.etakeout.OptionsItemView;
import com.altevia.gfb.main.etakeout.ci.bankauth.BankCardAuthHostActivity;
import com.altevia.gfb.main.etakeout.ci.bankauth.BankCardBasePresenter;
import com.altevia.gfb.main.etakeout.ci.bankauth.CIAuthContract;
import com.altevia.gfb.main.etakeout.ci.ciquestion.QuestionForCreditAct;
import com.altevia.gfb.main.etakeout.ci.cistatus.CIAuthStatusFragment;
import com.altevia.gfb.main.etakeout.ci.login.CILoginFragment;
import com.altevia.gfb.main.etakeout.ci.report.GetCIReportFragment;
import com.altevia.utils.FormatUtils;

/**
 * Description: 选择验证模式（银行卡验证，问题验证）
 */
public class ChooseCIVerifyModeFragment extends AbsFragment implements CIAuthContract
    .ReportStatusView {
  @BindView(R.id.tiv_bank_card_auth) OptionsItemView mOivBankCardAuth;

  /**
   * Both click handlers cast the presenter to BankCardBasePresenter types, so newPresenter
   * must keep returning a BankCardBasePresenter.
   */
  @Override protected Presenter createPresenter() {
    return newPresenter();
  }

  public static ChooseCIVerifyModeFragment newInstance(String ciToken) {
    Bundle args = new Bundle();
    args.putString("ciToken", ciToken);
    ChooseCIVerifyModeFragment fragment = new ChooseCIVerifyModeFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_choose_ci_verify_mode;
  }

  @Override protected void initData() {

  }

  @Override protected void initListeners() {

  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request 6 matches the startActivityForResult call in startBankCardAuth. Only RESULT_OK moves
    // to the status screen, so a cancelled bank-card flow leaves this screen in place.
    if (requestCode == 6) { //银行卡验证结束返回
      if (resultCode == Activity.RESULT_OK) {
        //跳转到CI审核状态
        replaceFragment(CIAuthStatusFragment.newInstance(), false);
      }
    }else{
      // Result code 1 opens the CILoginFragment returned by findFragment, with request code 2.
      // Result code 2 pushes the status screen. Any other value does nothing.
      if(resultCode==1){
        //跳转到登录页
        startFragmentForResult(findFragment(CILoginFragment.class),2);
      }else if(resultCode==2){
          start(CIAuthStatusFragment.newInstance());
      }
    }
  }

  /**
   * The presenter gets this fragment as its ReportStatusView, plus the shared credit API and user
   * session.
   */
  protected CIAuthContract.AuthStartPresenter newPresenter() {
    return new BankCardBasePresenter(this, ServiceFactory.getCreditApi(),
        UserSession.getInstance());
  }

  /**
   * getArguments() is null unless the fragment was built through newInstance, which stores the
   * "ciToken" read here.
   */
  @OnClick(R.id.tiv_bank_card_auth) void toBankCardAuth() {
    ((CIAuthContract.AuthStartPresenter) presenter).loadAuthPage(getArguments().getString("ciToken"));
  }

  @OnClick(R.id.tiv_question_auth) void toQuestionAuth() {
    FormatUtils.cast(presenter, BankCardBasePresenter.class)
        .loadQuestion(getArguments().getString("ciToken"));
  }

  /**
   * The union token and image come in as parameters, while ciToken is forwarded from this
   * fragment's own arguments. Request code 6 ties the result back to onActivityResult.
   */
  @Override public void startBankCardAuth(String unionToken, String ciVerifyCodeBase64) {
    Bundle bundle = getArguments();
    Intent intent = BankCardAuthHostActivity.newIntent(getViewActivity(), unionToken,
        ciVerifyCodeBase64, bundle.getString("ciToken"));
    startActivityForResult(intent, 6);
  }

  public void startQuestionAuth(RespQuestion questionInfo) {
    QuestionForCreditAct.start(this, questionInfo);
  }

  /**
   * The hosting activity is cast to EtakeActivity. Its cached customer status is set to "02" only
   * when customer info has been loaded.
   */
  public void showCIReport() {
    RespIdentityCard customInfo =
        FormatUtils.cast(getActivity(), EtakeActivity.class).customerInfo;
    if (customInfo != null) {
      customInfo.getCustomer().setStatus("02");
    }
    // Passes null where showMessage passes check_message. Both replace this fragment without
    // keeping it.
    GetCIReportFragment ciReportFragment = GetCIReportFragment.newInstance(null);
    replaceFragment(ciReportFragment, false);
  }

  @Override public void showMessage(String check_message) {
    GetCIReportFragment ciReportFragment = GetCIReportFragment.newInstance(check_message);
    replaceFragment(ciReportFragment, false);
  }

    @Override
    public void showCreditBlank() {
        replaceFragment(CIAuthStatusFragment.newBlankInstance(), false);
    }
}
