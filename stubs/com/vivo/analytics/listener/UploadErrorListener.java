/* Stand-in for the com.vivo.analytics.listener SDK class UploadErrorListener: only the members its callers use. */
package com.vivo.analytics.listener;

public class UploadErrorListener {
    public void onDroppedSingleEvent(com.vivo.analytics.single.SingleEvent a0) {  }
    public void onDroppedTraceEvent(java.util.List a0) {  }
}
