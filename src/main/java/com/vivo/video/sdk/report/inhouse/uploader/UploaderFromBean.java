package com.vivo.video.sdk.report.inhouse.uploader;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class UploaderFromBean {

    public String fromSource;

    public UploaderFromBean() {
    }

    public UploaderFromBean(Object fromSource) {
        this.fromSource = fromSource == null ? null : String.valueOf(fromSource);
    }

}
