// p12-generated
/* Stand-in for the com.vivo.analytics.trace SDK class TraceEvent: only the members its callers use. */
package com.vivo.analytics.trace;

public class TraceEvent {
    public TraceEvent(java.lang.String a0, int a1, java.util.Map a2) { }
    public TraceEvent() { }
    public java.lang.Object getData(java.lang.String a0) { return null; }
    public java.lang.Object getEventId() { return null; }
    public int getEventType() { return 0; }
    public int getOriginType() { return 0; }
    public java.lang.Object getParams() { return null; }
    public void setOriginType(int a0) {  }
    public java.lang.Object setReportType(int a0) { return null; }
    public void setTime(long a0) {  }
}
