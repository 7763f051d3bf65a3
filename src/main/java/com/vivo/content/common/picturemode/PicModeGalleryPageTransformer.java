/*
 * Gives gallery pages a parallax effect by moving each page's photo view against the swipe by
 * three quarters of the page offset. pageSlideEnabled picks which pages move: null moves every
 * page, true only pages in (0, 1], and false only pages in (-1, 0]; all other pages are reset to
 * zero.
 */
package com.vivo.content.common.picturemode;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.vivo.android.base.log.LogUtils;
import com.vivo.browser.feeds.R;

public class PicModeGalleryPageTransformer implements ViewPager.PageTransformer {

    private Boolean pageSlideEnabled = false;

    public void setPageSlideEnabled(Boolean enabled) {
        this.pageSlideEnabled = enabled;
    }

    @Override
    public void transformPage(View view, float v) {
        LogUtils.info("PicModeGalleryPageTransformer", "View: " + view + "v: " + v);
        //判断当前child是不是要移动
        if (pageSlideEnabled == null) {
            // Example: a 1080-pixel page at v = 0.5 gives w = 540 and a translation of -405.
            float w = view.getWidth() * v;
            view.findViewById(R.id.photoview).setTranslationX(-w * 0.75f);
        } else {
            if (pageSlideEnabled) {
                // pageSlideOut
                if (v > 0 && v <= 1) {
                    float w = view.getWidth() * v;
                    view.findViewById(R.id.photoview).setTranslationX(-w * 0.75f);
                } else {
                    view.findViewById(R.id.photoview).setTranslationX(0);
                }
            } else {
                // pageSlideIn
                if (v > -1 && v <= 0) {
                    float w = view.getWidth() * v;
                    view.findViewById(R.id.photoview).setTranslationX(-w * 0.75f);
                } else {
                    view.findViewById(R.id.photoview).setTranslationX(0);
                }
            }
        }
    }

}
