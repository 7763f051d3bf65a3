package com.vivo.video.baselibrary.monitor;

import com.vivo.video.netlibrary.JsonUtils;

/**
 * Records a monitor value (such as the live player count) under its key, through
 * {@link MonitorUtils}.
 */
public class MonitorManager {

    private static final MonitorManager INSTANCE = new MonitorManager();

    public static MonitorManager getInstance() {
        return INSTANCE;
    }

    public void report(String key, Object value) {
        MonitorUtils.reportMonitor(key, JsonUtils.encode(value), 0, 0, "");
    }
}
