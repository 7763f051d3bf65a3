/* Stand-in for the com.vivo.mediacache SDK class VideoProxyCacheManager: only the members its callers use. */
package com.vivo.mediacache;

public class VideoProxyCacheManager {
    public void addRequestingUrlInfo(java.lang.String a0, java.lang.String a1) {  }
    public void deleteAllCacheFiles() {  }
    public long getContentLengthByMd5(java.lang.String a0) { return 0; }
    private static com.vivo.mediacache.VideoProxyCacheManager sInstance4;
    public static com.vivo.mediacache.VideoProxyCacheManager getInstance() { if (sInstance4 == null) sInstance4 = new com.vivo.mediacache.VideoProxyCacheManager(); return sInstance4; }
    public java.lang.String getProxyUrl(java.lang.String a0) { return null; }
    public void initConfig(com.vivo.mediacache.VideoCacheConfig a0) {  }
    public boolean isVideoReady(java.lang.String a0) { return false; }
    public void pauseCacheTask(java.lang.String a0) {  }
    public void removeRequestingtUrlInfo(java.lang.String a0) {  }
    public void resumeCacheTask(java.lang.String a0) {  }
    public void seekToCacheTask(java.lang.String a0, int a1) {  }
    public void seekToCacheTask(java.lang.String a0, long a1) {  }
    public void setGlobalProxyCacheListener(com.vivo.mediacache.listener.IProxyCacheListener a0) {  }
    public void startCacheTask(java.lang.String a0) {  }
    public void startCacheTask(java.lang.String a0, int a1, com.vivo.mediacache.listener.VideoCacheListener a2) {  }
    public void stopCacheTask(java.lang.String a0) {  }
    public static class Build {
        public Build(android.content.Context a0) {  }
        public Build() {  }
        public com.vivo.mediacache.VideoProxyCacheManager.Build setCacheRoot(java.io.File a0) { return null; }
        public java.lang.Object setCacheSize(long a0) { return null; }
    }
}
