/*
 * Carries a play error report's four values as strings, set together by the one constructor that
 * takes arguments. Each argument passes through String.valueOf, so an int error code of -1 is
 * stored as "-1", and null stays null.
 */
package com.vivo.video.sdk.report.thirdparty.bean;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class ThirdPlayErrorBean {

    public String type;
    public String videoId;
    public String videoUrl;
    public String errorCode;

    public ThirdPlayErrorBean() {
    }

    public ThirdPlayErrorBean(Object type, Object videoId, Object videoUrl, Object errorCode) {
        this.type = type == null ? null : String.valueOf(type);
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.videoUrl = videoUrl == null ? null : String.valueOf(videoUrl);
        this.errorCode = errorCode == null ? null : String.valueOf(errorCode);
    }

}
