/*
 * Holds the fields of one live-stream uploader report event. Each constructor fills a different
 * subset of fields and leaves the rest null. Numeric and boolean inputs for room_type, type and
 * live_status are stored as strings. pos and status are Integer, so an unset value stays null
 * rather than 0.
 */
package com.vivo.video.uploader.report;

import android.support.annotation.Keep;

@Keep
public class LiveUploaderReportBean {
    private String entry_from;
    private String roomId;

    private String type;

    private String exposure_anchorId;

    private String room_type;

    private String anchorId;

    private String playbackid;

    private String live_status;

    private Integer pos;

    private Integer status;

    /**
     * The int room type is turned into its decimal string, so 2 becomes "2".
     */
    public LiveUploaderReportBean(String anchorId, int roomType) {
        this.anchorId = anchorId;
        this.room_type = String.valueOf(roomType);
    }

    public LiveUploaderReportBean(String anchorId, String exposure_anchorId, Integer pos, String room_type) {
        this.anchorId = anchorId;
        this.exposure_anchorId = exposure_anchorId;
        this.pos = pos;
        this.room_type = room_type;
    }

    /**
     * live_status is "1" for a live anchor and "0" otherwise.
     */
    public LiveUploaderReportBean(String anchorId, boolean liveStatus, String roomType) {
        this.anchorId = anchorId;
        this.live_status = liveStatus ? "1" : "0";
        this.room_type = roomType;
    }

    public LiveUploaderReportBean(String roomId, String roomType) {
        this.roomId = roomId;
        this.room_type = roomType;
    }

    /**
     * The int type is stored as its decimal string, and the int pos is boxed into the Integer
     * field.
     */
    public LiveUploaderReportBean(String anchorId, int pos, String roomId, String roomType, int type, String playbackid) {
        this.anchorId = anchorId;
        this.roomId = roomId;
        this.pos = pos;
        this.room_type = roomType;
        this.type = String.valueOf(type);
        this.playbackid = playbackid;
    }

    public LiveUploaderReportBean(String anchorId, String roomType, String playbackid) {
        this.anchorId = anchorId;
        this.playbackid = playbackid;
        this.room_type = roomType;
    }
}
