/*
 * Runs the fragment transactions shared by SupportActivity and SupportFragment: adding a root,
 * replacing, opening one fragment over another, popping, and searching the stack. Each fragment's
 * fully qualified class name serves as both its tag and its back-stack entry name, which lets
 * SupportFragment.start with SINGLETASK pop back to an entry by class. startFragment turns touch
 * off on the host activity until the entering animation ends. Results travel from
 * startFragmentForResult, which stores a FragmentResultRecord in the target's arguments, to
 * popBackStack, which hands it to the fragment left on top.
 */
package com.altevia.frg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.altevia.frg.helper.FragmentResultRecord;

import java.util.List;

/**
 * SupportActivity和SupportFragment共用的Fragment栈操作, 每个Fragment以类名作tag和回退栈名
 */
class FragmentHelper {

    /**
     * Bundle key shared by startFragmentForResult, which writes the record, and popBackStack,
     * which reads and removes it.
     */
    static final String ARG_RESULT_RECORD = "fragment_result_record";

    private SupportActivity activity;

    FragmentHelper(SupportActivity activity) {
        this.activity = activity;
    }

    void loadRootFragment(FragmentManager fragmentManager, int containerId, SupportFragment toFragment) {
        // 根Fragment也进回退栈, SupportActivity.pop() 在只剩它时结束Activity
        loadRootFragment(fragmentManager, containerId, toFragment, true);
    }

    void loadRootFragment(FragmentManager fragmentManager, int containerId, SupportFragment toFragment, boolean addToBack) {
        // Two instances of the same class get the same tag and back-stack name.
        String tag = toFragment.getClass().getName();
        FragmentTransaction transaction = fragmentManager.beginTransaction().add(containerId, toFragment, tag);
        // Without a back-stack entry, popping never removes this fragment.
        if (addToBack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    void replaceFragment(FragmentManager fragmentManager, int containerId, SupportFragment toFragment, boolean addToBack) {
        String tag = toFragment.getClass().getName();
        // replace removes every fragment currently added to containerId; with addToBack false they
        // cannot be brought back by popping.
        FragmentTransaction transaction = fragmentManager.beginTransaction().replace(containerId, toFragment, tag);
        if (addToBack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    /**
     * 在from所在的容器里打开to并隐藏from, 返回时回到from; to已在栈内时只显示它
     */
    void startFragment(FragmentManager fragmentManager, SupportFragment from, SupportFragment toFragment) {
        String tag = toFragment.getClass().getName();
        FragmentTransaction transaction = fragmentManager.beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Adding an already added fragment again throws IllegalStateException, so an added one is
        // only shown.
        if (toFragment.isAdded()) {
            transaction.show(toFragment);
        } else {
            // from.getId() is from's container id, so toFragment is laid over from in the same
            // container.
            transaction.add(from.getId(), toFragment, tag);
        }
        // from is hidden, not removed, so its view and state survive and popping this entry shows
        // it again.
        transaction.hide(from).addToBackStack(tag).commit();
        // 进场动画结束前不接受触摸, 见 SupportFragment.notifyAnimationEnd
        activity.setTouchEnabled(false);
    }

    /**
     * 出栈; 栈顶是startFragmentForResult打开的Fragment时, 把结果交给出栈后的栈顶
     */
    void popBackStack(FragmentManager fragmentManager) {
        // Read before popping, because afterwards getTopFragment returns the fragment beneath.
        SupportFragment top = getTopFragment(fragmentManager);
        // The synchronous pop lets the next getTopFragment see the new state; on an empty stack
        // nothing pops, requester equals top and no result is delivered.
        fragmentManager.popBackStackImmediate();
        Bundle args = top == null ? null : top.getArguments();
        FragmentResultRecord record = args == null ? null : (FragmentResultRecord) args.getParcelable(ARG_RESULT_RECORD);
        SupportFragment requester = getTopFragment(fragmentManager);
        if (record != null && requester != null && requester != top) {
            // Dropping the record keeps it from being delivered again if this instance is popped a
            // second time.
            args.remove(ARG_RESULT_RECORD);
            // With no extras the requester receives a null Intent, as an activity result would.
            Intent data = record.extras == null ? null : new Intent().putExtras(record.extras);
            requester.onActivityResult(record.requestCode, record.resultCode, data);
        }
    }

    SupportFragment getTopFragment(FragmentManager fragmentManager) {
        return findBackStackFragment(null, fragmentManager);
    }

    /**
     * 从栈顶往下找: fragmentClass为null时返回最上面正在显示的SupportFragment, 否则返回该类的实例
     */
    @SuppressWarnings("unchecked")
    <T extends SupportFragment> T findBackStackFragment(Class<T> fragmentClass, FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        // Walks from the end, so the most recently added match wins; null entries fail instanceof
        // and are skipped.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (!(fragment instanceof SupportFragment)) {
                continue;
            }
            // With no class, fragments hidden by startFragment or without a view are skipped; with
            // a class only an exact match counts, not a subclass.
            if (fragmentClass == null ? !fragment.isHidden() && fragment.getView() != null
                    : fragment.getClass() == fragmentClass) {
                return (T) fragment;
            }
        }
        return null;
    }

    /**
     * 返回键先交给栈顶的Fragment, 返回true表示已处理
     */
    boolean dispatchBackPress(SupportFragment topFragment) {
        // A null top, or one returning false, leaves the back press to the activity.
        return topFragment != null && topFragment.onBackPressedSupport();
    }
}
