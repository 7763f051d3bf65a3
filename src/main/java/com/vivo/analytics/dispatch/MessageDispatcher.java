/*
 * Singleton that turns SDK calls into Messages for two per-app queues, a TraceWorker that gets the
 * 1xx codes and a SingleWorker that gets the 2xx codes. init must run first: it sets the context,
 * the Handler for delayed tasks, the report manager and both delay-task maps, which stay null
 * until then. Delayed events reschedule a per-app DelayRunnable on the handler, replacing the
 * previous one, so an app uploads only once its configured delay passes with no new delayed
 * events. Before queuing, the app's ReportConfig decides whether an event is forbidden,
 * blacklisted, immediate or blocked by network limits. Dropped events are passed on to an optional
 * UploadErrorListener.
 */
package com.vivo.analytics.dispatch;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.vivo.analytics.listener.PierceParamsCallback;
import com.vivo.analytics.listener.TraceIdCallback;
import com.vivo.analytics.listener.UploadErrorListener;
import com.vivo.analytics.monitor.MonitorManager;
import com.vivo.analytics.single.SingleEvent;
import com.vivo.analytics.single.SingleManager;
import com.vivo.analytics.single.SingleTask;
import com.vivo.analytics.trace.TraceEvent;
import com.vivo.analytics.trace.TraceHelper;
import com.vivo.analytics.trace.TraceManager;
import com.vivo.analytics.util.AppContext;
import com.vivo.analytics.util.LogUtil;
import com.vivo.analytics.util.ReportConfig;
import com.vivo.analytics.util.ReportConfigManager;
import com.vivo.security.JVQException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class MessageDispatcher implements DataReportManager.ReportListener {
    private static final String TAG = "AnalyticsMessages";

    /**
     * Uploads the single (101) or trace (201) data of an app after a delay
     */
    private final class DelayRunnable implements Runnable {

        private String appId;
        private int delayType;

        private DelayRunnable(String appId, int delayType) {
            this.appId = appId;
            this.delayType = delayType;
        }

        @Override
        public final void run() {
            LogUtil.i(TAG, "DelayRunnable running");
            // delayType 101 means single data and 201 means trace data here, the reverse of the
            // queue message codes, where 1xx go to the trace queue.
            if (delayType == 101) {
                uploadSingle(appId);
                singleLock.lock();
                try {
                    // Removes the entry only if it still maps to this runnable; a newer runnable
                    // put in meanwhile by a reschedule must stay.
                    if (singleDelayTasks.get(appId) == this) {
                        singleDelayTasks.remove(appId);
                    }
                } finally {
                    singleLock.unlock();
                }
            } else if (delayType == 201) {
                uploadTrace(appId);
                traceLock.lock();
                try {
                    if (traceDelayTasks.get(appId) == this) {
                        traceDelayTasks.remove(appId);
                    }
                } finally {
                    traceLock.unlock();
                }
            } else {
                LogUtil.e(TAG,
                        "wrong type of delayType");
            }
        }
    }

    /**
     * ConcurrentHashMap to store all single delay  tasks
     */
    private Map<String, DelayRunnable> singleDelayTasks;
    /**
     * Per-app pending trace DelayRunnable; like singleDelayTasks it is only created in init.
     */
    private Map<String, DelayRunnable> traceDelayTasks;

    /**
     * Application context
     */
    private Context appContext;

    private DataReportManager reportSender;

    /**
     * Makes onExit start the report manager at most once; it is set before the config check, so a
     * null config still blocks later attempts.
     */
    private boolean started = false;

    //Traceevent队列
    private final TraceWorker traceQueue;

    //Singleevent队列
    private final SingleWorker singleQueue;

    /**
     * Runs every DelayRunnable; null until init, so delay scheduling and popTraceEvent need init
     * first.
     */
    private Handler handler;

    private UploadErrorListener uploadErrorListener;

    /**
     * Serializes the check, remove, post and put sequence on singleDelayTasks, so two threads
     * cannot each leave a scheduled runnable for one app.
     */
    private Lock singleLock = new ReentrantLock();

    private Lock traceLock = new ReentrantLock();

    /**
     * @return single ton to construct analytics messages instance
     */
    public static MessageDispatcher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Create the message queues
     */
    private MessageDispatcher() {
        traceQueue = new TraceWorker();
        singleQueue = new SingleWorker();
    }

    /**
     * @param context the application context
     */
    public final void init(Context context, Handler handler) {
        // Second and later calls return here, so a different handler passed later is ignored.
        if (appContext != null) {
            return;
        }
        appContext = context.getApplicationContext();

        this.handler = handler;

        // The workers get the context as passed, while appContext stores its application context.
        traceQueue.attachContext(context);
        singleQueue.attachContext(context);

        reportSender = new DataReportManager();
        reportSender.addListener(this);

        try {
            // A JVQException here is only logged and init continues.
            com.vivo.security.c.a(appContext);
        } catch (JVQException e) {
            LogUtil.e(TAG, "errorCode =" + e.a());
        }

        singleDelayTasks = new ConcurrentHashMap<String, DelayRunnable>();
        traceDelayTasks = new ConcurrentHashMap<String, DelayRunnable>();
    }

    public final void enqueueReport(String appId) {
        // app id "65" is not added to the trace queue
        if (!appId.equals("65")) {
            Message traceMsg = Message.obtain();
            traceMsg.what = 101;
            traceMsg.obj = appId;
            traceQueue.post(traceMsg, true);
        }
        Message singleMsg = Message.obtain();
        singleMsg.what = 201;
        singleMsg.obj = appId;
        singleQueue.post(singleMsg, true);
    }

    /**
     * Starts the report manager once, with the delay of the current app's config
     */
    public final void onExit() {
        if (started) {
            return;
        }
        started = true;

        ReportConfig reportConfig = ReportConfigManager.getInstance().getConfig(AppContext.getCurrentAppId());

        // With no config for the current app the manager is never started, and started stays true.
        if (null == reportConfig) {
            return;
        }

        if (appContext instanceof Application) {
            reportSender.start((Application) appContext, reportConfig.getDelayTime());
        } else {
            reportSender.init(reportConfig.getDelayTime());
        }
    }


    private void forceReport(String strAppId) {
        reportAppData(strAppId);
    }


    public final void manualReport(String strAppId) {
        // Clears the app's traces, then passes the same appId to SingleManager.setUserId.
        TraceManager.getInstance().clearAppTraces(strAppId);
        SingleManager.getInstance(appContext).setUserId(strAppId);
    }

    /**
     * Cancels the pending delay tasks of the app and reports its data at once
     */
    public final void popTraceEvent(String strAppId) {
        LogUtil.i(TAG, "report: " + strAppId);
        // Cancels the pending runnables but leaves their map entries; the next reschedule for this
        // app removes them.
        handler.removeCallbacks(singleDelayTasks.get(strAppId));
        handler.removeCallbacks(traceDelayTasks.get(strAppId));
        forceReport(strAppId);
    }

    /**
     * send message to request report single data to server
     *
     * @param strAppId appId
     */
    public final void uploadSingle(String strAppId) {
        uploadSingleFromDb(strAppId, 0L, false);
    }

    /**
     * 延迟上报指定(appId)的数据
     */
    public final void uploadSingleWithDelay(String strAppId) {
        // Posts message 204 10000 ms later, a 10 s wait, instead of at once.
        uploadSingleFromDb(strAppId, 10000L, false);
    }

    public final void uploadSingleData(String strAppId, boolean isHighPriority) {
        uploadSingleFromDb(strAppId, 0L, isHighPriority);
    }

    private void uploadSingleFromDb(String strAppId, long msgDelayTime, boolean isHighPriority) {
        LogUtil.i(TAG, "uploadSingleFromDBWithAppIdDelay: " + strAppId);
        // getConfig must return a config for this appId, since isNetworkLimited is called on it
        // without a null check.
        ReportConfig config = ReportConfigManager.getInstance().getConfig(strAppId);
        // When the network is limited the request is dropped; nothing is queued to retry it.
        if (config.isNetworkLimited(appContext)) {
            LogUtil.d(TAG, "current network is Limited , upload single data failed");
            return;
        }

        Message singleEventMsg = Message.obtain();
        singleEventMsg.what = 204;
        singleEventMsg.obj = strAppId;
        singleEventMsg.arg1 = isHighPriority ? 1 : 0;

        // For example, uploadSingleWithDelay passes 10000 and uses postDelayed; uploadSingle
        // passes 0 and posts at once.
        if (msgDelayTime > 0) {
            singleQueue.postDelayed(singleEventMsg, msgDelayTime);
        } else {
            singleQueue.post(singleEventMsg);
        }
    }

    public final void continueUploadSingle(String strAppId) {
        LogUtil.i(TAG, "uploadSingleOfContinue: " + strAppId);
        ReportConfig config = ReportConfigManager.getInstance().getConfig(strAppId);
        if (config.isNetworkLimited(appContext)) {
            LogUtil.d(TAG, "current network is Limited , upload single data failed");
            return;
        }
        // Unlike uploadSingleFromDb, the wait comes from the worker's per-app DelayPolicy.
        singleQueue.requestUploadFromDb(strAppId);
    }

    public final void reportSingleDelayEvent(String appId, SingleEvent singleEvent) {
        ReportConfig config = ReportConfigManager.getInstance().getConfig(appId);
        // Order of checks: forbidden app, then blacklisted event id, then event type; the first
        // match decides.
        if (config.isForbidden()) {
            LogUtil.i(TAG, "report data is forbid");
            return;
        }

        //上报黑名单
        if (config.isInBlackList(singleEvent.getEventId())) {
            LogUtil.e(TAG, "onSingleDelayEvent(),eventID is black eventID......" + singleEvent);
            return;
        }
        // type 0: the event is reported immediately
        if (config.getEventType(singleEvent.getEventId(), 1) == 0) {
            SingleManager.getInstance(appContext).reportImmediately(appId, singleEvent);
        } else {
            doSingleDelayEvent(appId, singleEvent);
        }
    }

    /**
     * post message of single event to process
     */
    public final void doSingleDelayEvent(String strAppId, SingleEvent singleEvent) {
        // A null event is ignored and no delay is scheduled.
        if (null != singleEvent) {
            LogUtil.i(TAG, "doSingleDelayEvent: appId = " + strAppId + "-" + singleEvent.getEventId());
            Message singleMsg = Message.obtain();
            singleMsg.what = 203;
            // Type 11 here and 10 in doMonitorDelayEvent tell the two apart within the same
            // message code 203.
            MessageData msgData = new MessageData(strAppId, 11, singleEvent);
            singleMsg.obj = msgData;

            singleQueue.post(singleMsg);
            // Each call pushes the upload back by the full delay: with a 30000 ms delay, events at
            // 0 s and 20 s upload at 50 s.
            startSingleDelay(strAppId);
        }
    }

    /**
     * post message of single event to process
     */
    public final void doMonitorDelayEvent(String strAppId, SingleEvent singleEvent) {
        // singleEvent must be non-null; its event id is read before anything is posted.
        LogUtil.i(TAG, "doSingleDelayEvent: appId = " + strAppId + "-" + singleEvent.getEventId());
        Message singleMsg = Message.obtain();
        singleMsg.what = 203;
        MessageData msgData = new MessageData(strAppId, 10, singleEvent);
        singleMsg.obj = msgData;
        singleQueue.post(singleMsg);
        startSingleDelay(strAppId);
    }

    /**
     * post message of single event to process
     */
    public final void doMonitorImmediateEvent(String strAppId, SingleEvent singleEvent) {
        LogUtil.i(TAG, "ooSingleImmediateEvent: appId = " + strAppId + "-" + singleEvent.getEventId());
        Message singleMsg = Message.obtain();
        singleMsg.what = 207;
        // The two-argument MessageData and code 207 mark an immediate monitor event; no delay
        // runnable is scheduled.
        MessageData msgData = new MessageData(strAppId, singleEvent);
        singleMsg.obj = msgData;
        singleQueue.post(singleMsg);
    }

    /**
     * submit runnable to handler to report single data
     *
     * @param strAppId to specify appId
     */
    private void startSingleDelay(String strAppId) {
        // no delayed upload for app id "65"
        if (strAppId.equals("65")) {
            return;
        }
        singleLock.lock();
        try {
            // The old runnable is removed from both the handler and the map before the new one is
            // posted, so at most one is pending per app.
            if (singleDelayTasks.containsKey(strAppId)) {
                LogUtil.i(TAG, "remove last single delay runnable:" + strAppId);
                handler.removeCallbacks(singleDelayTasks.get(strAppId));
                singleDelayTasks.remove(strAppId);
            }

            LogUtil.i(TAG, "startSingleDelay:" + strAppId);

            DelayRunnable runnable = new DelayRunnable(strAppId, 101);
            // The delay comes from the app's config each time, so a config change applies to the
            // next reschedule.
            long delayTime = ReportConfigManager.getInstance().getConfig(strAppId).getDelayTime();
            handler.postDelayed(runnable, delayTime);
            singleDelayTasks.put(strAppId, runnable);
        } finally {
            singleLock.unlock();
        }
    }

    /**
     * Same rescheduling as startSingleDelay, applied to traceDelayTasks under traceLock.
     */
    private void startTraceDelay(String strAppId) {
        if (strAppId.equals("65")) {
            return;
        }
        traceLock.lock();
        try {
            if (traceDelayTasks.containsKey(strAppId)) {
                LogUtil.i(TAG, "remove last trace delay runnable:" + strAppId);
                handler.removeCallbacks(traceDelayTasks.get(strAppId));
                traceDelayTasks.remove(strAppId);
            }

            LogUtil.i(TAG, "startTraceDelay:" + strAppId);

            DelayRunnable runnable = new DelayRunnable(strAppId, 201);
            long delayTime = ReportConfigManager.getInstance().getConfig(strAppId).getDelayTime();
            handler.postDelayed(runnable, delayTime);
            traceDelayTasks.put(strAppId, runnable);
        } finally {
            traceLock.unlock();
        }
    }

    /**
     * 分类处理实时事件和定时事件
     */
    public final void reportTraceEvents(String strAppId, List<TraceEvent> traceEvents, int taskType) {
        // Events are split by their config type for the given taskType; the forbidden check drops
        // the whole batch.
        ReportConfig config = ReportConfigManager.getInstance().getConfig(strAppId);
        if (config.isForbidden()) {
            LogUtil.i(TAG, "report data is forbid");
            return;
        }
        //分类
        if (traceEvents != null && traceEvents.size() > 0) {
            List<TraceEvent> immediateEvents = new ArrayList<TraceEvent>();
            // Immediate events are removed from the caller's list, so that list is changed in
            // place and must support remove. Example: [A type 0, B type 1] posts B under 102 with
            // a delay reschedule, then A under 103.
            for (Iterator<TraceEvent> iter = traceEvents.iterator(); iter.hasNext(); ) {
                TraceEvent traceEvent = iter.next();
                if (config.getEventType(traceEvent.getEventId(), taskType) == 0) {
                    immediateEvents.add(traceEvent);
                    iter.remove();
                }
            }
            //Dispatch delay
            if (traceEvents != null && traceEvents.size() > 0) {
                Message traceMsg = Message.obtain();
                traceMsg.what = 102;
                MessageData msgData = new MessageData(strAppId);
                msgData.setTraceEvents(traceEvents);

                traceMsg.obj = msgData;
                traceQueue.post(traceMsg);
                // Same per-app reschedule as startTraceDelay, inlined; "65" gets no delay task.
                if (!strAppId.equals("65")) {
                    traceLock.lock();
                    try {
                        if (traceDelayTasks.containsKey(strAppId)) {
                            LogUtil.i(TAG, "remove last trace delay runnable:"
                                    + strAppId);
                            handler.removeCallbacks(traceDelayTasks.get(strAppId));
                            traceDelayTasks.remove(strAppId);
                        }

                        LogUtil.i(TAG, "startTraceDelay:" + strAppId);

                        DelayRunnable runnable = new DelayRunnable(strAppId, 201);
                        long delayTime = ReportConfigManager.getInstance().getConfig(strAppId).getDelayTime();

                        handler.postDelayed(runnable, delayTime);
                        traceDelayTasks.put(strAppId, runnable);
                    } finally {
                        traceLock.unlock();
                    }
                }
            }
            //Dispatch immediate
            if (immediateEvents.size() > 0) {
                Message traceMsg = Message.obtain();
                traceMsg.what = 103;
                MessageData msgData = new MessageData(strAppId);
                msgData.setTraceEvents(immediateEvents);
                traceMsg.obj = msgData;
                traceQueue.post(traceMsg);
            }
        }
    }

    private void doTraceDelayEvent(String strAppId, List<TraceEvent> traceEvents) {
        // Does the delayed branch of reportTraceEvents without the config checks; a null or empty
        // list does nothing.
        if (traceEvents != null && traceEvents.size() > 0) {
            Message traceMsg = Message.obtain();
            traceMsg.what = 102;
            MessageData msgData = new MessageData(strAppId);
            msgData.setTraceEvents(traceEvents);

            traceMsg.obj = msgData;
            traceQueue.post(traceMsg);
            if (!strAppId.equals("65")) {
                traceLock.lock();
                try {
                    if (traceDelayTasks.containsKey(strAppId)) {
                        LogUtil.i(TAG, "remove last trace delay runnable:"
                                + strAppId);
                        handler.removeCallbacks(traceDelayTasks.get(strAppId));
                        traceDelayTasks.remove(strAppId);
                    }

                    LogUtil.i(TAG, "startTraceDelay:" + strAppId);

                    DelayRunnable runnable = new DelayRunnable(strAppId,
                            201);
                    long delayTime = ReportConfigManager.getInstance()
                            .getConfig(strAppId).getDelayTime();
                    handler.postDelayed(runnable, delayTime);
                    traceDelayTasks.put(strAppId, runnable);
                } finally {
                    traceLock.unlock();
                }
            }
        }

    }

    /**
     * 发送实时事件
     */
    private void sendTraceBatch(String strAppId, List<TraceEvent> traceEvents) {
        // An empty list posts nothing; the list must be non-null.
        if (traceEvents.size() <= 0) {
            return;
        }
        Message traceMsg = Message.obtain();
        traceMsg.what = 103;
        MessageData msgData = new MessageData(strAppId);
        msgData.setTraceEvents(traceEvents);
        traceMsg.obj = msgData;
        traceQueue.post(traceMsg);
    }

    public final void requestPierceParams(PierceParamsCallback callback) {
        Message traceMsg = Message.obtain();
        traceMsg.what = 113;
        // The callback itself is the message object; the trace queue decides when and how it is
        // called.
        traceMsg.obj = callback;
        traceQueue.post(traceMsg);
        return;
    }

    public final void requestTraceId(TraceIdCallback callback) {
        Message traceMsg = Message.obtain();
        traceMsg.what = 112;
        traceMsg.obj = callback;
        traceQueue.post(traceMsg);
        return;
    }

    /**
     * 添加userId的配置
     */
    public final void sendUserTag(String strUserId) {
        Message traceMsg = Message.obtain();
        traceMsg.what = 110;
        traceMsg.obj = strUserId;
        traceQueue.post(traceMsg);
    }

    /**
     * 全局缓存
     */
    public final void cacheTraceEvent(String key, String value) {
        LogUtil.i(TAG, "cacheTraceEvent: " + key + "," + value);
        // Both key and value must be non-empty, or nothing is queued.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        // Key and value travel as one string: key "page", value "home" becomes "page##home".
        String mapStr = key + "##" + value;
        Message traceMsg = Message.obtain();
        traceMsg.what = 111;
        traceMsg.obj = mapStr;
        traceQueue.post(traceMsg);
    }

    /**
     * Normal priority, so AppIdWorker's delay policy is not reset.
     */
    final void uploadTrace(String appId) {
        uploadTraceToServer(appId, false);
    }

    /**
     * 将数据上报到服务器
     */
    /*package*/
    final void uploadTraceToServer(String appId, boolean isHighPriority) {
        LogUtil.i(TAG, "uploadTraceToServer:" + appId);

        ReportConfig config = ReportConfigManager.getInstance().getConfig(appId);
        if (config.isNetworkLimited(appContext)) {
            LogUtil.d(TAG, "current network is Limited , upload trace data failed");
            return;
        }

        Message traceMsg = Message.obtain();
        traceMsg.what = 105;
        traceMsg.obj = appId;
        // The worker reads arg1 as the priority flag, 1 for high and 0 for normal.
        traceMsg.arg1 = isHighPriority ? 1 : 0;
        traceQueue.post(traceMsg);
    }


    public final void uploadTraceOfContinue(String appId) {
        LogUtil.i(TAG, "uploadTraceOfContinue:" + appId);
        ReportConfig config = ReportConfigManager.getInstance().getConfig(appId);
        if (config.isNetworkLimited(appContext)) {
            LogUtil.d(TAG, "current network is Limited , upload trace data failed");
            return;
        }
        // The trace upload then waits for the per-app DelayPolicy delay in AppIdWorker.
        traceQueue.requestUploadFromDb(appId);
    }

    /**
     * Uploading data specified by eventArray
     */
    /*package*/
    final void uploadTraceEvents(String appId, List<TraceEvent> data) {
        Message traceMsg = Message.obtain();
        traceMsg.what = 108;
        MessageData msgData = new MessageData(appId);
        msgData.setTraceEvents(data);
        traceMsg.obj = msgData;
        traceQueue.post(traceMsg);
    }

    /*package*/
    final void uploadTraceById(String appId) {
        Message traceMsg = Message.obtain();
        traceMsg.what = 107;
        traceMsg.obj = appId;
        traceQueue.post(traceMsg);
    }

    final void uploadTraceSpan(String appId, TraceHelper traceHelper, boolean isHighPriority) {
        Message traceMsg = Message.obtain();
        traceMsg.what = 106;
        MessageData msgData = new MessageData(appId);
        msgData.setTraceHelper(traceHelper);
        traceMsg.obj = msgData;
        traceQueue.post(traceMsg);
        // The span is posted as 106 before the upload request; high priority also resets the app's
        // delay policy.
        traceQueue.requestUpload(appId, isHighPriority);
    }

    public final void uploadSingleEvents(String appId, ArrayList<SingleTask> singleTasks, boolean highPriotity) {
        Message singleMsg = Message.obtain();
        singleMsg.what = 205;
        MessageData msgData = new MessageData(appId);
        msgData.setSingleTasks(singleTasks);
        singleMsg.obj = msgData;
        singleQueue.post(singleMsg);
        // Same two steps as uploadTraceSpan, for single tasks under code 205.
        singleQueue.requestUpload(appId, highPriotity);
    }

    public final void continueUploadSingleEvents(String appId) {
        Message singleMsg = Message.obtain();
        singleMsg.what = 206;
        singleMsg.obj = appId;
        singleQueue.post(singleMsg);
    }

    public final void reportDefaultApp() {
        // Same as popTraceEvent for the current app, plus message 104; the current appId is read
        // anew on each line.
        handler.removeCallbacks(singleDelayTasks.get(AppContext.getCurrentAppId()));
        handler.removeCallbacks(traceDelayTasks.get(AppContext.getCurrentAppId()));
        forceReport(AppContext.getCurrentAppId());
        //事件参数缓存上传
        Message traceMsg = Message.obtain();
        traceMsg.what = 104;
        traceMsg.obj = AppContext.getCurrentAppId();
        traceQueue.post(traceMsg);
    }

    @Override
    public final void onStateChanged(int state) {
        // State changes are only logged.
        LogUtil.i(TAG, "onReport : " + state);
    }

    /**
     * Trace, single and monitor uploads are requested separately; the first two each skip
     * themselves when the network is limited.
     */
    private void reportAppData(String strAppId) {
        uploadTraceToServer(strAppId, false);
        uploadSingleFromDb(strAppId, 0L, false);
        MonitorManager.getInstance().uploadMonitorData(strAppId);
    }

    /*package*/
    final void reportAllApps() {
        // Iterates over a copy, so changes to the app id collection during the loop do not affect
        // it.
        ArrayList<String> appIds = new ArrayList<String>(AppContext.getAllAppIds());
        for (String appId : appIds) {
            // "65" is skipped here as in the delay paths.
            if (appId.equals("65")) {
                continue;
            }
            reportAppData(appId);
        }
    }

    public final void setUploadErrorListener(UploadErrorListener listener) {
        // One listener at a time; a new call replaces the old one, and null turns notices off.
        this.uploadErrorListener = listener;
    }

    public final void notifyDroppedSingleEvent(SingleEvent singleEvent) {
        // Without a listener the dropped event is discarded silently.
        if (uploadErrorListener != null) {
            uploadErrorListener.onDroppedSingleEvent(singleEvent);
        }
    }

    /*package*/
    final void notifyDroppedTraceEvent(List<TraceEvent> traces) {
        if (uploadErrorListener != null) {
            uploadErrorListener.onDroppedTraceEvent(traces);
        }
    }

    public static void resetAppConfig(String strAppId) {
        ReportConfig config = ReportConfigManager.getInstance().getConfig(strAppId);
        // Static and null-tolerant: with no config for the appId nothing happens.
        if (config != null) {
            config.resetNetLimitType();
        }
    }

    /**
     * Holder idiom: the dispatcher is created on the first getInstance call, once.
     */
    static final class InstanceHolder {
        static final MessageDispatcher INSTANCE = new MessageDispatcher();

        private InstanceHolder() {
        }
    }
}
