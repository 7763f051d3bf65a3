/* Stand-in for the WebTurbo SDK's runner of memory cache fills: off the WebView's request thread. */
package com.vivo.turbo.utils;

import com.vivo.turbo.cache.memory.MemoryCacheTask;

public class CacheTaskRunner {

    public static void run(MemoryCacheTask task) {
        TaskExecutor.execute(task);
    }
}
