/*
 * Turns public reporting calls into Message objects that are handled one at a time on a single
 * "vivo-data-dispatch" HandlerThread, where DataReporter does the actual work. Each queued call
 * wraps its arguments in a TaskHolder (data object, appId, tag) under a what code. handleMessage
 * unpacks the TaskHolder by code and calls the matching DataReporter method, first running network
 * setup and a traffic-stat refresh for report and flush codes. Initialization is queued at the
 * front so it runs before reports that are already waiting. A few methods skip the queue and call
 * DataReporter, MessageDispatcher or AppContext directly on the caller's thread.
 */
package com.vivo.analytics.dispatch;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.vivo.analytics.listener.PierceParamsCallback;
import com.vivo.analytics.listener.TraceIdCallback;
import com.vivo.analytics.listener.UploadErrorListener;
import com.vivo.analytics.single.SingleEvent;
import com.vivo.analytics.trace.TraceEvent;
import com.vivo.analytics.util.AppContext;

import java.util.List;

/**
 * <p>数据上报接口代理类。</p>
 * 此类的公共方法的处理大多被分发到异步线程中去顺序执行。
 */
public final class DataReportProxy {
    /**
     * Codes run consecutively from 101. handleMessage treats 103 (MSG_SINGLE_DELAY) through 117
     * (MSG_FLUSH_ALL) as one range, so where a new code is placed decides whether network setup
     * runs for it.
     */
    private static final int MSG_BASE = 100;
    private static final int MSG_INIT = MSG_BASE + 1;
    private static final int MSG_INIT_APP = MSG_BASE +2;
    private static final int MSG_SINGLE_DELAY = MSG_BASE + 3;
    private static final int MSG_SINGLE_DELAY_APP = MSG_BASE + 4;
    private static final int MSG_SINGLE_IMMEDIATE = MSG_BASE + 5;
    private static final int MSG_SINGLE_IMMEDIATE_APP = MSG_BASE + 6;
    private static final int MSG_MONITOR_DELAY = MSG_BASE + 7;
    private static final int MSG_MONITOR_DELAY_APP = MSG_BASE + 8;
    private static final int MSG_MONITOR_IMMEDIATE = MSG_BASE + 9;
    private static final int MSG_MONITOR_IMMEDIATE_APP = MSG_BASE + 10;
    private static final int MSG_TRACE_DELAY = MSG_BASE + 11;
    private static final int MSG_TRACE_DELAY_APP = MSG_BASE + 12;
    private static final int MSG_TRACE_IMMEDIATE = MSG_BASE + 13;
    private static final int MSG_TRACE_IMMEDIATE_APP = MSG_BASE + 14;
    private static final int MSG_FLUSH_DELAYED = MSG_BASE + 15;
    private static final int MSG_FLUSH_APP = MSG_BASE + 16;
    private static final int MSG_FLUSH_ALL = MSG_BASE + 17;
    private static final int MSG_REMOVE_APP = MSG_BASE + 18;
    private static final int MSG_SET_PARAM = MSG_BASE + 19;
    private static final int MSG_REPORT_APP = MSG_BASE + 20;
    private static final int MSG_TRACE_ID_CALLBACK = MSG_BASE + 21;
    private static final int MSG_PIERCE_CALLBACK = MSG_BASE + 22;
    private static final int MSG_RESET = MSG_BASE + 23;
    /**
     * Static and public, so all instances share it. In this class only setDebugEnabled writes it.
     */
    public static boolean debugEnabled = false;
    private static final String TAG_PROXY = "VivoDataReportProxy";

    /** 处理上报任务的{@link android.os.Handler}对象 */
    private ProxyHandler workerHandler;
    /**
     * Built with the worker handler, which DataReporter passes on to MessageDispatcher during
     * init.
     */
    private DataReporter reporter;

    public DataReportProxy() {
        // One dispatch thread per proxy instance. The second argument is the thread priority
        // passed to HandlerThread.
        HandlerThread handlerThread = new HandlerThread("vivo-data-dispatch", 1);
        handlerThread.start();
        workerHandler = new ProxyHandler(handlerThread.getLooper(), "vivo-data-dispatch");
        // Created after the handler, so every queued task reaches this same DataReporter on the
        // dispatch thread.
        reporter = new DataReporter(workerHandler);
    }

