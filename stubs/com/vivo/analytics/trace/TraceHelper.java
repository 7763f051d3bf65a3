/* Stand-in for the com.vivo.analytics.trace SDK class TraceHelper: only the members its callers use. */
package com.vivo.analytics.trace;

public class TraceHelper {
    public com.vivo.analytics.trace.TraceHelper buildImmediateSession;
    public TraceHelper(byte a0) {  }
    public TraceHelper() {  }
    public java.lang.String buildSessionData(java.lang.String a0) { return null; }
    public java.lang.String getData(java.lang.String a0) { return null; }
    public java.util.List<com.vivo.analytics.trace.TraceEvent> getEvents() { return null; }
    public java.lang.String getSessionTask(java.lang.String a0) { return null; }
    public java.lang.String toSessionJson(java.lang.String a0) { return null; }
}
