/*
 * Holds one app's upload policy: endpoint URLs, batch sizes, upload delay, network limits,
 * per-event type changes, an event blacklist, forbidden parameters, and count or flow limits. The
 * constructor picks regional hosts and builds the five URLs. loadManifestConfig then lets app
 * metadata replace the four upload URLs and the data expiration, and applyConfig lays a server
 * string map over the result. Fields keep raw values, while the getters clamp them into fixed
 * ranges or fall back to defaults. reportInvalidValues flags out-of-range raw values into a
 * ConfigCallback, and ReportConfigManager builds a fresh instance for each update.
 */
package com.vivo.analytics.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.analytics.dispatch.DataReportProxy;
import com.vivo.analytics.engine.ConfigCallback;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ReportConfig {
    /**
     * Keys looked up in ConfigOverrides by initHosts; a value stored under one of them replaces
     * the matching region-picked host.
     */
    private static final String PNRT_KEY = "com.vivo.analytics_pnrt_key";
    private static final String PRT_KEY = "com.vivo.analytics_prt_key";
    private static final String ONRT_KEY = "com.vivo.analytics_onrt_key";
    private static final String ORT_KEY = "com.vivo.analytics_ort_key";
    private static final String CFG_KEY = "com.vivo.analytics_cfg_key";

    /**
     * Regional host sets of five each; initHosts uses one whole set, and each host becomes the
     * host part of one endpoint URL.
     */
    private static final String PNRT_HOST_CN = "pnrt-stsdk.cn-analytics.example";
    private static final String PRT_HOST_CN = "prt-stsdk.cn-analytics.example";
    private static final String ONRT_HOST_CN = "onrt-stsdk.cn-analytics.example";
    private static final String ORT_HOST_CN = "ort-stsdk.cn-analytics.example";
    private static final String HOST_CN = "stsdk.cn-analytics.example";

    private static final String PNRT_HOST_GLOBAL = "pnrt-stsdk.global-analytics.example";
    private static final String PRT_HOST_GLOBAL = "prt-stsdk.global-analytics.example";
    private static final String ONRT_HOST_GLOBAL = "onrt-stsdk.global-analytics.example";
    private static final String ORT_HOST_GLOBAL = "ort-stsdk.global-analytics.example";
    private static final String HOST_GLOBAL = "stsdk.global-analytics.example";

    private static final String RU_PNRT_HOST = "ru-pnrt-stsdk.global-analytics.example";
    private static final String RU_PRT_HOST = "ru-prt-stsdk.global-analytics.example";
    private static final String RU_ONRT_HOST = "ru-onrt-stsdk.global-analytics.example";
    private static final String RU_ORT_HOST = "ru-ort-stsdk.global-analytics.example";
    private static final String RU_HOST = "ru-stsdk.global-analytics.example";

    private static final String ASIA_PNRT_HOST = "asia-pnrt-stsdk.global-analytics.example";
    private static final String ASIA_PRT_HOST = "asia-prt-stsdk.global-analytics.example";
    private static final String ASIA_ONRT_HOST = "asia-onrt-stsdk.global-analytics.example";
    private static final String ASIA_ORT_HOST = "asia-ort-stsdk.global-analytics.example";
    private static final String ASIA_HOST = "asia-stsdk.global-analytics.example";

    private static boolean isEnabled() {
        return false;
    }

    public static final String LOG_TAG = "Config";

    /**
     * Debug logging turns on when the app metadata asks for it or the persist.sys.log.ctrl
     * property is exactly yes. Sensitive logging needs prop.vivodata.sensitive.log to be exactly
     * true. Both flags are static, so a call affects every instance and the last call wins.
     */
    public static void initLogFlags(Context context) {
        DEBUG_LOG_ENABLED = AppInfo.isLogEnabled(context)
                || DeviceInfoUtil.getSystemProperty("persist.sys.log.ctrl", "no")
                .equals("yes");

        SENSITIVE_LOG_ENABLED = DeviceInfoUtil.getSystemProperty("prop.vivodata.sensitive.log", "false")
                .equals("true");
    }

    public static boolean DEBUG_LOG_ENABLED = false;
    static boolean SENSITIVE_LOG_ENABLED = false;

    public static final String VERSION_NAME = "1.0.0";
    public static final String PACKAGE_PREFIX = "com.vivo.analytics.";
    public static final String APP_ID_KEY = "com.vivo.analytics.AppId";
    /**
     * getNetLimitType and getNetLimitDelayType keep only 0 and 1; every other value, NET_LIMIT_ALL
     * included, comes back as NET_LIMIT_WIFI.
     */
    public static final int NET_LIMIT_NONE = 0;
    public static final int NET_LIMIT_WIFI = 1;
    public static final int NET_LIMIT_ALL = 2;
    public static final String SDK_CODE = "1590";

    public static final int DEFAULT_DELAY_SIZE = 2000;
    /**
     * getMaxSize keeps a raw maxSize only when it lies strictly between 1000 and 10000, so both
     * bounds themselves are rejected and give DEFAULT_MAX_SIZE.
     */
    public static final int DEFAULT_MAX_SIZE = 3000;
    public static final int MIN_MAX_SIZE = 1000;
    public static final int MAX_MAX_SIZE = 10000;
    public static final int DEFAULT_DATA_EXPIRATION = 1296000000;//15 days millis
    public static final int MINUTE_MILLIS = 60 * 1000;
    // The default delayed upload delay is 3min
    public static final int DEFAULT_DELAY_MINUTES = 3;
    public static final int DEFAULT_UP_SIZE = 100;
    /**
     * Manifest metadata keys; loadManifestConfig reads the delay, immediate, trace, immediate
     * trace and expiration keys.
     */
    private static final String CONFIG_URL_KEY = "com.vivo.analytics.ConfigUrl";
    private static final String DELAY_URL_KEY = "com.vivo.analytics.delayUrl";
    private static final String IMMEDIATE_URL_KEY = "com.vivo.analytics.imediateUrl";
    private static final String TRACE_URL_KEY = "com.vivo.analytics.traceUrl";
    private static final String IMMEDIATE_TRACE_URL_KEY = "com.vivo.analytics.imediatetraceUrl";
    private static final String DATA_EXPIRATION_KEY = "com.vivo.analytics.DataExpiration";
    private static final Object LOCK = new Object();
    public static final String HTTPS_PREFIX = "https://";
    public static final String HTTP_PREFIX = "http://";

    /**
     * Built by initHosts and then possibly replaced by loadManifestConfig and applyConfig;
     * configUrl is set only in initHosts.
     */
    private String traceDelayUrl;
    private String singleImdUrl;
    private String traceImdUrl;
    private String singleDelayUrl;
    private String configUrl;

    /**
     * Maps an event id to the type string the server assigned; applyConfig clears and rebuilds it
     * on every call.
     */
    private HashMap<String, String> changedEvents = new HashMap<>();
    /**
     * Raw values as written by applyConfig; the getters, not these fields, apply ranges and
     * defaults.
     */
    private int delayMinutes = DEFAULT_DELAY_MINUTES;
    private int upSize = DEFAULT_UP_SIZE;
    private int maxSize = DEFAULT_MAX_SIZE;
    private boolean forbid = false;
    private int dataExpiration = DEFAULT_DATA_EXPIRATION;
    private int netType = NET_LIMIT_NONE;
    private int delayNetType = NET_LIMIT_NONE;

    /**
     * Null when the server sends no blackList, which isInBlackList treats as no blacklisted
     * events.
     */
    private String[] eventBlackList;
    private List<String> forbidParams;
    private Map<String, String> extraParams;
    /**
     * Limits for the immediate and delayed paths; any value of zero or below, like the -1 default,
     * turns that limit off.
     */
    private int imdLimitCount = -1;
    private int delayLimitCount = -1;
    private long imdLimitFlow = -1;
    private long delayLimitFlow = -1;
    /**
     * Replaced only when the server sends a non-empty flowWhitelist, so an absent key keeps the
     * previous set.
     */
    private Set<String> flowWhitelist = null;
    private String onrtHost;
    private String ortHost;
    private String pnrtHost;
    private String prtHost;
    private String cfgHost;

    /**
     * Hosts and URLs depend on DataReportProxy.debugEnabled and DeviceInfoUtil state at
     * construction, and an instance keeps them if that state changes later.
     */
    public ReportConfig() {
        initHosts();
    }

    private void initHosts() {
        // Debug mode or an overseas device takes the regional branch; otherwise the CN hosts are
        // used. Russia is checked before India. In debug mode the CN case is skipped, so a debug
        // device that reports China gets the Asia hosts.
        if (DataReportProxy.debugEnabled || DeviceInfoUtil.overseas) {
            if (DeviceInfoUtil.isRussia()) {
                onrtHost = RU_ONRT_HOST;
                ortHost = RU_ORT_HOST;
                pnrtHost = RU_PNRT_HOST;
                prtHost = RU_PRT_HOST;
                cfgHost = RU_HOST;
            } else if (DeviceInfoUtil.isIndia()) {
                onrtHost = ONRT_HOST_GLOBAL;
                ortHost = ORT_HOST_GLOBAL;
                pnrtHost = PNRT_HOST_GLOBAL;
                prtHost = PRT_HOST_GLOBAL;
                cfgHost = HOST_GLOBAL;
            } else if (!DataReportProxy.debugEnabled && DeviceInfoUtil.isChina()) {
                onrtHost = ONRT_HOST_CN;
                ortHost = ORT_HOST_CN;
                pnrtHost = PNRT_HOST_CN;
                prtHost = PRT_HOST_CN;
                cfgHost = HOST_CN;
            } else {
                /*default*/
                onrtHost = ASIA_ONRT_HOST;
                ortHost = ASIA_ORT_HOST;
                pnrtHost = ASIA_PNRT_HOST;
                prtHost = ASIA_PRT_HOST;
                cfgHost = ASIA_HOST;
            }

        } else {
            onrtHost = ONRT_HOST_CN;
            ortHost = ORT_HOST_CN;
            pnrtHost = PNRT_HOST_CN;
            prtHost = PRT_HOST_CN;
            cfgHost = HOST_CN;
        }

        /*ConfigOverrides检查自定义域名配置*/
        onrtHost = ConfigOverrides.getInstance().getString(ONRT_KEY, onrtHost);
        // Each lookup passes the region-picked host as its fallback, so a stored override wins and
        // an absent one leaves the region choice.
        ortHost = ConfigOverrides.getInstance().getString(ORT_KEY, ortHost);
        pnrtHost = ConfigOverrides.getInstance().getString(PNRT_KEY, pnrtHost);
        prtHost = ConfigOverrides.getInstance().getString(PRT_KEY, prtHost);
        cfgHost = ConfigOverrides.getInstance().getString(CFG_KEY, cfgHost);

        // Each endpoint has its own host: delayed trace goes to pnrtHost, immediate trace to
        // prtHost, delayed single to onrtHost and immediate single to ortHost.
        // The "content.server" setting keeps the host as the first path segment on the local content server.
        String prefix = System.getProperty("content.server") == null ? HTTPS_PREFIX : System.getProperty("content.server") + "/";
        // Example: with content.server unset and CN hosts, traceDelayUrl is the https prefix, the
        // pnrt CN host and /client/upload/reportTraceDelay. With content.server set, that value
        // and a slash replace the https prefix.
        traceDelayUrl = prefix + pnrtHost + "/client/upload/reportTraceDelay";
        traceImdUrl = prefix + prtHost + "/client/upload/reportTraceImd";
        singleDelayUrl = prefix + onrtHost + "/client/upload/reportSingleDelay";
        singleImdUrl = prefix + ortHost + "/client/upload/reportSingleImd";
        configUrl = prefix + cfgHost + "/conf/query";
    }

    /**
     * Replaces each upload URL only when its metadata value is non-empty. With no metadata bundle
     * nothing changes, dataExpiration included; configUrl is never touched here.
     */
    public final void loadManifestConfig(Context context) {
        Bundle bundle = AppInfo.readMetaData(context);
        if (bundle == null) return;

        String delayUrl = bundle.getString(DELAY_URL_KEY);

        LogUtil.i(LOG_TAG, "manifest, delayReportUrl: " + delayUrl);
        if (!TextUtils.isEmpty(delayUrl)) {
            singleDelayUrl = delayUrl;
        }

        String immediateUrl = bundle.getString(IMMEDIATE_URL_KEY);
        LogUtil.i(LOG_TAG, "manifest, directlyEventsEndpoint: " + immediateUrl);
        if (!TextUtils.isEmpty(immediateUrl)) {
            singleImdUrl = immediateUrl;
        }

        String traceDelayUrl = bundle.getString(TRACE_URL_KEY);
        LogUtil.i(LOG_TAG, "manifest, traceEventsEndpoint: " + traceDelayUrl);
        if (!TextUtils.isEmpty(traceDelayUrl)) {
            this.traceDelayUrl = traceDelayUrl;
        }

        String imdTraceUrl = bundle.getString(IMMEDIATE_TRACE_URL_KEY);
        LogUtil.i(LOG_TAG, "manifest, imediateTraceEventsEndpoint: " + imdTraceUrl);
        if (!TextUtils.isEmpty(imdTraceUrl)) {
            traceImdUrl = imdTraceUrl;
        }

        // A missing key resets dataExpiration to the default rather than keeping the current
        // value.
        dataExpiration = bundle.getInt(DATA_EXPIRATION_KEY, DEFAULT_DATA_EXPIRATION);
    }

    /**
     * For scalar fields an empty or missing key keeps the current value, and that value is also
     * the parse fallback. Example: delay 5 sets delayMinutes to 5, and a missing delay keeps 3.
     * The list fields follow their own rules below: changedEvents is cleared, the blacklist and
     * forbidden params become null when absent, and the flow whitelist stays as it was.
     */
    public final void applyConfig(HashMap<String, String> config) {
        singleDelayUrl = TextUtils.isEmpty(config.get("singleDelay")) ? singleDelayUrl : config.get("singleDelay");
        singleImdUrl = TextUtils.isEmpty(config.get("singleImd")) ? singleImdUrl : config.get("singleImd");
        traceDelayUrl = TextUtils.isEmpty(config.get("traceDelay")) ? traceDelayUrl : config.get("traceDelay");
        traceImdUrl = TextUtils.isEmpty(config.get("traceImd")) ? traceImdUrl : config.get("traceImd");
        delayMinutes = TextUtils.isEmpty(config.get("delay")) ? delayMinutes : ValueParser2.parseInt(config.get("delay"), delayMinutes);
        upSize = TextUtils.isEmpty(config.get("upSize")) ? upSize : ValueParser2.parseInt(config.get("upSize"), upSize);
        maxSize = TextUtils.isEmpty(config.get("maxSize")) ? maxSize : ValueParser2.parseInt(config.get("maxSize"), maxSize);
        netType = TextUtils.isEmpty(config.get("netType")) ? netType : ValueParser2.parseInt(config.get("netType"), netType);
        delayNetType = TextUtils.isEmpty(config.get("delayNetType")) ? delayNetType : ValueParser2.parseInt(config.get("delayNetType"), delayNetType);
        forbid = TextUtils.isEmpty(config.get("forbid")) ? forbid : ValueParser2.parseBoolean(config.get("forbid"), forbid);

        // Reads id-type pairs joined by commas. Example: e1-2,e2-5,bad gives {e1=2, e2=5}; bad has
        // no dash and is skipped, and from a-b-c only a and b are used.
        String changedEvent = (config.get("change") == null) ? "" : config.get("change");
        changedEvents.clear();
        if (!TextUtils.isEmpty(changedEvent)) {
            String[] eventIDArray = changedEvent.split(",");
            if (eventIDArray.length > 0) {
                String[] eventTypeArray;
                String eventId;
                String eventType;
                for (String subChangedEvent : eventIDArray) {
                    if (!TextUtils.isEmpty(subChangedEvent)) {
                        LogUtil.i(LOG_TAG, "changedEvent: " + subChangedEvent);
                        eventTypeArray = subChangedEvent.split("-");
                        if (eventTypeArray.length > 1) {
                            eventId = eventTypeArray[0];
                            eventType = eventTypeArray[1];
                            LogUtil.i(LOG_TAG, "eventIDArray eventId: " + eventId + ",eventType:" + eventType);
                            changedEvents.put(eventId, eventType);
                        }
                    }
                }
            }
        }

        // Ids are split on commas with no trimming, so spaces stay part of an id.
        String blackListString = (config.get("blackList") == null) ? "" : config.get("blackList");
        eventBlackList = TextUtils.isEmpty(blackListString) ? null : blackListString.split(",");

        // A null result means no parameter is forbidden.
        List<String> cfgParams = splitParams(config.get("paramForbid"));
        forbidParams = cfgParams;
        // Same keep-on-empty rule as the scalars above; counts parse as int, flows as long.
        imdLimitCount = TextUtils.isEmpty(config.get("imdLimitCount")) ? imdLimitCount : ValueParser2.parseInt(config.get("imdLimitCount"), imdLimitCount);
        delayLimitCount = TextUtils.isEmpty(config.get("delayLimitCount")) ? delayLimitCount : ValueParser2.parseInt(config.get("delayLimitCount"), delayLimitCount);
        imdLimitFlow = TextUtils.isEmpty(config.get("imdLimitFlow")) ? imdLimitFlow : ValueParser2.parseLong(config.get("imdLimitFlow"), imdLimitFlow);
        delayLimitFlow = TextUtils.isEmpty(config.get("delayLimitFlow")) ? delayLimitFlow : ValueParser2.parseLong(config.get("delayLimitFlow"), delayLimitFlow);

        /*If the field flow is whitelist*/
        String whitelist = (config.get("flowWhitelist") == null) ? "" : config.get("flowWhitelist");

        // The set is built only from a non-empty string; split drops trailing empty entries, so
        // a,b, gives {a, b}.
        List<String> list = null;
        if (!TextUtils.isEmpty(whitelist)) {
            String[] wList = whitelist.split(",");
            if (wList != null && wList.length > 0) {
                list  = Arrays.asList(wList);
            }
        }

        if (list != null) flowWhitelist = new HashSet<>(list);
    }


    /**
     * Raw values below 259200000 fall back to DEFAULT_DATA_EXPIRATION.
     */
    public final int getDataExpiration() {
        return (dataExpiration < 259200000) ? DEFAULT_DATA_EXPIRATION : dataExpiration;
    }

    public final String getConfigUrl() {
        return configUrl;
    }

    public final String getSingleDelayUrl() {
        return singleDelayUrl;
    }

    public final String getSingleImdUrl() {
        return singleImdUrl;
    }

    public final String getTraceDelayUrl() {
        return traceDelayUrl;
    }

    public final String getTraceImdUrl() {
        return traceImdUrl;
    }

    /**
     * Converts minutes to milliseconds: delay 5 gives 300000, and zero or a negative value gives
     * 180000.
     */
    public final int getDelayTime() {
        return delayMinutes <= 0 ? MINUTE_MILLIS * DEFAULT_DELAY_MINUTES : delayMinutes * MINUTE_MILLIS;
    }

    /**
     * Keeps only 1 to 99; zero, negatives and 100 or more return DEFAULT_UP_SIZE. Example: 150
     * gives 100, and 40 stays 40.
     */
    public final int getUpSize() {
        return (upSize <= 0 || upSize >= 100) ? DEFAULT_UP_SIZE : upSize;
    }

    /**
     * Example: 5000 stays; 1000 and 12000 both give 3000.
     */
    public final int getMaxSize() {
        return (maxSize <= 1000 || maxSize >= 10000) ? DEFAULT_MAX_SIZE : maxSize;
    }

    /**
     * Example: 0 and 1 pass unchanged, while -1 and 2 both give NET_LIMIT_WIFI.
     */
    public final int getNetLimitType() {
        return (netType < 0 || netType > 1) ? NET_LIMIT_WIFI : netType;
    }

    /**
     * Same rule as getNetLimitType, applied to the delayed path's field.
     */
    public final int getNetLimitDelayType() {
        return (delayNetType < 0 || delayNetType > 1) ? NET_LIMIT_WIFI : delayNetType;
    }

    /**
     * netType stays NET_LIMIT_WIFI until resetNetLimitType or applyConfig writes it again.
     */
    public final void enableNetLimit() {
        netType = NET_LIMIT_WIFI;
    }

    /**
     * Lifts the wifi-only limit that enableNetLimit set on immediate uploads.
     */
    public final void resetNetLimitType() {
        netType = NET_LIMIT_NONE;
    }

    /**
     * True when an upload must wait: no context, a network type of -1, or any type other than 1
     * while either raw limit field equals NET_LIMIT_WIFI. Type 1 is never limited. The raw fields
     * are compared, so a stored 2 does not limit here even though the getters report it as
     * NET_LIMIT_WIFI.
     */
    public final boolean isNetworkLimited(Context context) {
        if (context == null) {
            return true;
        }
        int currentNetType = NetworkUtil.getNetworkType(context);
        boolean ret = currentNetType != -1;
        if (!ret) {
            return true;
        }

        if (currentNetType != 1) {
            return delayNetType == NET_LIMIT_WIFI || netType == NET_LIMIT_WIFI;
        }
        return false;
    }

    private HashMap<String, String> getChangedEvents() {
        return changedEvents;
    }

    /**
     * The configured type string is parsed with defType as the fallback.
     */
    public final int getEventType(String eventId, int defType) {
        if (changedEvents != null && changedEvents.containsKey(eventId)) {
            int type = ValueParser2.parseInt(changedEvents.get(eventId), defType);
            LogUtil.i(LOG_TAG, "eventId " + eventId + " ;configType " + type);
            return type;
        }
        LogUtil.i(LOG_TAG, "eventId " + eventId + " ;defType " + defType);
        return defType;
    }

    /**
     * Linear scan with exact, case-sensitive equals; an empty id or a missing list is never
     * blacklisted.
     */
    public final boolean isInBlackList(String eventId) {
        LogUtil.i(LOG_TAG, "current eventId is " + eventId + " ; current black list " + Arrays.toString(eventBlackList));
        if (!TextUtils.isEmpty(eventId) && eventBlackList != null && eventBlackList.length > 0) {
            for (int i = 0; i < eventBlackList.length; i++) {
                if (eventId.equals(eventBlackList[i])) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * An empty id, a null set or an empty set all give false.
     */
    public final boolean isInFlowWhitelist(String eventId) {
        if (!TextUtils.isEmpty(eventId) && flowWhitelist != null && flowWhitelist.size() > 0 ) {
            return flowWhitelist.contains(eventId);
        } else {
            return false;
        }
    }

    public final boolean isForbidden() {
        return forbid;
    }


    /**
     * Exact match against the list split from paramForbid.
     */
    public final boolean isParamForbidden(String paramName) {
        return forbidParams != null && forbidParams.contains(paramName);
    }

    /**
     * Trims only the whole string, not each item: " a, b " gives [a, " b"].
     */
    private static List<String> splitParams(String params) {
        if (TextUtils.isEmpty(params)) return null;

        return Arrays.asList(params.trim().split(","));
    }

    /**
     * Either limit alone is enough. Example: imdLimitCount 50 and imdLimitFlow -1 give true at
     * count 50 whatever the flow.
     */
    public final boolean isImdLimitReached(int count, long flow) {
        boolean limitCountReached = imdLimitCount > 0 && count >= imdLimitCount;
        boolean limitFlowReached = imdLimitFlow > 0 && flow >= imdLimitFlow;

        return limitCountReached || limitFlowReached;
    }

    /**
     * True in exactly the cases where isImdLimitReached can ever return true, that is, when at
     * least one immediate limit is positive.
     */
    public final boolean hasImdLimit() {
        return imdLimitCount > 0 || imdLimitFlow > 0;
    }


    /**
     * Same rules as isImdLimitReached, using the delayed limits.
     */
    public final boolean isDelayLimitReached(int count, long flow) {
        boolean limitCountReached = delayLimitCount > 0 && count >= delayLimitCount;
        boolean limitFlowReached = delayLimitFlow > 0 && flow >= delayLimitFlow;

        return limitCountReached || limitFlowReached;
    }

    public final boolean hasDelayLimit() {
        return delayLimitCount > 0 || delayLimitFlow > 0;
    }


    /**
     * Adds an error with code 3, the field name and the raw value for each field that fails its
     * check below. A null collector skips every check.
     */
    public final void reportInvalidValues(ConfigCallback errors) {
        if (errors == null) return;

        if (dataExpiration < 259200000) {
            errors.addError(3, "data_expiration", String.valueOf(dataExpiration));
        }

        if (delayMinutes <= 0) {
            errors.addError(3, "delay", String.valueOf(delayMinutes));
        }

        if (upSize <= 0 || upSize > 100) {
            errors.addError(3, "upSize", String.valueOf(upSize));
        }

        if (maxSize <= 1000 || maxSize >= 10000) {
            errors.addError(3, "maxSize", String.valueOf(maxSize));
        }

        if (netType < 0 || netType > 1) {
            errors.addError(3, "netType", String.valueOf(netType));
        }

        if (delayNetType < 0 || delayNetType > 1) {
            errors.addError(3, "delayNetType", String.valueOf(delayNetType));
        }
    }

    /**
     * Writes a comma before each id and then removes the first one: [a, b] gives a,b.
     */
    private String getBlackListString() {
        if (eventBlackList != null && eventBlackList.length > 0) {
            final StringBuffer sb = new StringBuffer();
            for (String s : eventBlackList) {
                sb.append(",");
                sb.append(s);
            }
            return sb.toString().replaceFirst(",", "");
        } else {
            return "";
        }
    }

    @Override
    public String toString() {
        // Uses getter results, so delay, sizes and net types appear clamped rather than raw.
        return " changedEventId:" + changedEvents
                + "\r\n"
                + " blackList:" + getBlackListString()
                + "\r\n"
                + " singleDelayUrl:" + singleDelayUrl
                + "\r\n"
                + " singleImdUrl:" + singleImdUrl
                + "\r\n"
                + " traceDelayUrl:" + traceDelayUrl
                + "\r\n"
                + " traceImdUrl:" + traceImdUrl
                + "\r\n"
                + " delayTime:" + getDelayTime()
                + "\r\n"
                + " upSize:" + getUpSize()
                + "\r\n"
                + " maxSize:" + getMaxSize()
                + "\r\n"
                + " netLimitType:" + getNetLimitType()
                + "\r\n"
                + " netLimitDelayType:" + getNetLimitDelayType()
                + "\r\n"
                + " configUrl:" + configUrl;
    }
}
