/*
 * Hosts the bottom-tab main screen. Three fragments (home, personal and more) are keyed by their
 * radio-button ids and are shown or hidden as the tab group's selection changes.
 * hookCheckedChanged runs on tab clicks and sends the user to login for any tab other than home
 * when nobody is logged in. The launch flag and later intents decide whether gesture-password
 * setup opens, and results returned from it can produce a welcome toast. Home-page info survives
 * recreation through the saved instance state and is read by navigateToEtake.
 */
package com.altevia.gfb.main.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;

import butterknife.BindView;

import com.altevia.base.AbsActivity;
import com.altevia.frg.SupportFragment;
import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.data.remote.model.resp.RespHomePageInfo;
import com.altevia.gfb.main.appupdater.VersionUpdateChecker;
import com.altevia.gfb.main.base.Presenter;
import com.altevia.gfb.main.etakeout.EtakeProxyFragment;
import com.altevia.gfb.main.login.LoginActivity;
import com.altevia.gfb.main.login.gesturepwd.GestureSetActivity;
import com.altevia.gfb.main.mine.MineFragment;
import com.altevia.gfb.main.more.MoreFragment;
import com.altevia.global.App;
import com.altevia.utils.Logger;
import com.altevia.utils.ToastUtils;
import com.altevia.view.ExRadioGroup;
import com.altevia.view.ViewUtils;

import java.util.List;

/**
 * 主界面
 */
public class MainActivity extends AbsActivity<HomeContract.Presenter> implements HomeContract.View2, ExRadioGroup.OnCheckedChangeListener {

    @BindView(R.id.rg_tab)
    ExRadioGroup    mRbTabGroup;

    /**
     * Maps tab radio id to fragment. It is filled by initFragments and read in onCheckedChanged,
     * so every tab id that can be checked needs an entry.
     */
    private SparseArrayCompat<SupportFragment> fragments = new SparseArrayCompat<>(4);
    /**
     * The fragment now shown. It stays null until the first tab switch, unless reuseRestored finds
     * a visible restored fragment.
     */
    private SupportFragment currentFragment;

    private VersionUpdateChecker versionUpdateChecker;
    /**
     * Changed only by setHomeInfo or by restoring saved state. navigateToEtake dereferences it, so
     * it must be set before that call.
     */
    private RespHomePageInfo homeInfo;

    @Override
    protected HomeContract.Presenter createPresenter() {
        return initAll();
    }

    /**
     * flag is read in initData: 4 opens gesture setup with no result, 1 or 2 opens it for a result
     * with request code 1, and any other value opens nothing.
     */
    public static void start(Context context, int flag) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        versionUpdateChecker = VersionUpdateChecker.show(getSupportFragmentManager(), false);//版本管理类
        mRbTabGroup.setOnCheckedChangeListener(this);

