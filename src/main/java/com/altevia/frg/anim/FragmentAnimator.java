/*
 * Holds four animation resource ids that cannot change after construction;
 * SupportFragment.onCreate passes the one chosen by createAnimator to FragmentAnimations.
 */
package com.altevia.frg.anim;

/**
 * Fragment切换动画: 进入、退出、出栈时下层进入、出栈时本层退出的动画资源id, 0表示不设动画
 */
public class FragmentAnimator {

    private int enter;
    private int exit;
    private int popEnter;
    private int popExit;

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }

    public int getEnter() {
        return enter;
    }

    public int getExit() {
        return exit;
    }

    public int getPopEnter() {
        return popEnter;
    }

    public int getPopExit() {
        return popExit;
    }
}
