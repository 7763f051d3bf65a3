/*
 * Duration report body with several constructors. Each one stores the duration as a decimal string
 * and fills the other fields only under conditions, leaving the rest null.
 */
package com.vivo.video.sdk.report.inhouse.bean;

import android.support.annotation.Keep;

import com.vivo.video.baselibrary.utils.PackageHelper;

@Keep
public class ReportDurationBean {

    public String duration;
    public String src;
    public String channel;
    public String pkg_name;
    /**
     * This field is package-private, unlike the others, and only the content-id constructors set
     * it.
     */
    String content_id;

    public ReportDurationBean(long duration) {
        this.duration = String.valueOf(duration);
    }

    public ReportDurationBean(long duration, boolean needReportContentId) {
        this.duration = String.valueOf(duration);
        // When the flag is true, pkg_name is filled from PackageHelper; otherwise it stays null.
        if (needReportContentId) {
            this.pkg_name = PackageHelper.get().getPackageName();
        }
    }


    public ReportDurationBean(long duration, int src) {
        this.duration = String.valueOf(duration);
        // Only positive src values are kept, and 0 or a negative value leaves src null; for
        // example, src 0 is omitted while 3 becomes "3".
        if (src > 0) {
            this.src = String.valueOf(src);
        }
    }

    public ReportDurationBean(String content_id, long duration, int src) {
        this.content_id = content_id;
        this.duration = String.valueOf(duration);
        if (src > 0) {
            this.src = String.valueOf(src);
        }
    }



    public ReportDurationBean(String content_id, long duration, int src, boolean needReportContentId) {
        this.content_id = content_id;
        this.duration = String.valueOf(duration);
        if (src > 0) {
            this.src = String.valueOf(src);
        }
        if (needReportContentId) {
            this.pkg_name = PackageHelper.get().getPackageName();
        }
    }


    /**
     * Takes duration as an already-formatted string and stores it unchanged.
     */
    public ReportDurationBean(String channel, String duration) {
        this.channel = channel;
        this.duration = duration;
    }
}
