/* Stand-in for the com.vivo.analytics.trace SDK class TraceManager: only the members its callers use. */
package com.vivo.analytics.trace;

public class TraceManager {
    public int addTraceEvents(java.lang.String a0, java.util.List a1) { return 0; }
    public com.vivo.analytics.trace.TraceHelper buildImmediateSession(java.lang.String a0, java.util.List a1) { return null; }
    public com.vivo.analytics.trace.TraceHelper buildSession(java.lang.String a0) { return null; }
    public void cacheEvent(java.lang.String a0, java.lang.String a1) {  }
    public void clearAppTraces(java.lang.String a0) {  }
    public void clearSession(java.lang.String a0) {  }
    public void deleteSession(java.lang.String a0, com.vivo.analytics.trace.TraceHelper a1) {  }
    public void discardTraces(java.lang.String a0) {  }
    public int getCount(java.lang.String a0) { return 0; }
    private static com.vivo.analytics.trace.TraceManager sInstance10;
    public static com.vivo.analytics.trace.TraceManager getInstance() { if (sInstance10 == null) sInstance10 = new com.vivo.analytics.trace.TraceManager(); return sInstance10; }
    public java.util.Map<java.lang.String,java.lang.String> getPierceParams(java.lang.Object a0) { return null; }
    public java.lang.String getTraceId(java.lang.Object a0) { return null; }
    public void init(java.lang.String a0, android.content.Context a1) {  }
    public void initTrace(java.lang.String a0) {  }
    public void saveEvents(java.lang.String a0, java.util.List a1) {  }
    public void storeTraceId(java.lang.Object a0, java.lang.String a1) {  }
}
