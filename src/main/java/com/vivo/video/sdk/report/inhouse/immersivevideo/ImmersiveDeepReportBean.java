/*
 * Holds an immersive deep report's first value, tab id, tab name and source id as strings.
 */
package com.vivo.video.sdk.report.inhouse.immersivevideo;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class ImmersiveDeepReportBean {

    public String param1;
    public String tabId;
    public String tabName;
    public String sourceId;

    public ImmersiveDeepReportBean() {
    }

    /**
     * Null arguments stay null; anything else goes through String.valueOf, so a tab id of 4
     * becomes "4".
     */
    public ImmersiveDeepReportBean(Object param1, Object tabId, Object tabName, Object sourceId) {
        this.param1 = param1 == null ? null : String.valueOf(param1);
        this.tabId = tabId == null ? null : String.valueOf(tabId);
        this.tabName = tabName == null ? null : String.valueOf(tabName);
        this.sourceId = sourceId == null ? null : String.valueOf(sourceId);
    }

}
