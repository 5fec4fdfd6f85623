/*
 * Form where the user enters bank-card, identity and phone details plus an SMS code, then submits
 * them to a BankCardPresenterImpl. initData reads the card type, tokens and prefilled card number
 * from the arguments. initListeners then shapes the form for a credit or debit card and registers
 * the visible inputs with a watcher tied to the submit button. onSubmitResult shows a dialog
 * holding the auth token and verify image, and its negative button sends the entered codes to
 * verifyAuthInfo. onAuthSuccess finishes the hosting activity with RESULT_OK.
 */
package com.altevia.gfb.main.etakeout.ci.bankauth;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.tendcloud.tenddata.TCAgent;
import com.altevia.base.AbsFragment;
import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.data.remote.model.req.ReqSubmitBankInfo;
import com.altevia.gfb.main.common.ShowWithWebViewActivity;
import com.altevia.global.App;
import com.altevia.utils.FormatUtils;
import com.altevia.utils.ImageUtils;
import com.altevia.utils.PopupUtils;
import com.altevia.view.GFBEditText;
import com.altevia.view.InputNotNullWatcher;
import com.altevia.view.TitleBuilder;
import com.altevia.view.UnionAuthCodeDialog;
import com.altevia.view.WithClickTextCheckBox;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * Description: 输入银行卡信息的Fragment
 */

