/*
 * A Fragment base that routes its navigation through the host SupportActivity's FragmentHelper.
 * onAttach keeps the host, which must be a SupportActivity; onCreate then reads arguments, builds
 * the four animations from createAnimator() and puts a listener on the enter animation, and
 * onCreateAnimation hands them out by transition. start, startFragmentForResult, replaceFragment
 * and findFragment pass this fragment's manager and container to the helper, while pop goes
 * through the host. Navigation and animation calls need the fragment attached and created, since
 * they read hostActivity and fragmentAnimations.
 */
package com.altevia.frg;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

import com.altevia.frg.anim.FragmentAnimator;
import com.altevia.frg.helper.FragmentAnimListener;
import com.altevia.frg.helper.FragmentAnimations;
import com.altevia.frg.helper.FragmentResultRecord;

/**
 * Fragment hosted by a SupportActivity: opens, replaces and pops fragments of its own container
 * on the host's fragment stack, with the animations of createAnimator().
 */
public class SupportFragment extends Fragment {

    /**
     * start(fragment, SINGLETASK): an instance of the same class already in the stack is brought
     * back to the top and gets the new arguments in onNewBundle.
     */
    public static final int SINGLETASK = 2;

    /**
     * Set in onAttach and null before it; every navigation method and createAnimator read it.
     */
    protected SupportActivity hostActivity;

    /**
     * Built once in onCreate; onCreateAnimation relies on it.
     */
    private FragmentAnimations fragmentAnimations;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException when the host is not a SupportActivity.
        hostActivity = (SupportActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before createAnimator, so an override can use values read from the arguments.
        initBundle(savedInstanceState);
        fragmentAnimations = new FragmentAnimations(hostActivity, createAnimator());
        // Only the enter animation, the one played when start() opens this fragment, gets the
        // listener.
        fragmentAnimations.enterAnim.setAnimationListener(new FragmentAnimListener(this));
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // start() opens with TRANSIT_FRAGMENT_OPEN; popping that entry reverses it to CLOSE.
        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN) {
            // With TRANSIT_FRAGMENT_OPEN, the entering fragment gets enterAnim and the one hidden
            // beneath it gets exitAnim.
            return enter ? fragmentAnimations.enterAnim : fragmentAnimations.exitAnim;
        } else if (transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE) {
            return enter ? fragmentAnimations.popEnterAnim : fragmentAnimations.popExitAnim;
        }
        // Other transitions, such as replaceFragment's, which sets none, get no custom animation
        // from this class.
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    //创建Fragment切换动画, 默认用宿主Activity的
    protected FragmentAnimator createAnimator() {
        return hostActivity.getFragmentAnimator();
    }

    //进场动画结束, 恢复start()时关闭的触摸
    public void notifyAnimationEnd() {
        hostActivity.setTouchEnabled(true);
    }

    //onCreate时调用, 子类可重写读取参数
    protected void initBundle(Bundle savedInstanceState) {
    }

    //是否延迟加载, 子类可重写
    protected boolean isLazyLoad() {
        return false;
    }

    //返回键, 返回true表示已处理, false交给Activity
    public boolean onBackPressedSupport() {
        // Returning false lets FragmentHelper.dispatchBackPress report the press as unhandled.
        return false;
    }

    //以SINGLETASK回到栈内已有的实例时收到新的参数
    protected void onNewBundle(Bundle args) {
    }

    public SupportActivity getHostActivity() {
        return hostActivity;
    }

    private FragmentHelper getFragmentHelper() {
        return hostActivity.getFragmentHelper();
    }

    /**
     * 打开新的Fragment, 返回时回到当前Fragment
     */
    public void start(SupportFragment toFragment) {
        // getFragmentManager is the manager holding this fragment, so the new one shares its
        // container.
        getFragmentHelper().startFragment(getFragmentManager(), this, toFragment);
    }

    public void start(SupportFragment toFragment, int launchMode) {
        // Any other launch mode always opens toFragment; SINGLETASK reuses an instance of exactly
        // the same class.
        SupportFragment existing = launchMode == SINGLETASK ? findFragment(toFragment.getClass()) : null;
        if (existing == null) {
            start(toFragment);
            return;
        }
        // Flag 0 pops every entry above the newest entry named after the class but keeps that
        // entry: with A, B, C stacked and B existing, only C is popped.
        getFragmentManager().popBackStackImmediate(existing.getClass().getName(), 0);
        // toFragment itself is never added; only its arguments reach the existing instance.
        existing.onNewBundle(toFragment.getArguments());
    }

    /**
     * 打开新的Fragment; 它出栈时请求码和结果交给当前Fragment的onActivityResult
     */
    public void startFragmentForResult(SupportFragment toFragment, int requestCode) {
        FragmentResultRecord record = new FragmentResultRecord();
        record.requestCode = requestCode;
        // The caller's existing arguments are kept; setArguments is only valid before toFragment
        // is attached.
        Bundle args = toFragment.getArguments();
        if (args == null) {
            args = new Bundle();
            toFragment.setArguments(args);
        }
        // The record waits in toFragment's arguments until FragmentHelper.popBackStack pops it and
        // hands it to this fragment.
        args.putParcelable(FragmentHelper.ARG_RESULT_RECORD, record);
        start(toFragment);
    }

    /**
     * 用新的Fragment替换当前Fragment, addToBackStack为false时不能返回到当前Fragment
     */
    public void replaceFragment(SupportFragment toFragment, boolean addToBackStack) {
        // getId() is this fragment's container, so this fragment and any sibling there are
        // removed.
        getFragmentHelper().replaceFragment(getFragmentManager(), getId(), toFragment, addToBackStack);
    }

    /**
     * 替换当前Fragment布局里containerId容器中的子Fragment
     */
    public void replaceFragment(int containerId, SupportFragment toFragment, boolean addToBackStack) {
        // The child manager needs containerId to be inside this fragment's own view.
        getFragmentHelper().replaceFragment(getChildFragmentManager(), containerId, toFragment, addToBackStack);
    }

    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        return getFragmentHelper().findBackStackFragment(fragmentClass, getFragmentManager());
    }

    //出栈, 栈内只剩一个时结束宿主Activity
    public void pop() {
        hostActivity.pop();
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so it works whichever view holds focus.
        imm.hideSoftInputFromWindow(hostActivity.getWindow().getDecorView().getWindowToken(), 0);
    }
}
