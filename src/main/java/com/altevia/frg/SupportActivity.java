/*
 * Hosts support-library fragments and forwards each navigation request, with the support fragment
 * manager, to a lazily created FragmentHelper. Back presses go first to the top back-stack
 * fragment and fall back to pop. A touch flag can block every touch event until the back key or a
 * back press turns it on again.
 */
package com.altevia.frg;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.altevia.frg.anim.DefaultVerticalAnimator;
import com.altevia.frg.anim.FragmentAnimator;

public class SupportActivity extends FragmentActivity {

    private FragmentAnimator fragmentAnimator;

    private Handler handler;

    private FragmentHelper fragmentHelper;

    private boolean touchEnabled = true;

    private int depth = 0;

    boolean locked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragmentHelper = getFragmentHelper();
        // Subclasses override createFragmentAnimator to change transitions. The result is assigned
        // only here.
        fragmentAnimator = createFragmentAnimator();
    }

    FragmentHelper getFragmentHelper() {
        if (fragmentHelper == null) {
            fragmentHelper = new FragmentHelper(this);
        }
        return fragmentHelper;
    }

    Handler getHandler() {
        if (handler == null) {
            handler = new Handler();
        }
        return handler;
    }

    public FragmentAnimator getFragmentAnimator() {
        // Builds a new FragmentAnimator from the stored one's four animations instead of returning
        // the stored instance.
        return new FragmentAnimator(fragmentAnimator.getEnter(), fragmentAnimator.getExit(), fragmentAnimator.getPopEnter(), fragmentAnimator.getPopExit());
    }

    protected FragmentAnimator createFragmentAnimator() {
        return new DefaultVerticalAnimator();
    }

    @Deprecated
    @Override
    public void onBackPressed() {
        if (!touchEnabled) {
            setTouchEnabled(true);
        }

        SupportFragment topFragment = fragmentHelper.findBackStackFragment(null, getSupportFragmentManager());

        // Only when no fragment on the stack handles the press does the activity pop or finish.
        if (!fragmentHelper.dispatchBackPress(topFragment)) {
            // 栈内Fragment全都不处理, Activity处理
            pop();
        }
    }

    public void pop() {
        // A count of 2 pops one entry through FragmentHelper. A count of 1 or 0 finishes the
        // activity instead.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            popBackStack();
        } else {
            finish();
        }
    }

    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        fragmentHelper.loadRootFragment(getSupportFragmentManager(), containerId, toFragment);
    }

    public void loadRootFragment(int containerId, SupportFragment toFragment, boolean addToBack) {
        fragmentHelper.loadRootFragment(getSupportFragmentManager(), containerId, toFragment, addToBack);
    }

    public void replaceFragment(int containerId, SupportFragment toFragment, boolean addToBack) {
        fragmentHelper.replaceFragment(getSupportFragmentManager(), containerId, toFragment, addToBack);
    }

    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().show(showFragment);
        // Skips the hide when there is nothing to hide, or when both arguments are the same
        // fragment, which would otherwise be shown and hidden in one transaction.
        if (hideFragment != null && hideFragment != showFragment) {
            transaction.hide(hideFragment);
        }
        transaction.commit();
    }

    public void startFragment(SupportFragment currentFragment, SupportFragment toFragment) {
        fragmentHelper.startFragment(getSupportFragmentManager(), currentFragment, toFragment);
    }

    public SupportFragment getTopFragment() {
        return fragmentHelper.getTopFragment(getSupportFragmentManager());
    }

    public void popBackStack() {
        fragmentHelper.popBackStack(getSupportFragmentManager());
    }

    void lock() {
        locked = true;
    }

    void unlock() {
        locked = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key turns touch back on before normal key handling, so the user can recover a
        // screen whose touches are blocked.
        if (keyCode == KeyEvent.KEYCODE_BACK && !touchEnabled) {
            setTouchEnabled(true);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true reports every event as handled, so no view receives touches while the
        // flag is off.
        if (!touchEnabled) {
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public int getDepth() {
        return depth;
    }
}
