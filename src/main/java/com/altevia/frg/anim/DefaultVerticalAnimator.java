/*
 * Passes the v_fragment enter and pop-exit resources, with zero for exit and pop-enter, to
 * FragmentAnimator.
 */
package com.altevia.frg.anim;

import com.altevia.gfb.R;

/**
 * 纵向动画: 新页面从底部滑入, 出栈时向下滑出; 下层页面不动
 */
public class DefaultVerticalAnimator extends FragmentAnimator {

    public DefaultVerticalAnimator() {
        super(R.anim.v_fragment_enter, 0, 0, R.anim.v_fragment_pop_exit);
    }
}
