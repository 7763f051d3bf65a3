/*
 * Carries the fields of an accusation report as strings, each constructor filling a different
 * subset while the rest stay null. Each argument is turned to text with String.valueOf, but a null
 * argument stays null rather than becoming the text "null".
 */
package com.vivo.video.sdk.report.inhouse.accusation;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class AccusationReportBean {

    public String sourceId;
    public String requestId;
    public String videoId;
    public String channelId;
    public String accusationType;
    public String openid;
    /**
     * A field apart from videoId: the five-argument constructor fills this lowercase one, while
     * the four- and six-argument ones fill videoId.
     */
    public String videoid;
    public String accType;
    public String commentId;
    public String videoType;
    public String beReportOpenid;
    public String identityId;
    public String commentType;
    public String subMitTitle;

    /**
     * Leaves every field null, for callers that assign the public fields one by one.
     */
    public AccusationReportBean() {
    }

    public AccusationReportBean(Object sourceId, Object requestId, Object videoId, Object channelId) {
        this.sourceId = sourceId == null ? null : String.valueOf(sourceId);
        this.requestId = requestId == null ? null : String.valueOf(requestId);
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.channelId = channelId == null ? null : String.valueOf(channelId);
    }

    /**
     * Java picks among the Object constructors by argument count alone, so five arguments always
     * land here, with the third going into videoid.
     */
    public AccusationReportBean(Object accusationType, Object openid, Object videoid, Object accType, Object commentId) {
        this.accusationType = accusationType == null ? null : String.valueOf(accusationType);
        this.openid = openid == null ? null : String.valueOf(openid);
        this.videoid = videoid == null ? null : String.valueOf(videoid);
        this.accType = accType == null ? null : String.valueOf(accType);
        this.commentId = commentId == null ? null : String.valueOf(commentId);
    }

    public AccusationReportBean(Object videoType, Object beReportOpenid, Object videoId, Object identityId, Object commentType, Object subMitTitle) {
        this.videoType = videoType == null ? null : String.valueOf(videoType);
        this.beReportOpenid = beReportOpenid == null ? null : String.valueOf(beReportOpenid);
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.identityId = identityId == null ? null : String.valueOf(identityId);
        this.commentType = commentType == null ? null : String.valueOf(commentType);
        this.subMitTitle = subMitTitle == null ? null : String.valueOf(subMitTitle);
    }

}
