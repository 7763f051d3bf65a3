/*
 * Ad feed item that adds an end video, a duration and an end-ad type. It reports no video and no
 * active state, and counts the end card as shown only when the end-ad type is 1.
 */
package com.vivo.browser.feeds.article.ad;

import com.vivo.browser.feeds.article.FeedsVideoItem;

public class AfterAdVideoItem extends AdFeedItem {

    @interface EndAdType {
    }

    private long durationMillis;
    private FeedsVideoItem endVideoItem;
    @EndAdType
    private int endAdType;

    public FeedsVideoItem getEndVideoItem() {
        return endVideoItem;
    }

    public long getDurationMillis() {
        return durationMillis;
    }

    public boolean isEndCardShown() {
        return endAdType == 1;
    }

    protected AfterAdVideoItem() {
        super(null);
    }

    public boolean hasVideo() {
        return false;
    }

    public boolean isActive() {
        return false;
    }
}
