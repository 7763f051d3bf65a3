/*
 * Holds one cached response, as bytes or as an open stream, together with a stored time in
 * milliseconds.
 */
package com.vivo.turbo.bean;

import com.vivo.turbo.core.WebTurboConfiguration;
import com.vivo.turbo.utils.IoUtils;
import com.vivo.turbo.utils.TurboLog;

import java.io.InputStream;

/**
 * 网络请求的响应数据结构
 */
public class CacheResponse {

    private byte[] bytes = null;
    private InputStream stream = null;
    private long timestamp = 0;

    /**
     * The stream is closed before its reference is dropped, and all three fields return to their
     * initial values.
     */
    public void clear() {
        if (stream != null) {
            IoUtils.closeQuietly(stream);
        }

        bytes = null;
        stream = null;
        timestamp = 0;

        if (WebTurboConfiguration.getInstance().debugEnabled) {
            TurboLog.d("SyncLoadResponseBean", " 并行加载缓存数据重置回收 ");
        }
    }

    public InputStream getStream() {
        return stream;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public boolean isFresh() {
        // The absolute difference also accepts a time up to 30 seconds ahead of now: a timestamp
        // 10000 ms old counts as fresh, one 31000 ms old does not.
        if (Math.abs(timestamp - System.currentTimeMillis()) <= 30000) {
            return true;
        }

        return false;
    }

}
