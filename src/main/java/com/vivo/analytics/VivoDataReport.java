/*
 * Public entry point of the analytics SDK: a lazily created singleton that forwards each call to
 * one DataReportProxy made in its constructor, or to static members of DataReportProxy,
 * ReportConfig and SelfDataPrefs. Most reporting methods come in pairs: the plain form leaves the
 * app choice to the proxy, and the BySDK form passes an explicit appId. Methods that take a single
 * trace event wrap it in a one-element list, so both trace forms end in the same list-taking proxy
 * call. The proxy receives a Context only through init or initBySDK. checkBasicConfiguration
 * stands apart and only inspects permissions and manifest meta-data.
 */
package com.vivo.analytics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.vivo.analytics.dispatch.DataReportProxy;
import com.vivo.analytics.engine.SelfDataPrefs;
import com.vivo.analytics.listener.PierceParamsCallback;
import com.vivo.analytics.listener.TraceIdCallback;
import com.vivo.analytics.listener.UploadErrorListener;
import com.vivo.analytics.single.SingleEvent;
import com.vivo.analytics.trace.TraceEvent;
import com.vivo.analytics.util.AppInfo;
import com.vivo.analytics.util.ConfigException;
import com.vivo.analytics.util.LogUtil;
import com.vivo.analytics.util.ReportConfig;
import com.vivo.analytics.web.V5WebJSManager;
import com.vivo.analytics.web.WebJSManager;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>智能分析服务，主要功能是提供明细埋点和自动上报的能力。</p>
 */
@NoPorGuard
public final class VivoDataReport {
    private static final String TAG = "VivoDataReport";

    /**
     * Assigned only in the constructor, so every instance method below delegates to this same
     * proxy.
     */
    private DataReportProxy mVivoDataReportProxy;

    /**
     * Private so that SingletonHolder is the only place an instance is created.
     */
    private VivoDataReport() {
        mVivoDataReportProxy = new DataReportProxy();
    }

    public final void init(Context context) {
        mVivoDataReportProxy.init(context);
    }

