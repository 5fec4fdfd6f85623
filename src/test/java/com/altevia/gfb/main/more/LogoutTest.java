package com.altevia.gfb.main.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.UserSteps;
import com.altevia.gfb.main.home.MainActivity;
import com.altevia.utils.storage.GestureManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    /** Logout: 更多 → 账号管理 → 安全退出 → confirm: the session is gone and home opens again. */
    @Test
    public void logOutFromMore() {
        // A logged-in session is needed for 账号管理 to lead to 安全退出.
        UserSteps.loggedIn("13000000001");
        MainActivity main = UserSteps.open(MainActivity.class);
        UserSteps.tap(main, R.id.rb_more);
        UserSteps.tap(main, R.id.more_layout_user_manager);
        Activity exit = UserSteps.follow(UserSteps.awaitStarted());
        // as after a restart: gesture login on in storage, not yet read into the session
        GestureManager.getInstance().putBoolean("gesture", true);
        UserSteps.tap(exit, R.id.layout_exit);
        assertTrue(UserSteps.texts(UserSteps.popup()).contains("是否确认退出"));

        // this popup labels its R.id.negation button "确定"
        UserSteps.tap(UserSteps.popup().findViewById(R.id.negation));

        Intent home = UserSteps.awaitStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The home intent carries return_home true.
        assertTrue(home.getBooleanExtra("return_home", false));
        assertFalse(UserSession.getInstance().isLoggedIn());
        // Logout clears the mobile to an empty string, not to null.
        assertEquals("", UserSession.getInstance().getMobile());
        // The flag was set only in storage, so this fails if logout clears just the session's
        // copy.
        assertFalse(UserSession.getInstance().isGestureEnabled());
    }
}
