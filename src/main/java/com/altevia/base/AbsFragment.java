/*
 * Fragment counterpart of AbsActivity. onCreate creates the optional presenter, onCreateView
 * inflates getLayoutId(), and onViewCreated binds views with ButterKnife before running initViews,
 * initData and initListeners. Resume and pause forward to the presenter's onStart and onStop.
 * onDestroyView destroys the presenter and the loading dialog, and onDestroy later releases the
 * ButterKnife binding. Toasts, notices and error dialogs are delegated to the host activity, which
 * must be an AbsActivity, and retry handling goes through RetryFragment on that host.
 */
package com.altevia.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.altevia.frg.SupportActivity;
import com.altevia.frg.anim.DefaultHorizontalAnimator;
import com.altevia.frg.anim.FragmentAnimator;
import com.altevia.gfb.main.RetryFragment;
import com.altevia.gfb.main.base.BaseView;
import com.altevia.view.LoadingDialog;

/**
 * 说明：Fragment的基类
 */
public abstract class AbsFragment<Presenter extends com.altevia.gfb.main.base.Presenter> extends BaseFragment
        implements BaseView<Presenter> {

    private LoadingDialog loadingDialog;
    /**
     * Binding returned by ButterKnife in onViewCreated and released in onDestroy.
     */
    private Unbinder unbinder;

    //只要子Fragment只有一个presenter就可以在这里直接创建赋值
    @SuppressWarnings("all")
    protected Presenter presenter;

    //创建Fragment切换动画
    @Override
    protected FragmentAnimator createAnimator() {
        // Fragment transitions use the default horizontal animator.
        return new DefaultHorizontalAnimator();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs when the view is torn down, before the fragment's own onDestroy.
        if (presenter != null)
            presenter.onDestroy();
        LoadingDialog.dismiss(loadingDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // A layout ID of 0 falls back to the superclass view. Any other ID is inflated without
        // attaching to container, because the fragment manager attaches it.
        return layoutId == 0 ? super.onCreateView(inflater, container, savedInstanceState) :
                inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //绑定视图
        unbinder = ButterKnife.bind(this, view);

        // The hooks run only after binding, so bound fields are ready in initViews.
        initAll();
    }

    @SuppressWarnings("all")
    private void initAll() {
        //初始化控件
        initViews();
        //初始化数据
        initData();
        //初始化监听器
        initListeners();
    }

    //子类重写获取界面ID
    protected abstract int getLayoutId();
    //初始化视图方法默认不重写
    protected void initViews() {
    }
    //初始化数据，子类必须重写
    protected abstract void initData();

    //子类Fragment初始化监听器方法
    protected abstract void initListeners();

    //如果Fragment只有一个presenter需要重写创建钩子，否则在各自业务重写初始化presenter
    @SuppressWarnings("all")
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null)
            presenter.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null)
            presenter.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding waits until onDestroy, after onDestroyView has already destroyed the
        // presenter.
        if (unbinder != null) unbinder.unbind();
    }

    /**
     * 显示loading提示框
     * 提示框被取消时通知presenter取消全部相关的call
     */
    @Override
    public void showLoading() {
        if(loadingDialog == null) {
            // The dialog uses the host activity as its context, so showLoading needs the fragment
            // attached.
            loadingDialog = new LoadingDialog(this.getViewActivity());
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
        }

        // The listener is set on every call, each time replacing the previous one with the same
        // behavior.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (presenter != null) presenter.cancelAllCalls();
            }
        });
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if(loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    //fragment显示一个toast
    @Override
    public void showToast(String msg) {
        // The cast throws ClassCastException if the host is not an AbsActivity; showNotice and
        // showErrorDialog have the same requirement.
        AbsActivity absActivity = (AbsActivity) hostActivity;
        absActivity.showToast(msg);
    }

    //fragment显示一个notice
    @Override
    public void showNotice(String msg) {
        AbsActivity absActivity = (AbsActivity) hostActivity;
        absActivity.showNotice(msg);
    }

    @Override
    public void showErrorDialog(String msg) {
        AbsActivity absActivity = (AbsActivity) hostActivity;
        absActivity.showErrorDialog(msg);
    }

    @Override
    public void setPresenter(Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Activity getViewActivity() {
        return hostActivity;
    }

    @Override
    public boolean isViewDetached() {
        // Counts as detached when not added to an activity or when explicitly detached.
        return !isAdded() || isDetached();
    }

    @Override
    public void showEmptyView() {
        // Pops this fragment instead of showing an empty view.
        pop();
    }

    /**
     * 设置重试处理
     */
    @Override
    public void setRetryListener(RetryFragment.RetryListener retryListener) {
        // The cast requires the host to be a SupportActivity.
        RetryFragment.show((SupportActivity) getViewActivity(), retryListener);
    }

    /**
     * 隐藏数据为空的view
     */
    @Override
    public void hideEmptyView() {
        RetryFragment.postClose();
    }
}
