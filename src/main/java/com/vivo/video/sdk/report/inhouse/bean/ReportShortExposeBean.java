/*
 * Turns a short video's exposure numbers into strings at construction, so the object holds only
 * text fields.
 */
package com.vivo.video.sdk.report.inhouse.bean;

import android.support.annotation.Keep;

/**
 * A short video's exposure: position, content, exposure time and duration, scene, slide type and
 * tab.
 */
@Keep
public class ReportShortExposeBean {
    public String pos;
    public String content_id;
    public String exp_time;
    public String duration;
    public String scene_id;
    public String slide_type;
    public String tab_type;

    /**
     * Leaves slide_type null, which only the seven-argument form sets; content_id is the one value
     * stored without conversion and may be null.
     */
    public ReportShortExposeBean(int pos, String content_id, long exp_time, long duration, int scene_id, int tabType) {
        this.pos = String.valueOf(pos);
        this.content_id = content_id;
        this.exp_time = String.valueOf(exp_time);
        this.duration = String.valueOf(duration);
        this.scene_id = String.valueOf(scene_id);
        this.tab_type = String.valueOf(tabType);
    }

    public ReportShortExposeBean(int pos, String content_id, long exp_time, long duration, int scene_id,
                                 int slide_type, int tabType) {
        // Delegates the shared fields, then adds the slide type, e.g. 2 becomes "2".
        this(pos, content_id, exp_time, duration, scene_id, tabType);
        this.slide_type = String.valueOf(slide_type);
    }
}
