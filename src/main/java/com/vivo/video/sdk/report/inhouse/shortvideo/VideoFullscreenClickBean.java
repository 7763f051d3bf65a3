/*
 * Carries fullscreen click and exposure report parameters; the constructor fills only videoId and
 * param2, and the nine other fields stay null until assigned.
 */
package com.vivo.video.sdk.report.inhouse.shortvideo;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class VideoFullscreenClickBean {

    public String videoId;
    public String param2;
    public String contentId;
    public String type;
    public String quality;
    public String clickPos;
    public String clickContentId;
    public String clickType;
    public String exposeType;
    public String exposeContentid;
    public String exposePos;

    public VideoFullscreenClickBean() {
    }

    /**
     * A null argument keeps its field null rather than storing "null".
     */
    public VideoFullscreenClickBean(Object videoId, Object param2) {
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.param2 = param2 == null ? null : String.valueOf(param2);
    }

}
