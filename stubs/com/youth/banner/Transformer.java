/*
 * Stand-in for banner's Transformer (com.youth.banner), written from this project's calls; not the library's code.
 * Only Default is used: pages slide as a plain ViewPager slides them, so it changes nothing on a page.
 */
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {
    public static final ViewPager.PageTransformer Default = new ViewPager.PageTransformer() {
        @Override
        public void transformPage(View page, float position) {
        }
    };
}
