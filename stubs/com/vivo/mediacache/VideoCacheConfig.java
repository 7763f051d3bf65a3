/* Stand-in for the video cache proxy's configuration (com.vivo.mediacache): the values the app sets. */
package com.vivo.mediacache;

import java.io.File;

public class VideoCacheConfig {
    File cacheRoot;
    long cacheSize;
    boolean flowControl;
    long limitBufferSize;
    boolean autoClean;
    boolean mp4Enable;
    boolean ignoreHeader;
    boolean useOkHttp;
    boolean useBlockingProxy;
    int connectTimeout;
    int readTimeout;
    int writeTimeout;

    public File getCacheRoot() {
        return cacheRoot;
    }

    public long getCacheSize() {
        return cacheSize;
    }
}
