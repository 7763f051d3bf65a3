/*
 * Holds an immersive ad report as strings: ad uuid, style, token, material and position ids, a
 * reason, a result and an eighth value.
 */
package com.vivo.video.sdk.report.inhouse.immersiveAds;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class AdsReportBean {

    public String adUuid;
    public String adStyle;
    public String token;
    public String materialId;
    public String positionId;
    public String reason;
    public String result;
    public String param8;

    /**
     * Leaves all fields null for callers that assign them directly.
     */
    public AdsReportBean() {
    }

    /**
     * All eight values map in order onto the fields; a result passed as true becomes "true", and a
     * null argument stays null rather than becoming the text "null".
     */
    public AdsReportBean(Object adUuid, Object adStyle, Object token, Object materialId, Object positionId, Object reason, Object result, Object param8) {
        this.adUuid = adUuid == null ? null : String.valueOf(adUuid);
        this.adStyle = adStyle == null ? null : String.valueOf(adStyle);
        this.token = token == null ? null : String.valueOf(token);
        this.materialId = materialId == null ? null : String.valueOf(materialId);
        this.positionId = positionId == null ? null : String.valueOf(positionId);
        this.reason = reason == null ? null : String.valueOf(reason);
        this.result = result == null ? null : String.valueOf(result);
        this.param8 = param8 == null ? null : String.valueOf(param8);
    }

}
