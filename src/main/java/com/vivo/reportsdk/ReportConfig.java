/*
 * Mutable static defaults that each ExposureTracker copies at construction: check interval,
 * minimum visible percent and timeout.
 */
package com.vivo.reportsdk;

public class ReportConfig {
    public static int reportLevelLow = 1;
    public static int reportLevelHigh = 2;
    // 监测间隔(毫秒)
    public static int trackIntervalMillis = 100;

    // 广告可视百分比
    public static int minVisiblePercent = 50;

    // 超时时长(秒)
    public static int trackTimeoutSeconds = 5 * 60;
}
