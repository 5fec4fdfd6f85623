/*
 * Pins down how EtakeActivity reacts to the status and unlock value it is started with, and also
 * checks the question timer and the wallet entry on the home page. Most tests seed a customer and
 * open EtakeActivity through start, which passes the same status to both the seeded account and
 * the intent. They then check which fragment is in approve_host, the status texts, or the screen
 * started in its place. The tests list the expected mapping from each status to its screen case by
 * case rather than deriving it.
 */
package com.altevia.gfb.main.etakeout;

import static com.altevia.gfb.UserSteps.app;
import static com.altevia.gfb.UserSteps.awaitStarted;
import static com.altevia.gfb.UserSteps.customer;
import static com.altevia.gfb.UserSteps.dialog;
import static com.altevia.gfb.UserSteps.dialogView;
import static com.altevia.gfb.UserSteps.fragmentIn;
import static com.altevia.gfb.UserSteps.idle;
import static com.altevia.gfb.UserSteps.open;
import static com.altevia.gfb.UserSteps.started;
import static com.altevia.gfb.UserSteps.tap;
import static com.altevia.gfb.UserSteps.text;
import static com.altevia.gfb.UserSteps.toast;
import static com.altevia.gfb.UserSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.altevia.gfb.R;
import com.altevia.gfb.data.remote.model.resp.RespQuestion;
import com.altevia.gfb.main.etakeout.ci.ciquestion.QuestionForCreditAct;
import com.altevia.gfb.main.etakeout.ci.cistatus.CIAuthStatusFragment;
import com.altevia.gfb.main.etakeout.infoauth.InfoAuthFragment;
import com.altevia.gfb.main.home.MainActivity;
import com.altevia.gfb.main.home.status.AuthFailedActivity;
import com.altevia.gfb.main.weex.ui.CommonWeexActivity;
import com.altevia.view.LoadingDialog;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import server.EtakeEndpoints;
import server.StandInState;

/**
 * The rules the application rests on: which step the customer status opens, the failure and
 * status screens, the ten-minute question timer, and the wallet entry from the home page.
 */
@RunWith(RobolectricTestRunner.class)
public class EtakeRulesTest {

    /**
     * Waits until either a step fragment is shown or the activity finishes, so this one helper
     * serves both kinds of outcome tested below.
     */
    private static EtakeActivity start(String mobile, String status, String unlockedDate) {
        customer(mobile, status);
        final EtakeActivity etake = open(EtakeActivity.class, EtakeActivity.newIntent(app(), status, unlockedDate, "etake"));
        waitUntil(() -> etake.isFinishing() || fragmentIn(etake, R.id.approve_host) != null);
        return etake;
    }

    @Test
    public void customerStatusChoosesTheStep() throws Exception {
        // Status 00 opens ApproveMsgFragment, 01 opens InfoAuthFragment and 04 opens
        // CIAuthStatusFragment, each checked through its title or tips.
        EtakeActivity etake = start("13500000001", "00", "0");
        assertTrue(fragmentIn(etake, R.id.approve_host) instanceof ApproveMsgFragment);
        assertEquals("身份认证", text(etake, R.id.title_middle_textview));

        etake = start("13500000002", "01", "0");
        assertTrue(fragmentIn(etake, R.id.approve_host) instanceof InfoAuthFragment);
        assertEquals("信息认证", text(etake, R.id.title_middle_textview));

        // Statuses 04 and 05 show the same waiting tips and differ only in whether the bottom
        // button is visible.
        etake = start("13500000003", "04", "0");
        assertTrue(fragmentIn(etake, R.id.approve_host) instanceof CIAuthStatusFragment);
        assertEquals("您的申请已提交，请耐心等待审核结果。", text(etake, R.id.tv_tips));
        assertEquals(View.VISIBLE, etake.findViewById(R.id.btn).getVisibility());

        etake = start("13500000004", "05", "0");
        assertEquals("您的申请已提交，请耐心等待审核结果。", text(etake, R.id.tv_tips));
        assertEquals(View.GONE, etake.findViewById(R.id.btn).getVisibility());

        // For status 0501 the name-mismatch reason is both the start of the tips and a toast.
        etake = start("13500000005", "0501", "0");
        assertTrue(text(etake, R.id.tv_tips).startsWith("征信姓名和手机实名认证姓名不匹配"));
        assertEquals("征信姓名和手机实名认证姓名不匹配", toast());

        // phone auth under way with no flag given yet: no step opens, the screen stays
        EtakeEndpoints.apply(customer("13500000006", "0201")).mobileAuthFlag = null;
        etake = open(EtakeActivity.class, EtakeActivity.newIntent(app(), "0201", "0", "etake"));
        waitUntil(() -> dialog(LoadingDialog.class) == null);
        assertNull(fragmentIn(etake, R.id.approve_host));
        assertFalse(etake.isFinishing());
    }