    private void handleMessage(Message holder) {
        // Messages sent by postMessage carry a TaskHolder in obj, and this cast assumes that.
        TaskHolder holderData = (TaskHolder) holder.obj;
        // 上报类消息处理前先完成网络初始化和流量统计刷新
        if(holder.what >= MSG_SINGLE_DELAY &&holder.what <= MSG_FLUSH_ALL) {
            reporter.initNetwork(workerHandler.getLooper());
            reporter.refreshTrafficStats();
        }

        switch (holder.what) {
            case MSG_INIT: {
                reporter.init((Context) holderData.data);
                break;
            }
            case MSG_INIT_APP: {
                reporter.initApp((Context) holderData.data, holderData.appId, holderData.tag);
                break;
            }
            case MSG_SINGLE_DELAY: {
                reporter.reportSingleDelay((SingleEvent) holderData.data);
                break;
            }
            case MSG_SINGLE_DELAY_APP: {
                reporter.reportSingleDelay(holderData.appId, (SingleEvent) holderData.data);
                break;
            }
            case MSG_SINGLE_IMMEDIATE: {
                reporter.reportSingleImmediate((SingleEvent) holderData.data);
                break;
            }
            case MSG_SINGLE_IMMEDIATE_APP: {
                reporter.reportSingleImmediate(holderData.appId, (SingleEvent) holderData.data);
                break;
            }
            case MSG_MONITOR_DELAY: {
                reporter.reportMonitorDelay((SingleEvent) holderData.data);
                break;
            }
            case MSG_MONITOR_DELAY_APP: {
                reporter.reportMonitorDelay(holderData.appId, (SingleEvent) holderData.data);
                break;
            }
            case MSG_MONITOR_IMMEDIATE: {
                reporter.reportMonitorImmediate((SingleEvent) holderData.data);
                break;
            }
            case MSG_MONITOR_IMMEDIATE_APP: {
                reporter.reportMonitorImmediate(holderData.appId, (SingleEvent) holderData.data);
                break;
            }
            case MSG_TRACE_DELAY: {
                // Unchecked cast. It holds because reportTraceDelay stored a List<TraceEvent> in
                // data.
                reporter.reportTraceDelay((List<TraceEvent>) holderData.data);
                break;
            }
            case MSG_TRACE_DELAY_APP: {
                reporter.reportTraceDelay(holderData.appId, (List<TraceEvent>) holderData.data);
                break;
            }
            case MSG_TRACE_IMMEDIATE: {
                reporter.reportTraceImmediate((List<TraceEvent>) holderData.data);
                break;
            }
            case MSG_TRACE_IMMEDIATE_APP: {
                reporter.reportTraceImmediate(holderData.appId, (List<TraceEvent>) holderData.data);
                break;
            }
            case MSG_FLUSH_APP: {
                reporter.flushAppData(holderData.appId);
                break;
            }
            // MSG_FLUSH_DELAYED maps to DataReporter.resetDefaultCache, which flushes the default
            // app's data.
            case MSG_FLUSH_DELAYED: {
                reporter.resetDefaultCache();
                break;
            }
            case MSG_FLUSH_ALL: {
                reporter.flushAll();
                break;
            }
            case MSG_REMOVE_APP: {
                reporter.clearAppData(holderData.appId);
                break;
            }
            case MSG_SET_PARAM: {
                // For MSG_SET_PARAM, the appId and tag fields carry the parameter key and value,
                // as posted by setEventParam.
                reporter.setEventParam(holderData.appId, holderData.tag);
                break;
            }
            case MSG_REPORT_APP: {
                reporter.refreshAppCache(holderData.appId);
                break;
            }
            case MSG_TRACE_ID_CALLBACK: {
                reporter.setTraceIdCallback((TraceIdCallback) holderData.data);
                break;
            }
            case MSG_PIERCE_CALLBACK: {
                reporter.setPierceParamsCallback((PierceParamsCallback) holderData.data);
                break;
            }
            case MSG_RESET: {
                // MSG_RESET resets the default app's config through MessageDispatcher instead of
                // through DataReporter.
                MessageDispatcher.getInstance().resetAppConfig(AppContext.getDefaultAppId());
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * 使用默认appid进行初始化。
     *
     * @param context Context对象
     */
    public final void init(Context context) {
        // Posted at the front of the queue so initialization runs before any report already
        // waiting.
        postMessage(true, MSG_INIT, context);
    }

    /**
     * 使用自定义appid和appKey进行初始化。
     *
     * @param context Context对象
     * @param appId 自定义appid
     * @param appKey 自定义appKey
     */
    public final void initApp(Context context, String appId, String appKey) {
        // The appKey travels in the TaskHolder tag field and comes back out as the third argument
        // to DataReporter.initApp.
        postMessage(true, MSG_INIT_APP, context, appId, appKey);
    }

    /**
     * 延迟上传单点数据。
     * @see SingleEvent
     * @param singleEvent 单点数据。
     */
    public final void reportSingleDelay(SingleEvent singleEvent) {
        postMessage(false, MSG_SINGLE_DELAY, singleEvent);
    }

    /**
     * 延迟上传单点数据。
     * @see SingleEvent
     * @param appId 自定义appId
     * @param singleEvent 单点数据。
     */
    public final void reportSingleDelay(String appId, SingleEvent singleEvent) {
        postMessage(false, MSG_SINGLE_DELAY_APP, singleEvent, appId);
    }

    /**
     * 即时上传单点数据。
     *
     * @see SingleEvent
     * @param singleEvent 单点数据。
     */
    public final void reportSingleImmediate(SingleEvent singleEvent) {
        postMessage(false, MSG_SINGLE_IMMEDIATE, singleEvent);
    }

    /**
     * 即时上传单点数据。
     *
     * @see SingleEvent
     * @param appId 自定义appId
     * @param singleEvent 单点数据。
     */
    public final void reportSingleImmediate(String appId, SingleEvent singleEvent) {
        postMessage(false, MSG_SINGLE_IMMEDIATE_APP, singleEvent, appId);
    }

    /**
     * 延迟上传埋点数据。
     */
    public final void reportTraceDelay(List<TraceEvent> traces) {
        postMessage(false, MSG_TRACE_DELAY, traces);
    }

    /**
     * 延迟上传埋点数据。
     */
    public final void reportTraceDelay(String appId, List<TraceEvent> traces) {
        postMessage(false, MSG_TRACE_DELAY_APP, traces, appId);
    }

    /**
     * 即时上传埋点数据。
     *
     * @see TraceEvent
     * @param traces 埋点数据
     */
    public final void reportTraceImmediate(List<TraceEvent> traces) {
        postMessage(false, MSG_TRACE_IMMEDIATE, traces);
    }

    /**
     * 即时上传埋点数据。
     *
     * @see TraceEvent
     * @param appId 自定义appId
     * @param traces 埋点数据
     */
    public final void reportTraceImmediate(String appId, List<TraceEvent> traces) {
        postMessage(false, MSG_TRACE_IMMEDIATE_APP, traces, appId);
    }

    /**
     * @param appId 自定义appId
     */
    public final void clearAppData(String appId) {
        // Carries no data object, only the appId. The worker passes it to
        // DataReporter.clearAppData.
        postMessage(false, MSG_REMOVE_APP, null, appId);
    }

    /**
     * 延迟上传一般性监控单点数据。
     *
     * @see SingleEvent
     * @param singleEvent 单点数据
     */
    public final void reportMonitorDelay(SingleEvent singleEvent) {
        postMessage(false, MSG_MONITOR_DELAY, singleEvent);
    }

    /**
     * 延迟上传一般性监控单点数据。
     *
     * @see SingleEvent
     * @param appId 自定义appId
     * @param singleEvent 单点数据
     */
    public final void reportMonitorDelay(String appId, SingleEvent singleEvent) {
        postMessage(false, MSG_MONITOR_DELAY_APP, singleEvent, appId);
    }

    /**
     * 即时上传一般性监控单点数据。
     *
     * @see SingleEvent
     * @param singleEvent 单点数据
     */
    public final void reportMonitorImmediate(SingleEvent singleEvent) {
        postMessage(false, MSG_MONITOR_IMMEDIATE, singleEvent);
    }

    /**
     * 即时上传一般性监控单点数据。
     *
     * @see SingleEvent
     * @param appId 自定义appId
     * @param singleEvent 单点数据
     */
    public final void reportMonitorImmediate(String appId, SingleEvent singleEvent) {
        postMessage(false, MSG_MONITOR_IMMEDIATE_APP, singleEvent, appId);
    }

    /**
     * @param appId 应用所提供的appId
     */
    public final void flushAppData(String appId) {
        postMessage(false, MSG_FLUSH_APP, null, appId);
    }

    /**
     * @param appId 应用所提供的appId
     */
    public final void refreshAppCache(String appId) {
        // MSG_REPORT_APP ends in MessageDispatcher.sendUserTag for the given app.
        postMessage(false, MSG_REPORT_APP, null, appId, null);
    }

    /**
     * 设置埋点上报数据的公共参数。
     *
     * @see TraceEvent
     * @param key 参数名
     * @param val 参数值
     */
    public final void setEventParam(String key, String val) {
        // The key is sent in the appId slot and the value in the tag slot. handleMessage passes
        // them back in that order.
        postMessage(false, MSG_SET_PARAM, null, key, val);
    }

    /**
     * 注册traceId回调。
     *
     * @param traceIdCallback 回调接口
     */
    public final void setTraceIdCallback(TraceIdCallback traceIdCallback) {
        postMessage(false, MSG_TRACE_ID_CALLBACK, traceIdCallback);
    }

    /**
     * 注册透传参数回调。
     *
     * @param pierceParamsCallback 回调接口
     */
    public final void setPierceParamsCallback(PierceParamsCallback pierceParamsCallback) {
        postMessage(false, MSG_PIERCE_CALLBACK, pierceParamsCallback);
    }

    /**
     * 是否开启数据上报。
     *
     * @param enabled 是否开启
     */
    private void setReportEnabled(boolean enabled) {
        reporter.setReportEnabled(enabled);
    }

    public final void flushAll() {
        // Not queued. This runs DataReporter.flushPendingEvents on the caller's thread, unlike
        // flushAllAsync, which queues MSG_FLUSH_ALL.
        reporter.flushPendingEvents();
    }

    private void postMessage(int msg_id) {
        postMessage(false, msg_id, null);
    }

    private void postMessage(boolean atFront, int msg_id, Object obj) {
        postMessage(atFront, msg_id, obj, null);
    }

    private void postMessage(boolean atFront, int msg_id, Object obj, String appid) {
        postMessage(atFront, msg_id, obj, appid, null);
    }

    private void postMessage(boolean atFront, int msg_id, Object obj, String appid, String tag) {
        // Message.obtain reuses a pooled Message. The TaskHolder receives all three values, nulls
        // included.
        Message message = Message.obtain();
        message.what = msg_id;
        message.obj = new TaskHolder(obj, appid, tag);
        // Without atFront the message goes to the back of the queue in FIFO order. With atFront it
        // jumps ahead of everything already queued.
        if (!atFront) {
            workerHandler.sendMessage(message);
            return;
        }
        workerHandler.sendMessageAtFrontOfQueue(message);
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    @SuppressWarnings("unused")
    public final void flushDelayed() {
        // MSG_FLUSH_DELAYED lies in the network-setup range, so initNetwork and
        // refreshTrafficStats run before the flush.
        postMessage(MSG_FLUSH_DELAYED);
    }

    public final void flushAllAsync() {
        // Queued version of flushAll. MSG_FLUSH_ALL ends in MessageDispatcher.reportDefaultApp
        // after network setup.
        postMessage(false, MSG_FLUSH_ALL, null);
    }

    @SuppressWarnings("unused")
    public static void removeAppId(String appId) {
        // Static and not queued. The app id is removed from AppContext on the caller's thread.
        AppContext.removeAppId(appId);
    }

    /**
     * 重置默认环境下的缓存状态。
     */
    public final void resetDefaultCache() {
        // Queues MSG_RESET, which lies outside the network-setup range.
        postMessage(MSG_RESET);
    }

    /**
     * 重置应用下的缓存状态。
     *
     * @param appId 应用的appId
     */
    public static void resetAppCache(String appId) {
        // Static version that resets the given app's config at once on the caller's thread instead
        // of queueing.
        MessageDispatcher.getInstance().resetAppConfig(appId);
    }

    /**
     * 注册上传失败时的回调。
     *
     * @param uploadErrorListener 回调接口
     */
    @SuppressWarnings("unused")
    public static void setUploadErrorListener(UploadErrorListener uploadErrorListener) {
        // Static and not queued. The listener goes straight to the MessageDispatcher singleton.
        MessageDispatcher.getInstance().setUploadErrorListener(uploadErrorListener);
    }

    @SuppressWarnings("unused")
    private static void legacyNoOp() {}

    final class ProxyHandler extends NamedHandler {
        ProxyHandler(Looper looper, String threadName) {
            super(looper, threadName);
        }

        @Override
        public final boolean processMessage(Message msg) {
            // Passes each message to the enclosing proxy on the dispatch thread and returns true
            // for every message.
            DataReportProxy.this.handleMessage(msg);
            return true;
        }
    }
}
