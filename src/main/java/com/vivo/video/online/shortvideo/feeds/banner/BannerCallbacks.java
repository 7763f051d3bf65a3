package com.vivo.video.online.shortvideo.feeds.banner;

public interface BannerCallbacks {

    //onPageScrolled responds to continuous events related to page scrolling
    //onPageScrollStateChanged indicates when the pager scrolling state is changed
    //onPageSelected notifies the pager when a new page is selected.
    interface PageCallback {

        void onScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onScrollStateChanged(int state);

        /**
         * position is the index within the banner list; type is the value from getCurrentCategory,
         * which is -1 when there is no category.
         */
        void onItemSelected(int position, int type);
    }
}
