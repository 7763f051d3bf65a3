package com.vivo.video.sdk.report.inhouse.shortvideo;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class ActiveImproveClickBean {

    public String name;
    public String param2;

    public ActiveImproveClickBean() {
    }

    public ActiveImproveClickBean(Object name, Object param2) {
        this.name = name == null ? null : String.valueOf(name);
        this.param2 = param2 == null ? null : String.valueOf(param2);
    }

}
