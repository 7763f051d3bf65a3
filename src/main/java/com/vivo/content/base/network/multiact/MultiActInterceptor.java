/*
 * Rewrites each outgoing OkHttp request to a substitute domain and counts failures for each
 * original host. A host that keeps failing moves from its master domain through its list of backup
 * domains and, once those run out, back to the original host. All per-host state (type, failure
 * count, error-window start, switch time, backup index) lives in MultiActPrefs under keys suffixed
 * with the host name, so it persists across requests. intercept reads that state, applies
 * time-based recovery and the master-to-backup switch, asks pickRealHost for a domain, sends the
 * rewritten request through proceedSafely, then counts a failure on a bad response.
 */
package com.vivo.content.base.network.multiact;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vivo.android.base.log.LogUtils2;
import com.vivo.content.base.network.MultiActivities;
import com.vivo.content.base.utils.NetworkUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;

/**
 * 多倒换拦截器
 */
public class MultiActInterceptor implements Interceptor {
    /**
     * 主域名
     */
    private static final int HOST_TYPE_MASTER = 0;
    /**
     * 备用域名
     */
    private static final int HOST_TYPE_SLAVE = 1;
    /**
     * 原始域名
     */
    private static final int HOST_TYPE_ORIGIN = 2;
    /**
     * 错误计数的时间窗口，超过该时间后错误次数重新累计
     */
    private int timeLimit;
    /**
     * 多倒换次数阀值，失败次数达到阀值时切换到备用域名
     */
    private int countLimit;
    /**
     * 恢复为主域名的时间
     */
    private int recoverMillis;

    /**
     * Parsed from KEY_HOST_LIST by pickRealHost and then reused by every thread. volatile makes
     * the assignment visible to other calls. While this field is non-null, later changes to the
     * stored string are not parsed again.
     */
    private volatile List<MultiActivities.HostsBean> hostList;

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request originRequest = chain.request();
        // 没有网络，不拦截
        if (!NetworkUtils.isNetworkAvailable(NetworkClient.appContext)) {
            // With no network the request goes out unchanged and no failure is counted, so offline
            // errors do not push a host toward its backups.
            return proceedSafely(chain, originRequest);
        }

        // 域名列表为空，无需拦截
        String hostListStr = MultiActPrefs.prefs.getString(MultiActPrefs.KEY_HOST_LIST, null);
        LogUtils2.debug("MultiActInterceptor", "hostList : " + hostListStr);
        if (TextUtils.isEmpty(hostListStr)) {
            // With no configured host list the interceptor just passes requests through.
            return proceedSafely(chain, originRequest);
        }

        // 加载倒换参数
        loadLimits();

        // 读取当前域名的倒换状态
        HttpUrl httpUrl = originRequest.url();
        final String url = httpUrl.toString();
        final String host = httpUrl.host();
        // 当前主机域名类型，0-主域名，1-备用域名，2-原始域名，取不到为0
        int hostType = MultiActPrefs.prefs.getInt(MultiActPrefs.KEY_HOST_TYPE + host, 0);
        // 错误时间
        long errorTimeMillis = MultiActPrefs.prefs.getLong(MultiActPrefs.KEY_ERROR_TIME + host, 0L);
        // 切换有效时间
        long switchTimeMillis = MultiActPrefs.prefs.getLong(MultiActPrefs.KEY_SWITCH_TIME + host, 0L);
        // 错误累计次数，满足阀值则发起倒换
        int errorCount = MultiActPrefs.prefs.getInt(MultiActPrefs.KEY_FAILURE_NUM + host, 0);
        LogUtils2.debug("MultiActInterceptor", "host : " + host + " , errorTimeMillis = " + errorTimeMillis + " , timeLimit = " +
                timeLimit + " , countLimit = " + countLimit + " , errorCount = " + errorCount);

