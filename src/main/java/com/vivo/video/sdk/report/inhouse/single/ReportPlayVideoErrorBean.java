/*
 * Holds the details of a failed playback as strings. The nine-argument constructor fills them, and
 * setLongVideoAttribute can add more; it returns the same bean, so the two can be chained at
 * creation.
 */
package com.vivo.video.sdk.report.inhouse.single;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class ReportPlayVideoErrorBean {

    public String contentId;
    public String errorCode;
    public String code;
    public String videoType;
    public String kernelName;
    public String playerInfo;
    public String debugInfo;
    public String url;
    public String errorSource;
    public String apm;
    public String inhouse;
    public String thirdparty;
    public String videoSource;
    public String playFailErrorCode;
    public String longVideoAttribute;
    public String albumId;
    public String episodeId;
    /**
     * Stays 0 until setLongVideoAttribute sets it; it is the only field that is not a string.
     */
    public int sourceType;

    public ReportPlayVideoErrorBean() {
    }

    /**
     * Each non-null argument is stored as String.valueOf of that argument, so an Integer error
     * code 404 becomes "404"; a null argument leaves its field null.
     */
    public ReportPlayVideoErrorBean(Object contentId, Object errorCode, Object code, Object videoType, Object kernelName, Object playerInfo, Object debugInfo, Object url, Object errorSource) {
        this.contentId = contentId == null ? null : String.valueOf(contentId);
        this.errorCode = errorCode == null ? null : String.valueOf(errorCode);
        this.code = code == null ? null : String.valueOf(code);
        this.videoType = videoType == null ? null : String.valueOf(videoType);
        this.kernelName = kernelName == null ? null : String.valueOf(kernelName);
        this.playerInfo = playerInfo == null ? null : String.valueOf(playerInfo);
        this.debugInfo = debugInfo == null ? null : String.valueOf(debugInfo);
        this.url = url == null ? null : String.valueOf(url);
        this.errorSource = errorSource == null ? null : String.valueOf(errorSource);
    }

    /**
     * Stores its arguments as given, without string conversion, with extraInfo going to
     * longVideoAttribute. Neither this method nor the constructor sets apm, inhouse, thirdparty,
     * videoSource or playFailErrorCode.
     */
    public ReportPlayVideoErrorBean setLongVideoAttribute(String extraInfo, String albumId, String episodeId, int sourceType) {
        this.longVideoAttribute = extraInfo;
        this.albumId = albumId;
        this.episodeId = episodeId;
        this.sourceType = sourceType;
        return this;
    }

}
