/*
 * Animation listener tied to one fragment that calls its notifyAnimationEnd when an animation
 * finishes; start and repeat events are ignored.
 */
package com.altevia.frg.helper;

import android.view.animation.Animation;

import com.altevia.frg.SupportFragment;

/**
 * fragment anim listener, notifies the fragment when the animation ends
 */

public class FragmentAnimListener implements Animation.AnimationListener {

    private SupportFragment fragment;

    public FragmentAnimListener(SupportFragment fragment){
        this.fragment = fragment ;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        //NOP
    }

    @Override
    public void onAnimationEnd(Animation animation) {
       // Runs on every end event, so if several animations share this listener the fragment is
       // notified once per animation.
       fragment.notifyAnimationEnd();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        //NOP
    }
}
