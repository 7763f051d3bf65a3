/* Stand-in for the analytics SDK's monitor config registry: one monitor config per app id, over that app's report config. */
package com.vivo.analytics.monitor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MonitorConfigs {

    private final Map<String, MonitorConfig> configs = new ConcurrentHashMap<>();

    public static MonitorConfigs getInstance() {
        return Holder.INSTANCE;
    }

    public MonitorConfig getConfig(String appId) {
        MonitorConfig config = configs.get(appId);
        if (config == null) {
            config = new MonitorConfig(appId);
            configs.put(appId, config);
        }
        return config;
    }

    /** Drops the app's monitor config when the app leaves the SDK. */
    public void clearAppConfig(String appId) {
        configs.remove(appId);
    }

    public static class Holder {
        public static final MonitorConfigs INSTANCE = new MonitorConfigs();
    }
}
