/*
 * Keeps the SDK's own bookkeeping in a SharedPreferences file: saved appIds, the last report time,
 * per-appId init success and failure counts, and per-appId flow-limit counters for the immediate
 * (type 0) and delayed (type 1) paths. It is a lazily created singleton whose prefs field is set
 * by init, and init must run before any other method. SelfDataWorker increments the counters as
 * messages arrive. SelfDataManager reads and resets them when it builds upload events, and
 * isAllowReport gates those uploads on a one-day interval.
 */
package com.vivo.analytics.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.analytics.dispatch.TrafficStats;
import com.vivo.analytics.util.LogUtil;
import com.vivo.analytics.util.PrefsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * SDK自身埋点数据文件
 * 主要记录SDK自身埋点相关的一些必要数据状态
 *
 */
public final class SelfDataPrefs {
    private final static String TAG = "SelfDataSharePreference";
    private static final String PREFS_NAME = "SelfData";

    private static final String KEY_REPORT_TIME = "report_time";
    private static final String KEY_INIT_SUCCESS_PREFIX = "init_success_times_";
    private static final String KEY_INIT_FAILED_PREFIX = "init_failed_times_";
    private static final String KEY_APP_ID_PREFIX = "appId_";

    private static final String KEY_IMD_COUNT_PREFIX = "limited_flow_imd_count_";
    private static final String KEY_IMD_FIRST_TIME_PREFIX = "limited_flow_imd_first_time_";
    private static final String KEY_IMD_EVENT_COUNT_PREFIX = "limited_flow_imd_event_count_";
    private static final String KEY_DELAY_COUNT_PREFIX = "limited_flow_delay_count_";
    private static final String KEY_DELAY_FIRST_TIME_PREFIX = "limited_flow_delay_first_time_";
    private static final String KEY_DELAY_EVENT_COUNT_PREFIX = "limited_flow_delay_event_count_";
    /**
     * 24 × 60 × 60 × 1000 milliseconds.
     */
    private static final long ONE_DAY_MS = 86400000L;

    /**
     * Null until init runs; every other method dereferences it.
     */
    private SharedPreferences prefs = null;

    // 单例类模式实现
    private SelfDataPrefs() {
    }

    /**
     * 静态内部类
     */
    static final class Holder {
        /**
         * The holder class is loaded on the first getInstance call, which creates the single
         * instance once.
         */
        static final SelfDataPrefs Holder = new SelfDataPrefs();

        private Holder() {
        }
    }

    /**
     * 获取实例
     */
    public static SelfDataPrefs getInstance() {
        return Holder.Holder;
    }

    /**
     * 通过context构造
     */
    public void init(Context context) {
        // Only the first init opens the file; later calls, even with a different context, keep the
        // existing prefs. Mode 0 is Context.MODE_PRIVATE.
        if (prefs == null) {
            LogUtil.i(TAG, "init: create share_prefs:" + PREFS_NAME);
            PrefsManager.init(context, PREFS_NAME);
            prefs = PrefsManager.getContext(context).getSharedPreferences(PREFS_NAME, 0);
        }
    }

    //保存appId
    public void saveAppId(String appId){
        // The key is the prefix plus the appId and the value is the appId itself, so saving the
        // same appId twice keeps a single entry.
        prefs.edit().putString(KEY_APP_ID_PREFIX + appId,appId).apply();
    }

    //获取缓存中所有appIds
    List<String> getAppIds(){
        List<String> appIds = new ArrayList<>();
        Map<String, ?> map = prefs.getAll();
        // Any key that contains the prefix anywhere is taken as an appId entry and its value is
        // cast to String. The list order follows the map's iteration order.
        for (String key:map.keySet()){
            if (key.contains(KEY_APP_ID_PREFIX)){
                appIds.add((String) map.get(key));
            }
        }
        return appIds;
    }


    /**
     * 记录上报自身事件的时间
     *
     * @param time 上报时间
     */
    public void setReportTime(long time) {
        LogUtil.i(TAG, "setReportTime");
        prefs.edit().putLong(KEY_REPORT_TIME, time).apply();
    }

    /**
     * 判断是否允许上报自埋点数据
     */
    boolean isAllowReport() {
        // With no stored time, the default of 0 makes the difference the full epoch time, so the
        // first check passes. Example: a report made 90,000,000 ms ago passes because that exceeds
        // 86,400,000; a report made exactly one day ago does not.
        long lastReportTime = prefs.getLong(KEY_REPORT_TIME, 0L);
        long time = System.currentTimeMillis() - lastReportTime;
        LogUtil.i(TAG, "isAllowReport: lastReportTime=" + lastReportTime + "-time:" + time);
        return time > ONE_DAY_MS;
    }

    /**
     * 统计初始化成功次数，自埋点专用
     *
     * @param appId 统计的appId
     */
    void incrementInitSuccess(String appId) {
        String key = KEY_INIT_SUCCESS_PREFIX + appId;
        // A missing key starts at 0. The value is read and then rewritten rather than incremented
        // atomically.
        int count = prefs.getInt(key, 0);
        prefs.edit().putInt(key, count + 1).apply();
    }