        long currentTime = System.currentTimeMillis();
        // 当前时间距离倒换时间大于自动恢复的时间阀值，则恢复为主域名
        if ((hostType == HOST_TYPE_ORIGIN || hostType == HOST_TYPE_SLAVE) && switchTimeMillis > 0 &&
                Math.abs(currentTime - switchTimeMillis) > recoverMillis) {
            // A host on a backup or the origin domain returns to master once more than
            // recoverMillis has passed since the switch. Math.abs also triggers this if the clock
            // moved backwards by that much. Example: with recoverMillis 1800000, a switch at T and
            // a request at T+1800001, the host becomes master with a zero count and the switch
            // time set to now.
            hostType = HOST_TYPE_MASTER;
            errorCount = 0;
            MultiActPrefs.prefs.commitInt(MultiActPrefs.KEY_FAILURE_NUM + host, errorCount);
            MultiActPrefs.prefs.commitInt(MultiActPrefs.KEY_HOST_TYPE + host, hostType);
            switchTimeMillis = currentTime;
            MultiActPrefs.prefs.commitLong(MultiActPrefs.KEY_SWITCH_TIME + host, switchTimeMillis);
        }

        // 已经恢复到原始域名，则直接发送请求
        if (hostType == HOST_TYPE_ORIGIN) {
            // Origin means the backups were exhausted, so requests go out unrewritten and
            // uncounted until the recovery step above moves the host back to master.
            return proceedSafely(chain, originRequest);
        }

        // 当前使用主域名且错误次数满足阀值，则切换到备用域名
        if (hostType == HOST_TYPE_MASTER && errorCount >= countLimit) {
            // Example: countLimit 3 and three stored failures on master make the type backup and
            // reset the count and backup index to 0, so this request uses the first backup domain.
            hostType = HOST_TYPE_SLAVE;
            errorCount = 0;
            switchTimeMillis = currentTime;
            MultiActPrefs.prefs.commitInt(MultiActPrefs.KEY_FAILURE_NUM + host, errorCount);
            MultiActPrefs.prefs.commitLong(MultiActPrefs.KEY_SWITCH_TIME + host, switchTimeMillis);
            MultiActPrefs.prefs.commitInt(MultiActPrefs.KEY_HOST_TYPE + host, hostType);
            // 主域名倒换备用域名，重置备用域名序号
            MultiActPrefs.prefs.commitInt(MultiActPrefs.KEY_DOMAIN_NUM + host, 0);
        }

        // 获取当前使用域名
        final String realHost = pickRealHost(hostType, host, hostListStr, errorCount);
        // When pickRealHost advanced the backup index it already stored a zero count. Resetting
        // the local copy keeps the write below from restoring the old count.
        if (errorCount >= countLimit) {
            // 重置次数累计
            errorCount = 0;
        }
        LogUtils2.debug("MultiActInterceptor", "realHost : " + realHost);
        // 获取不到realHost则发送原始请求
        if (TextUtils.isEmpty(realHost)) {
            // For an unknown host or an unparsable list, the original request is sent and nothing
            // is counted.
            return proceedSafely(chain, originRequest);
        }

        // 重新构造URL，使用改变域名后的URL
        String newUrl = url.replaceFirst(Pattern.quote(host), Matcher.quoteReplacement(realHost));
        Request.Builder builder = originRequest.newBuilder();
        builder = builder.url(newUrl);
        Request currentRequest = builder.build();
        // 保存当前的累计次数
        MultiActPrefs.prefs.putInt2(MultiActPrefs.KEY_FAILURE_NUM + host, errorCount);

