/*
 * Holds one uploader report event. Each constructor fills a different pair or triple of fields and
 * leaves the others null.
 */
package com.vivo.video.uploader.report;

import android.support.annotation.Keep;

@Keep
public class UploaderReportBean {
    private String content_id;
    private String src;
    private String up_id;
    private String entry_from;

    public UploaderReportBean(String up_id, String entry_from) {
        this.up_id = up_id;
        this.entry_from = entry_from;
    }

    public UploaderReportBean(String content_id, String up_id, String entry_from) {
        this.content_id = content_id;
        this.up_id = up_id;
        this.entry_from = entry_from;
    }

    /**
     * The int src is stored as its decimal string, so 5 becomes "5".
     */
    public UploaderReportBean(String content_id, int src) {
        this.content_id = content_id;
        this.src = String.valueOf(src);
    }
}
