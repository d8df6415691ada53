/*
 * Shrinks pages vertically as they move off centre, scaling by 1 minus the distance but never
 * below 0.9.
 */
package com.mirino.h5game.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 竖直方向缩放
 */
public class ScaleYTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        if (position < -1) {//[-Infinity,-1)
            view.setScaleY(0.9f);
        } else if (position <= 1) { // [-1,1]
            view.setScaleY(Math.max(0.9f, 1 - Math.abs(position)));
        } else {  // (1,+Infinity]
            view.setScaleY(0.9f);
        }
    }

}
