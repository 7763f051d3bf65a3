/* Stand-in for the com.vivo.analytics.listener SDK class UploadErrorListener: only the members its callers use. */
package com.vivo.analytics.listener;

public class UploadErrorListener {
    public void onDroppedSingleEvent(com.vivo.analytics.single.SingleEvent singleEvent) {  }
    public void onDroppedTraceEvent(java.util.List traces) {  }
}
