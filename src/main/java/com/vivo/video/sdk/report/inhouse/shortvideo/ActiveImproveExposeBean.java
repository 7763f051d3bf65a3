package com.vivo.video.sdk.report.inhouse.shortvideo;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class ActiveImproveExposeBean {

    public String name;

    public ActiveImproveExposeBean() {
    }

    public ActiveImproveExposeBean(Object name) {
        this.name = name == null ? null : String.valueOf(name);
    }

}
