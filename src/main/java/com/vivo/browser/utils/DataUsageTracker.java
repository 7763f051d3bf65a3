package com.vivo.browser.utils;

public class DataUsageTracker {
    public void startTracking() {
    }

    public void stopTracking() {
    }

    private long trafficTotal;

    public long getTrafficTotal() {
        return trafficTotal;
    }

    public String getUsageSummary(android.content.Context arg0) {
        return null;
    }

    public String getUsageDetail(android.content.Context arg0) {
        return null;
    }

    public String getUsageToday(android.content.Context arg0) {
        return null;
    }

    public String getUsageMonth(android.content.Context arg0) {
        return null;
    }

    public String getUsageTotal(android.content.Context arg0) {
        return null;
    }

    private boolean trackingEnabled;

    public boolean isTrackingEnabled() {
        return trackingEnabled;
    }
}
