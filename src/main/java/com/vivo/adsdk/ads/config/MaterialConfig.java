/*
 * Holds the material-prefetch settings. Its defaults match the ones MediaConfig falls back to:
 * resource timer and request interval in seconds, the switch off, 48 requests a day, and a byte
 * budget in megabytes. Setters store values as given, without checks.
 */
package com.vivo.adsdk.ads.config;

public class MaterialConfig {
    private String url;
    /**
     * In seconds: MediaConfig multiplies by 1000, and uses 1800 when this is not positive.
     */
    private int resourceTimer = 30 * 60;
    private int reqInterval = 15 * 60;
    private boolean adCacheSwitch = false;
    private int reqMax = 48;
    private int netMax = 150;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getResourceTimer() {
        return resourceTimer;
    }

    public void setResourceTimer(int resourceTimer) {
        this.resourceTimer = resourceTimer;
    }

    public int getReqInterval() {
        return reqInterval;
    }

    public void setReqInterval(int reqInterval) {
        this.reqInterval = reqInterval;
    }

    public boolean isAdCacheSwitch() {
        return adCacheSwitch;
    }

    public void setAdCacheSwitch(boolean adCacheSwitch) {
        this.adCacheSwitch = adCacheSwitch;
    }

    public int getReqMax() {
        return reqMax;
    }

    public void setReqMax(int reqMax) {
        this.reqMax = reqMax;
    }

    public int getNetMax() {
        return netMax;
    }

    public void setNetMax(int netMax) {
        this.netMax = netMax;
    }
}
