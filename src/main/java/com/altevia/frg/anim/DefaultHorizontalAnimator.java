/*
 * Passes the h_fragment enter and pop-exit resources, with zero for exit and pop-enter, to
 * FragmentAnimator.
 */
package com.altevia.frg.anim;

import com.altevia.gfb.R;

/**
 * 横向动画: 新页面从右侧滑入, 出栈时向右滑出; 下层页面不动
 */
public class DefaultHorizontalAnimator extends FragmentAnimator {

    public DefaultHorizontalAnimator() {
        super(R.anim.h_fragment_enter, 0, 0, R.anim.h_fragment_pop_exit);
    }
}
