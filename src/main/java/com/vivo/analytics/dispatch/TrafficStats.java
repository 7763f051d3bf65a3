/*
 * Keeps per-app running totals of uploaded records and flow for immediate (mode 0) and delayed
 * (mode 1) reporting in a SharedPreferences file, so the totals persist across process restarts.
 * checkQuota compares the stored totals with ReportConfig limits, recordUsage adds to them, and
 * rollOverIfExpired zeroes both modes once a day has passed since the stored window start. init
 * must run first, because the counter methods read prefs without a null check.
 */
package com.vivo.analytics.dispatch;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.analytics.util.PrefsManager;
import com.vivo.analytics.util.ReportConfig;

import java.util.concurrent.TimeUnit;

/**
 * 上报数据的流量和频率统计。
 */
@SuppressWarnings("unused")
public final class TrafficStats {
    private static final String TAG = "VivoDataTrafficStats";

    /** 存储上报条目和上报流量相关的信息 */
    private static final String SP_NAME = "traffic_stats";
    /** SP中的键：上报流量和上报条目的统计刷新时间 */
    private static final String KEY_TIME_PREFIX = "time_";
    /** SP中的键：即时上报条目数预前缀 */
    private static final String KEY_IMM_COUNT = "imdCount_";
    /** SP中的键：缓存上报条目数预前缀 */
    private static final String KEY_DELAY_COUNT = "delayCount_";
    /** SP中的键：即时上报流量预前缀 */
    private static final String KEY_IMM_FLOW = "imdFlow_";
    /** SP中的键：缓存上报流量预前缀 */
    private static final String KEY_DELAY_FLOW = "delayFlow_";
    /**
     * 24 hours in milliseconds, the length of one counting window.
     */
    private static final long ONE_DAY_MILLIS = TimeUnit.HOURS.toMillis(24);
    /** 流量和频率统计。{@code null}表示还没初始化 {@link #init(Context)} */
    private SharedPreferences prefs = null;

    private TrafficStats() {}

    public static TrafficStats getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public final void init(Context context) {
        // Only the first call opens the file. Later calls keep the existing prefs.
        if (prefs == null) {
            PrefsManager.init(context, SP_NAME);
            // Mode 0 is private mode. The file is opened through the storage context that
            // PrefsManager returns.
            prefs = PrefsManager.getStorageContext(context).getSharedPreferences(SP_NAME, 0);
        }
    }

    /**
     * 检查是否会超过上传额度。
     */
    public final boolean checkQuota(String appId, int mode, ReportConfig config) {
        // When the config sets no limit for this mode, or the mode is neither 0 nor 1, this
        // returns false without reading prefs.
        if (!isWithinLimit(mode, config)) {
            return false;
        }

        String[] arr = buildKeys(appId, mode);
        if (arr != null && arr.length > 1) {
            // Missing keys read as 0, so a new app starts with empty totals.
            int count = prefs.getInt(arr[0], 0);
            long flow = prefs.getLong(arr[1], 0);
            if (mode == 0) {
                return config.isImdLimitReached(count, flow);
            } else if (mode == 1) {
                return config.isDelayLimitReached(count, flow);
            }
        }
        return false;
    }

    /**
     * 记录上传额度。
     */
    public final boolean recordUsage(String appId, int mode, int count, int flow, ReportConfig config) {
        if (!isWithinLimit(mode, config)) {
            return false;
        }

        String[] arr = buildKeys(appId, mode);
        if (arr != null && arr.length > 1) {
            int countOld = prefs.getInt(arr[0], 0);
            long flowOld = prefs.getLong(arr[1], 0);
            // Adds to the stored totals. For example, stored 3 records and 1200 flow plus count 2
            // and flow 500 gives 5 and 1700. apply writes in the background.
            prefs.edit().putInt(arr[0], countOld + count).putLong(arr[1], flowOld + flow).apply();
            return true;
        }

        return false;
    }

    /**
     * 获取实际的已经上传的条目数量。
     */
    public final int getCount(String appId, int mode) {
        String[] arr = buildKeys(appId, mode);
        if (arr != null && arr.length > 1) {
            // Reads the count whether or not a limit is configured. Unknown modes give 0.
            return prefs.getInt(arr[0], 0);
        }

        return 0;
    }

	/**
	 * 距上次刷新超过一天时重置该应用的上报统计。
	 */
	public final boolean rollOverIfExpired(String appId) {
        String keyStr = KEY_TIME_PREFIX + appId;
        long time = prefs.getLong(keyStr, 0);
        long currentTime = System.currentTimeMillis();
        boolean expired = false;
        // A stored time of 0 means no window exists yet. Math.abs counts a clock moved back too:
        // with a stored time T, a current time of either T+25h or T-25h resets the counters.
        if (time > 0 && Math.abs(currentTime - time) >= ONE_DAY_MILLIS) {
            resetCounters(appId, 0);
            resetCounters(appId, 1);
            expired = true;
        }

        // The start time is written only when a window ends or none exists yet, so within a day it
        // stays at the window's start instead of moving forward.
        if (expired || time <= 0) {
            prefs.edit().putLong(keyStr, currentTime).apply();
        }
        return expired;
	}

    private boolean resetCounters(String appId, int mode) {
        String[] keys = buildKeys(appId, mode);
        if (keys != null && keys.length > 1) {
            prefs.edit().putInt(keys[0], 0).putLong(keys[1], 0).apply();
            return true;
        }

        return false;
    }

    /**
     * @return 一个二元字符串数组：
     * [0]上报条目键;
     * [1]上报流量键。
     */
    private static String[] buildKeys(String appId, int mode) {
        String countKey = null;
        String flowKey = null;
        switch (mode) {
            case 0: { // 即时
                countKey = KEY_IMM_COUNT;
                flowKey = KEY_IMM_FLOW;
                break;
            }
            case 1: { // 缓存
                countKey = KEY_DELAY_COUNT;
                flowKey = KEY_DELAY_FLOW;
                break;
            }
            default: {
                break;
            }
        }

        // Example: appId "a1" with mode 0 gives imdCount_a1 and imdFlow_a1. Modes other than 0 and
        // 1 leave both keys null, and the method returns null.
        if (!(TextUtils.isEmpty(countKey) || TextUtils.isEmpty(flowKey))) {
            countKey += appId;
            flowKey += appId;
            return new String[]{countKey, flowKey};
        }

        return null;
    }

    /**
     * 需要限流的返回{@code true}。
     */
    private static boolean isWithinLimit(int mode, ReportConfig config) {
        // Returns whether the config defines a limit for the mode. Callers skip quota work when
        // this is false.
        if (mode == 0) { // 即时
            return config.hasImdLimit();
        } else if (mode == 1) { // 缓存
            return config.hasDelayLimit();
        }

        return false;
    }

    /**
     * The holder class is initialized on the first getInstance call, so the single instance is
     * created once, on first use.
     */
    private static final class SingletonHolder {
        private static final TrafficStats INSTANCE = new TrafficStats();
    }
}
