/*
 * Event code strings for the SDK's own single events. SelfDataManager and SelfDataWorker pass one
 * of these as the first argument of each SingleEvent they build, and the shown code builds events
 * with codes 6, 7, 8, 10 and 11.
 */
package com.vivo.analytics.engine;

/**
 * 用于定义SDK自身相关的事件code
 */
final class SelfDataEventCodes {
    static final String EVENT_CODE_1 = "00001|065";
    static final String EVENT_CODE_2 = "00002|065";
    static final String EVENT_CODE_3 = "00003|065";
    static final String EVENT_CODE_4 = "00004|065";
    static final String EVENT_CODE_5 = "00005|065";
    /**
     * SDK自身记录的单条立即发送标识
     */
    static final String EVENT_CODE_6 = "00006|065";
    /**
     * SDK自身记录的初始化对象标识码
     */
    static final String EVENT_CODE_7 = "00007|065";
    /**
     * SDK自身记录的单条延迟发送标识
     */
    static final String EVENT_CODE_8 = "00008|065";
    static final String EVENT_CODE_9 = "00009|065";
    /**
     * SDK自身记录的有限流量阻塞发送的事件
     */
    static final String EVENT_CODE_10 = "00010|065";
    /**
     * SDK自身记录的限流相关事件
     */
    static final String EVENT_CODE_11 = "00011|065";

}
