/*
 * Drives the native credit application through its screens on Robolectric, one customer per test.
 * Each test checks what the screens show and what the backend account and its EtakeEndpoints.Apply
 * record hold afterwards. Each test seeds a customer at a given status and waits for the fragment
 * that status leads to in approve_host. A child activity opened for a result is followed with
 * follow(awaitStarted(...)), and its result is handed back with receiveResult on the intent it was
 * started with. The questionsIntent field carries that intent from openQuestions to the test that
 * answers the questions.
 */
package com.altevia.gfb.main.etakeout;

import static com.altevia.gfb.UserSteps.app;
import static com.altevia.gfb.UserSteps.awaitStarted;
import static com.altevia.gfb.UserSteps.customer;
import static com.altevia.gfb.UserSteps.dialog;
import static com.altevia.gfb.UserSteps.dialogView;
import static com.altevia.gfb.UserSteps.follow;
import static com.altevia.gfb.UserSteps.fragmentIn;
import static com.altevia.gfb.UserSteps.idle;
import static com.altevia.gfb.UserSteps.open;
import static com.altevia.gfb.UserSteps.popup;
import static com.altevia.gfb.UserSteps.started;
import static com.altevia.gfb.UserSteps.tap;
import static com.altevia.gfb.UserSteps.text;
import static com.altevia.gfb.UserSteps.toast;
import static com.altevia.gfb.UserSteps.touch;
import static com.altevia.gfb.UserSteps.type;
import static com.altevia.gfb.UserSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.EtakeEndpoints.apply;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.altevia.gfb.R;
import com.altevia.gfb.data.remote.model.resp.RespHomePageInfo;
import com.altevia.gfb.main.bank.ChooseBankCard;
import com.altevia.gfb.main.common.ShowWithWebViewActivity;
import com.altevia.gfb.main.etakeout.bankauth.BankAuthFragment;
import com.altevia.gfb.main.etakeout.ci.bankauth.BankCardAuthHostActivity;
import com.altevia.gfb.main.etakeout.ci.ciquestion.QuestionForCreditAct;
import com.altevia.gfb.main.etakeout.ci.report.GetCIReportFragment;
import com.altevia.gfb.main.etakeout.contact.AddContactActivity;
import com.altevia.gfb.main.etakeout.getcash.WithdrawCashActivity;
import com.altevia.gfb.main.etakeout.ci.cistatus.CIAuthStatusFragment;
import com.altevia.gfb.main.etakeout.ci.login.CILoginFragment;
import com.altevia.gfb.main.etakeout.ci.register.RegisterCIActivity;
import com.altevia.gfb.main.etakeout.infoauth.InfoAuthFragment;
import com.altevia.gfb.main.etakeout.infoauth.PhoneAuthActivity;
import com.altevia.gfb.main.etakeout.phoneauth.FindPhoneServicePasswordActivity;
import com.altevia.view.GFBEditText;
import com.altevia.view.UnionAuthCodeDialog;
import com.altevia.view.VerifyCodeDialog;
import com.altevia.view.badgeview.BadgeTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendStandIn;
import server.Endpoints;
import server.StandInState;