public class BankCardAuthFragment extends AbsFragment implements BankCardAuthContract
    .BankCardVerifyView {
  /* 是否信用卡 */
  private boolean isCreditCard;
  /**
   * Sent with both the SMS-code request and the bank-info submission.
   */
  private String unionToken;

  /**
   * Starts from the arguments and is replaced by each onVerifyImageLoaded. verifyAuthCode sends
   * whichever value is current.
   */
  private String ciToken;
  /**
   * Used only when the auth dialog is first built. Later images reach the dialog through
   * onVerifyImageLoaded.
   */
  private String ciVerifyCodeBase64;
  /**
   * Kept so initCardFields and initListeners can read the arguments after initData, which must
   * therefore run first.
   */
  private Bundle arguments;
  @BindView(R.id.cb_agreement) WithClickTextCheckBox mCbAgreement;
  @BindView(R.id.gfb_et_bank_card_num) GFBEditText mGfbEtBankCardNum;
  @BindView(R.id.gfb_et_id_card_name) GFBEditText mGfbEtIdCardName;
  @BindView(R.id.gfb_et_id_card_num) GFBEditText mGfbEtIdCardNum;
  @BindView(R.id.gfb_et_cvn2) GFBEditText mGfbEtCvn2;
  @BindView(R.id.gfb_et_expire) GFBEditText mGfbEtExpire;
  @BindView(R.id.gfb_et_phone_num) GFBEditText mGfbEtPhoneNum;
  @BindView(R.id.gfb_et_verify_code) GFBEditText mGfbEtVerifyCode;
  @BindView(R.id.btn_submit) TextView mTvSubmit;
  @BindView(R.id.ll_input_layout) AutoLinearLayout mLlInputLayout;
  @BindView(R.id.sv_scroll) ScrollView mSvScroll;
  /**
   * Created in initInputWatcher and released in onDestroyView. The agreement checkbox feeds it a
   * separate agree flag.
   */
  private InputNotNullWatcher submitWatcher;
  /**
   * Null until the first onSubmitResult, then reused for later submissions.
   */
  private UnionAuthCodeDialog authCodeDialog;

  @Override protected com.altevia.gfb.main.base.Presenter createPresenter() {
    return newPresenter();
  }

  public static BankCardAuthFragment newInstance(boolean isCreditCard, String bankCardNum,
      String unionToken, String ciVerifyCodeBase64, String ciToken) {
    Bundle args = new Bundle();
    args.putBoolean("isCreditCard", isCreditCard);
    args.putString("bankCardNum", bankCardNum);
    args.putString("ciToken", ciToken);
    args.putString("unionToken", unionToken);
    args.putString("ciVerifyCodeBase64", ciVerifyCodeBase64);
    BankCardAuthFragment fragment = new BankCardAuthFragment();
    fragment.setArguments(args);
    return fragment;
  }

  protected BankCardAuthContract.BankCardPresenter newPresenter() {
    return new BankCardPresenterImpl(this, ServiceFactory.getCreditApi(),
        UserSession.getInstance());
  }

  @Override protected void initViews() {
    new TitleBuilder(getView()).setMiddleTitleText("验证银行卡").setLeftIcon(R.mipmap.back)
        .setRightIcon(R.mipmap.service_help)
        .setLeftIconListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            getViewActivity().onBackPressed();
          }
        });
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_credit_card_auth;
  }

  @Override protected void initData() {
    arguments = getArguments();
    unionToken = arguments.getString("unionToken");
    ciToken = arguments.getString("ciToken");
    ciVerifyCodeBase64 = arguments.getString("ciVerifyCodeBase64");
  }

  @Override protected void initListeners() {
    // This must run before initInputWatcher. It hides the expiry field for debit cards, and the
    // watcher skips any child that is not VISIBLE.
    initCardFields();  //设置银行卡相关项显示内容
    initInputWatcher();
    mCbAgreement.setText(Html.fromHtml(getString(R.string.bank_card_auth_agree)));
    mCbAgreement.setOnTextClickListener(new WithClickTextCheckBox.OnTextClickListener() {
      @Override public void onTextClick(View view) {
        ShowWithWebViewActivity.openUrl(getViewActivity(),
            "https://static.95516.com/static/page/misc/agreeverify.html", "银联用户协议");
      }
    });
    // The card number is read with its formatting when submitted, while the ID number is trimmed.
    mGfbEtBankCardNum.getEtText()
        .setFilters(new InputFilter[]{ new GFBEditText.NumberFormatFilter(4, ' ') });
    mGfbEtIdCardNum.getEtText()
        .setFilters(new InputFilter[]{ new GFBEditText.NumberFormatFilter(6, ' ') });

    // Prefilled from the arguments and the user session, so the user may only need to correct
    // these fields.
    mGfbEtBankCardNum.setEditTextContent(arguments.getString("bankCardNum"));
    mGfbEtIdCardNum.setEditTextContent(UserSession.getInstance().getAuthIdCardNum());
    mGfbEtIdCardName.setEditTextContent(UserSession.getInstance().getAuthRealName());

    mGfbEtVerifyCode.setRightButtonClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        sendSmsCode();
      }
    });
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // submitWatcher is assigned in initListeners, so this relies on that having run for this view.
    submitWatcher.removeTextChangedListener();
  }

  @OnClick(R.id.btn_submit) void submit() {
    submitBankInfo();
  }

  /**
   * Pushes the checkbox state into the watcher, then asks it to recompute through
   * notifyFlagChanged.
   */
  @OnCheckedChanged(R.id.cb_agreement) void onProtocalChecked(boolean isChecked) {
    submitWatcher.setAgree(isChecked);
    submitWatcher.notifyFlagChanged();
  }

  /**
   * The token is stored even when no dialog exists yet, so a later verifyAuthCode still uses it.
   */
  @Override public void onVerifyImageLoaded(String ciToken, String imageBase64) {
    this.ciToken = ciToken;
    if (authCodeDialog != null) {
      authCodeDialog.updateVerifyCode(ImageUtils.base64ToBitmap(imageBase64));
    }
  }

  /**
   * The dialog is built only on the first result. Later results just show it again, keeping the
   * original authToken and image.
   */
  @Override public void onSubmitResult(String authToken) {
    if (authCodeDialog == null) {
      authCodeDialog = new UnionAuthCodeDialog(getViewActivity()).authCode(authToken)
          .verifyCode(ImageUtils.base64ToBitmap(ciVerifyCodeBase64))
          .verifyCodeClickListener(
              new UnionAuthCodeDialog.OnPositiveClickListener() {
                @Override public void onClick(View view, final GFBEditText editVerifyCode,
                    final Dialog dialog) {
                }
              }).negativeClickListener(new UnionAuthCodeDialog.OnPositiveClickListener() {
            @Override
            public void onClick(View view, GFBEditText editText, Dialog dialog) {
              // The clicked view's Tag carries the verify code and auth code entered in the
              // dialog.
              verifyAuthCode((UnionAuthCodeDialog.Tag) view.getTag());
            }
          });
      // Outside touches do not dismiss the dialog, so it stays until onAuthSuccess dismisses it.
      authCodeDialog.setCanceledOnTouchOutside(false);
    }
    authCodeDialog.show();
  }

  @Override public void onVerifyCodeSent() {
    mGfbEtVerifyCode.startCountDown();
  }

  @Override public void onAuthSuccess() {
    // authCodeDialog is created in onSubmitResult, so this assumes a submit result came first.
    authCodeDialog.dismiss();
    PopupUtils.showConfirm(getViewActivity(), "您的申请已提交，申请结果将在24小时发送至您的手机，请耐心等待", "我知道了",
        new View.OnClickListener() {
          @Override public void onClick(View view) {
            TCAgent.onEvent(getViewActivity(),
                String.format("渠道：%s - 获取证信(银行卡认证已提交)", App.channel));
            // RESULT_OK is set on the hosting activity before it finishes, so its launcher sees
            // success in onActivityResult.
            getViewActivity().setResult(Activity.RESULT_OK);
            getViewActivity().finish();
          }
        });
  }

  /**
   * Credit cards use the shared field for the back-of-card code and show the expiry field. Debit
   * cards turn it into a masked password input and hide the expiry field.
   */
  private void initCardFields() {
    isCreditCard = arguments.getBoolean("isCreditCard");
    mGfbEtCvn2.setEditTitle(isCreditCard ? "卡背面末三位" : "银行卡密码");
    if (!isCreditCard) {  //借记卡需要密码输入模式
      mGfbEtCvn2.getEtText().setInputType(
          InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
    mGfbEtCvn2.setEditTextHint(isCreditCard ? "请输入银行卡背面末三位数" : "请输入该银行卡密码");
    mGfbEtExpire.setVisibility(isCreditCard ? View.VISIBLE : View.GONE);
  }

  /**
   * Only checks that the phone field is non-empty. The presenter sends the code together with
   * unionToken.
   */
  private void sendSmsCode() {
    String phone = mGfbEtPhoneNum.getEtText().getText().toString();
    if (TextUtils.isEmpty(phone)) {
      showToast("请先填写手机号");
      return;
    }
    FormatUtils.cast(presenter, BankCardPresenterImpl.class).sendVerifyCode(phone, unionToken);
  }

  /**
   * The mGfbEtCvn2 text goes to cvn2 for a credit card or to password for a debit card, and the
   * other is left null. Expiry is sent only for credit cards. The mobile number comes from the
   * session, not from the phone field used for the SMS code.
   */
  private void submitBankInfo() {
    ReqSubmitBankInfo reqSubmitBankInfo = new ReqSubmitBankInfo();
    reqSubmitBankInfo.setGfbToken(UserSession.getInstance().getToken());
    reqSubmitBankInfo.setMobile(UserSession.getInstance().getPhone());
    reqSubmitBankInfo.setUnionToken(unionToken);
    reqSubmitBankInfo.setCreditcardNo(mGfbEtBankCardNum.getText().toString());
    reqSubmitBankInfo.setCustomerId(UserSession.getInstance().getUserId());
    reqSubmitBankInfo.setCvn2(isCreditCard ? mGfbEtCvn2.getEtText().getText().toString() : null);
    reqSubmitBankInfo.setPassword(isCreditCard ? null : mGfbEtCvn2.getEtText().getText().toString());
    reqSubmitBankInfo.setExpire(isCreditCard ? mGfbEtExpire.getEtText().getText().toString() : null);
    reqSubmitBankInfo.setSmsCode(mGfbEtVerifyCode.getEtText().getText().toString());
    reqSubmitBankInfo.setCredentialType("01");
    reqSubmitBankInfo.setCredential(mGfbEtIdCardNum.getText().toString().trim());
    reqSubmitBankInfo.setName(mGfbEtIdCardName.getEtText().getText().toString());
    //提交申请做具体请求
    FormatUtils.cast(presenter, BankCardPresenterImpl.class).submitBankInfo(reqSubmitBankInfo);
  }

  private void verifyAuthCode(UnionAuthCodeDialog.Tag tag) {
    FormatUtils.cast(presenter, BankCardPresenterImpl.class)
        .verifyAuthInfo(ciToken, tag.verifyCode, tag.authCode);
  }

  /**
   * Every child of the input layout is cast to GFBEditText, so that layout may only hold such
   * views. Hidden children, such as the debit-card expiry field, are not watched.
   */
  private void initInputWatcher() {
    submitWatcher = new InputNotNullWatcher(mTvSubmit);
    int childCount = mLlInputLayout.getChildCount();
    for (int i = 0; i < childCount; i++) {
      GFBEditText gfbEtView = (GFBEditText) mLlInputLayout.getChildAt(i);
      if (gfbEtView.getVisibility() == View.VISIBLE) {
        submitWatcher.watchEdit(gfbEtView.getEtText());
      }
    }
  }
}
