package com.vivo.video.sdk.report.inhouse.shortvideo;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class ChannelBean {

    public String id;
    public String param2;

    public ChannelBean() {
    }

    public ChannelBean(Object id, Object param2) {
        this.id = id == null ? null : String.valueOf(id);
        this.param2 = param2 == null ? null : String.valueOf(param2);
    }

}
