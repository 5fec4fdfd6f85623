/*
 * Runs the staged authorization screen. initData asks the identity presenter to load the identity
 * card, and showIdentityInfo stores that card in customerInfo and routes on its status.
 * handleCustomerStatus maps the status code to a step from 1 to 3. It then either swaps a fragment
 * into approve_host or starts another activity and finishes this one. applyStep ticks the three
 * step check boxes and sets the title. The launch intent carries state, an integer unlockedDate
 * and from.
 */
package com.altevia.gfb.main.etakeout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;

import butterknife.BindView;

import com.tendcloud.tenddata.TCAgent;
import com.altevia.base.AbsActivity;
import com.altevia.frg.SupportFragment;
import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.data.remote.model.GFBResponse;
import com.altevia.gfb.data.remote.model.resp.RespDownload;
import com.altevia.gfb.data.remote.model.resp.RespIdentityCard;
import com.altevia.gfb.data.remote.model.resp.RespRecognize;
import com.altevia.gfb.data.remote.model.resp.RespSaveIdentityApprove;
import com.altevia.gfb.main.etakeout.bankauth.BankAuthFragment;
import com.altevia.gfb.main.etakeout.ci.cistatus.CIAuthStatusFragment;
import com.altevia.gfb.main.etakeout.ci.login.CILoginFragment;
import com.altevia.gfb.main.etakeout.ci.report.GetCIReportFragment;
import com.altevia.gfb.main.etakeout.identity.IdentityContract;
import com.altevia.gfb.main.etakeout.identity.IdentityPresenterImpl;
import com.altevia.gfb.main.etakeout.infoauth.InfoAuthFragment;
import com.altevia.gfb.main.etakeout.infoauth.PhoneAuthActivity;
import com.altevia.gfb.main.home.status.AuthFailedActivity;
import com.altevia.global.App;
import com.altevia.utils.ToastUtils;
import com.altevia.view.TitleBuilder;
import com.zhy.autolayout.AutoLinearLayout;

public class EtakeActivity extends AbsActivity<IdentityContract.IdentityPresenter> implements IdentityContract.IdentityView{
    /**
     * The step shown by the check boxes starts at 3. Status "03" never assigns it, so that case
     * keeps whatever value the field already holds.
     */
    private int currentStep = 3;
    @BindView(R.id.cb_bank)
    CheckBox mCbBankAuth;
    @BindView(R.id.cb_mes)
    CheckBox mCbIdentityAuth;
    @BindView(R.id.cb_credit)
    CheckBox mCbInfoAuth;
    @BindView(R.id.sv_scroll)
    ScrollView scrollView;
    @BindView(R.id.layout_head)
    AutoLinearLayout headLayout;
    /**
     * Set by showIdentityInfo and null until then. saveIdentityApprove, showInfoAuth, and the
     * "01", "02" and "0201" branches dereference it, so they expect it loaded.
     */
    public RespIdentityCard customerInfo;
    private TitleBuilder titleBuilder;
    private String from;
    /**
     * Holds the latest intent: taken from getIntent in initData, or replaced in onNewIntent.
     */
    private Intent intent;

    /**
     * Returns the loaded identity card, or null before showIdentityInfo has run.
     */
    public RespIdentityCard initAll() {
        return customerInfo;
    }

    /**
     * Reruns initData, so the analytics event fires again and the identity card is fetched anew.
     */
    public void reload() {
        initData();
    }

    @Override
    protected IdentityContract.IdentityPresenter createPresenter(){
        return createIdentityPresenter();
    }

    /**
     * Overridable factory. The default presenter talks to the customer API obtained from
     * ServiceFactory.
     */
    protected IdentityContract.IdentityPresenter createIdentityPresenter(){
        return new IdentityPresenterImpl(this, ServiceFactory.getCustomerApi());
    }

    @Override
    public void hideDownloadLoading() {

    }

