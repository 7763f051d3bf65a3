/* Stand-in for the com.vivo.analytics.monitor SDK class MonitorConfigs: only the members its callers use. */
package com.vivo.analytics.monitor;

public class MonitorConfigs {
    public void clearAppConfig(java.lang.String a0) {  }
    public com.vivo.analytics.monitor.MonitorConfig getConfig(java.lang.String a0) { return null; }
    private static com.vivo.analytics.monitor.MonitorConfigs sInstance3;
    public static com.vivo.analytics.monitor.MonitorConfigs getInstance() { if (sInstance3 == null) sInstance3 = new com.vivo.analytics.monitor.MonitorConfigs(); return sInstance3; }
    public static class Holder {
        public static com.vivo.analytics.monitor.MonitorConfigs INSTANCE;
    }
}
