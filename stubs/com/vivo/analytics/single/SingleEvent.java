// p12-generated
/* Stand-in for the com.vivo.analytics.single SDK class SingleEvent: only the members its callers use. */
package com.vivo.analytics.single;

public class SingleEvent {
    public SingleEvent(java.lang.String a0, java.lang.String a1, java.lang.String a2, java.util.HashMap a3) { }
    public SingleEvent(java.lang.String a0, java.lang.String a1, java.lang.String a2, java.util.Map a3) { }
    public SingleEvent(java.lang.String a0, java.lang.String a1, java.lang.Object a2, java.util.Map a3) { }
    public SingleEvent() { }
    public java.lang.Object getDuration() { return null; }
    public java.lang.Object getEventId() { return null; }
    public java.lang.Object getParams() { return null; }
    public java.lang.Object getReportType() { return null; }
    public java.lang.Object getStartTime() { return null; }
    public void setReportType(int a0) {  }
}
