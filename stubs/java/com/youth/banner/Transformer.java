// Stand-in for com.youth.banner.Transformer (Banner 1.x, not served): the page
// animation the app picks, as a ViewPager.PageTransformer class for Banner.setBannerAnimation.
package com.youth.banner;

import android.support.v4.view.ViewPager;

public class Transformer {
    /** The plain ViewPager slide, which needs no transformer. */
    public static Class<? extends ViewPager.PageTransformer> Default = null;
}
