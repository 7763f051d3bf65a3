package com.vivo.video.sdk.report.inhouse.shortvideo;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class ChannelLoadBean {

    public String categoryId;
    public String param2;
    public String sessionId;

    public ChannelLoadBean() {
    }

    public ChannelLoadBean(Object categoryId, Object param2, Object sessionId) {
        this.categoryId = categoryId == null ? null : String.valueOf(categoryId);
        this.param2 = param2 == null ? null : String.valueOf(param2);
        this.sessionId = sessionId == null ? null : String.valueOf(sessionId);
    }

}
