/*
 * Holds the module fields of a long-video event. moduleContentType has both a getter and a setter,
 * and channel and moudleId can be read back. moduleId, modulePos, pagePosition and topicId can
 * only be set here. LongVideoTopicModelEvent overrides several of these setters, so on its
 * instances the values go to that class's own fields.
 */
package com.vivo.video.online.event;

public class LongVideoModuleBaseEvent {
    private String moduleContentType;

    public String getModuleContentType() {
        return moduleContentType;
    }

    public void setModuleContentType(String moduleContentType) {
        this.moduleContentType = moduleContentType;
    }
    private String channel;

    public void setChannel(String channel) {
        this.channel = channel;
    }
    private String moduleId;

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }
    private String modulePos;

    public void setModulePos(String modulePos) {
        this.modulePos = modulePos;
    }
    /**
     * This field is separate from moduleId, and setting one leaves the other unchanged. Only this
     * one can be read back, through getMoudleId.
     */
    private String moudleId;

    public void setMoudleId(String moudleId) {
        this.moudleId = moudleId;
    }
    private String pagePosition;

    public void setPagePosition(String pagePosition) {
        this.pagePosition = pagePosition;
    }
    private String topicId;

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getChannel() {
        return channel;
    }

    public String getMoudleId() {
        return moudleId;
    }
}
