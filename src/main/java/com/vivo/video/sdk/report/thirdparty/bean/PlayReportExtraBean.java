/*
 * Each constructor and the setter turn their Object arguments into strings with String.valueOf and
 * keep null as null rather than the text "null". Any field a constructor does not take stays null.
 */
package com.vivo.video.sdk.report.thirdparty.bean;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class PlayReportExtraBean {

    public String clickUrl;
    public String userId;
    public String pageType;
    public String videoUrl;
    public String topicId;

    public PlayReportExtraBean() {
    }

    public PlayReportExtraBean(Object clickUrl, Object userId) {
        this.clickUrl = clickUrl == null ? null : String.valueOf(clickUrl);
        this.userId = userId == null ? null : String.valueOf(userId);
    }

    public PlayReportExtraBean(Object clickUrl, Object userId, Object pageType, Object videoUrl) {
        this.clickUrl = clickUrl == null ? null : String.valueOf(clickUrl);
        this.userId = userId == null ? null : String.valueOf(userId);
        this.pageType = pageType == null ? null : String.valueOf(pageType);
        this.videoUrl = videoUrl == null ? null : String.valueOf(videoUrl);
    }

    /**
     * Returns this so the topic can be chained onto a constructor call: new
     * PlayReportExtraBean(url, uid).setTopicId(5) stores topicId as "5".
     */
    public PlayReportExtraBean setTopicId(Object value) {
        this.topicId = value == null ? null : String.valueOf(value);
        return this;
    }

}
