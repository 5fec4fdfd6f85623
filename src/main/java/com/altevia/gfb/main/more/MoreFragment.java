/*
 * Builds the "more" screen: an app version label, an update status line and six tappable rows for
 * account management, three web pages, updating and device reset. initData copies the cached
 * version info from UserSession into versionInfo, and initListeners compares it with the installed
 * version code to fill the two version texts. It therefore needs versionInfo to have been set by
 * initData first. showData can later replace versionInfo and re-run initListeners to refresh the
 * texts. The TitleBuilder made in initViews is kept so onDestroy can unregister its message
 * receiver.
 */
package com.altevia.gfb.main.more;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altevia.base.AbsFragment;
import com.altevia.base.BaseActivity;
import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.data.remote.model.resp.RespAppVersion;
import com.altevia.gfb.main.base.Presenter;
import com.altevia.gfb.main.common.ShowWithWebViewActivity;
import com.altevia.gfb.main.home.HomeContract;
import com.altevia.gfb.main.home.HomePresenterImpl;
import com.altevia.gfb.main.home.MainActivity;
import com.altevia.gfb.main.login.LoginActivity;
import com.altevia.gfb.main.unbundledevice.UnBindDeviceInitFragment;
import com.altevia.global.App;
import com.altevia.utils.FormatUtils;
import com.altevia.utils.Logger;
import com.altevia.utils.NetworkUtils;
import com.altevia.utils.PopupUtils;
import com.altevia.view.TitleBuilder;

public class MoreFragment extends AbsFragment<HomeContract.Presenter> implements HomeContract.View2 {

    @BindView(R.id.app_version_name)
    TextView appVersionName;
    @BindView(R.id.tv_current_version)
    TextView currentVersion;
    @BindView(R.id.tv_version_desc)
    TextView mTvVersionDesc;

    /**
     * Latest-version data from the session, replaced by showData; its versionCode is compared
     * against App's installed code both when drawing and when the update row is tapped.
     */
    private RespAppVersion versionInfo;
    /**
     * Kept as a field only so onDestroy can call unregisterMessageReceiver on the same builder
     * that initViews created.
     */
    private TitleBuilder titleBuilder;

    @Override
    protected HomeContract.Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_bill_fragment;
    }

    @Override
    protected void initViews() {
        titleBuilder = new TitleBuilder(rootView)
                .setMiddleTitleText(getString(R.string.more_title))
                .withHeadMsg();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning false leaves the back press unhandled here, so the default back handling
        // applies.
        return false;
    }

    @Override
    protected void initData() {
        versionInfo = UserSession.getInstance().getVersionInfo();
    }

    protected HomeContract.Presenter newPresenter() {
        return new HomePresenterImpl(this, ServiceFactory.getNoticeApi());
    }

    @Override
    protected void initListeners() {

        // The label shows the installed package's versionName, independent of the server version
        // info.
        appVersionName.setText("版本号 v" + Logger.getPackageInfo(getActivity()).versionName);
        // A versionCode of 0 is treated as "no server info" and skips the up-to-date branch.
        // Example: server 12 and installed 12 shows "检测更新" and "当前为最新版本". Installed 11 falls to
        // the else branch, which shows "v" plus the server versionName when that name is
        // non-empty.
        if (versionInfo.getVersionCode() != 0 && App.getInstance().getVersionCode() >= versionInfo.getVersionCode()) {
            currentVersion.setText("检测更新");
            mTvVersionDesc.setText("当前为最新版本");
        } else if (!TextUtils.isEmpty(versionInfo.getVersionName())) {
            mTvVersionDesc.setText("v" + versionInfo.getVersionName());
        }
    }


    @OnClick({R.id.more_layout_user_manager, R.id.more_layout_safeguard, R.id.more_layout_newbie, R.id.more_layout_forus, R.id.more_layout_update, R.id.more_layout_reset_device_id})
    public void onClick(View view) {
        // Dispatches on the view id for the six rows listed in @OnClick; an id not handled here
        // does nothing.
        switch (view.getId()) {

            case R.id.more_layout_user_manager:
                // An empty session token means no logged-in user, so the row leads to login
                // instead of the account screen.
                if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                    BaseActivity.startActivityTo(getActivity(), LoginActivity.class);
                } else {
                    startActivity(new Intent(getActivity(), UserExitActivity.class));
                }
                break;
            case R.id.more_layout_safeguard:
                // Each web row builds a URL from a hash route and passes it, with the page title,
                // to the shared web view activity.
                ShowWithWebViewActivity.openUrl(getActivity(), NetworkUtils.buildUrl("#/safety"), "安全保障");
                break;
            case R.id.more_layout_newbie:
                ShowWithWebViewActivity.openUrl(getActivity(), NetworkUtils.buildUrl("#/guideline"), "新手指引");
                break;
            case R.id.more_layout_forus:
                ShowWithWebViewActivity.openUrl(getActivity(), NetworkUtils.buildUrl("#/aboutUs"), "关于我们");
                break;
            case R.id.more_layout_update:
                // The prompt appears only when the installed code is lower than the server code.
                // Example: installed 11 and server 12 prompts; installed 12 makes the tap do
                // nothing.
                if (App.getInstance().getVersionCode() < versionInfo.getVersionCode()) {
                    PopupUtils.showEventSelectSimple(getActivity(), view, "是否下载当前最新版本:v" + versionInfo.getVersionName(), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The confirm action treats the host activity as MainActivity through
                            // FormatUtils.cast and hands it the download URL.
                            FormatUtils.cast(getActivity(), MainActivity.class).openMarket(versionInfo.getDownloadUrl());
                        }
                    }, null);
                }
                break;
            case R.id.more_layout_reset_device_id:
                // The session's mobile number is what gets passed as the user id for the
                // device-reset dialog.
                String userId = UserSession.getInstance().getMobile();
                UnBindDeviceInitFragment.show(getActivity(), userId);
                break;
        }
    }

    @Override
    public void showData(Object response) {
        // A response is applied only once versionInfo is already non-null, that is after initData
        // has run. It is cast to RespAppVersion and the version texts are redrawn.
        if (versionInfo != null) {
            versionInfo = (RespAppVersion) response;
            initListeners();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and uses the builder from initViews, so initViews must have
        // run for this to work.
        titleBuilder.unregisterMessageReceiver();
    }
}