    /**
     * unlockedDate goes through Integer.parseInt, so it must be a decimal integer string. For
     * example "30" is stored as the int 30, while null or "12a" throws NumberFormatException
     * before the intent is built.
     */
    public static Intent newIntent(Context context, String state, String unlockedDate ,String from){
        return new Intent(context,EtakeActivity.class)
                .putExtra("state",state)
                .putExtra("unlockedDate",Integer.parseInt(unlockedDate))
                .putExtra("from",from);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_etake;
    }

    @Override
    protected void initData() {
        // Sends an analytics event tagged with the app channel on every load, reload included.
        TCAgent.onEvent(this, String.format("渠道：%s - 点击E取", App.channel));
        intent = getIntent();
        from = intent.getStringExtra("from");
        ((IdentityContract.IdentityPresenter) presenter).loadIdentityCard();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initViews() {
        titleBuilder = new TitleBuilder(this).withBackIcon().withHeadMsg();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 101 sets the status to "02" locally, without a reload, and shows the status
        // page. For example, unlockedDate 0 for an org credit investigation gives the plain
        // CIAuthStatusFragment.
        if (resultCode == 101){
            if (customerInfo != null){
                customerInfo.getCustomer().setStatus("02");
            }
            replaceFragment(R.id.approve_host, createStatusFragment(getIntent().getIntExtra("unlockedDate",0)), false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps the new intent, then fetches the identity card again, which leads back through the
        // routing.
        this.intent = intent;
        ((IdentityContract.IdentityPresenter) presenter).loadIdentityCard();
    }

    @Override
    public void showRecognizeResult(String group, RespRecognize respRecognize, String imagePath) {

    }

    @Override
    public void showDownloadedImage(String imageFullPath, GFBResponse<RespDownload> photoFromS3Resp) {

    }

    /**
     * Submit of ApproveMsgFragment: the identity that initIdentityInfo returned.
     */
    public void saveIdentityApprove() {
        // Only the real name and identity number are sent; the other three arguments are null.
        // customerInfo must be loaded first, or the getter chain throws NullPointerException.
        presenter.saveIdentityApprove(customerInfo.getCustomer().getRealName(), null, null,
                customerInfo.getCustomer().getIdentityNo(), null);
    }

    /**
     * Identity saved: the information step follows, as for status "01".
     */
    @Override
    public void onApproveSaved(RespSaveIdentityApprove respSave) {
        // Reuses the "01" branch, which chooses step 2 or 3 from the mobile auth status.
        handleCustomerStatus("01");
    }

    @Override
    public void onCreditChanged() {
        reload();
    }

    @Override
    public void openBrowser(String url) {

    }

    @Override
    public void showError(String errorMessage) {
        // Errors end the screen. The message goes back to the caller as errorMsg with RESULT_OK,
        // and a fade transition runs.
        Intent intent = new Intent();
        intent.putExtra("errorMsg", errorMessage);
        getViewActivity().setResult(RESULT_OK, intent);
        getViewActivity().finish();
        getViewActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void showIdentityInfo(Object info) {
        customerInfo = (RespIdentityCard) info;
        // The bank step's icon and label depend on org type. applyStep later reads this label as
        // the step 3 title.
        if (RespIdentityCard.isOrgCreditInvestigation(UserSession.getInstance().getOrgType())){
            mCbBankAuth.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.selector_bank_card_auth,0,0); //设置上面图标
            mCbBankAuth.setText("银行卡认证");
        }else{
            mCbBankAuth.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.selector_zxin_auth,0,0); //设置上面图标
            mCbBankAuth.setText("征信认证");
        }
        UserSession.getInstance().setIdentityNo(customerInfo.getCustomer().getIdentityNo());
        UserSession.getInstance().setRealName(customerInfo.getCustomer().getRealName());
        headLayout.setVisibility(View.VISIBLE);
        titleBuilder.getTitleView().setVisibility(View.VISIBLE);
        String status = intent.getStringExtra("state");
        // Routing uses the status from the server response, not the state extra.
        handleCustomerStatus(customerInfo.getCustomer().getStatus());
    }

    /**
     * status must be non-null, since a switch on a null String throws NullPointerException.
     * unlockedDate is 0 when the extra is absent. Branches that start another activity and finish
     * still fall through to the title update below.
     */
    public void handleCustomerStatus(String status) {
        int unlockedDate = getIntent().getIntExtra("unlockedDate", 0);
        switch (status) {
            case "00":
            case "-99":
                currentStep = 1;
                showApproveMessage();
                break;
            case "01":
                // Step 2 applies while the mobile auth status is empty or "0". Any other value,
                // such as "1", moves on to the bank step.
                if (TextUtils.isEmpty(customerInfo.getCustomer().getMobileAuthStatus())
                        || customerInfo.getCustomer().getMobileAuthStatus().equals("0")) {
                    currentStep = 2;
                    showInfoAuth();
                } else {
                    currentStep = 3;
                    showBankAuth();
                }
                break;
            case "0001": {
                currentStep = 3;
                showBankAuth();
                break;
            }
            case "0101": {
                currentStep = 2;
                showInfoAuth();
                break;
            }
            case "0102": {
                currentStep = 3;
                showBankAuth();
                break;
            }
            case "02":{
                currentStep = 3;
                // For an org credit investigation the mobile auth flag can override the default.
                // "noauth" shows the retry status page. "fail" reopens phone auth with "1" and
                // finishes. Other flags, and all other org types, get createStatusFragment.
                if (RespIdentityCard.isOrgCreditInvestigation(UserSession.getInstance().getOrgType())) {
                    String mobileAuthFlag = customerInfo.getCustomer().getMobileAuthFlag();
                    if (TextUtils.equals(mobileAuthFlag, "noauth")) {
                        replaceFragment(R.id.approve_host, CIAuthStatusFragment.newRetryInstance(false), false);
                        break;
                    } else if (TextUtils.equals(mobileAuthFlag, "fail")) {
                        currentStep = 2;
                        startActivity(PhoneAuthActivity.newIntent(getViewActivity(), "1"));
                        finish();
                        break;
                    }
                }
                replaceFragment(R.id.approve_host, createStatusFragment(unlockedDate), false);
                break;
            }
            case "0201":{
                String mobileAuthFlag = customerInfo.getCustomer().getMobileAuthFlag();
                // Like the other branches the flag is compared null-safely. Flags other than the
                // four listed, including null, load no fragment.
                if ("fail".equals(mobileAuthFlag)) {
                    currentStep = 2;
                    startActivity(PhoneAuthActivity.newIntent(getViewActivity(), "0"));
                    finish();
                } else if ("wait".equals(mobileAuthFlag) || "auth".equals(mobileAuthFlag)){
                    currentStep = 3;
                    replaceFragment(R.id.approve_host, CIAuthStatusFragment.newInstance(), false);
                } else if ("noauth".equals(mobileAuthFlag)) {
                    currentStep = 3;
                    replaceFragment(R.id.approve_host, CIAuthStatusFragment.newRetryInstance(false), false);
                }
                break;
            }
            case "03":
                // With no lock period left (0 or negative), the presenter checks the limit.
                // Otherwise the failure screen opens with the days, and its message is empty when
                // from is "etake".
                if (unlockedDate <= 0)
                    ((IdentityContract.IdentityPresenter) presenter).checkLimit();
                else {
                    startActivity(AuthFailedActivity.newIntent(getViewActivity(), TextUtils.equals(from, "etake") ? "" : "授权失败", unlockedDate));
                    finish();
                }
                break;
            case "04": {
                currentStep = 3;
                replaceFragment(R.id.approve_host, CIAuthStatusFragment.newInstance(), false);
                break;
            }
            case "05": {
                currentStep = 3;
                CIAuthStatusFragment fragment = CIAuthStatusFragment.newInstance();
                // Reuses the bundle created by newInstance, so that bundle must be non-null, and
                // adds isShowBtn=false.
                Bundle args = fragment.getArguments();
                args.putBoolean("isShowBtn",false);
                fragment.setArguments(args);
                replaceFragment(R.id.approve_host, fragment, false);
                break;
            }
            case "0501":
            {
                currentStep = 3;
                replaceFragment(R.id.approve_host, CIAuthStatusFragment.newMismatchInstance(unlockedDate), false);
                ToastUtils.show("征信姓名和手机实名认证姓名不匹配");
                break;
            }
            case "06":
                // Same outcome as "03", except that the step is set to 3 first.
                currentStep = 3;
                if (unlockedDate <= 0)
                    ((IdentityContract.IdentityPresenter) presenter).checkLimit();
                else {
                    startActivity(AuthFailedActivity.newIntent(getViewActivity(), TextUtils.equals(from, "etake") ? "" : "授权失败", unlockedDate));
                    finish();
                }
                break;
            default:
                // Unknown codes go back to step 1 with the approval message form, just like "00"
                // and "-99".
                currentStep = 1;
                showApproveMessage();
                break;
        }
        titleBuilder.setMiddleTitleText(applyStep(currentStep));
    }

    /**
     * Ticks the boxes up to the given step and returns the title. Step 1 gives "身份认证", step 2 the
     * info check box text, and step 3 the bank text, e.g. "银行卡认证" for an org credit investigation.
     * Any other value leaves the boxes as they are and returns "身份认证".
     */
    public String applyStep(int currentStep) {
        String messageTitle = "身份认证";
        switch (currentStep) {
            case 1:
                mCbIdentityAuth.setChecked(true);
                mCbInfoAuth.setChecked(false);
                mCbBankAuth.setChecked(false);
                break;
            case 2:
                mCbIdentityAuth.setChecked(true);
                mCbInfoAuth.setChecked(true);
                mCbBankAuth.setChecked(false);
                messageTitle = mCbInfoAuth.getText().toString();
                break;
            case 3:
                mCbIdentityAuth.setChecked(true);
                mCbInfoAuth.setChecked(true);
                mCbBankAuth.setChecked(true);
                messageTitle = mCbBankAuth.getText().toString();
                break;
            default:
                break;
        }
        titleBuilder.setMiddleTitleText(messageTitle);
        return messageTitle;
    }

    private void showApproveMessage() {
        replaceFragment(R.id.approve_host, ApproveMsgFragment.newInstance(), false);
    }

    private void showInfoAuth() {
        // The info step receives the mobile auth flag, so customerInfo must be loaded.
        replaceFragment(R.id.approve_host, InfoAuthFragment.newInstance(customerInfo.getCustomer().getMobileAuthFlag()), false);
    }

    private void showBankAuth() {
        //机构征信
        replaceFragment(R.id.approve_host,
                RespIdentityCard.isOrgCreditInvestigation(UserSession.getInstance().getOrgType()) ? BankAuthFragment.newInstance() : CILoginFragment.newInstance(), false);
    }

    /**
     * An org credit investigation with unlockedDate 0 gets the plain status page, and with e.g. 15
     * the days variant. Any other org type gets the report fragment with a null argument.
     */
    private SupportFragment createStatusFragment(int unlockedDate) {
        return RespIdentityCard.isOrgCreditInvestigation(UserSession.getInstance().getOrgType()) ?
                unlockedDate == 0 ? CIAuthStatusFragment.newInstance() : CIAuthStatusFragment.newInstanceForDays(unlockedDate) : GetCIReportFragment.newInstance(null);
    }

    @Override
    protected void onDestroy() {
        // Releases the title bar's message receiver before the base teardown runs.
        titleBuilder.unregisterMessageReceiver();
        super.onDestroy();
    }

    public ScrollView getScrollView() {
        // Returns the bound scroll view, which is null after unbinding.
        return scrollView;
    }
}
