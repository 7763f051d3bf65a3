/*
 * Carries share report parameters in two shapes, one with shareTarget and sourceType, the other
 * with param2, shareSourceType, packageName and label; videoId and sourceId are the only fields
 * both fill.
 */
package com.vivo.video.sdk.report.inhouse.share;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class ReportShareBean {

    public String videoId;
    public String shareTarget;
    public String sourceType;
    public String sourceId;
    public String param2;
    public String shareSourceType;
    public String packageName;
    public String label;

    public ReportShareBean() {
    }

    /**
     * sourceId is fourth here and also fourth in the six-argument form, so only the second and
     * third arguments change meaning between the two.
     */
    public ReportShareBean(Object videoId, Object shareTarget, Object sourceType, Object sourceId) {
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.shareTarget = shareTarget == null ? null : String.valueOf(shareTarget);
        this.sourceType = sourceType == null ? null : String.valueOf(sourceType);
        this.sourceId = sourceId == null ? null : String.valueOf(sourceId);
    }

    /**
     * Leaves shareTarget and sourceType null; a null argument stays null instead of becoming
     * "null".
     */
    public ReportShareBean(Object videoId, Object param2, Object shareSourceType, Object sourceId, Object packageName, Object label) {
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.param2 = param2 == null ? null : String.valueOf(param2);
        this.shareSourceType = shareSourceType == null ? null : String.valueOf(shareSourceType);
        this.sourceId = sourceId == null ? null : String.valueOf(sourceId);
        this.packageName = packageName == null ? null : String.valueOf(packageName);
        this.label = label == null ? null : String.valueOf(label);
    }

}
