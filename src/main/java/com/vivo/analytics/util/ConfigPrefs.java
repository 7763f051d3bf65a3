/*
 * Persists per-app remote configuration and shared identifier values in SharedPreferences. A
 * process-wide singleton keeps one preferences file per appId. The constructor registers the
 * default app's file, and syncConfig registers others on demand; this must happen before
 * saveConfig or any get or put for that appId. saveConfig maps the server's data object onto
 * stored keys, removing a key whenever the new value is empty or a sentinel, so the file mirrors
 * the latest config. syncConfig later passes every stored value as a string to
 * ReportConfigManager. A separate common_params file holds identifiers saved by CommonParams.
 */
package com.vivo.analytics.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.analytics.engine.ConfigCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 配置文件sharepreference，主要是用于与持久化相关操作
 */

public final class ConfigPrefs {
    private static final String TAG = "ConfigSharedPrefs";

    private static final String PREFS_NAME = "VivoDataReportConfig";
    private static final String PREFS_NAME_PREFIX = "VivoDataReportConfig_";

    private static final String DATA_KEY = "data";
    private static final String EVENT_KEY = "event";

    /**
     * JSON field names and stored key names can differ: blacklist is read from the JSON but stored
     * as blackList.
     */
    private static final String CHANGE_SRC_KEY = "change";
    private static final String BLACKLIST_SRC_KEY = "blacklist";

    private static final String CONF_KEY = "conf";
    private static final String DELAY_SRC_KEY = "delay";
    private static final String POST_SIZE_SRC_KEY = "postSize";
    private static final String UP_SIZE_SRC_KEY = "upSize";
    private static final String MAX_SIZE_SRC_KEY = "maxSize";
    private static final String NET_TYPE_SRC_KEY = "netType";
    private static final String DELAY_NET_TYPE_SRC_KEY = "delayNetType";


    /**
     * 86,400,000 and 3,600,000 ms, both small enough for int; getRefreshTime uses them as the
     * default and the lower bound.
     */
    public static final int ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;
    public static final int ONE_HOUR_MILLIS = 60 * 60 * 1000;

    private final Context appContext;
    /**
     * Maps each appId to its opened preferences; an appId with no entry makes removeKey, putValue
     * and the getters throw NullPointerException.
     */
    private Map<String, SharedPreferences> prefsByAppId;
    private static ConfigPrefs instance = null;
    /**
     * Opened lazily on the first saveCommonParam or getCommonParam call.
     */
    private SharedPreferences commonParamsPrefs;
    public static final String CHANGE_KEY = "change";
    public static final String BLACKLIST_KEY = "blackList";
    public static final String DELAY_KEY = "delay";
    public static final String POST_SIZE_KEY = "postSize";
    public static final String UP_SIZE_KEY = "upSize";
    public static final String MAX_SIZE_KEY = "maxSize";
    public static final String REFRESH_KEY = "refresh";
    public static final String NET_TYPE_KEY = "netType";
    public static final String DELAY_NET_TYPE_KEY = "delayNetType";
    public static final String SINGLE_IMD_KEY = "singleImd";
    public static final String SINGLE_DELAY_KEY = "singleDelay";
    public static final String TRACE_IMD_KEY = "traceImd";
    public static final String FORBID_KEY = "forbid";
    public static final String PARAM_FORBID_KEY = "paramForbid";
    public static final String TRACE_DELAY_KEY = "traceDelay";
    public static final String IMD_LIMIT_COUNT_KEY = "imdLimitCount";
    public static final String DELAY_LIMIT_COUNT_KEY = "delayLimitCount";
    public static final String IMD_LIMIT_FLOW_KEY = "imdLimitFlow";
    public static final String DELAY_LIMIT_FLOW_KEY = "delayLimitFlow";
    public static final String FLOW_WHITELIST_KEY = "flowWhitelist";

    /**
     * Stored as a long per app; when absent, getLastRequestTime reads it as 0.
     */
    private static final String LAST_REQUEST_TIME_KEY = "last_request_config_time";

