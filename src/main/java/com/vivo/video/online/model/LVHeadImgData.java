/*
 * Describes where a header image module sits. The class has setters but no getters, so once set,
 * its values can be read only by reflection or serialization, not through any method here.
 */
package com.vivo.video.online.model;

public class LVHeadImgData {
    private String channel;

    public void setChannel(String channel) {
        this.channel = channel;
    }
    private String modulePos;

    public void setModulePos(String modulePos) {
        this.modulePos = modulePos;
    }
    private int moduleType;

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }
    private String moduleid;

    public void setModuleid(String moduleid) {
        this.moduleid = moduleid;
    }
    private String pagePosition;

    public void setPagePosition(String pagePosition) {
        this.pagePosition = pagePosition;
    }
    private String topicId;

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
