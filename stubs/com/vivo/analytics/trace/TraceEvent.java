/* Stand-in for the com.vivo.analytics.trace SDK class TraceEvent: only the members its callers use. */
package com.vivo.analytics.trace;

public class TraceEvent {
    public TraceEvent(java.lang.String a0, int a1, java.util.Map<java.lang.String,java.lang.String> a2) {  }
    public TraceEvent() {  }
    public java.lang.String getData(java.lang.String a0) { return null; }
    public java.lang.String getEventId() { return null; }
    public int getEventType() { return 0; }
    public int getOriginType() { return 0; }
    public java.util.Map<java.lang.String,java.lang.String> getParams() { return null; }
    public void setOriginType(int a0) {  }
    public void setReportType(int a0) {  }
    public void setTime(long a0) {  }
}
