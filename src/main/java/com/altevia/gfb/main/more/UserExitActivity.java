/*
 * Shows the account management screen, which has a back-enabled title bar and a single exit row.
 * Tapping the row opens a confirmation popup. Confirming clears the reserved-query cache and the
 * user session, finishes all activities and starts MainActivity with the boolean extra
 * "return_home" set to true.
 */
package com.altevia.gfb.main.more;

import android.view.View;

import butterknife.OnClick;

import com.altevia.base.AbsActivity;
import com.altevia.base.BaseActivity;
import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.main.home.MainActivity;
import com.altevia.gfb.main.reserved.ReservedCache;
import com.altevia.global.App;
import com.altevia.utils.PopupUtils;
import com.altevia.view.TitleBuilder;

public class UserExitActivity extends AbsActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_exit;
    }

    @Override
    protected void initViews() {
        new TitleBuilder(this,R.id.title_bar)
                .withBackIcon()
                .setMiddleTitleText("账号管理");

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }


    @OnClick(R.id.layout_exit)
    public void onClick(View view) {
        // The logout steps run only from the popup's confirm listener; the second listener
        // argument is null.
        PopupUtils.showEventSelectColored(this,view, "您将安全退出安家派是否确认退出?", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cache and session are cleared before the activities are finished and
                // MainActivity is restarted, so the new MainActivity starts after logout.
                ReservedCache.getInstance().clear();


                UserSession.getInstance().logout();

                // Finishing every activity first leaves the freshly started MainActivity with no
                // earlier screens from the logged-in session behind it.
                App.getInstance().finishAllActivities();
                BaseActivity.startActivityWithExtra(UserExitActivity.this,"return_home",true, MainActivity.class);
            }
        },null);
    }

}
