/*
 * Carries the identifiers of one UGC uploader report as strings, and every field is set by its
 * single constructor.
 */
package com.vivo.video.uploader.report;

import android.support.annotation.Keep;

@Keep
public class UgcUploaderReportBean {
    private String content_position;
    private String content_id;
    private String request_id;
    private String up_id;
    private String up_source;


    public UgcUploaderReportBean(String up_id, String up_source, String content_position, String content_id, String request_id) {
        this.up_id = up_id;
        this.up_source = up_source;
        this.content_position = content_position;
        this.content_id = content_id;
        this.request_id = request_id;
    }
}
