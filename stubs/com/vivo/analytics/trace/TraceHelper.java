// p12-generated
/* Stand-in for the com.vivo.analytics.trace SDK class TraceHelper: only the members its callers use. */
package com.vivo.analytics.trace;

public class TraceHelper {
    public TraceHelper(byte a0) { }
    public TraceHelper() { }
    public java.lang.Object buildSessionData(java.lang.String a0) { return null; }
    public java.lang.String getData(java.lang.String a0) { return null; }
    public java.lang.Object getEvents() { return null; }
    public java.lang.Object getSessionTask(java.lang.String a0) { return null; }
    public java.lang.String toSessionJson(java.lang.String a0) { return null; }
}
