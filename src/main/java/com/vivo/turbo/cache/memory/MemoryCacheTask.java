/*
 * Reads a whole file and puts its bytes into the configured memory cache under the given key, as a
 * Runnable.
 */
package com.vivo.turbo.cache.memory;

import android.text.TextUtils;

import com.vivo.turbo.core.WebTurboConfiguration;
import com.vivo.turbo.utils.IoUtils;
import com.vivo.turbo.utils.TurboLog;

import java.io.File;

public class MemoryCacheTask implements Runnable {

    private File file = null;
    private String key = null;

    public MemoryCacheTask(File file, String key) {
        this.file = file;
        this.key = key;
    }

    @Override
    public void run() {
        // A null file, an empty key or an empty read leaves the cache unchanged, and read errors
        // are logged and swallowed.
        if(file == null){
            return;
        }

        if (TextUtils.isEmpty(key)) {
            return;
        }

        try {
            byte[] buffer = IoUtils.readBytes(file);
            if (buffer != null && buffer.length > 0) {
                WebTurboConfiguration.getInstance().memoryCache.put(key, buffer);
            }
        } catch (Exception e) {
            TurboLog.e("MemoryCacheTask", e);
        }

    }
}