    public final void initBySDK(Context context, String appId, String appToken){
        mVivoDataReportProxy.initApp(context, appId, appToken);
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
     * initialization makes that construction happen once even with concurrent callers.
     */
    private static final class SingletonHolder {
        private static final VivoDataReport INSTANCE = new VivoDataReport();
    }

    public static VivoDataReport getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Kept for callers but has an empty body, so calling it changes nothing.
     */
    @Deprecated
    public final void initialize() {
        // Unused
    }

    /**
     * DEBUG 开关
     */
    public static void setDebug(boolean enable) {
        // Static and global: the flag applies to the whole SDK, not to one instance or app.
        ReportConfig.DEBUG_LOG_ENABLED = enable;
    }

    /**
     * Static, so it can be called without getInstance; it only passes the appId to
     * DataReportProxy.removeAppId.
     */
    public static void setAppId(String appId) {
        DataReportProxy.removeAppId(appId);
    }

    /**
     * 把H5页面中的埋点事件收集到VivoDataReport中
     */
    public final void registerWebview(WebView webView) {
        LogUtil.i(TAG, "registerWebview() enter");
        // 设置JS桥
        WebJSManager webJSManager = new WebJSManager();
        // The manager is not kept in a field here; each call builds a new one for the given
        // WebView.
        webJSManager.setWebview(webView);
    }

    /**
     * 把H5页面中的埋点事件收集到VivoDataReport中,即为V5内核设置JS桥
     */
    public final void registerV5Webview(com.vivo.v5.webkit.WebView webView) {
        // Same flow as registerWebview, for the V5 WebView type; the log text is the same as well.
        LogUtil.i(TAG, "registerWebview() enter");
        // 设置JS桥
        V5WebJSManager webJSManager = new V5WebJSManager();
        webJSManager.setWebview(webView);
    }

    /**
     * 上报一条准实时的计数事件<p>
     * 在准实时的情况下，事件会积聚一小段时间后上报到服务器~<p>
     *
     * @param singleEvent SingleEvent事件参数
     */
    public final void onSingleDelayEvent(SingleEvent singleEvent) {
        mVivoDataReportProxy.reportSingleDelay(singleEvent);
    }

    public final void onSingleDelayEventBySDK(String appId,SingleEvent singleEvent){
        mVivoDataReportProxy.reportSingleDelay(appId,singleEvent);
    }

    /**
     * 上报一条实时的计数事件<p>
     * 在实时的情况下，事件会直接上报服务器<p>
     *
     * @param singleEvent SingleEvent事件参数
     */
    public final void onSingleImmediateEvent(SingleEvent singleEvent) {
        mVivoDataReportProxy.reportSingleImmediate(singleEvent);
    }

    public final void onSingleImemediateEventBySDK(String appId,SingleEvent singleEvent){
        mVivoDataReportProxy.reportSingleImmediate(appId,singleEvent);
    }

    /**
     * <p>上报一条准实时的监测事件</p>
     * 在准实时的情况下，事件会积聚一小段时间后上报到服务器
     *
     * @param singleEvent 事件参数
     */
    public final void onMonitorDelayEvent(SingleEvent singleEvent) {
        mVivoDataReportProxy.reportMonitorDelay(singleEvent);
    }

    public final void onMonitorDelayEventBySDK(String appId, SingleEvent singleEvent) {
        mVivoDataReportProxy.reportMonitorDelay(appId, singleEvent);
    }

    /**
     * <p>上报一条实时的监测事件</p>
     * 在实时的情况下，事件会直接上报服务器
     *
     * @param  singleEvent 事件参数
     */
    public final void onMonitorImmediateEvent(SingleEvent singleEvent) {
        mVivoDataReportProxy.reportMonitorImmediate(singleEvent);
    }

    public final void onMonitorImmediateEventBySDK(String appId, SingleEvent singleEvent) {
        mVivoDataReportProxy.reportMonitorImmediate(appId, singleEvent);
    }

    public final void onTraceDelayEvent(TraceEvent traceEvent) {
        // A list of capacity 1 holds the event so the list overload does the real work.
        List<TraceEvent> list = new ArrayList<TraceEvent>(1);
        list.add(traceEvent);
        onTraceDelayEvent(list);

    }

    public final void onTraceDelayEventBySDK(String appId,TraceEvent traceEvent) {
        List<TraceEvent> list = new ArrayList<TraceEvent>(1);
        list.add(traceEvent);
        // Delegates to the list overload with the same appId, so single and batch calls share one
        // proxy path.
        onTraceDelayEventBySDK(appId,list);

    }

    /**
     * 准实时的事件上报
     *
     * 在准实时的情况下，事件会积聚一小段时间后上报到服务器<p>
     *
     * @param traceEvents 事件参数集合
     */
    public final void onTraceDelayEvent(List<TraceEvent> traceEvents) {
        mVivoDataReportProxy.reportTraceDelay(traceEvents);
    }

    public final void onTraceDelayEventBySDK(String appId,List<TraceEvent> traceEvents) {
        mVivoDataReportProxy.reportTraceDelay(appId,traceEvents);
    }

    public final void onTraceImediateEvent(TraceEvent traceEvent) {
        List<TraceEvent> list = new ArrayList<TraceEvent>(1);
        list.add(traceEvent);
        // Wraps the event as onTraceDelayEvent does, then uses the immediate list path.
        onTraceImediateEvent(list);

    }

    public final void onTraceImediateEventBySDK(String appId,TraceEvent traceEvent) {
        List<TraceEvent> list = new ArrayList<TraceEvent>(1);
        list.add(traceEvent);
        onTraceImediateEventBySDK(appId,list);

    }

    /**
     * 实时的事件上报
     *
     * 在实时的情况下，事件会直接上报服务器<p>
     *
     * @param traceEvents 事件参数集合
     */
    public final void onTraceImediateEvent(List<TraceEvent> traceEvents) {
        mVivoDataReportProxy.reportTraceImmediate(traceEvents);
    }
    public final void onTraceImediateEventBySDK(String appId,List<TraceEvent> traceEvents) {
        mVivoDataReportProxy.reportTraceImmediate(appId,traceEvents);
    }

    /**
     * <p>用户标识绑定</p>
     *
     * @param strUserId 用户标识
     */
    public final void setUserTag(String strUserId) {
        // The user id goes to the proxy's clearAppData; nothing else is done here.
        mVivoDataReportProxy.clearAppData(strUserId);
    }

    /**
     * 希望尽快地上报数据
     */
    public final void manualReport() {
        // Uses flushAllAsync, whereas onExit and refreshImei call flushAll.
        mVivoDataReportProxy.flushAllAsync();
    }

    public final void manualReportBySDK(String appId){
        // Flushes only the given app's data, unlike manualReport, which covers all apps.
        mVivoDataReportProxy.flushAppData(appId);
    }

    /**
     * <p>上报当前已经入库的数据</p>
     */
    public final void onExit() {
        mVivoDataReportProxy.flushAll();
    }

    /**
     * 设置上传错误的监听器<p>
     *
     * @param listener 上传错出的监听器
     */
    public final void setOnUploadErrorListener(UploadErrorListener listener) {
        // Static setter, so the listener applies regardless of which instance registers it.
        DataReportProxy.setUploadErrorListener(listener);
    }

    /**
     * 设置接口，获取调取参数<p>
     *
     * @param pierceParams 调取参数的设置接口
     */
    public final void getPierceParams(PierceParamsCallback pierceParams) {
        mVivoDataReportProxy.setPierceParamsCallback(pierceParams);
    }

    /**
     * 设置接口，获取TraceId<p>
     *
     * @param traceIdCallback 获取TraceId的设置接口
     */
    public final void getTraceId(TraceIdCallback traceIdCallback) {
        mVivoDataReportProxy.setTraceIdCallback(traceIdCallback);
    }

    /**
     * 刷新指定appId的缓存数据<p>
     *
     * @param appId 刷新缓存数据的对应appId
     */
    public final void popTraceEvent(String appId) {
        // Only the appId is forwarded, to refreshAppCache; no event object is involved despite the
        // method name.
        mVivoDataReportProxy.refreshAppCache(appId);
    }

    /**
     * 刷新全局的缓存数据<p>
     *
     * @param key 键
     * @param value 值
     */
    public final void cacheTraceEvent(String key, String value) {
        // Key and value go to the proxy's setEventParam unchanged.
        mVivoDataReportProxy.setEventParam(key, value);
    }

    /**
     * 设置SDK的默认缓存上传策略<p>
     */
    public final void setWifiReport() {
        mVivoDataReportProxy.resetDefaultCache();
    }

    /**
     * 设置SDK的默认缓存上传策略<p>
     *
     * @param appId 设置的对应的appId
     */
    public final void setWifiReport(String appId) {
        // Unlike the no-argument overload, this one calls a static proxy method keyed by appId.
        DataReportProxy.resetAppCache(appId);
    }

    /**
     * 刷新imei<p>
     */
    public final void refreshImei() {
        // Same call as onExit: it flushes all data and does nothing else here.
        mVivoDataReportProxy.flushAll();
    }

    /**
     * 是否运行在海外<p>
     *
     * @param isDebug 海外开关 true(海外)  false(国内)
     */
    public final void setAppOverseas(boolean isDebug) {
        // The flag is passed as is to the static DataReportProxy.setDebugEnabled.
        DataReportProxy.setDebugEnabled(isDebug);
    }

    /**
     * Empty body; the argument is ignored.
     */
    @Deprecated
    public final void setResident(boolean resident) {
        // Unused
    }

    /**
     * 立即上传<p>
     * 重置上报时间，尝试重新上报数据。</p>
     */
    public final void testSelfUpload() {
        // Only writes 0L as the stored report time in SelfDataPrefs; nothing is uploaded directly
        // by this call.
        SelfDataPrefs.getInstance().setReportTime(0L);
    }

    /**
     * 检查各项的Manifest配置是否正常配置
     */
    public final void checkBasicConfiguration(Context context) throws ConfigException {

        // Checks run in a fixed order and the first failure throws ConfigException: null
        // PackageManager or package name, INTERNET, phone-state permission, ACCESS_NETWORK_STATE,
        // then the AppId meta-data. A null context throws NullPointerException here instead.
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();

        if (pm == null || packageName == null) {
            throw new ConfigException("Can't check configuration when using a Context with null packageManager or packageName");
        }

        if (PackageManager.PERMISSION_GRANTED != pm.checkPermission("android.permission.INTERNET", packageName)) {
            throw new ConfigException("Package does not have permission android.permission.INTERNET");
        }

        // Either READ_PHONE_STATE or READ_PRIVILEGED_PHONE_STATE satisfies this check; the error
        // names only the first one.
        if (PackageManager.PERMISSION_GRANTED != pm.checkPermission("android.permission.READ_PHONE_STATE", packageName)) {
            if (PackageManager.PERMISSION_GRANTED != pm.checkPermission("android.permission.READ_PRIVILEGED_PHONE_STATE", packageName)) {
                throw new ConfigException("Package does not have permission android.permission.READ_PHONE_STATE");
            }
        }

        if (PackageManager.PERMISSION_GRANTED != pm.checkPermission("android.permission.ACCESS_NETWORK_STATE", packageName)) {
            throw new ConfigException("Package does not have permission android.permission.ACCESS_NETWORK_STATE");
        }

        Bundle metaData = AppInfo.getMetaData(context);
        String APP_PUSH_ID = "com.vivo.analytics.AppId";
        // Missing meta-data yields a null appId, which fails the check below just like an absent
        // key.
        String appId = (null != metaData) ? metaData.getString(APP_PUSH_ID, null) : null;

        // An empty string fails too; the manifest hint is logged before throwing, so it appears
        // even if the caller swallows the exception.
        if (TextUtils.isEmpty(appId)) {
            LogUtil.i("ConfigurationChecker", "You can fix this by adding the following to your AndroidManifest.xml file:\n"
                    + "<meta-data\n"
                    + "            android:name=\"com.vivo.analytics.AppId\"\n"
                    + "            android:value=\"@string/appId\" />");
            throw new ConfigException("Package does not have config " + APP_PUSH_ID);
        }
    }

}