/**
 * The native credit application as a user runs it: EtakeActivity started the way the withdraw
 * screen starts it, each step filled in and submitted against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class EtakeApplicationTest {

    /**
     * The application tests open EtakeActivity this way, either directly or through
     * bankStepOfTheOrganisationChannel. The customer and any Apply fields are set before this
     * call.
     */
    private static EtakeActivity start() {
        return open(EtakeActivity.class, EtakeActivity.newIntent(app(), "00", "0", "etake"));
    }

    @Test
    public void identityThenInformationWithPhoneOperatorAuth() throws Exception {
        // A customer at "00" starts at the identity step (ApproveMsgFragment, titled 身份认证).
        StandInState.Account account = customer("13600000001", "00");
        final EtakeActivity etake = start();
        waitUntil(() -> fragmentIn(etake, R.id.approve_host) instanceof ApproveMsgFragment);
        assertEquals("身份认证", text(etake, R.id.title_middle_textview));

        // The education field and the marriage icon each open an option popup; the picked marriage
        // label lands in tv_marry_state, which the next line checks.
        pick(etake.findViewById(R.id.tv_education), "本科");
        pick(etake.findViewById(R.id.iv_marry_state), "未婚");
        assertEquals("未婚", text(etake, R.id.tv_marry_state));
        // Signing sends the identity step; EtakeEndpoints.saveBasicInfo moves a "00" (or "-99")
        // status to "01", which the assertion below reads from the account.
        tap(etake, R.id.sign_contract);
        waitUntil(() -> fragmentIn(etake, R.id.approve_host) instanceof InfoAuthFragment);
        assertEquals("01", account.customerStatus);
        // The information step's submit button is disabled here; after the phone check and the
        // three picks below it is enabled.
        assertFalse(etake.findViewById(R.id.btn_login).isEnabled());

        // phone operator real-name check, opened for a result
        tap(etake, R.id.tv_phone_auth);
        // The started intent is kept so receiveResult can later deliver PhoneAuthActivity's result
        // against it.
        Intent phoneAuth = awaitStarted(PhoneAuthActivity.class);
        final PhoneAuthActivity phone = follow(phoneAuth);
        waitUntil(() -> phone.findViewById(R.id.gfb_et_pwd) != null);
        // Six digits is the form operatorLogin accepts as a service password; anything else gets
        // code 2001.
        type(phone, R.id.gfb_et_pwd, "123456");
        tap(phone, R.id.btn_submit);
        waitUntil(() -> dialog(VerifyCodeDialog.class) != null);
        Dialog codeDialog = dialog(VerifyCodeDialog.class);
        View code = codeDialog.findViewById(R.id.gfb_dialog_edit);
        // A code that is surely wrong goes in first: if the issued SMS code is "000000" the test
        // types "111111", otherwise "000000". operatorVerifyCode answers 2012 (短信验证码错误), and the
        // activity must stay open.
        type(code, "000000".equals(BackendStandIn.state().smsCode(account.mobile)) ? "111111" : "000000");
        tap(codeDialog.findViewById(R.id.tv_dialog_positive));
        waitUntil(() -> "短信验证码错误".equals(toast()));
        assertFalse(phone.isFinishing());
        // The same dialog stays up after the refusal, so its field is filled again, this time with
        // the code the backend issued for this mobile.
        type(code, BackendStandIn.state().smsCode(account.mobile));
        tap(codeDialog.findViewById(R.id.tv_dialog_positive));
        waitUntil(phone::isFinishing);
        // On success the screen finishes with result code 1, and operatorVerifyCode has set
        // mobileAuthFlag to "auth".
        assertEquals(1, shadowOf(phone).getResultCode());
        assertEquals("auth", apply(account).mobileAuthFlag);

        // Robolectric does not pass the child's result back by itself; receiveResult delivers code
        // 1 to EtakeActivity, whose phone row then shows 已认证.
        shadowOf(etake).receiveResult(phoneAuth, 1, null);
        waitUntil(() -> "已认证".equals(((com.altevia.view.SubTextView) etake.findViewById(R.id.tv_phone_auth)).getSubText()));
        // The information step has its own profession, education and marriage pickers, apart from
        // the identity step's.
        pick(etake.findViewById(R.id.tv_of_profession), "上班族");
        pick(etake.findViewById(R.id.tv_edu_level), "本科");
        pick(etake.findViewById(R.id.tv_marry_state), "未婚");
        assertTrue(etake.findViewById(R.id.btn_login).isEnabled());
        tap(etake, R.id.btn_login);
        // Submitting asks for confirmation in a popup before going on.
        tap(popup().findViewById(R.id.positive));
        waitUntil(() -> fragmentIn(etake, R.id.approve_host) instanceof CILoginFragment);
        // saveInformationAuth refuses unless mobileAuthFlag is "auth" or "wait", then moves "01"
        // to "0102". The picked 本科 is stored as "bk".
        assertEquals("0102", account.customerStatus);
        assertEquals("bk", apply(account).educationDegree);
    }

    /** A mobile the carrier table once lacked (170) finds its carrier on the service-password screen. */
    @Test
    public void servicePasswordHelpForA170Mobile() throws Exception {
        // A customer at "01" opens straight at the information step (InfoAuthFragment).
        customer("17012345678", "01");
        final EtakeActivity etake = start();
        waitUntil(() -> fragmentIn(etake, R.id.approve_host) instanceof InfoAuthFragment);
        tap(etake, R.id.tv_phone_auth);
        final PhoneAuthActivity phone = follow(awaitStarted(PhoneAuthActivity.class));
        waitUntil(() -> phone.findViewById(R.id.tv_forget_pwd) != null);
        tap(phone, R.id.tv_forget_pwd);
        // The help screen is only read, so no result is passed back from it.
        FindPhoneServicePasswordActivity help = follow(awaitStarted(FindPhoneServicePasswordActivity.class));
        assertEquals("拨打中国电信客服电话10001，按语音提示重置服务密码",
                ((OptionsItemView) help.findViewById(R.id.rl_call_phone)).getSubTitle().getText().toString());
    }

    @Test
    public void creditCentreRegisterThenVerificationByQuestions() throws Exception {
        // At "0102" with the default creditChannel "ci", the credit centre login comes up. Its
        // verify image arrives after the screen, so the test waits for it.
        StandInState.Account account = customer("13600000002", "0102");
        final EtakeActivity etake = start();
        waitUntil(() -> hasImage(etake, R.id.gfb_et_verify_code));
        assertTrue(fragmentIn(etake, R.id.approve_host) instanceof CILoginFragment);
        assertEquals("征信认证", text(etake, R.id.title_middle_textview));
        // Saved now because verifyImage overwrites lastCiCode whenever a new image is drawn, and
        // the register screen draws its own. Codes are checked per token, so the login form later
        // needs this one.
        String loginCode = apply(account).lastCiCode;

        // no credit centre account yet: register one
        tap(etake, R.id.tv_tips);
        // started() gives the last started intent, here the register screen.
        final RegisterCIActivity register = follow(started());
        waitUntil(() -> hasImage(register, R.id.gfb_et_verify_code));
        // registerOne checks this code against the register screen's own token, and also compares
        // the name and identity number sent with the account's.
        type(register, R.id.gfb_et_verify_code, apply(account).lastCiCode);
        tap(register, R.id.btn_submit);
        waitUntil(() -> register.findViewById(R.id.gfb_et_username) != null);
        // The second register form has cb_replenish ticked from the start.
        assertTrue(((CheckBox) register.findViewById(R.id.cb_replenish)).isChecked());
        type(register, R.id.gfb_et_username, "zhangsan01");
        type(register, R.id.gfb_et_password, "abc12345");
        type(register, R.id.gfb_et_confirm_password, "abc12345");
        type(register, R.id.gfb_et_phone, account.mobile);
        // The right-hand button asks for the SMS code; registerTwo issues it to the typed mobile,
        // and the wait ends once the backend holds one.
        tap(rightButton((GFBEditText) register.findViewById(R.id.gfb_et_sms_code)));
        waitUntil(() -> BackendStandIn.state().smsCode(account.mobile) != null);
        type(register, R.id.gfb_et_sms_code, BackendStandIn.state().smsCode(account.mobile));
        // registerThree needs that SMS code and matching passwords, then stores the user name and
        // password that the login below uses.
        tap(register, R.id.btn_submit);
        waitUntil(() -> register.findViewById(R.id.rl_success) != null);
        assertEquals("zhangsan01", apply(account).ciUser);
        // The success panel's own submit button closes the register screen.
        tap(register.findViewById(R.id.rl_success).findViewById(R.id.btn_submit));
        assertTrue(register.isFinishing());

        // log in to the credit centre, then choose verification by questions
        type(etake, R.id.gfb_et_username, "zhangsan01");
        type(etake, R.id.gfb_et_ci_pwd, "abc12345");
        type(etake, R.id.gfb_et_verify_code, loginCode);
        tap(etake, R.id.btn_submit);
        waitUntil(() -> etake.findViewById(R.id.tiv_question_auth) != null);
        QuestionForCreditAct questions = openQuestions(etake);
        // One wrong answer is enough. submitAnswer compares every answer, and on a mismatch it
        // clears questionsId and refuses, so this set can't be sent again; btn_change then closes
        // the screen.
        answer(questions, account, false);
        tap(questions, R.id.btn_feed_commit);
        waitUntil(() -> "问题验证未通过，请重新登录后再试".equals(toast()));
        tap(questions, R.id.btn_change);
        assertTrue(questions.isFinishing());

        // A second questions screen gets a fresh set, since getQuestions draws new positions for
        // the right options, and openQuestions overwrites questionsIntent.
        questions = openQuestions(etake);
        answer(questions, account, true);
        tap(questions, R.id.btn_feed_commit);
        final QuestionForCreditAct answered = questions;
        // Success shows a dialog whose button closes the questions screen with result code 2. That
        // result is then passed back through the second screen's intent.
        waitUntil(() -> dialogView(R.id.btn_sure) != null);
        tap(dialogView(R.id.btn_sure));
        assertEquals(2, shadowOf(answered).getResultCode());
        shadowOf(etake).receiveResult(questionsIntent, 2, null);
        waitUntil(() -> fragmentIn(etake, R.id.approve_host) instanceof CIAuthStatusFragment);
        View status = fragmentIn(etake, R.id.approve_host).getView();
        assertEquals("您的申请已提交，请耐心等待审核结果。", text(status.findViewById(R.id.tv_tips)));
        // verified() sets "02" and sends the activation code as an SMS to the applicant's mobile,
        // so the mobile's SMS code and activeCode agree.
        assertEquals("02", account.customerStatus);
        assertEquals(apply(account).activeCode, BackendStandIn.state().smsCode(account.mobile));
    }

    @Test
    public void creditCentreVerificationByUnionPayCard() throws Exception {
        StandInState.Account account = customer("13600000006", "0102");
        // Credit centre credentials are preset so the test logs in without registering.
        apply(account).ciUser = "lisi0001";
        apply(account).ciPassword = "abc12345";
        final EtakeActivity etake = start();
        waitUntil(() -> hasImage(etake, R.id.gfb_et_verify_code));
        type(etake, R.id.gfb_et_username, "lisi0001");
        type(etake, R.id.gfb_et_ci_pwd, "abc12345");
        // This is the login form's code; unionInit later draws its image against this same login
        // token.
        type(etake, R.id.gfb_et_verify_code, apply(account).lastCiCode);
        tap(etake, R.id.btn_submit);
        waitUntil(() -> etake.findViewById(R.id.tiv_bank_card_auth) != null);
        tap(etake, R.id.tiv_bank_card_auth);
        // The intent is kept to hand RESULT_OK back with receiveResult at the end.
        Intent started = awaitStarted(BankCardAuthHostActivity.class);
        final BankCardAuthHostActivity host = follow(started);

        // The number has 16 digits, and bankCodeInfo reports 16 digits as CreditCard, so the form
        // asks for expiry and CVN2 rather than a card password.
        type(host, R.id.gfb_et_bank_card_num, "4367421234567896");
        tap(host, R.id.btn_submit);
        waitUntil(() -> host.findViewById(R.id.gfb_et_cvn2) != null);
        assertEquals("卡背面末三位", ((GFBEditText) host.findViewById(R.id.gfb_et_cvn2)).getTvEditTitle().getText().toString());
        // submitBankInfo accepts a card with cvn2 when cvn2 is three digits and expiry is not
        // empty; without cvn2 it wants a six-digit password.
        type(host, R.id.gfb_et_expire, "12/28");
        type(host, R.id.gfb_et_cvn2, "123");
        type(host, R.id.gfb_et_phone_num, account.mobile);
        // unionSmsCode issues the SMS to the mobile typed here and keeps it as unionPhone, which
        // submitBankInfo checks the code against.
        tap(rightButton((GFBEditText) host.findViewById(R.id.gfb_et_verify_code)));
        waitUntil(() -> BackendStandIn.state().smsCode(account.mobile) != null);
        type(host, R.id.gfb_et_verify_code, BackendStandIn.state().smsCode(account.mobile));
        CheckBox agreement = (CheckBox) host.findViewById(R.id.cb_agreement);
        // A touch at the far right of the box opens the UnionPay agreement page without ticking
        // it; a touch at its left edge ticks it.
        touch(agreement, agreement.getWidth() - 1);
        assertEquals("银联用户协议", awaitStarted(ShowWithWebViewActivity.class).getStringExtra("string_title"));
        assertFalse(agreement.isChecked());
        touch(agreement, 1);
        assertTrue(agreement.isChecked());
        View cardForm = fragmentIn(host, R.id.ll_reserved_host).getView();
        // The card form shows the number in groups of four, and its submit button is enabled at
        // this point.
        assertEquals("4367 4212 3456 7896", ((GFBEditText) cardForm.findViewById(R.id.gfb_et_bank_card_num)).getText().toString());
        assertTrue(cardForm.findViewById(R.id.btn_submit).isEnabled());
        // submitBankInfo checks the SMS code, that name and identity number match the account, and
        // the card. On success it returns a six-digit UnionPay code.
        tap(cardForm.findViewById(R.id.btn_submit));
        waitUntil(() -> dialog(UnionAuthCodeDialog.class) != null);
        UnionAuthCodeDialog codeDialog = dialog(UnionAuthCodeDialog.class);
        // The dialog's code field is found by its 验证码 label, and its parent receives the text.
        // lastCiCode is the code of the latest image, which unionInit drew for the login token
        // that verifyAuthInfo checks.
        type((View) withText(codeDialog.getWindow().getDecorView(), "验证码").getParent(), apply(account).lastCiCode);
        tap(withText(codeDialog.getWindow().getDecorView(), "确定"));
        waitUntil(() -> popup() != null);
        // verifyAuthInfo also needs the UnionPay code from submitBankInfo and then goes through
        // verified(), so the status becomes "02" as on the questions route.
        tap(popup().findViewById(R.id.btn_sure));
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        shadowOf(etake).receiveResult(started, Activity.RESULT_OK, null);
        waitUntil(() -> fragmentIn(etake, R.id.approve_host) instanceof CIAuthStatusFragment);
        assertEquals("02", account.customerStatus);
    }

    /** Opens the application of a customer of the organisation channel at its bank card step. */
    private static EtakeActivity bankStepOfTheOrganisationChannel(StandInState.Account account) {
        // creditChannel "org" leads to the bank card step rather than the credit centre.
        // mobileAuthFlag "auth" makes initIdentityInfo report mobileAuthStatus "1".
        apply(account).creditChannel = "org";
        apply(account).mobileAuthFlag = "auth";
        final EtakeActivity etake = start();
        waitUntil(() -> fragmentIn(etake, R.id.approve_host) instanceof BankAuthFragment);
        return etake;
    }

    /**
     * Searches depth-first from root, children in order, and returns the first TextView whose text
     * equals the string, or null. contentEquals compares with any CharSequence, so styled text
     * matches too.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void reportWithTheActivationCodeFromTheSms() throws Exception {
        StandInState.Account account = customer("13600000003", "02");
        // The activation code is issued as an SMS to the mobile, as verified() does, so a "02"
        // customer can fetch the report.
        apply(account).activeCode = BackendStandIn.state().issueSmsCode(account.mobile, "creditReport");
        final EtakeActivity etake = start();
        waitUntil(() -> hasImage(etake, R.id.gfb_et_verify_code));
        assertTrue(fragmentIn(etake, R.id.approve_host) instanceof GetCIReportFragment);
        // getReport checks the verify code against the image's token, then the activation code,
        // and sets "04"; the status fragment's button then reads 刷新.
        type(etake, R.id.gfb_et_info_code, apply(account).activeCode);
        type(etake, R.id.gfb_et_verify_code, apply(account).lastCiCode);
        tap(etake, R.id.btn_submit);
        waitUntil(() -> fragmentIn(etake, R.id.approve_host) instanceof CIAuthStatusFragment);
        assertEquals("04", account.customerStatus);
        assertEquals("刷新", text(etake, R.id.btn));
    }

    @Test
    public void bankCardStepOfTheOrganisationChannel() throws Exception {
        StandInState.Account account = customer("13600000004", "0102");
        final EtakeActivity etake = bankStepOfTheOrganisationChannel(account);
        assertEquals("银行卡认证", text(etake, R.id.title_middle_textview));
        assertEquals(account.realName, text(etake, R.id.tv_user_name));

        tap(etake, R.id.tv_choose_bank);
        Intent chooseBank = awaitStarted(ChooseBankCard.class);
        ChooseBankCard banks = follow(chooseBank);
        ListView list = (ListView) banks.findViewById(R.id.lv_bank);
        // Clicks the first row without passing a view; the result carries the 工商银行 / ICBC entry
        // checked below.
        list.performItemClick(null, 0, 0);
        // ChooseBankCard's result code and intent are passed back by hand.
        shadowOf(etake).receiveResult(chooseBank, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        assertEquals("工商银行", ((BadgeTextView) etake.findViewById(R.id.tv_choose_bank)).getMarkPainter().getMarkText());
        // The number has 19 digits, within the 16 to 19 that luhn accepts. saveInformationBank
        // also needs a bank code and a valid mobile, then appends the card and sets "02".
        type(etake, R.id.et_bank_card_num, "6222021001123456789");
        type(etake, R.id.et_mobile_no, account.mobile);
        tap(etake, R.id.btn_login);
        waitUntil(() -> fragmentIn(etake, R.id.approve_host) instanceof CIAuthStatusFragment);
        assertEquals("02", account.customerStatus);
        assertEquals("6222021001123456789", account.cards.get(0).get("cardNo"));
        assertEquals("ICBC", account.cards.get(0).get("bankCode"));
    }

    @Test
    public void theSavedCardNumberIsFilledIn() throws Exception {
        StandInState.Account account = customer("13600000007", "0102");
        // initInformationBank returns the last saved card, so the bank step opens with its number
        // filled in.
        account.cards.add(Endpoints.obj("cardNo", "6222021001123456789", "bankCode", "ICBC", "cardBank", "工商银行"));
        EtakeActivity etake = bankStepOfTheOrganisationChannel(account);
        // The field shows the number with spaces, which are stripped before comparing.
        assertEquals("6222021001123456789", text(etake, R.id.et_bank_card_num).replace(" ", ""));
    }

    @Test
    public void contactsThenWithdraw() throws Exception {
        // The contacts screen is opened directly with an empty RespHomePageInfo as "params", not
        // through EtakeActivity.
        StandInState.Account account = customer("13600000005", "04");
        final AddContactActivity contacts = open(AddContactActivity.class,
                new Intent(app(), AddContactActivity.class).putExtra("params", new RespHomePageInfo()));
        type(contacts, R.id.et_first_contact_name, "李四");
        type(contacts, R.id.et_first_contact_mobile, "13700000011");
        pick(contacts.findViewById(R.id.tv_first_choose_relation), "父母");
        type(contacts, R.id.et_seconed_contact_name, "王五");
        type(contacts, R.id.et_seconed_contact_mobile, "13700000012");
        pick(contacts.findViewById(R.id.tv_seconed_choose_relation), "朋友");
        // saveContactInfo wants both names and relations, and two valid mobiles that differ from
        // each other and from the applicant's. It allows at most one spouse ("po").
        assertTrue(contacts.findViewById(R.id.btn_submit).isEnabled());
        tap(contacts, R.id.btn_submit);
        waitUntil(contacts::isFinishing);
        // After saving, the contacts screen finishes and the withdraw screen is the last one
        // started. 父母 is stored as "fm".
        assertEquals(WithdrawCashActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("fm", apply(account).contacts.get("contactOneRela"));
        assertEquals("13700000012", apply(account).contacts.get("contactTwoMobile"));
    }

    /**
     * openQuestions writes this on every call, so after a second call it holds the second
     * questions screen's intent, which receiveResult needs.
     */
    private Intent questionsIntent;

    private QuestionForCreditAct openQuestions(EtakeActivity etake) throws Exception {
        tap(etake, R.id.tiv_question_auth);
        questionsIntent = awaitStarted(QuestionForCreditAct.class);
        return follow(questionsIntent);
    }

    /** Ticks, for each question, the option the applicant knows to be right (or a wrong one). */
    private static void answer(QuestionForCreditAct questions, StandInState.Account account, boolean right) {
        ListView list = (ListView) questions.findViewById(R.id.lv);
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
            View row = list.getAdapter().getView(i, null, list);
            String question = text(row.findViewById(R.id.tv_question));
            // These are the answers getQuestions derives: identity number characters 6–9 for the
            // birth year, 10–13 for month and day, otherwise the mobile's last four digits.
            String known = question.contains("年份") ? account.identityNo.substring(6, 10)
                    : question.contains("月日") ? account.identityNo.substring(10, 14) : account.mobile.substring(7);
            RadioGroup group = (RadioGroup) row.findViewById(R.id.option_group);
            for (int k = 0; k < group.getChildCount(); k++) {
                RadioButton option = (RadioButton) group.getChildAt(k);
                // On a right run each row ticks the option equal to the known answer. On a wrong
                // run only the first row (i == 0) ticks the first option that differs from it, so
                // only that answer is wrong.
                if (option.getText().toString().equals(known) == (right || i > 0)) {
                    option.performClick();
                    break;
                }
            }
        }
        idle();
    }

    /** Opens the field's option popup and taps the option with that text. */
    private static void pick(View field, String option) {
        // Taps the field to open its popup and compares each adapter item with the option text.
        // The matching row is built from the adapter and its tv_option tapped; no match throws
        // AssertionError naming the option.
        tap(field);
        ListView list = (ListView) popup().findViewById(R.id.ppw_lv);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (option.equals(list.getAdapter().getItem(i))) {
                tap(list.getAdapter().getView(i, null, list).findViewById(R.id.tv_option));
                return;
            }
        }
        throw new AssertionError("no option " + option);
    }

    /** The button at the right of the field ("获取验证码"). */
    private static View rightButton(GFBEditText field) {
        // The last child of a GFBEditText is taken as its right-hand button.
        return field.getChildAt(field.getChildCount() - 1);
    }

    /** The field shows a verify image (the credit centre's answer has arrived). */
    private static boolean hasImage(Activity activity, int id) {
        // The field is null until the fragment holding it is on screen; the drawable appears once
        // the verify image has been set.
        GFBEditText field = (GFBEditText) activity.findViewById(id);
        return field != null && field.getVerifyCodeImageView().getDrawable() != null;
    }
}