        if(savedInstanceState != null){

            // On recreation homeInfo comes back from the bundle. The cast holds because
            // onSaveInstanceState stores either a RespHomePageInfo or null under this key.
            homeInfo = (RespHomePageInfo) savedInstanceState.getSerializable("homeInfo");

        }else{

            checkDefaultTab(); //仅在首次创建时选中默认tab，避免重建时将底部tab重置
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("homeInfo", homeInfo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_navigation_activity;
    }

    @Override
    protected void initData() {

        int flag = getIntent().getIntExtra("flag", 0);
        // Gesture setup is launched before the fragments are registered. The fragment map is
        // filled on every path.
        if(flag == 4){

            startActivityTo(this, GestureSetActivity.class);

        }else if (flag == 2 || flag == 1){

            startActivityForResultWithExtra(this, "flag", flag, GestureSetActivity.class, 1);

        }

        initFragments();
    }

    private void initFragments() {

        // After recreation, reuseRestored returns the fragment the manager already holds, so a
        // second copy of the same tab is not added.
        fragments.put(R.id.rb_home, reuseRestored(new HomeFragment()));
        fragments.put(R.id.rb_personal, reuseRestored(new MineFragment()));
        fragments.put(R.id.rb_more, reuseRestored(new MoreFragment()));
    }

    /**
     * Matches by exact class and returns the first fragment of that class held by the manager. A
     * match that is not hidden also becomes currentFragment, so the next tab switch hides it.
     * Returns fresh when the list is null or holds no match.
     */
    private SupportFragment reuseRestored(SupportFragment fresh) {
        List<Fragment> added = getSupportFragmentManager().getFragments();
        if (added != null) {
            for (Fragment f : added) {
                if (f != null && f.getClass() == fresh.getClass()) {
                    if (!f.isHidden()) {
                        currentFragment = (SupportFragment) f;
                    }
                    return (SupportFragment) f;
                }
            }
        }
        return fresh;
    }

    /**
     * 创建首页的Presenter
     */
    protected HomeContract.Presenter initAll(){

        // The view passed in is this activity, whose showData ignores what it is given.
        return new HomePresenterImpl(this, ServiceFactory.getNoticeApi());
    }

    @Override
    protected void initListeners() {

        ViewCompat.setElevation(mRbTabGroup, ViewUtils.toDp(this, 10)); //设置底部tab的阴影高度
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calls initListeners again on every resume, so the tab elevation is reapplied each time.
        initListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request code 7, a RESULT_OK reply must carry an intent, because its errorMsg is read
        // without a null check.
        if (requestCode == 7){

            if(resultCode == Activity.RESULT_OK){

                String errorMsg = data.getStringExtra("errorMsg");
                showToast(errorMsg);

            }

        }else {

            // Any other request code with a non-null intent reads its flag. A missing flag gives
            // 0, which shows no toast.
            if(data != null){

                int flag = data.getIntExtra("flag", 0);
                showWelcomeToast(flag);

            }

        }

    }

    private void showWelcomeToast(int flag){

        // Only flags 1 and 2 produce a message. Every other value is ignored.
        switch (flag){

            case 1:

                ToastUtils.show("欢迎来到安家派");
                break;

            case 2:

                ToastUtils.show("欢迎回到安家派");
                break;

            default:
                break;

        }

    }
    /**
     * 默认选中首页
     */
    private void checkDefaultTab(){
        mRbTabGroup.check(R.id.rb_home);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.log(getClass(), "onNewIntent");
        if (intent != null) {
            // return_home only reselects the home tab. It does not change the fragment map.
            if (intent.getBooleanExtra("return_home", false)) {
                checkDefaultTab();
            }
            int flag = intent.getIntExtra("flag", 0);
            Logger.log(getClass(), "FLAG"+flag);
            // Flags 0 and 3 skip gesture setup, and any other value opens it for a result with
            // request code 1. Unlike initData, flag 4 here also opens it for a result.
            if(flag != 0 && flag != 3){

                GestureSetActivity.startActivityForResultWithExtra(this, "flag", flag, GestureSetActivity.class, 1);

            }
            // tabIndex 0, 1 or 2 selects home, personal or more. -1 and any other value leave the
            // selection unchanged.
            int jumpFragment = intent.getIntExtra("tabIndex", -1);
            if (jumpFragment != -1) {
                switch (jumpFragment) {
                    case 0:
                        mRbTabGroup.check(R.id.rb_home);
                        break;
                    case 1:
                        mRbTabGroup.check(R.id.rb_personal);
                        break;
                    case 2:
                        mRbTabGroup.check(R.id.rb_more);
                        break;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        App.getInstance().confirmExit(this);
    }

    @Override
    public void showData(Object data) {

    }


    /**
     * 设置主界面信息
     *
     * @param homeInfo 首页信息
     */
    public void setHomeInfo(RespHomePageInfo homeInfo) {
        this.homeInfo = homeInfo;
    }

    @Override
    public void onCheckedChanged(ExRadioGroup exRadioGroup, int checkedId) {

        SupportFragment fragment = fragments.get(checkedId);
        // A fragment that is already added is swapped in with showHideFragment. A fragment not yet
        // added is loaded into the container, and then the previous fragment is hidden in a
        // separate transaction.
        if (fragment.isAdded()) {
            showHideFragment(fragment, currentFragment);
        } else {
            loadRootFragment(R.id.main_fragment_container, fragment);
            if (currentFragment != null) {
                getSupportFragmentManager().beginTransaction().hide(currentFragment).commit();
            }
        }
        // Updated on both paths, so the next switch hides the fragment just shown.
        currentFragment = fragment;
    }

    @Override
    public boolean hookCheckedChanged(ExRadioGroup group, int checkedId) {

        //判断当前登录状态、判断当前选中的tab是否为首页，
        //未登录且不为首页，拦截tab点击操作，跳转到登录界面
        if (!UserSession.getInstance().isLoggedIn() && checkedId != R.id.rb_home) {
            startActivityTo(this, LoginActivity.class);

            // Returning true blocks the tab change, so the checked tab stays where it was while
            // login opens.
            return true;
        }

        return false;
    }

    /**
     * 打开应用商店下载新版本
     */
    public void openMarket(String downloadUrl) {
        versionUpdateChecker.openAppStore(downloadUrl);
    }

    /**
     * 跳转到E取界面
     */
    public void navigateToEtake() {

        // An empty or null customer status counts as a failed request, and only an error toast is
        // shown.
        String status = homeInfo.getCustomerStatus();
        if (TextUtils.isEmpty(status) ){

            ToastUtils.showRequestError(this);

        }else {

            EtakeProxyFragment.show(this, "etake");

        }

    }

}
