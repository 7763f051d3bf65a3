/*
 * Value object holding one send's appId, event type, app version, event count and data size, which
 * it can convert into a string map under fixed keys. Its Builder methods and toMap are private, so
 * only code inside SelfDataRecord can use them.
 */
package com.vivo.analytics.engine;

import java.util.HashMap;
import java.util.Map;

/**
 * 记录
 */
public final class SelfDataRecord {
    private static final String KEY_APP_ID = "app_id";
    private static final String KEY_DATA_COST = "data_cost";
    private static final String KEY_EVENT_COUNT = "event_count";
    private static final String KEY_EVENT_TYPE = "event_type";
    private static final String KEY_APP_VERSION = "app_version";

    private String appId;
    private int eventType;
    private String appVersion;
    private int eventCount; //本次发送事件数量
    private long dataCost;//本次发送数据大小

    public SelfDataRecord(String appId, int eventType, String appVersion, int eventCount, long dataCost) {
        this.appId = appId;
        this.eventType = eventType;
        this.appVersion = appVersion;
        this.eventCount = eventCount;
        this.dataCost = dataCost;
    }

    /**
     * Numbers become decimal strings; for example, eventType 2 and dataCost 1024 give "2" and
     * "1024". A null appId or appVersion is stored as a null value.
     */
    private Map<String, String> toMap() {
        final Map<String, String> params = new HashMap<>();
        params.put(KEY_EVENT_TYPE, String.valueOf(eventType));
        params.put(KEY_APP_ID, appId);
        params.put(KEY_APP_VERSION, appVersion);
        params.put(KEY_DATA_COST, String.valueOf(dataCost));
        params.put(KEY_EVENT_COUNT, String.valueOf(eventCount));
        return params;
    }

    public static final class Builder {

        private String appId;
        private int eventType;
        private String appVersion;
        private int eventCount; //本次发送事件数量
        private long dataCost;//本次发送数据大小

        private Builder withAppId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * The argument is stored as eventType.
         */
        private Builder withEventType(int flowType) {
            this.eventType = flowType;
            return this;
        }

        private Builder withAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        private Builder withEventCount(int eventCount) {
            this.eventCount = eventCount;
            return this;
        }

        private Builder withDataCost(long dataCost) {
            this.dataCost = dataCost;
            return this;
        }

        /**
         * Passes the builder fields in the constructor's argument order; fields that were never
         * set stay null or 0.
         */
        private SelfDataRecord build() {
            return new SelfDataRecord(appId, eventType, appVersion, eventCount, dataCost);
        }
    }
}