    /**
     * 统计初始化失败次数，自埋点专用
     *
     * @param appId 统计的appId
     */
    void incrementInitFailed(String appId) {
        String key = KEY_INIT_FAILED_PREFIX + appId;
        int count = prefs.getInt(key, 0);
        prefs.edit().putInt(key, count + 1).apply();
    }

    /**
     * 重置统计初始化成功次数与失败次数，自埋点专用
     *
     * @param appId 重置appId的统计次数
     */
    void resetInitCounts(String appId) {
        String initSuccessKey = KEY_INIT_SUCCESS_PREFIX + appId;
        // Both counts are set to 0 rather than removed, so the getters still return 0.
        prefs.edit().putInt(initSuccessKey, 0).apply();
        String initFailedKey = KEY_INIT_FAILED_PREFIX + appId;
        prefs.edit().putInt(initFailedKey, 0).apply();
    }

    /**
     * 获取初始化成功次数
     *
     * @param appId 需要获取次数的appId
     * @return 初始化成功次数
     */
    int getInitSuccessCount(String appId) {
        return prefs.getInt(KEY_INIT_SUCCESS_PREFIX + appId, 0);
    }

    /**
     * 获取初始化失败次数
     *
     * @param appId 需要获取次数的appId
     * @return 初始化失败次数
     */
    int getInitFailedCount(String appId) {
        return prefs.getInt(KEY_INIT_FAILED_PREFIX + appId, 0);
    }

    /**
     * 记录限制流量发送状态
     *
     * @param appId 限制流量appId
     */
    boolean recordFlowUsage(String appId, int type) {
        String keyCount = "";
        String keyFirstTime = "";
        String keyEventCount = "";
        // Type 0 or 1 picks the immediate or delayed key set. Any other type leaves the keys empty
        // and returns false without writing anything.
        if (type == 0) {
            keyCount = KEY_IMD_COUNT_PREFIX + appId;
            keyFirstTime = KEY_IMD_FIRST_TIME_PREFIX + appId;
            keyEventCount = KEY_IMD_EVENT_COUNT_PREFIX + appId;
        } else if (type == 1) {
            keyCount = KEY_DELAY_COUNT_PREFIX + appId;
            keyFirstTime = KEY_DELAY_FIRST_TIME_PREFIX + appId;
            keyEventCount = KEY_DELAY_EVENT_COUNT_PREFIX + appId;
        }
        if (!TextUtils.isEmpty(keyCount)) {
            int lastCount = prefs.getInt(keyCount, 0);
            SharedPreferences.Editor editor = prefs.edit();

            editor.putInt(keyCount, lastCount + 1);

            // The first time and the TrafficStats event count are captured only on the first entry
            // after a reset. Example: count 0 becomes 1 and both values are stored; the next call
            // makes the count 2 and keeps them unchanged.
            if (lastCount <= 0) {
                int count = TrafficStats.getInstance().getCount(appId, type);
                editor.putLong(keyFirstTime, System.currentTimeMillis()).putInt(keyEventCount, count);
            }
            // All writes from this call go through one editor and are applied together.
            editor.apply();

            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取限流超载次数
     */
    int getFlowCount(String appId, int type) {
        // Uses the same type mapping as recordFlowUsage, and other types return 0. The two getters
        // below follow the same pattern.
        String key = "";
        if (type == 0) {
            key = KEY_IMD_COUNT_PREFIX + appId;
        } else if (type == 1) {
            key = KEY_DELAY_COUNT_PREFIX + appId;
        }
        if (!TextUtils.isEmpty(key)) {
            return prefs.getInt(key, 0);
        }
        return 0;
    }

    /**
     * 获取第一次限流超载时间
     */
    long getFlowFirstTime(String appId, int type) {
        String key = "";
        if (type == 0) {
            key = KEY_IMD_FIRST_TIME_PREFIX + appId;
        } else if (type == 1) {
            key = KEY_DELAY_FIRST_TIME_PREFIX + appId;
        }
        if (!TextUtils.isEmpty(key)) {
            return prefs.getLong(key, 0);
        }
        return 0;
    }

    /**
     * 获取初次超载时，存储的事件数量
     */
    int getFlowEventCount(String appId, int type) {
        String key = "";
        if (type == 0) {
            key = KEY_IMD_EVENT_COUNT_PREFIX + appId;
        } else if (type == 1) {
            key = KEY_DELAY_EVENT_COUNT_PREFIX + appId;
        }
        if (!TextUtils.isEmpty(key)) {
            return prefs.getInt(key, 0);
        }
        return 0;
    }

    /**
     * 重置限流次数
     */
    void resetFlowCounts(String appId) {
        // Zeroes all six flow keys of both types in one apply; buildFlowEvent calls this after
        // copying their values.
        prefs.edit().putInt(KEY_IMD_COUNT_PREFIX + appId, 0)
                .putInt(KEY_DELAY_COUNT_PREFIX + appId, 0)
                .putLong(KEY_IMD_FIRST_TIME_PREFIX + appId, 0)
                .putLong(KEY_DELAY_FIRST_TIME_PREFIX + appId, 0)
                .putInt(KEY_IMD_EVENT_COUNT_PREFIX + appId, 0)
                .putInt(KEY_DELAY_EVENT_COUNT_PREFIX + appId, 0)
                .apply();

    }
}