    /**
     * Synchronized lazy creation; only the first caller's context is used, and contexts passed
     * later are ignored.
     */
    public synchronized static ConfigPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigPrefs(context);
        }
        return instance;
    }

    private ConfigPrefs(Context context) {
        // Holding the application context rather than the given one ties the singleton to the
        // process lifetime.
        this.appContext = context.getApplicationContext();
        prefsByAppId = new HashMap<>();
        String prefsName = prefsName(AppContext.getAppId());
        // PrefsManager is set up with the file name before its storage context opens the file; the
        // default app id is registered so its config can be saved without a prior syncConfig.
        PrefsManager.init(context, prefsName);
        SharedPreferences prefs = PrefsManager.getStorageContext(appContext).getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        prefsByAppId.put(AppContext.getAppId(), prefs);
    }

    /**
     * 保存Data的相关信息
     * @param appId 该应该的appid
     * @param rootJson 配置根对象，包含data字段
     */
    public final void saveConfig(String appId, JSONObject rootJson, ConfigCallback callback) {
        LogUtil.i(TAG, "saveConfig");

        // A missing or unusable data object leaves everything stored untouched, forbid included,
        // and reports error code 1.
        JSONObject dataJson = ConfigJsonParser.getObjectChecked(DATA_KEY, rootJson, callback);

        if (dataJson == null) {
            LogUtil.i(TAG, "save config data is null");
            //当config_data为null，error_code和error_message分别为1和"config_data"
            callback.addError(1, "config_data", "null");
            return;
        }
        // Each section is processed only when its key is present, so an absent event or conf
        // section keeps the values stored for it before.
        if (dataJson.has(EVENT_KEY)) {
            JSONObject eventJson = ConfigJsonParser.getObjectChecked(EVENT_KEY, dataJson, callback);
            // If event exists but yields no object, only a log line results, and change, blacklist
            // and flowWhitelist stay as they were.
            if (eventJson == null) {
                LogUtil.i(TAG, "save config eventJson is null");
            } else {
                String change = ConfigJsonParser.getStringChecked(CHANGE_SRC_KEY, eventJson, callback);
                //为空则移除
                if (TextUtils.isEmpty(change)) {
                    removeKey(appId, CHANGE_KEY);
                } else {
                    putValue(appId, CHANGE_KEY, change);
                }

                String blackList = ConfigJsonParser.getStringChecked(BLACKLIST_SRC_KEY, eventJson, callback);
                if (TextUtils.isEmpty(blackList)) {
                    removeKey(appId, BLACKLIST_KEY);
                } else {
                    putValue(appId, BLACKLIST_KEY, blackList);
                }
                // Stored under the same name it has in the JSON.
                String flowWhitelist = ConfigJsonParser.getStringChecked(FLOW_WHITELIST_KEY, eventJson, callback);
                if (TextUtils.isEmpty(flowWhitelist)) {
                    removeKey(appId, FLOW_WHITELIST_KEY);
                } else {
                    putValue(appId, FLOW_WHITELIST_KEY, flowWhitelist);
                }
            }


        }

        if (dataJson.has(CONF_KEY)) {
            // Unlike data and event, this uses the unchecked getter; a null result is reported
            // here as config_conf with code 1 and no conf key changes.
            JSONObject confObject = ConfigJsonParser.getObject(CONF_KEY, dataJson);
            if (confObject == null) {
                callback.addError(1, "config_conf", "null");
            } else {
                //存储delay
                int delay = ConfigJsonParser.getIntChecked(DELAY_SRC_KEY, confObject, callback);
                // For the sizes and network types, -1 is the only value treated as absent; 0 and
                // other negatives are stored as given.
                if (delay == -1) {
                    removeKey(appId, DELAY_KEY);
                } else {
                    putValue(appId, DELAY_KEY, delay);
                }

                //存储postSize
                int postSize = ConfigJsonParser.getIntChecked(POST_SIZE_SRC_KEY, confObject, callback);
                if (postSize == -1) {
                    removeKey(appId, POST_SIZE_KEY);
                } else {
                    putValue(appId, POST_SIZE_KEY, postSize);
                }

                //存储upSize
                int upSize = ConfigJsonParser.getIntChecked(UP_SIZE_SRC_KEY, confObject, callback);
                if (upSize == -1) {
                    removeKey(appId, UP_SIZE_KEY);
                } else {
                    putValue(appId, UP_SIZE_KEY, upSize);
                }

                //存储maxSize
                int maxSize = ConfigJsonParser.getIntChecked(MAX_SIZE_SRC_KEY, confObject, callback);
                if (maxSize == -1) {
                    removeKey(appId, MAX_SIZE_KEY);
                } else {
                    putValue(appId, MAX_SIZE_KEY, maxSize);
                }

                //存储refresh
                int refresh = ConfigJsonParser.getIntChecked(REFRESH_KEY, confObject, callback);
                // Refresh arrives in minutes and is stored as a long in milliseconds; for example,
                // 30 becomes 1,800,000. The cast before multiplying keeps the product in long and
                // makes putValue take the Long branch. Zero or a negative removes the key, so
                // getRefreshTime falls back to one day.
                if (refresh <= 0) {
                    removeKey(appId, REFRESH_KEY);
                } else {
                    putValue(appId, REFRESH_KEY, (long) refresh * 60000);
                }

                //存储netType
                int netType = ConfigJsonParser.getIntChecked(NET_TYPE_SRC_KEY, confObject, callback);
                if (netType == -1) {
                    removeKey(appId, NET_TYPE_KEY);
                } else {
                    putValue(appId, NET_TYPE_KEY, netType);
                }
                //存储delayNetType
                int delayNetType = ConfigJsonParser.getIntChecked(DELAY_NET_TYPE_SRC_KEY, confObject, callback);
                if (delayNetType == -1) {
                    removeKey(appId, DELAY_NET_TYPE_KEY);
                } else {
                    putValue(appId, DELAY_NET_TYPE_KEY, delayNetType);
                }

                // String settings are removed when the parsed value is null or empty and stored
                // otherwise.
                String singleImd = ConfigJsonParser.getStringChecked(SINGLE_IMD_KEY, confObject, callback);
                if (TextUtils.isEmpty(singleImd)) {
                    removeKey(appId, SINGLE_IMD_KEY);
                } else {
                    putValue(appId, SINGLE_IMD_KEY, singleImd);
                }

                String singleDelay = ConfigJsonParser.getStringChecked(SINGLE_DELAY_KEY, confObject, callback);
                if (TextUtils.isEmpty(singleDelay)) {
                    removeKey(appId, SINGLE_DELAY_KEY);
                } else {
                    putValue(appId, SINGLE_DELAY_KEY, singleDelay);
                }
                String traceDelay = ConfigJsonParser.getStringChecked(TRACE_DELAY_KEY, confObject, callback);
                if (TextUtils.isEmpty(traceDelay)) {
                    removeKey(appId, TRACE_DELAY_KEY);
                } else {
                    putValue(appId, TRACE_DELAY_KEY, traceDelay);
                }

                String traceImd = ConfigJsonParser.getStringChecked(TRACE_IMD_KEY, confObject, callback);
                if (TextUtils.isEmpty(traceImd)) {
                    removeKey(appId, TRACE_IMD_KEY);
                } else {
                    putValue(appId, TRACE_IMD_KEY, traceImd);
                }

                String paramForbid = ConfigJsonParser.getStringChecked(PARAM_FORBID_KEY, confObject, callback);
                if (TextUtils.isEmpty(paramForbid)) {
                    removeKey(appId, PARAM_FORBID_KEY);
                } else {
                    putValue(appId, PARAM_FORBID_KEY, paramForbid);
                }
                int imdLimitCount = ConfigJsonParser.getIntChecked(IMD_LIMIT_COUNT_KEY, confObject, callback);
                // The limit counts and flows treat zero and negatives as absent, unlike the -1
                // sentinel of the sizes above.
                if (imdLimitCount <= 0) {
                    removeKey(appId, IMD_LIMIT_COUNT_KEY);
                } else {
                    putValue(appId, IMD_LIMIT_COUNT_KEY, imdLimitCount);
                }
                int delayLimitCount = ConfigJsonParser.getIntChecked(DELAY_LIMIT_COUNT_KEY, confObject, callback);
                if (delayLimitCount <= 0) {
                    removeKey(appId, DELAY_LIMIT_COUNT_KEY);
                } else {
                    putValue(appId, DELAY_LIMIT_COUNT_KEY, delayLimitCount);
                }
                int imdLimitFlow = ConfigJsonParser.getIntChecked(IMD_LIMIT_FLOW_KEY, confObject, callback);
                if (imdLimitFlow <= 0) {
                    removeKey(appId, IMD_LIMIT_FLOW_KEY);
                } else {
                    // Multiplied by 1024*1024 into a long; for example, 5 becomes 5,242,880.
                    putValue(appId, IMD_LIMIT_FLOW_KEY, imdLimitFlow * 1024 * 1024L);
                }
                int delayLimitFlow = ConfigJsonParser.getIntChecked(DELAY_LIMIT_FLOW_KEY, confObject, callback);
                if (delayLimitFlow <= 0) {
                    removeKey(appId, DELAY_LIMIT_FLOW_KEY);
                } else {
                    putValue(appId, DELAY_LIMIT_FLOW_KEY, delayLimitFlow * 1024 * 1024L);
                }
            }
        }
        // Forbid is always written: an absent field stores false, so a config without it lifts an
        // earlier forbid.
        if (dataJson.has(FORBID_KEY)) {
            boolean forbid = ConfigJsonParser.getBooleanChecked(FORBID_KEY, dataJson, callback);
            setForbid(appId, forbid);
        } else {
            setForbid(appId, false);
        }
    }

    /**
     * 获取上次配置云控服务的时间
     *
     * @param appId 该应该的appid
     */
    public final long getLastRequestTime(String appId) {
        return getLong2(appId, LAST_REQUEST_TIME_KEY, 0);
    }

    /**
     * 设置上次请求配置服务的时间，传入-1时移除
     *
     * @param appId 该应用的appid
     * @param lastRequestTime 请求时间
     */
    public final void setLastRequestTime(String appId, long lastRequestTime) {
        // -1 is reserved to clear the value; any other number, including 0, is stored.
        if (lastRequestTime == -1) {
            removeKey(appId, LAST_REQUEST_TIME_KEY);
            return;
        }
        putValue(appId, LAST_REQUEST_TIME_KEY, lastRequestTime);
    }

    /**
     * The private setters apply the same remove-or-store rules as the inline branches of
     * saveConfig, one key each.
     */
    private void setChange(String appId, String change) {
        if (TextUtils.isEmpty(change)) {
            removeKey(appId, CHANGE_KEY);
            return;
        }
        putValue(appId, CHANGE_KEY, change);
    }

    private void setBlackList(String appId, String blackList) {
        if (TextUtils.isEmpty(blackList)) {
            removeKey(appId, BLACKLIST_KEY);
            return;
        }
        putValue(appId, BLACKLIST_KEY, blackList);
    }

    private void setDelay(String appId, int delay) {
        if (delay == -1) {
            removeKey(appId, DELAY_KEY);
            return;
        }
        putValue(appId, DELAY_KEY, delay);
    }

    private void setPostSize(String appId, int postSize) {
        if (postSize == -1) {
            removeKey(appId, POST_SIZE_KEY);
            return;
        }
        putValue(appId, POST_SIZE_KEY, postSize);
    }

    private void setUpSize(String appId, int upSize) {
        if (upSize == -1) {
            removeKey(appId, UP_SIZE_KEY);
            return;
        }
        putValue(appId, UP_SIZE_KEY, upSize);
    }

    private void setMaxSize(String appId, int maxSize) {
        if (maxSize == -1) {
            removeKey(appId, MAX_SIZE_KEY);
            return;
        }
        putValue(appId, MAX_SIZE_KEY, maxSize);
    }

    /**
     * Same minutes-to-milliseconds conversion as in saveConfig.
     */
    private void setRefresh(String appId, int refresh) {
        if (refresh <= 0) {
            removeKey(appId, REFRESH_KEY);
            return;
        }
        putValue(appId, REFRESH_KEY, (long) refresh * 60000);
    }

    private void setParamForbid(String appId, String forbid) {
        if (TextUtils.isEmpty(forbid)) {
            removeKey(appId, PARAM_FORBID_KEY);
            return;
        }
        putValue(appId, PARAM_FORBID_KEY, forbid);
    }

    /**
     * 获取刷新时间
     *
     * @param appId 该应用的appid
     * @return 刷新时间，小于一小时或读取出错时返回一天
     */
    public final long getRefreshTime(String appId) {
        try {
            // Example: a stored 1,800,000 (30 minutes) is below ONE_HOUR_MILLIS and is returned as
            // 86,400,000, not as one hour; an absent key also yields one day.
            long refresh = getLong2(appId, REFRESH_KEY, ONE_DAY_MILLIS);

            if (refresh < ONE_HOUR_MILLIS) return ONE_DAY_MILLIS;

            return refresh;
        } catch (Exception e) {
            // A value stored under another type makes getLong throw ClassCastException; the entry
            // is then removed so later reads get the default.
            LogUtil.e(TAG, "getRefreshTime has exception");
            removeKey(appId, REFRESH_KEY);
            return ONE_DAY_MILLIS;
        }

    }

    /**
     * Zero counts as absent here, as in saveConfig.
     */
    private void setImdLimitCount(String appId, int imdLimitCount) {
        if (imdLimitCount <= 0) {
            removeKey(appId, IMD_LIMIT_COUNT_KEY);
            return;
        }
        putValue(appId, IMD_LIMIT_COUNT_KEY, imdLimitCount);
    }

    private void setDelayLimitCount(String appId, int delayLimitCount) {
        if (delayLimitCount <= 0) {
            removeKey(appId, DELAY_LIMIT_COUNT_KEY);
            return;
        }
        putValue(appId, DELAY_LIMIT_COUNT_KEY, delayLimitCount);
    }

    /**
     * Same 1024*1024 scaling to a long as in saveConfig.
     */
    private void setImdLimitFlow(String appId, int imdLimitFlow) {
        if (imdLimitFlow <= 0) {
            removeKey(appId, IMD_LIMIT_FLOW_KEY);
            return;
        }
        putValue(appId, IMD_LIMIT_FLOW_KEY, imdLimitFlow * 1024 * 1024L);
    }

    private void setDelayLimitFlow(String appId, int delayLimitFlow) {
        if (delayLimitFlow <= 0) {
            removeKey(appId, DELAY_LIMIT_FLOW_KEY);
            return;
        }
        putValue(appId, DELAY_LIMIT_FLOW_KEY, delayLimitFlow * 1024 * 1024L);
    }

    private void setFlowWhitelist(String appId, String flowWhitelist) {
        if (TextUtils.isEmpty(flowWhitelist)) {
            removeKey(appId, FLOW_WHITELIST_KEY);
            return;
        }
        putValue(appId, FLOW_WHITELIST_KEY, flowWhitelist);
    }

    /**
     * Keeps the -1 sentinel used by saveConfig for network types.
     */
    private void setNetType(String appId, int netType) {
        if (netType == -1) {
            removeKey(appId, NET_TYPE_KEY);
            return;
        }
        putValue(appId, NET_TYPE_KEY, netType);
    }

    private void setDelayNetType(String appId, int delayNetType) {
        if (delayNetType == -1) {
            removeKey(appId, DELAY_NET_TYPE_KEY);
            return;
        }
        putValue(appId, DELAY_NET_TYPE_KEY, delayNetType);
    }

    private void setSingleImd(String appId, String singleImd) {
        if (TextUtils.isEmpty(singleImd)) {
            removeKey(appId, SINGLE_IMD_KEY);
            return;
        }
        putValue(appId, SINGLE_IMD_KEY, singleImd);
    }

    private void setSingleDelay(String appId, String singleDelay) {
        if (TextUtils.isEmpty(singleDelay)) {
            removeKey(appId, SINGLE_DELAY_KEY);
            return;
        }
        putValue(appId, SINGLE_DELAY_KEY, singleDelay);
    }

    private void setTraceDelay(String appId, String traceDelay) {
        if (TextUtils.isEmpty(traceDelay)) {
            removeKey(appId, TRACE_DELAY_KEY);
            return;
        }
        putValue(appId, TRACE_DELAY_KEY, traceDelay);
    }

    private void setTraceImd(String appId, String traceImd) {
        if (TextUtils.isEmpty(traceImd)) {
            removeKey(appId, TRACE_IMD_KEY);
            return;
        }
        putValue(appId, TRACE_IMD_KEY, traceImd);
    }

    /**
     * Written unconditionally; forbid has no remove case.
     */
    private void setForbid(String appId, boolean forbid) {
        putValue(appId, FORBID_KEY, forbid);
    }

    /**
     * apply() updates memory at once and writes to disk in the background, so a failed write is
     * not reported to the caller.
     */
    private void removeKey(String appId, String key) {
        prefsByAppId.get(appId).edit().remove(key).apply();
    }

    /**
     * Dispatches on the boxed runtime type, so an int argument is stored with putInt and a long
     * with putLong; readers must use the matching getter, or SharedPreferences throws
     * ClassCastException. Any other type, including null, raises IllegalArgumentException.
     */
    private void putValue(String appId, String key, Object value) {
        SharedPreferences prefs = prefsByAppId.get(appId);
        if (value instanceof Integer) {
            prefs.edit().putInt(key, ((Integer) value)).apply();
        } else if (value instanceof Long) {
            prefs.edit().putLong(key, ((Long) value)).apply();
        } else if (value instanceof String) {
            prefs.edit().putString(key, (String) value).apply();
        } else if (value instanceof Boolean) {
            prefs.edit().putBoolean(key, (Boolean) value).apply();
        } else if (value instanceof Float) {
            prefs.edit().putFloat(key, (Float) value).apply();
        } else {
            throw new IllegalArgumentException("Unknown type! value = " + value);
        }
    }

    private String getString2(String appId, String key, String def) {
        return prefsByAppId.get(appId).getString(key, def);
    }

    private int getInt2(String appId, String key, int def) {
        LogUtil.i(TAG, "getInt: " + appId);
        return prefsByAppId.get(appId).getInt(key, def);
    }

    /**
     * Used for refresh and last request time, both written as Long by putValue.
     */
    private long getLong2(String appId, String key, long def) {
        return prefsByAppId.get(appId).getLong(key, def);
    }

    private boolean getBoolean2(String appId, String key, boolean def) {
        return prefsByAppId.get(appId).getBoolean(key, def);
    }

    /**
     * Registers the appId's preferences on first use, then passes every stored entry to
     * ReportConfigManager with values turned into strings by toString; for example, Integer 30
     * becomes "30" and Boolean false becomes "false".
     */
    public final void syncConfig(String appId) {

        HashMap<String, String> configMap = new HashMap<>();

        SharedPreferences prefs = prefsByAppId.get(appId);
        if (prefs == null) {
            PrefsManager.init(appContext, prefsName(appId));
            prefs = PrefsManager.getStorageContext(appContext).getSharedPreferences(prefsName(appId), Context.MODE_PRIVATE);
            prefsByAppId.put(appId, prefs);
        }
        Map<String, ?> localConfig = prefs.getAll();
        for (Map.Entry<String, ?> entry : localConfig.entrySet()) {
            configMap.put(entry.getKey(), entry.getValue().toString());
        }

        // An empty file, such as the one for a new appId, skips the hand-off entirely.
        if (configMap.size() <= 0) {
            LogUtil.i(TAG, "synConfig() ,mConfigMap is null ...");
            return;
        } else {
            ReportConfigManager.getInstance().syncConfigToLocal(appId, configMap);
        }

    }
    /**
     * Identifier values live in one common_params file shared by all app ids, opened lazily on
     * first use.
     */
    public final void saveCommonParam(String key, String value) {
        if(commonParamsPrefs == null) {
            commonParamsPrefs = PrefsManager.getStorageContext(appContext).getSharedPreferences("common_params", Context.MODE_PRIVATE);
        }
        commonParamsPrefs.edit().putString(key, value).apply();
    }

    /**
     * defaultValue is returned when the key was never saved; CommonParams passes an empty string.
     */
    public final String getCommonParam(String key, String defaultValue) {
        if(commonParamsPrefs == null) {
            commonParamsPrefs = PrefsManager.getStorageContext(appContext).getSharedPreferences("common_params", Context.MODE_PRIVATE);
        }
        return commonParamsPrefs.getString(key, defaultValue);
    }

    /**
     * Each appId gets its own file: the prefix followed by the id as given.
     */
    private static String prefsName(String appId) {
        return PREFS_NAME_PREFIX + appId;
    }
}
