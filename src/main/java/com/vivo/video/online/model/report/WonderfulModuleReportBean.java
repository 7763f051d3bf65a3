/*
 * Holds one report's values in public fields set by a single constructor. None is final, so
 * callers can still change them after construction. @Keep keeps the class from being removed when
 * the build shrinks code.
 */
package com.vivo.video.online.model.report;

import android.support.annotation.Keep;

/** Report of a click on, or the exposure of, a live module of the long-video channel. */
@Keep
public class WonderfulModuleReportBean {
    public String modulePos;
    public String moduleId;
    public String actorId;
    public String chooisePos;
    public String channelId;
    public int moduleType;
    public int contentType;
    public String liveTag;
    public String categoryId;
    public String topicId;
    public String clickType;

    /**
     * Arguments map one to one onto fields in the same order. Swapping two String arguments still
     * compiles but reports wrong values; moduleType and contentType are the only ints.
     */
    public WonderfulModuleReportBean(String modulePos, String moduleId, String actorId, String chooisePos,
                                     String channelId, int moduleType, int contentType, String liveTag,
                                     String categoryId, String topicId, String clickType) {
        this.modulePos = modulePos;
        this.moduleId = moduleId;
        this.actorId = actorId;
        this.chooisePos = chooisePos;
        this.channelId = channelId;
        this.moduleType = moduleType;
        this.contentType = contentType;
        this.liveTag = liveTag;
        this.categoryId = categoryId;
        this.topicId = topicId;
        this.clickType = clickType;
    }
}
