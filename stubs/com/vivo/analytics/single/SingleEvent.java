/* Stand-in for the com.vivo.analytics.single SDK class SingleEvent: only the members its callers use. */
package com.vivo.analytics.single;

public class SingleEvent {
    public SingleEvent(java.lang.String a0, java.lang.String a1, java.lang.String a2, java.util.Map<java.lang.String,java.lang.String> a3) {  }
    public SingleEvent() {  }
    public long getDuration() { return 0; }
    public java.lang.String getEventId() { return null; }
    public java.util.Map<java.lang.String,java.lang.String> getParams() { return null; }
    public int getReportType() { return 0; }
    public long getStartTime() { return 0; }
    public void setReportType(int a0) {  }
}
