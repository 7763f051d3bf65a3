/*
 * Holds four ad report strings; nothing here sets them, so each starts null.
 */
package com.vivo.video.online.shortvideo.immersive.model;

public class ImmersiveAdsReportBean {
    public String id;
    public String materialids;
    public String positionid;
    public String token;
}
