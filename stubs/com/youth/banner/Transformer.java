// Stand-in for youth Banner 1.4 (com.youth.banner): the page animations a Banner may be given.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {

    public static final Class<? extends ViewPager.PageTransformer> ZoomOutSlide = ZoomOutSlideTransformer.class;

    /** Pages shrink and fade as they slide out of the middle. */
    public static class ZoomOutSlideTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            float offset = Math.min(1f, Math.abs(position));
            float scale = 1f - 0.15f * offset;
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(1f - 0.5f * offset);
        }
    }
}
