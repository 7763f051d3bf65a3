/*
 * Stores a position, param2, an adUuid and param4 from the constructor. A module id and a module
 * position can then be added through chained setters, each of which returns this bean.
 */
package com.vivo.video.sdk.report.inhouse.smallvideo;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class ReportSmallVideoDiscoverBean {

    public String position;
    public String param2;
    public String adUuid;
    public String param4;
    public String modulePos;
    public String moduleId;

    public ReportSmallVideoDiscoverBean() {
    }

    public ReportSmallVideoDiscoverBean(Object position, Object param2, Object adUuid, Object param4) {
        this.position = position == null ? null : String.valueOf(position);
        this.param2 = param2 == null ? null : String.valueOf(param2);
        this.adUuid = adUuid == null ? null : String.valueOf(adUuid);
        this.param4 = param4 == null ? null : String.valueOf(param4);
    }

    /**
     * As in the constructor, null stays null and other values go through String.valueOf, so an int
     * 7 is stored as "7"; calling it again replaces the earlier value.
     */
    public ReportSmallVideoDiscoverBean setModuleId(Object value) {
        this.moduleId = value == null ? null : String.valueOf(value);
        return this;
    }

    public ReportSmallVideoDiscoverBean setModulePos(Object value) {
        this.modulePos = value == null ? null : String.valueOf(value);
        return this;
    }

}
