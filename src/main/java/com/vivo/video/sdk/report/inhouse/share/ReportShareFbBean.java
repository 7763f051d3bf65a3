/*
 * Carries a share-feedback report keyed by id, upId and posId, with param3 filled only by the
 * four-argument constructor.
 */
package com.vivo.video.sdk.report.inhouse.share;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class ReportShareFbBean {

    public String id;
    public String upId;
    public String posId;
    public String param3;

    public ReportShareFbBean() {
    }

    public ReportShareFbBean(Object id, Object upId, Object posId) {
        this.id = id == null ? null : String.valueOf(id);
        this.upId = upId == null ? null : String.valueOf(upId);
        this.posId = posId == null ? null : String.valueOf(posId);
    }

    /**
     * param3 is inserted third, pushing posId to fourth, while the three-argument form takes posId
     * third, so one more value cannot simply be appended to a three-value call.
     */
    public ReportShareFbBean(Object id, Object upId, Object param3, Object posId) {
        this.id = id == null ? null : String.valueOf(id);
        this.upId = upId == null ? null : String.valueOf(upId);
        this.param3 = param3 == null ? null : String.valueOf(param3);
        this.posId = posId == null ? null : String.valueOf(posId);
    }

}