        // 域名连接服务器相应数据，异常处理
        final Response response = proceedSafely(chain, currentRequest);
        errorCount = MultiActPrefs.prefs.getInt(MultiActPrefs.KEY_FAILURE_NUM + host, 0);
        LogUtils2.debug("MultiActInterceptor", "realHost : " + realHost + " http code = " + (response == null ? " null" : response.code()));
        // 当获取不到响应或者响应码不在200到308之间时判定请求不成功
        if (response == null || response.code() > 308 || response.code() < 200) {
            LogUtils2.debug("MultiActInterceptor", "Response Err Code  : " + (response == null ? "--" : response.code()));
            // 当前时间与错误时间比较，超过规定时间，错误次数重新计数
            // Read again under the lock BaseCallback counts under, so failures on other threads
            // are not lost.
            synchronized (MultiActPrefs.class) {
                errorCount = MultiActPrefs.prefs.getInt(MultiActPrefs.KEY_FAILURE_NUM + host, 0);
                errorTimeMillis = MultiActPrefs.prefs.getLong(MultiActPrefs.KEY_ERROR_TIME + host, 0L);
                currentTime = System.currentTimeMillis();
                // errorTimeMillis is the start of the counting window and is only moved when the
                // window restarts. Example: with timeLimit 60000 and a window started at T, a
                // failure at T+30000 increments the count. A failure at T+70000 sets the count to
                // 1 and moves the window start to T+70000.
                if (currentTime - errorTimeMillis > timeLimit) {
                    errorCount = 1;
                    errorTimeMillis = currentTime;
                    MultiActPrefs.prefs.putLong2(MultiActPrefs.KEY_ERROR_TIME + host, errorTimeMillis);
                } else {
                    errorCount++;
                }
                LogUtils2.debug("MultiActInterceptor", "mErrorCont = " + errorCount + " host =>" + host);

                MultiActPrefs.prefs.putInt2(MultiActPrefs.KEY_FAILURE_NUM + host, errorCount);
            }
        }

