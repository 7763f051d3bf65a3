// p12-generated
/* Stand-in for the com.vivo.analytics.monitor SDK class MonitorConfigs: only the members its callers use. */
package com.vivo.analytics.monitor;

public class MonitorConfigs {
    public void clearAppConfig(java.lang.String a0) {  }
    public static com.vivo.analytics.monitor.MonitorConfigs getInstance() { return null; }
    public static class Holder {
        public static com.vivo.analytics.monitor.MonitorConfigs INSTANCE;
    }
}
