/*
 * Stores either a channel id, or a category id with alienEntranceId, depending on whether the one-
 * or two-argument constructor is used. Skipped fields stay null, and non-null arguments pass
 * through String.valueOf.
 */
package com.vivo.video.sdk.report.inhouse.topic;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class EntranceReportBean {

    public String channelId;
    public String categoryId;
    public String alienEntranceId;

    public EntranceReportBean() {
    }

    public EntranceReportBean(Object channelId) {
        this.channelId = channelId == null ? null : String.valueOf(channelId);
    }

    public EntranceReportBean(Object categoryId, Object alienEntranceId) {
        this.categoryId = categoryId == null ? null : String.valueOf(categoryId);
        this.alienEntranceId = alienEntranceId == null ? null : String.valueOf(alienEntranceId);
    }

}
