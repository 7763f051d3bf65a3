/* Stand-in for the com.vivo.analytics.listener SDK class TraceIdCallback: only the members its callers use. */
package com.vivo.analytics.listener;

public class TraceIdCallback {
    public void onTraceId(java.lang.Object a0) {  }
}
