package com.vivo.video.sdk.report.inhouse.shortvideo;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class RefreshBean {

    public String categoryId;
    public String status;

    public RefreshBean() {
    }

    public RefreshBean(Object categoryId, Object status) {
        this.categoryId = categoryId == null ? null : String.valueOf(categoryId);
        this.status = status == null ? null : String.valueOf(status);
    }

}
