/*
 * Exposure report body whose values are all stored as strings. One constructor carries a request
 * id, while the other carries an uploader id and entry source. Any field a constructor skips stays
 * null.
 */
package com.vivo.video.sdk.report.inhouse.bean;

import android.support.annotation.Keep;

@Keep
public class ReportExposeBean {

    /**
     * 记录其他曝光行为
     *
     * @param pos           位置
     * @param content_id    内容ID
     * @param exp_time      曝光时间
     * @param duration      时长
     * @param rqcontent_id  请求ID
     */
    public ReportExposeBean(int pos, String content_id, long exp_time, long duration, String rqcontent_id) {
        // Numbers are converted with String.valueOf; for example, pos 3 and exp_time 1000 become
        // "3" and "1000".
        this.pos = String.valueOf(pos);
        this.content_id = content_id;
        this.exp_time = String.valueOf(exp_time);
        this.duration = String.valueOf(duration);
        this.rqcontent_id = rqcontent_id;
    }

    public ReportExposeBean(int pos, String content_id, long exp_time, long duration, String up_id, String entry_from) {
        this.pos = String.valueOf(pos);
        this.content_id = content_id;
        this.exp_time = String.valueOf(exp_time);
        this.duration = String.valueOf(duration);
        this.up_id = up_id;
        this.entry_from = entry_from;
    }

    String pos;
    String content_id;
    String exp_time;
    String duration;
    String rqcontent_id;
    String up_id;
    String entry_from;
}
