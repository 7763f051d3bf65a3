/* Stand-in for the com.vivo.analytics.monitor SDK class SingleEventCallback: only the members its callers use. */
package com.vivo.analytics.monitor;

public class SingleEventCallback implements com.vivo.analytics.http.DataLoadListener {
    public SingleEventCallback(com.vivo.analytics.monitor.MonitorManager a0, java.lang.String a1, com.vivo.analytics.single.SingleEvent a2) {  }
    public SingleEventCallback() {  }
}
