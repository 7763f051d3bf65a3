/* Stand-in for the com.vivo.analytics.monitor SDK class MonitorConfig: only the members its callers use. */
package com.vivo.analytics.monitor;

public class MonitorConfig {
    public long getDataExpiration() { return 0; }
    public long getDelayReportTime() { return 0; }
    public int getEventType(java.lang.Object a0, int a1) { return 0; }
    public int getMaxSize() { return 0; }
    public java.lang.String getMonitorUrl() { return null; }
    public int getUpSize() { return 0; }
    public boolean isBlackEventId(java.lang.String a0) { return false; }
    public boolean isForbid() { return false; }
    public boolean isNetworkLimited(android.content.Context a0) { return false; }
}
