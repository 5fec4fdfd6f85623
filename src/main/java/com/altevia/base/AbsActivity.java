/*
 * Base screen for presenter-backed views. onCreate creates the optional presenter, inflates the
 * layout and binds views with ButterKnife, then runs initViews, initData and initListeners in that
 * order. Resume and pause forward to the presenter's onStart and onStop; destroy marks the view
 * detached, destroys the presenter and dismisses the loading dialog. Several places share the
 * presenter: the lifecycle methods, the loading dialog's cancel callback and setPresenter all read
 * or replace it, so every access checks it for null.
 */
package com.altevia.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.altevia.gfb.main.RetryFragment;
import com.altevia.gfb.main.base.BaseView;
import com.altevia.gfb.main.login.LoginActivity;
import com.altevia.gfb.main.reserved.ReservedCache;
import com.altevia.global.App;
import com.altevia.utils.PopupUtils;
import com.altevia.utils.ToastUtils;
import com.altevia.view.LoadingDialog;

/**
 * 说明：Activity基类，子类实现抽象方法
 */
public abstract class AbsActivity<Presenter extends com.altevia.gfb.main.base.Presenter> extends BaseActivity implements BaseView<Presenter> {
    /**
     * Set in onDestroy and read by isViewDetached only below API 17, where Activity.isDestroyed is
     * unavailable.
     */
    @SuppressWarnings("deprecation")
    private boolean destroyed;
    /**
     * Created lazily by showLoading and reused by later calls.
     */
    private LoadingDialog loadingDialog;

    @SuppressWarnings("all")
    protected Presenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        //初始化ToastUtils
        ToastUtils.init(this);

        //创建presenter
        presenter = createPresenter();

        // The presenter already exists at this point, so the init hooks can use it. A layout ID of
        // 0 or less skips inflation, binding and all three hooks.
        int layoutId = getLayoutId();
        if (layoutId > 0) {
            setContentView(layoutId);
            //初始化ButterKnife(注解框架)，绑定监听器和初始化视图
             ButterKnife.bind(this);

            initAll();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null)
            presenter.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null)
            presenter.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before the presenter is told, so on older platforms isViewDetached reports true from
        // here on.
        destroyed = true;
        if (presenter != null)
            presenter.onDestroy();
        // Static helper given the field, which is still null if showLoading never ran.
        LoadingDialog.dismiss(loadingDialog);
    }


    //初始化
    private void initAll() {
        //首先初始化UI
        initViews();
        // Views are prepared first so data loading and listener setup can rely on them.
        initData();
        initListeners();
    }


    //获取当前Activity的布局ID,并且通过setContentView()方法显示
    protected abstract int getLayoutId();

    //初始化视图方法
    protected void initViews() {
    }


    //初始化数据方法
    protected abstract void initData();


    //默认支持返回键，子类可重写
    protected boolean supportsBackPress() {
        return true;
    }

    //初始化监听器方法
    protected abstract void initListeners();

    //如果整个Activity只有一个presenter，在setContentView()前先创建再赋值给基类的presenter
    @SuppressWarnings("all")
    protected Presenter createPresenter() {
        // Returns null by default, leaving presenter unset unless a subclass overrides this or
        // calls setPresenter; every presenter call in this class is then skipped.
        return null;
    }

    @Override
    public Activity getViewActivity() {
        return this;
    }

    /**
     * 显示loading提示框
     * 提示框被取消时通知presenter取消全部相关的call
     */
    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            // Back press can cancel the dialog and fire the listener below; touches outside it
            // cannot.
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);

            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling the loading dialog asks the presenter to cancel its pending
                    // calls.
                    if (presenter != null) presenter.cancelAllCalls();
                }
            });
        }

        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * activity显示一个toast
     *
     * @param msg msg string
     */
    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    /**
     * activity显示一个notice
     *
     * @param msg msg string
     */
    @Override
    public void showNotice(String msg) {

    }


    @Override
    public void showErrorDialog(String msg) {
        // Clicking the popup's button starts LoginActivity with CLEAR_TOP and an empty GOTO extra,
        // finishes the activities tracked by the app before and after that start, and clears
        // ReservedCache.
        PopupUtils.showMessage(this, getWindow().getDecorView(), msg,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getViewActivity(), LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("GOTO", "");
                        app.finishAllActivities();
                        startActivity(intent);
                        ReservedCache.getInstance().clear();
                        App.getInstance().finishAllActivities();
                    }
                });
    }

    @Override
    public void setPresenter(Presenter presenter) {
        this.presenter = presenter;
    }

    @SuppressWarnings("all")
    @Override
    public boolean isViewDetached() {
        // Below API 17 the destroyed flag set in onDestroy is used instead of
        // Activity.isDestroyed.
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) ?
                destroyed : isDestroyed();
    }

    /**
     * 结束当前Activity
     */
    @Override
    public void showEmptyView() {
        // Finishes the activity rather than showing an empty-state view.
        finish();
    }

    /**
     * 设置重试处理
     */
    @Override
    public void setRetryListener(RetryFragment.RetryListener retryListener) {
        // Hands the listener to RetryFragment shown on this activity; hideEmptyView closes it
        // through postClose.
        RetryFragment.show(this, retryListener);
    }

    /**
     * 隐藏数据为空的view
     */
    @Override
    public void hideEmptyView() {
        RetryFragment.postClose();
    }
}
