/*
 * Extends the short-video exposure body with topic, source, module, page position, live-room and
 * follow-status fields. Each constructor forwards position, content, timing, scene, tab and, in
 * some overloads, slide type to ReportShortExposeBean, then stores topic_id and src. The wider
 * overloads also add concern_status and the live-room ids. No constructor here sets module_id,
 * module_pos or pagePosition, so they stay null unless assigned directly.
 */
package com.vivo.video.sdk.report.inhouse.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class ReportShortExtendExposeBean extends ReportShortExposeBean {
    public String topic_id;
    public String src;
    public String module_id;// 短视频入口标识
    public String module_pos;// 短视频入口位置
    @SerializedName("page_position")
    public String pagePosition;
    public String roomId;// 上报的直播的房间id
    public String anchorId;// 主播id
    @SerializedName("room_type")
    public String roomType;// 房间的直播类型 room_type
    /**
     * This is a boxed Integer, so it can stay null when the caller passes null or uses an overload
     * without it.
     */
    public Integer concern_status;

    public ReportShortExtendExposeBean(int pos, String content_id, long exp_time, long duration, int scene_id, String topic_id, int src, int tabType) {
        super(pos, content_id, exp_time, duration, scene_id, tabType);
        this.topic_id = topic_id;
        // src is always turned into a string, even when it is 0 or negative, unlike
        // ReportDurationBean, which drops values that are not above zero.
        this.src = String.valueOf(src);
    }

    public ReportShortExtendExposeBean(int pos, String content_id, long exp_time, long duration, int scene_id, int slide_type, String topic_id, int src,
                                       Integer concern_status, int tabType) {
        super(pos, content_id, exp_time, duration, scene_id, slide_type, tabType);
        this.topic_id = topic_id;
        this.src = String.valueOf(src);
        this.concern_status = concern_status;
    }

    public ReportShortExtendExposeBean(int pos, String content_id, long exp_time, long duration, int scene_id, int slide_type, String topic_id, int src,
                                       int tabType) {
        super(pos, content_id, exp_time, duration, scene_id, slide_type, tabType);
        this.topic_id = topic_id;
        this.src = String.valueOf(src);
    }

    /**
     * Live-room variant without slide type: the superclass call omits slide_type, and anchorId,
     * roomId and roomType are stored as given.
     */
    public ReportShortExtendExposeBean(int pos, String content_id, long exp_time, long duration, int scene_id, String topic_id, int src, int tabType, String anchorId,
                                       String roomId, String roomType) {
        super(pos, content_id, exp_time, duration, scene_id, tabType);
        this.topic_id = topic_id;
        this.src = String.valueOf(src);
        this.anchorId = anchorId;
        this.roomId = roomId;
        this.roomType = roomType;
    }

    public ReportShortExtendExposeBean(int pos, String content_id, long exp_time, long duration, int scene_id, int slide_type, String topic_id, int src,
                                       Integer concern_status, int tabType, String anchorId, String roomId, String roomType) {
        super(pos, content_id, exp_time, duration, scene_id, slide_type, tabType);
        this.topic_id = topic_id;
        this.src = String.valueOf(src);
        this.concern_status = concern_status;
        this.anchorId = anchorId;
        this.roomId = roomId;
        this.roomType = roomType;
    }

}
