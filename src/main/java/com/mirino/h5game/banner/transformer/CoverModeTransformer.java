/*
 * Scales and shifts banner pages as a ViewPager scrolls, so the centred page shows at maxScale and
 * its neighbours show smaller and are pulled in toward it. transformPage first subtracts the
 * pager's left-padding ratio from position, so the centred page reads 0. It then caches the page
 * width and centre offset from the first page it sees, and those cached values are shared by every
 * later call.
 */
package com.mirino.h5game.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Scales side pages down and shifts them towards the centre page.
 */
public class CoverModeTransformer implements ViewPager.PageTransformer {
    private float centerOffset = 0f;
    private float pageWidth = 0f;

    private ViewPager viewPager;

    private float paddingLeftRatio = 0f;

    private int overlapPx;

    private float maxScale = 1.0f;
    private float minScale = 0.9f;

    public CoverModeTransformer(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void transformPage(View view, float position) {
        // Computed lazily because the pager has no measured width until layout; for example,
        // padding of 100 on each side of a 1000px pager gives 100 / 800 = 0.125.
        if (paddingLeftRatio == 0f) {
            float paddingLeft = viewPager.getPaddingLeft();
            float paddingRight = viewPager.getPaddingRight();
            paddingLeftRatio = paddingLeft / (viewPager.getMeasuredWidth() - paddingLeft - paddingRight);
        }
        position -= paddingLeftRatio;

        if (pageWidth == 0f) {
            pageWidth = view.getWidth();
            // This shift closes the gap that scaling leaves; with a 1000px page, maxScale 1.0 and
            // minScale 0.9 it is 1000 * 0.1 / 2 = 50px.
            centerOffset = pageWidth * (2 - maxScale - minScale) / 2;
        }

        if (position <= -1) {
            view.setTranslationX(overlapPx + centerOffset);
            view.setScaleX(minScale);
            view.setScaleY(minScale);
        } else if (position <= 1) {
            // The scale grows linearly from minScale at position ±1 to maxScale at position 0; at
            // 0.5 this gives 0.5 * 0.1 = 0.05, so the page is scaled to 0.95.
            float scaleFactor = Math.abs(1 - Math.abs(position)) * (maxScale - minScale);

            float transX = -centerOffset * position;

            if (position <= -0.5) {
                transX += overlapPx * (Math.abs(Math.abs(position) - 0.5f) / 0.5f);
                view.setTranslationX(transX);
            } else if (position <= 0) {
                view.setTranslationX(transX);
            } else if (position < 0.5) {
                view.setTranslationX(transX);
            } else {
                transX -= overlapPx * (Math.abs(Math.abs(position) - 0.5f) / 0.5f);
                view.setTranslationX(transX);
            }

            view.setScaleX(minScale + scaleFactor);
            view.setScaleY(minScale + scaleFactor);

        } else {
            view.setScaleX(minScale);
            view.setScaleY(minScale);
            view.setTranslationX(-centerOffset - overlapPx);
        }
    }
}
