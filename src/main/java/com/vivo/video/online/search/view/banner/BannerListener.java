/*
 * Page-change callbacks that a banner forwards to its owner.
 */
package com.vivo.video.online.search.view.banner;

public interface BannerListener {
    interface PageListener {
        void onPageScrolled(int position, float positionOffset,int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

}
