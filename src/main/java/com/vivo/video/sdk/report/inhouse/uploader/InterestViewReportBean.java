/*
 * Stores interest and follow report values in one of four field sets, chosen by constructor
 * argument count. Each constructor converts non-null arguments with String.valueOf, and fields it
 * does not take stay null. The uploader goes into upId for the three-, five- and six-argument
 * forms but into uploaderId for the four-argument form.
 */
package com.vivo.video.sdk.report.inhouse.uploader;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class InterestViewReportBean {

    public String contentId;
    public String upId;
    public String videoType;
    public String uploaderId;
    public String interestType;
    public String follow;
    public String videoid;
    public String channelType;
    public String state;
    public String source;
    public String typeId;
    public String followStatus;
    public String showScene;
    public String reportExtra;
    public String channel;
    public String src;

    public InterestViewReportBean() {
    }

    /**
     * Sets contentId, upId and videoType only.
     */
    public InterestViewReportBean(Object contentId, Object upId, Object videoType) {
        this.contentId = contentId == null ? null : String.valueOf(contentId);
        this.upId = upId == null ? null : String.valueOf(upId);
        this.videoType = videoType == null ? null : String.valueOf(videoType);
    }

    /**
     * Writes the uploader to uploaderId, leaving upId null, and adds interestType and follow.
     */
    public InterestViewReportBean(Object contentId, Object uploaderId, Object interestType, Object follow) {
        this.contentId = contentId == null ? null : String.valueOf(contentId);
        this.uploaderId = uploaderId == null ? null : String.valueOf(uploaderId);
        this.interestType = interestType == null ? null : String.valueOf(interestType);
        this.follow = follow == null ? null : String.valueOf(follow);
    }

    /**
     * Takes the video id into videoid, not contentId, which stays null here, along with
     * channelType, state and source.
     */
    public InterestViewReportBean(Object videoid, Object upId, Object channelType, Object state, Object source) {
        this.videoid = videoid == null ? null : String.valueOf(videoid);
        this.upId = upId == null ? null : String.valueOf(upId);
        this.channelType = channelType == null ? null : String.valueOf(channelType);
        this.state = state == null ? null : String.valueOf(state);
        this.source = source == null ? null : String.valueOf(source);
    }

    /**
     * Sets contentId and upId plus typeId, followStatus, showScene and reportExtra; interestType,
     * follow and channelType stay null. No constructor sets channel or src.
     */
    public InterestViewReportBean(Object contentId, Object upId, Object typeId, Object followStatus, Object showScene, Object reportExtra) {
        this.contentId = contentId == null ? null : String.valueOf(contentId);
        this.upId = upId == null ? null : String.valueOf(upId);
        this.typeId = typeId == null ? null : String.valueOf(typeId);
        this.followStatus = followStatus == null ? null : String.valueOf(followStatus);
        this.showScene = showScene == null ? null : String.valueOf(showScene);
        this.reportExtra = reportExtra == null ? null : String.valueOf(reportExtra);
    }

}
