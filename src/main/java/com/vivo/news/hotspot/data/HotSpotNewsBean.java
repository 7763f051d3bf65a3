/*
 * Pairs a hot-spot list response with a paged hot-news response; the constructor stores both
 * references as given, without null checks.
 */
package com.vivo.news.hotspot.data;

import android.support.annotation.Keep;

@Keep
public class HotSpotNewsBean {

    public HotSpotNewsListResponseBean hotNewsListResponseBO;
    public HotSpotNewsInfoPageResponse hotNewsInfoPageResponse;

    public HotSpotNewsBean(HotSpotNewsListResponseBean hotNewsListResponseBO, HotSpotNewsInfoPageResponse hotNewsInfoPageResponse) {
        this.hotNewsListResponseBO = hotNewsListResponseBO;
        this.hotNewsInfoPageResponse = hotNewsInfoPageResponse;
    }
}
