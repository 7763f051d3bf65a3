/*
 * A plain holder for the parameters of a video list request, filled by callers. Most fields are
 * public, and a few also have getters and setters. fromPager records which page asked, using the
 * FROM_PAGER constants, and starts as FROM_PAGER_VIDEO_FEEDS. @Keep stops code shrinking from
 * removing or renaming the class and its members, so their names stay as written.
 */
package com.vivo.video.online.widget;

import android.support.annotation.Keep;

@Keep
public class VideoListInput {
    /**
     * The codes are not declared in value order: EXPLORE_TOPIC_COVER is 3 and DETAIL_TOPIC is 4.
     */
    public static final int FROM_PAGER_VIDEO_FEEDS = 0;
    public static final int FROM_PAGER_EXPLORE = 1;
    public static final int FROM_PAGER_EXPLORE_TOPIC = 2;
    public static final int FROM_PAGER_DETAIL_TOPIC = 4;
    public static final int FROM_PAGER_EXPLORE_TOPIC_COVER = 3;

    public String ua;
    public String sessionId;
    public int categoryId;
    public boolean isFollow;
    public String videoId;
    public String seedVideoId;
    public String seedPartnerVideoId;
    public String mobilUserModel;
    public String channelId;
    public String channelName;
    public String subjectId;
    public String topicId;
    public int pageNo;
    public String moduleId;
    public String reqId;
    public int fromPager = FROM_PAGER_VIDEO_FEEDS;
    public String refreshType;
    public boolean isTabClick;
    public boolean isPlayerView;
    public int refreshCount;
    public boolean isFromBottom;
    public boolean needLive;
    public boolean needBanner;
    /**
     * transient keeps pageFrom out of Java serialization of this object.
     */
    public transient String pageFrom;

    public VideoListInput() {
    }

    /**
     * Sets only refreshCount and ua; every other field keeps its default of 0, false or null.
     */
    public VideoListInput(int refreshCount, String ua) {
        this.refreshCount = refreshCount;
        this.ua = ua;
    }

    public boolean isNeedLive() {
        return needLive;
    }

    public void setNeedLive(boolean needLive) {
        this.needLive = needLive;
    }

    public int getRefreshCount() {
        return refreshCount;
    }

    public void setRefreshCount(int refreshCount) {
        this.refreshCount = refreshCount;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public String getUa() {
        return this.ua;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getSeedVideoId() {
        return seedVideoId;
    }

    public void setSeedVideoId(String seedId) {
        this.seedVideoId = seedId;
    }

    public String getSeedPartnerVideoId() {
        return seedPartnerVideoId;
    }

    public void setSeedPartnerVideoId(String seedId) {
        this.seedPartnerVideoId = seedId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }


}