    @Test
    public void refusedWithDaysLeftOpensTheFailureScreen() throws Exception {
        // With status 03 and an unlock value of 5, the activity finishes and starts
        // AuthFailedActivity with lockDays 5 and an empty title.
        EtakeActivity etake = start("13500000011", "03", "5");
        assertTrue(etake.isFinishing());
        Intent failed = started();
        assertEquals(AuthFailedActivity.class.getName(), failed.getComponent().getClassName());
        assertEquals(5, failed.getIntExtra("lockDays", 0));
        assertEquals("", failed.getStringExtra("title"));
    }

    @Test
    public void refusedWithTheLockOverAppliesAgain() throws Exception {
        StandInState.Account account = customer("13500000012", "06");
        // Status 06 with an unlock value of 0 resets the stored status to 00 and then shows the
        // identity step, without finishing.
        final EtakeActivity etake = open(EtakeActivity.class, EtakeActivity.newIntent(app(), "06", "0", "etake"));
        waitUntil(() -> fragmentIn(etake, R.id.approve_host) instanceof ApproveMsgFragment);
        assertEquals("00", account.customerStatus);
        assertFalse(etake.isFinishing());
    }

    @Test
    public void reapplyFromTheStatusScreen() throws Exception {
        final EtakeActivity etake = start("13500000013", "0501", "0");
        assertEquals("再次申请", text(etake, R.id.btn));
        // The retry button starts a new EtakeActivity with state 00.
        tap(etake, R.id.btn);
        Intent again = awaitStarted();
        assertEquals(EtakeActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("00", again.getStringExtra("state"));
    }

    /** Ten minutes to answer the questions, then back to the credit centre login (result 1). */
    @Test
    public void questionTimer() throws Exception {
        // One question with five options, A to E, is enough to open the screen.
        RespQuestion question = new Gson().fromJson("{\"content\":\"c1\",\"questionList\":[{\"questionNo\":\"qn_1\","
                + "\"question\":\"您的出生年份是？\",\"options\":[{\"optionValue\":\"A\",\"optionText\":\"1990\"},"
                + "{\"optionValue\":\"B\",\"optionText\":\"1991\"},{\"optionValue\":\"C\",\"optionText\":\"1992\"},"
                + "{\"optionValue\":\"D\",\"optionText\":\"1993\"},{\"optionValue\":\"E\",\"optionText\":\"1994\"}]}]}",
                RespQuestion.class);
        QuestionForCreditAct questions = open(QuestionForCreditAct.class,
                new Intent(app(), QuestionForCreditAct.class).putExtra("data", question).putExtra("CItoken", "t1"));
        // After 61 of the 600 seconds the timer reads 8分59秒, hence the prefix 8分5.
        idle(Duration.ofSeconds(61));
        assertTrue(text(questions, R.id.tv_timer).startsWith("8分5"));
        assertFalse(questions.isFinishing());

        // Nine more minutes bring the total to 10 minutes and 1 second, past the limit, so the
        // timer stops at 0分0秒 and the timeout dialog is shown.
        idle(Duration.ofMinutes(9));
        assertEquals("0分0秒", text(questions, R.id.tv_timer));
        assertEquals("您已超时，请重新登录", text(dialogView(R.id.content_msg)));
        tap(dialogView(R.id.btn_sure));
        assertTrue(questions.isFinishing());
        // Result code 1 is Activity.RESULT_FIRST_USER, not RESULT_OK (which is -1).
        assertEquals(1, shadowOf(questions).getResultCode());
    }

    /** Home "申请额度" -> EtakeProxyFragment -> home/index -> the Weex wallet page. */
    @Test
    public void walletEntryFromTheHomePage() throws Exception {
        customer("13500000021", "00");
        final MainActivity main = open(MainActivity.class);
        // homeInfo is a MainActivity field read by reflection, and the role button is tapped only
        // after it is set.
        waitUntil(() -> ReflectionHelpers.getField(main, "homeInfo") != null);
        // ARouter keeps the Application of its first init (once per process on a device, once per
        // class loader here): point it at this test's Application
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"),
                "mContext", app());
        tap(main, R.id.btn_role_name);
        Intent wallet = awaitStarted(CommonWeexActivity.class);
        assertEquals("router_wallet", wallet.getStringExtra("url"));
        assertEquals("wallet", wallet.getStringExtra("jsId"));
    }
}
