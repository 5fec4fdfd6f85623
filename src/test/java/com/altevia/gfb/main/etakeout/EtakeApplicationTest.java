package com.altevia.gfb.main.etakeout;

import static com.altevia.gfb.main.etakeout.EtakeTestSupport.applicant;
import static com.altevia.gfb.main.etakeout.EtakeTestSupport.apply;
import static com.altevia.gfb.main.etakeout.EtakeTestSupport.click;
import static com.altevia.gfb.main.etakeout.EtakeTestSupport.fragmentIn;
import static com.altevia.gfb.main.etakeout.EtakeTestSupport.lastToast;
import static com.altevia.gfb.main.etakeout.EtakeTestSupport.pick;
import static com.altevia.gfb.main.etakeout.EtakeTestSupport.text;
import static com.altevia.gfb.main.etakeout.EtakeTestSupport.type;
import static com.altevia.gfb.main.etakeout.EtakeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.altevia.gfb.R;
import com.altevia.gfb.main.etakeout.ci.login.CILoginFragment;
import com.altevia.gfb.main.etakeout.infoauth.InfoAuthFragment;
import com.altevia.gfb.main.etakeout.infoauth.PhoneAuthActivity;
import com.altevia.view.GFBEditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.BackendStandIn;
import server.StandInState;

/**
 * The native credit application as a user runs it: EtakeActivity started the way the withdraw
 * screen starts it, each step filled in and submitted against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class EtakeApplicationTest {

    @BeforeClass
    public static void startBackend() {
        BackendStandIn.start();
    }

    private static EtakeActivity start() {
        return Robolectric.buildActivity(EtakeActivity.class,
                EtakeActivity.newIntent(RuntimeEnvironment.getApplication(), "00", "0", "etake")).setup().get();
    }

    @Test
    public void identityThenInformationWithPhoneOperatorAuth() throws Exception {
        StandInState.Account account = applicant("13600000001", "00");
        final EtakeActivity etake = start();
        waitFor(() -> fragmentIn(etake, R.id.approve_host) instanceof ApproveMsgFragment);
        assertEquals("身份认证", text(etake, R.id.title_middle_textview));

        pick(etake.findViewById(R.id.tv_education), "本科");
        pick(etake.findViewById(R.id.iv_marry_state), "未婚");
        assertEquals("未婚", text(etake, R.id.tv_marry_state));
        click(etake, R.id.sign_contract);
        waitFor(() -> fragmentIn(etake, R.id.approve_host) instanceof InfoAuthFragment);
        assertEquals("01", account.customerStatus);
        assertFalse(etake.findViewById(R.id.btn_login).isEnabled());

        // phone operator real-name check, opened for a result
        click(etake, R.id.tv_phone_auth);
        ShadowActivity.IntentForResult phoneAuth = shadowOf(etake).getNextStartedActivityForResult();
        assertEquals(PhoneAuthActivity.class.getName(), phoneAuth.intent.getComponent().getClassName());
        final PhoneAuthActivity phone = Robolectric.buildActivity(PhoneAuthActivity.class, phoneAuth.intent).setup().get();
        waitFor(() -> phone.findViewById(R.id.gfb_et_pwd) != null);
        type((GFBEditText) phone.findViewById(R.id.gfb_et_pwd), "123456");
        click(phone, R.id.btn_submit);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog codeDialog = ShadowDialog.getLatestDialog();
        GFBEditText code = (GFBEditText) codeDialog.findViewById(R.id.gfb_dialog_edit);
        type(code, "000000".equals(BackendStandIn.state().smsCode(account.mobile)) ? "111111" : "000000");
        click(codeDialog.findViewById(R.id.tv_dialog_positive));
        waitFor(() -> "短信验证码错误".equals(lastToast()));
        assertFalse(phone.isFinishing());
        type(code, BackendStandIn.state().smsCode(account.mobile));
        click(codeDialog.findViewById(R.id.tv_dialog_positive));
        waitFor(phone::isFinishing);
        assertEquals(1, shadowOf(phone).getResultCode());
        assertEquals("auth", apply(account).mobileAuthFlag);

        shadowOf(etake).receiveResult(phoneAuth.intent, 1, null);
        waitFor(() -> "已认证".equals(((com.altevia.view.SubTextView) etake.findViewById(R.id.tv_phone_auth)).getSubText()));
        pick(etake.findViewById(R.id.tv_of_profession), "上班族");
        pick(etake.findViewById(R.id.tv_edu_level), "本科");
        pick(etake.findViewById(R.id.tv_marry_state), "未婚");
        assertTrue(etake.findViewById(R.id.btn_login).isEnabled());
        click(etake, R.id.btn_login);
        click(com.altevia.utils.PopupUtils.getPopupWindow().getContentView().findViewById(R.id.positive));
        waitFor(() -> fragmentIn(etake, R.id.approve_host) instanceof CILoginFragment);
        assertEquals("0102", account.customerStatus);
        assertEquals("bk", apply(account).educationDegree);
    }
}
