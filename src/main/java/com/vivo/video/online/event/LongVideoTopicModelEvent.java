/*
 * Adds content and topic fields to LongVideoModuleBaseEvent. Its private moduleId, modulePos,
 * pagePosition and topicId hide the base fields of the same names, and its setters override the
 * base setters. Values set on an instance of this class therefore land here and leave the base
 * fields null. Only contentPos, plus the base getters, can be read.
 */
package com.vivo.video.online.event;

public class LongVideoTopicModelEvent extends LongVideoModuleBaseEvent {
    private String contentPos;

    public String getContentPos() {
        return contentPos;
    }

    public void setContentPos(String contentPos) {
        this.contentPos = contentPos;
    }
    private String contentId;

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
    private String moduleId;

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }
    private String modulePos;

    public void setModulePos(String modulePos) {
        this.modulePos = modulePos;
    }
    private String moduleType;

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }
    private String pagePosition;

    public void setPagePosition(String pagePosition) {
        this.pagePosition = pagePosition;
    }
    private String topicId;

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
    private int longVideoType;

    public void setLongVideoType(int longVideoType) {
        this.longVideoType = longVideoType;
    }
}