        return response;
    }

    /**
     * 执行Chain的proceed，非IO异常时返回500响应
     */
    private Response proceedSafely(Chain chain, Request originRequest) throws IOException {
        // IOException is rethrown so OkHttp handles network errors as usual. Any other exception
        // becomes a synthetic HTTP 500 with an empty body, which intercept then counts as a
        // failure. That response is tied to chain.request(), the request before the host rewrite.
        try {
            return chain.proceed(originRequest);
        } catch (IOException ioe) {
            throw ioe;
        } catch (Exception e) {
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(500).message("net check err " + e)
                    .body(Util.EMPTY_RESPONSE).sentRequestAtMillis(-1L).receivedResponseAtMillis(System.currentTimeMillis()).build();
        }
    }

    /**
     * 获取当前使用的域名
     */
    private String pickRealHost(int hostType, String host, String hostListStr, int errorCount) {
        // Returns the master for type 0 and the host itself for type 2. For type 1 it returns the
        // backup at the stored index, advancing the index when errorCount has reached the stored
        // count threshold and switching the host to origin when the index passes the end of the
        // backup list.
        LogUtils2.debug("MultiActInterceptor", "hostType = " + hostType + " , host : " + host + " , hostListStr : " + hostListStr);
        // 获取倒换域名列表，使用Gson转换
        if (hostList == null) {
            try {
                Type type = new TypeToken<List<MultiActivities.HostsBean>>() {
                }.getType();
                // A malformed string is logged and leaves hostList null, so the next call tries
                // the parse again.
                hostList = new Gson().fromJson(hostListStr, type);
            } catch (Exception e) {
                LogUtils2.error("MultiActInterceptor", "GSON PARSE Err ", e);
            }
        }

        if (hostList == null) {
            LogUtils2.debug("MultiActInterceptor", "mHostList is null !");
            return null;
        }
        for (MultiActivities.HostsBean bean : hostList) {
            // Matching is exact on the request host, and the first matching entry wins.
            if (TextUtils.equals(host, bean.getHost())) {
                if (hostType == HOST_TYPE_MASTER) {
                    // 如果是主域名，直接返回主域名
                    return bean.getMaster();
                } else if (hostType == HOST_TYPE_ORIGIN) {
                    return bean.getHost();
                }

                // 备用域名处理
                int domainNum = MultiActPrefs.prefs.getInt(MultiActPrefs.KEY_DOMAIN_NUM + host, 0);
                // This reads the count threshold from preferences, not from the countLimit field.
                int countLimits = MultiActPrefs.prefs.getInt(MultiActPrefs.KEY_COUNT_LIMITS, 0);
                LogUtils2.debug("MultiActInterceptor", "slaveDomainNum = " + domainNum + " , errorCount = " +
                        errorCount + " , countLimit = " + countLimits);
                // Example: with backups "s1,s2", index 0 and errorCount at the threshold, the
                // index becomes 1, the switch time is refreshed and the count is zeroed, so this
                // request uses s2.
                if (errorCount >= countLimits) {
                    domainNum++;
                    MultiActPrefs.prefs.commitLong(MultiActPrefs.KEY_SWITCH_TIME + host, System.currentTimeMillis());
                    MultiActPrefs.prefs.commitInt(MultiActPrefs.KEY_HOST_TYPE + host, hostType);
                    MultiActPrefs.prefs.commitInt(MultiActPrefs.KEY_DOMAIN_NUM + host, domainNum);
                    MultiActPrefs.prefs.commitInt(MultiActPrefs.KEY_FAILURE_NUM + host, 0);
                }
                List<String> domainList = splitSlaveDomains(bean.getSlave());
                int count = domainList.size();
                // 备用域名小于等于已倒换域名，恢复为原始域名
                if (count > domainNum) {
                    String domain = domainList.get(domainNum);
                    LogUtils2.debug("MultiActInterceptor", "domainList : " + Arrays.toString(domainList.toArray())
                            + " , slaveDomainNum = " + domainNum);
                    MultiActPrefs.prefs.commitInt(MultiActPrefs.KEY_DOMAIN_NUM, domainNum);
                    return domain;
                } else {
                    // Example: with two backups and index 2, the check above fails, so the host
                    // type is stored as origin and the original host is returned.
                    MultiActPrefs.prefs.commitLong(MultiActPrefs.KEY_SWITCH_TIME + host, System.currentTimeMillis());
                    MultiActPrefs.prefs.commitInt(MultiActPrefs.KEY_HOST_TYPE + host, HOST_TYPE_ORIGIN);
                    MultiActPrefs.prefs.commitInt(MultiActPrefs.KEY_FAILURE_NUM + host, 0);
                    return bean.getHost();
                }
            }
        }

        LogUtils2.debug("MultiActInterceptor", "no match host !");
        return null;
    }

    /**
     * 拆分备用域名列表
     *
     * @return list
     */
    private List<String> splitSlaveDomains(String slaveDomain) {
        LogUtils2.debug("MultiActInterceptor", "covertSlaveDomain : " + slaveDomain);
        // Splits on the ASCII comma if present, otherwise on the full-width comma. Entries are not
        // trimmed, so "s1, s2" yields " s2" with its space. Empty input yields an empty list,
        // which sends the host straight to origin.
        if (TextUtils.isEmpty(slaveDomain)) {
            return Collections.emptyList();
        } else {
            List<String> slaveDomainList = new ArrayList<>();
            try {
                if (slaveDomain.contains(",")) {
                    slaveDomainList.addAll(Arrays.asList(slaveDomain.split(",")));
                } else if (slaveDomain.contains("\uff0c")) {
                    slaveDomainList.addAll(Arrays.asList(slaveDomain.split("\uff0c")));
                } else {
                    slaveDomainList.add(slaveDomain);
                }
            } catch (Exception e) {
                slaveDomainList.clear();
            }
            LogUtils2.debug("MultiActInterceptor", "slaveDomainList : " + Arrays.toString(slaveDomainList.toArray()));
            return slaveDomainList;
        }
    }

    /**
     * 初始化倒换阀值参数
     */
    private void loadLimits() {
        // Each limit is read from preferences only while its field is 0, then kept for this
        // interceptor's lifetime. A stored zero, or a missing key for the first two limits, leaves
        // the field 0, so it is read again on every request. recoverMillis falls back to 1800000
        // ms when its key is absent.
        if (timeLimit == 0) {
            timeLimit = MultiActPrefs.prefs.getInt(MultiActPrefs.KEY_TIME_LIMITS, 0);
        }
        if (countLimit == 0) {
            countLimit = MultiActPrefs.prefs.getInt(MultiActPrefs.KEY_COUNT_LIMITS, 0);
        }
        if (recoverMillis == 0) {
            // default 30 minutes
            recoverMillis = MultiActPrefs.prefs.getInt(MultiActPrefs.KEY_RECOVER_TIME, 1000 * 60 * 30);
        }
    }
}
