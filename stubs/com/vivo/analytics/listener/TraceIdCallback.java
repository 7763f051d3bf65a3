/* Stand-in for the analytics SDK's callback that receives the stored trace id. */
package com.vivo.analytics.listener;

public interface TraceIdCallback {
    void onTraceId(String traceId);
}
