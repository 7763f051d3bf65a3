/* Stand-in for the com.vivo.analytics.engine SDK class ReportEvent: only the members its callers use. */
package com.vivo.analytics.engine;

public class ReportEvent {
    public static com.vivo.analytics.engine.ReportEvent create(java.lang.String a0, java.lang.String a1, int a2) { return null; }
    public java.lang.String getAppId() { return null; }
    public java.lang.Object withEncryptFailure(long a0, long a1) { return null; }
    public java.lang.Object withException(java.lang.Exception a0) { return null; }
    public com.vivo.analytics.engine.ReportEvent withHttpError(int a0, int a1, java.io.IOException a2, long a3, long a4) { return null; }
    public com.vivo.analytics.engine.ReportEvent withNetError(int a0, java.io.IOException a1, long a2, long a3) { return null; }
    public java.lang.Object withOversize(long a0) { return null; }
    public java.lang.Object withResponse(int a0, int a1, java.lang.String a2) { return null; }
}
