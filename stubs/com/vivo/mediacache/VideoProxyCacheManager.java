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
        private final VideoCacheConfig config = new VideoCacheConfig();

        public Build(android.content.Context context) {
            config.cacheRoot = context.getCacheDir();
        }

        public Build() {
        }

        public Build setCacheRoot(java.io.File cacheRoot) { config.cacheRoot = cacheRoot; return this; }
        public Build setCacheSize(long cacheSize) { config.cacheSize = cacheSize; return this; }
        public Build setFlowControl(boolean flowControl) { config.flowControl = flowControl; return this; }
        public Build setLimitBufferSize(long limitBufferSize) { config.limitBufferSize = limitBufferSize; return this; }
        public Build setAutoClean(boolean autoClean) { config.autoClean = autoClean; return this; }
        public Build setMp4Enable(boolean mp4Enable) { config.mp4Enable = mp4Enable; return this; }
        public Build setIgnoreHeader(boolean ignoreHeader) { config.ignoreHeader = ignoreHeader; return this; }
        public Build setUseOkHttp(boolean useOkHttp) { config.useOkHttp = useOkHttp; return this; }
        public Build setUseBlockingProxy(boolean useBlockingProxy) { config.useBlockingProxy = useBlockingProxy; return this; }

        public Build setTimeOut(int connectTimeout, int readTimeout, int writeTimeout) {
            config.connectTimeout = connectTimeout;
            config.readTimeout = readTimeout;
            config.writeTimeout = writeTimeout;
            return this;
        }

        public VideoCacheConfig buildConfig() {
            return config;
        }
    }
}
