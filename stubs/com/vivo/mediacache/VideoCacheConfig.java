/* Stand-in for the video cache's settings, made by VideoProxyCacheManager.Build. */
package com.vivo.mediacache;

import java.io.File;

public class VideoCacheConfig {
    final File cacheRoot;
    final long cacheSize;
    final boolean flowControl;
    final long limitBufferSize;
    final boolean autoClean;
    /**
     * No write timeout is kept; Build.setTimeOut drops it.
     */
    final int connectTimeout;
    final int readTimeout;

    VideoCacheConfig(File cacheRoot, long cacheSize, boolean flowControl, long limitBufferSize, boolean autoClean,
                     int connectTimeout, int readTimeout) {
        this.cacheRoot = cacheRoot;
        this.cacheSize = cacheSize;
        this.flowControl = flowControl;
        this.limitBufferSize = limitBufferSize;
        this.autoClean = autoClean;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }
}
