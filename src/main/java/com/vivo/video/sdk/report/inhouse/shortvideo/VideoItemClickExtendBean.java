/*
 * Carries an extended item click report; the two constructors differ only by param5, which the
 * seven-argument form takes fifth, between videoId and albumId.
 */
package com.vivo.video.sdk.report.inhouse.shortvideo;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class VideoItemClickExtendBean {

    public String fromType;
    public String position;
    public String param3;
    public String videoId;
    public String albumId;
    public String videoType;
    public String param5;

    public VideoItemClickExtendBean() {
    }

    /**
     * Leaves param5 null; albumId and videoType are fifth and sixth here.
     */
    public VideoItemClickExtendBean(Object fromType, Object position, Object param3, Object videoId, Object albumId, Object videoType) {
        this.fromType = fromType == null ? null : String.valueOf(fromType);
        this.position = position == null ? null : String.valueOf(position);
        this.param3 = param3 == null ? null : String.valueOf(param3);
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.albumId = albumId == null ? null : String.valueOf(albumId);
        this.videoType = videoType == null ? null : String.valueOf(videoType);
    }

    /**
     * Taking param5 fifth shifts albumId and videoType one place right, and since every parameter
     * is Object a wrong order still compiles: (1, 2, 3, "v", "a", "t") fills albumId "a" and
     * videoType "t", but appending 9 makes "a" param5, "t" albumId and "9" videoType.
     */
    public VideoItemClickExtendBean(Object fromType, Object position, Object param3, Object videoId, Object param5, Object albumId, Object videoType) {
        this.fromType = fromType == null ? null : String.valueOf(fromType);
        this.position = position == null ? null : String.valueOf(position);
        this.param3 = param3 == null ? null : String.valueOf(param3);
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.param5 = param5 == null ? null : String.valueOf(param5);
        this.albumId = albumId == null ? null : String.valueOf(albumId);
        this.videoType = videoType == null ? null : String.valueOf(videoType);
    }

}
