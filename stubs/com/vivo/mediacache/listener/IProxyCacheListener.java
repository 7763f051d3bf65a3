/* Stand-in for the video cache's global listener: a code (6 limit reached, 7 error, 8 finished) and data with the "url". */
package com.vivo.mediacache.listener;

import java.util.Map;

public interface IProxyCacheListener {
    void onProxyCacheInfo(int code, Map<String, Object> data);
}
