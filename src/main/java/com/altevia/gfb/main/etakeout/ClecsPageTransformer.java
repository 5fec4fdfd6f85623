/*
 * ViewPager page transformer that shrinks, shifts and fades the pages beside the current one.
 * Pages more than one page away get alpha 0.
 */
package com.altevia.gfb.main.etakeout;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ClecsPageTransformer implements ViewPager.PageTransformer {
    private static float minAlpha=0.5f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth=view.getWidth();
        int pageHeight=view.getHeight();
        if(position<-1){
            view.setAlpha(0);
        }else if(position<=1){
            // Scale falls linearly from 1 at the centre to a floor of 0.9, reached at |position|
            // 0.1. Alpha then maps scale 0.9..1 onto 0.5..1, so position 0.05 gives scale 0.95 and
            // alpha 0.75.
            float scaleTimes=Math.max(0.9f,1-Math.abs(position));
            float verticalMargin=pageHeight*(1-scaleTimes)/2;
            float horizontalMaigin=pageWidth*(1-scaleTimes)/2;
            if(position<0){
                view.setTranslationX(horizontalMaigin-verticalMargin/2);
            }else{
                view.setTranslationX(-horizontalMaigin+verticalMargin/2);
            }
            view.setScaleX(scaleTimes);
            view.setScaleY(scaleTimes);
            view.setAlpha(minAlpha+(scaleTimes-0.9f)/(1-0.9f)*(1.0f-minAlpha));
        }else{
            view.setAlpha(0);
        }
    }
}
