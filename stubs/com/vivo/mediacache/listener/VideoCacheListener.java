/* Stand-in for the com.vivo.mediacache.listener SDK class VideoCacheListener: only the members its callers use. */
package com.vivo.mediacache.listener;

public class VideoCacheListener {
    public void onCacheError(java.lang.String a0, java.lang.Throwable a1) {  }
    public void onCacheFinished(java.lang.String a0, long a1) {  }
    public void onCacheProgress(java.lang.String a0, float a1, long a2, java.lang.String a3, java.lang.String a4) {  }
    public void onCacheProxyForbidden(java.lang.String a0) {  }
    public void onCacheProxyReady(java.lang.String a0, java.lang.String a1, long a2) {  }
    public void onCacheSpeed(java.lang.String a0, float a1) {  }
    public void onCacheStart(java.lang.String a0, long a1) {  }
    public void onLimitCacheFinished(java.lang.String a0) {  }
    public void onNetworkTimeline(int a0, java.util.HashMap<java.lang.String, java.lang.Object> a1) {  }
    public void onUrlRedirect(java.lang.String a0, java.lang.String a1, int a2) {  }
}
