/* Stand-in for the com.vivo.analytics.http SDK class RequestThreadFactory: only the members its callers use. */
package com.vivo.analytics.http;

public class RequestThreadFactory implements java.util.concurrent.ThreadFactory {
    public java.lang.Thread newThread(java.lang.Runnable a0) { return null; }
}
