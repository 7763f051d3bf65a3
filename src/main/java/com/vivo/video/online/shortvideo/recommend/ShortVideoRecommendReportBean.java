/*
 * Holds the report fields of a recommended short video as private strings, each with its own
 * getter and setter; every field starts null.
 */
package com.vivo.video.online.shortvideo.recommend;

public class ShortVideoRecommendReportBean {
    private String channel;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
    private String contentId;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
    /**
     * pos is a String, so a numeric list position has to be turned into text before setPos.
     */
    private String pos;

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
    private String upId;

    public String getUpId() {
        return upId;
    }

    public void setUpId(String upId) {
        this.upId = upId;
    }
}
