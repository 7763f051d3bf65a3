/*
 * Extends LongVideoModuleBaseEvent with module details, all kept as strings. contentIdList,
 * moduleNum and moduleType can be both set and read here. modulePos, moudleId, pagePosition and
 * topicId have setters only, so they are read only outside this class.
 */
package com.vivo.video.online.model;

import com.vivo.video.online.event.LongVideoModuleBaseEvent;

public class LongVideoModuleExposeEvent extends LongVideoModuleBaseEvent {

    /**
     * A single String rather than a list, so if there are several ids, the caller must pack them
     * into this one value.
     */
    private String contentIdList;

    public String getContentIdList() {
        return contentIdList;
    }

    public void setContentIdList(String contentIdList) {
        this.contentIdList = contentIdList;
    }

    private String moduleNum;

    public String getModuleNum() {
        return moduleNum;
    }

    public void setModuleNum(String moduleNum) {
        this.moduleNum = moduleNum;
    }
    private String moduleType;

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }
    private String modulePos;

    public void setModulePos(String modulePos) {
        this.modulePos = modulePos;
    }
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
}
