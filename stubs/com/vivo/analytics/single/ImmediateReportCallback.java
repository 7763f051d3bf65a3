/* Stand-in for the com.vivo.analytics.single SDK class ImmediateReportCallback: only the members its callers use. */
package com.vivo.analytics.single;

public class ImmediateReportCallback implements com.vivo.analytics.http.DataLoadListener {
    public ImmediateReportCallback(com.vivo.analytics.single.SingleManager a0, java.lang.String a1, com.vivo.analytics.single.SingleEvent a2, java.lang.String a3) {  }
    public ImmediateReportCallback() {  }
}
