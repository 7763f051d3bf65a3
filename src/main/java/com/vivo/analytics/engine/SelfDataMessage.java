/*
 * Read-only message body that SelfDataReport puts in Message.obj and SelfDataWorker reads back in
 * handleMessage. Instances can only be made through Builder. Each record call sets just the fields
 * its message type needs, and the rest stay null or 0.
 */
package com.vivo.analytics.engine;

import java.util.Map;

/**
 * 自埋点消息体
 * 通过Builder创建
 */
public final class SelfDataMessage {
    private String appId;           // 记录的appId
    private int eventType;          // 事件类型
    /**
     * Read only for MSG_FLOW_LIMIT, where 0 selects the immediate counters and 1 the delayed
     * counters in SelfDataPrefs.
     */
    private int flowType;           // 耗流事件类型
    private long dataCost;          // 耗流量大小
    private int eventCount;         // 事件数量
    private Map<String, String> params;
    /**
     * http错误事件
     */
    private ReportEvent error;

    /**
     * Private, so instances come only from Builder.build.
     */
    private SelfDataMessage() {
    }

    /**
     * Each with* call stores one value and returns the same builder for chaining; fields that are
     * never set keep their Java defaults.
     */
    static final class Builder {
        private String appId;           // 记录的appId
        private int eventType;          // 事件类型
        private int flowType;           // 耗流事件类型
        private long dataCost;          // 耗流量大小
        private int eventCount;         // 事件数量
        private Map<String, String> params;
        private ReportEvent error;


        public Builder withEventType(int eventType) {
            this.eventType = eventType;
            return this;
        }

        public Builder withFlowType(int flowType) {
            this.flowType = flowType;
            return this;
        }

        public Builder withAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder withDataCost(long dataCost) {
            this.dataCost = dataCost;
            return this;
        }

        public Builder withEventCount(int eventCount) {
            this.eventCount = eventCount;
            return this;
        }

        public Builder withError(ReportEvent error) {
            this.error = error;
            return this;
        }

        public Builder withParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        /**
         * Copies every builder field onto a new instance. The params map and the error are stored
         * by reference, so later changes to the caller's map show through getParams.
         */
        public SelfDataMessage build() {
            final SelfDataMessage event = new SelfDataMessage();
            event.appId = this.appId;
            event.dataCost = this.dataCost;
            event.eventType = this.eventType;
            event.eventCount = this.eventCount;
            event.params = this.params;
            event.error = this.error;
            event.flowType = this.flowType;
            return event;
        }

    }

    public String getAppId() {
        return appId;
    }

    public int getEventType() {
        return eventType;
    }

    public int getFlowType() {
        return flowType;
    }

    public long getDataCost() {
        return dataCost;
    }

    public int getEventCount() {
        return eventCount;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public ReportEvent getError() {
        return error;
    }
}
