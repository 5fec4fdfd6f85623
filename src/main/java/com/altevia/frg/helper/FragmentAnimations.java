/*
 * Loads the four fragment transition animations (enter, exit, pop enter and pop exit) from the
 * resource ids a FragmentAnimator supplies. All four are loaded eagerly in the constructor, and a
 * built-in no-animation resource is used whenever an id is 0. The results sit in public fields for
 * callers to attach. Two more animations, the no_anim resource and a blank Animation, are created
 * only on first request and then reused.
 */
package com.altevia.frg.helper;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.altevia.frg.anim.FragmentAnimator;
import com.altevia.gfb.R;

/**
 * fragment animations
 */

public final class FragmentAnimations {

    public Animation enterAnim;
    public Animation exitAnim;
    public Animation popEnterAnim ;
    public Animation popExitAnim ;

    private Animation noAnim ;
    private Animation emptyAnim ;

    private Context context;
    private FragmentAnimator animator;

    public FragmentAnimations(Context context , FragmentAnimator animator) {
        this.context = context;
        this.animator = animator;

        // Order does not matter here: each loader reads a different animator getter and fills only
        // its own field.
        loadEnter();
        loadExit();
        loadPopEnter();
        loadPopExit();
    }

    /**
     * 延迟加载 no_anim 动画
     */
    public Animation getNoAnim(){
        if (noAnim == null){
            // Loaded once and cached, so every caller shares the same Animation instance.
            noAnim = AnimationUtils.loadAnimation(context, R.anim.no_anim);
        }
        return noAnim;
    }

    public Animation getEmptyAnim() {
        if (emptyAnim == null) {
            // An anonymous subclass with no applyTransformation override leaves the view unchanged
            // while it runs.
            emptyAnim = new Animation() {
            };
        }
        return emptyAnim;
    }

    private Animation loadEnter() {
        // A resource id of 0 means no animation was set, so the no_anim resource stands in.
        if (animator.getEnter() == 0) {
            enterAnim = AnimationUtils.loadAnimation(context, R.anim.no_anim);
        } else {
            enterAnim = AnimationUtils.loadAnimation(context, animator.getEnter());
        }
        return enterAnim;
    }

    private Animation loadExit() {
        if (animator.getExit() == 0) {
            exitAnim = AnimationUtils.loadAnimation(context, R.anim.no_anim);
        } else {
            exitAnim = AnimationUtils.loadAnimation(context, animator.getExit());
        }
        return exitAnim;
    }

    private Animation loadPopEnter() {
        if (animator.getPopEnter() == 0) {
            popEnterAnim = AnimationUtils.loadAnimation(context, R.anim.no_anim);
        } else {
            popEnterAnim = AnimationUtils.loadAnimation(context, animator.getPopEnter());
        }
        return popEnterAnim;
    }

    private Animation loadPopExit() {
        if (animator.getPopExit() == 0) {
            // Pop exit falls back to pop_exit_no_anim, while the other three fall back to no_anim.
            popExitAnim = AnimationUtils.loadAnimation(context, R.anim.pop_exit_no_anim);
        } else {
            popExitAnim = AnimationUtils.loadAnimation(context, animator.getPopExit());
        }
        return popExitAnim;
    }
}
