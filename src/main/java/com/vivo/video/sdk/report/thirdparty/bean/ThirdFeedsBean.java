/*
 * Stores four report values as strings. Each constructor argument goes through String.valueOf, so
 * a number like 1200 becomes "1200", while null stays null instead of the text "null".
 */
package com.vivo.video.sdk.report.thirdparty.bean;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class ThirdFeedsBean {

    public String videoId;
    public String feedsType;
    public String showTime;
    public String etraOne;

    public ThirdFeedsBean() {
    }

    public ThirdFeedsBean(Object videoId, Object feedsType, Object showTime, Object etraOne) {
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.feedsType = feedsType == null ? null : String.valueOf(feedsType);
        this.showTime = showTime == null ? null : String.valueOf(showTime);
        this.etraOne = etraOne == null ? null : String.valueOf(etraOne);
    }

}
