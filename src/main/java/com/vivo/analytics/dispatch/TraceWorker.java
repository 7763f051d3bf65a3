/*
 * Processes trace messages per app for a worker constructed with the name vivo-data-trace,
 * storing, filtering and sending events through TraceManager and DataRequest. The stored path
 * (MSG_IMMEDIATE_UPLOAD) stamps the time, removes blacklisted events, rejects a batch with
 * oversized params, saves the rest and requests an upload once the stored count reaches the
 * configured thresholds. The direct path (MSG_IMMEDIATE_RESULT) builds a session from the batch
 * and sends it at once with ImmediateUploadCallback. The delayed path (MSG_UPLOAD_TRACE) sends the
 * stored session with SessionUploadCallback and keeps one request per app in flight through
 * requestMap, which MSG_DELETE_TRACE and MSG_CLEAR_REQUEST reset.
 */
package com.vivo.analytics.dispatch;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.vivo.analytics.engine.SelfDataReport;
import com.vivo.analytics.http.DataRequest;
import com.vivo.analytics.listener.PierceParamsCallback;
import com.vivo.analytics.listener.TraceIdCallback;
import com.vivo.analytics.trace.TraceEvent;
import com.vivo.analytics.trace.TraceHelper;
import com.vivo.analytics.trace.TraceManager;
import com.vivo.analytics.util.AppContext;
import com.vivo.analytics.util.ErrorLogUtil;
import com.vivo.analytics.util.LogUtil;
import com.vivo.analytics.util.NetworkUtil;
import com.vivo.analytics.util.ParamsUtil;
import com.vivo.analytics.util.ReportConfig;
import com.vivo.analytics.util.ReportConfigManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class TraceWorker extends AppIdWorker {
    public static final int MSG_INIT = 101;
    public static final int MSG_IMMEDIATE_UPLOAD = 102;
    public static final int MSG_IMMEDIATE_RESULT = 103;
    public static final int MSG_INIT_TRACE = 104;
    public static final int MSG_UPLOAD_TRACE = 105;

    public static final int MSG_DELETE_TRACE = 106;
    public static final int MSG_CLEAR_REQUEST = 107;
    public static final int MSG_CONTINUE_SAVE = 108;
    public static final int MSG_SESSION_SAVE = 109;
    public static final int MSG_TRACE_ID = 110;
    public static final int MSG_ADD_EVENT = 111;
    public static final int MSG_PIERCE = 112;
    public static final int MSG_PIERCE_PARAMS = 113;

    /**
     * MSG_ADD_EVENT carries the app id and event id joined by this; split reads it as a regex, and
     * it contains no special characters.
     */
    static final String SEPARATOR = "##";
    private static final String TAG3 = "TraceWorker";
    /**
     * Equals 20000, the same per-event bound written as a literal in isWithinLimit.
     */
    private final int MAX_PARAMS_BYTES = 2 * 1000 * 10;

    /**
     * Per-app flag for a delayed session upload in flight; a missing entry reads as false.
     */
    private Map<String, Boolean> requestMap = new HashMap<>();

    TraceWorker() {
        super("vivo-data-trace");
    }

    @Override
    public final void attachContext(Context ctx) {
        super.attachContext(ctx);
    }

    @Override
    protected final void handleMessage(Message msg) {
        super.handleMessage(msg);
        LogUtil.i(TAG3, "RECEIVER COMMAND ID : " + msg.what);
        switch (msg.what) {
            case MSG_INIT:
                String appId = (String) msg.obj;
                requestMap.put(appId, false);
                LogUtil.i(TAG3, "init appId: " + appId + "---currentRequestMap:" + requestMap.toString());
                TraceManager.getInstance().init(appId, context);
                break;
            case MSG_IMMEDIATE_UPLOAD:

                MessageData data = (MessageData) msg.obj;
                List<TraceEvent> tasks = data.getTraceEvents();
                String appID = data.getAppId();
                // A null or empty batch is logged as an error and dropped.
                if (tasks == null || tasks.size() <= 0) {
                    ErrorLogUtil.logError("上报task为空");
                    return;
                }
                // Every event gets the current time, overwriting any earlier value, before
                // blacklist filtering.
                stampEventTime(tasks);
                removeBlacklisted(appID, tasks);
                // Sums the byte length of each event's getData string in the platform default
                // charset, for the log line below.
                int dataLength = 0;
                for (TraceEvent event : tasks) {
                    dataLength = dataLength + event.getData(appID).getBytes().length;
                }
                LogUtil.i(TAG3, "data length :" + dataLength);
                // One event over the limit rejects the whole batch: of three events, one with
                // 25000 bytes of params, all three go to notifyDroppedTraceEvent and none is
                // saved.
                if (!isWithinLimit(tasks)) {
                    LogUtil.e(TAG3, "params length limit 20000 bytes,event id::" + tasks.size());
                    MessageDispatcher.getInstance().notifyDroppedTraceEvent(tasks);
                    return;
                }

                // Blacklist removal may have emptied the list.
                if (tasks.size() <= 0) {
                    LogUtil.i(TAG3, "null events after filter");
                    return;
                }
                SelfDataReport.getInstance().recordCreate(appID, 201, tasks.size());
                int count = TraceManager.getInstance().addTraceEvents(appID, tasks);
                if (count != -1) {
                    LogUtil.i(TAG3, "current TraceEvent counts is " + count);
                }

                ReportConfig config = ReportConfigManager.getInstance().getConfig(appID);
                // maxSize is tested first: with maxSize 500 and upSize 50, a count of 520 clears
                // the session and then uploads, 60 only uploads, and 30 does neither.
                if (count >= config.getMaxSize()) {
                    TraceManager.getInstance().clearSession(appID);
                    MessageDispatcher.getInstance().uploadTrace(appID);
                } else if (count >= config.getUpSize()) {
                    MessageDispatcher.getInstance().uploadTrace(appID);
                }
                break;
            case MSG_IMMEDIATE_RESULT:

                MessageData immediateData = (MessageData) msg.obj;
                List<TraceEvent> immediateTasks = immediateData.getTraceEvents();
                String immediateAppId = immediateData.getAppId();
                if (immediateTasks == null || immediateTasks.size() <= 0) {
                    ErrorLogUtil.logError("上报task为空");
                    return;
                }
                // Same time stamp and blacklist filter as MSG_IMMEDIATE_UPLOAD, but nothing is
                // saved or counted; the batch goes straight to the server.
                stampEventTime(immediateTasks);
                removeBlacklisted(immediateAppId, immediateTasks);
                if (immediateTasks.size() <= 0) {
                    LogUtil.i(TAG3, "imediateTasks is null");
                    return;
                }

                TraceHelper imediateSession = TraceManager.getInstance()
                        .buildImmediateSession(immediateAppId, immediateTasks);
                if (imediateSession == null) {
                    LogUtil.i(TAG3, "imediateSession is null");
                    return;
                }
                String imediateSessionStr = imediateSession.toSessionJson(immediateAppId);
                if (TextUtils.isEmpty(imediateSessionStr)) {
                    LogUtil.i(TAG3, "imediateSessionStr is null");
                    return;
                }
                LogUtil.s(TAG3, "data:" + imediateSessionStr);
                // The limit is checked on the built session's events, while the dropped notice
                // lists the filtered batch.
                if (!isWithinLimit(imediateSession.getEvents())) {
                    LogUtil.e(TAG3, "params length limit 20000 bytes,event id::" + imediateSession.getData(immediateAppId));

                    MessageDispatcher.getInstance().notifyDroppedTraceEvent(immediateTasks);
                    return;
                }

                ReportConfig immediateConfig = ReportConfigManager.getInstance().getConfig(immediateAppId);
                // Every event id in the batch is passed on, whereas the delayed path keeps only
                // ids of origin type 10.
                Set<String> pierceTraceIdSet = new HashSet<>();
                for (TraceEvent pierceEvent : immediateTasks) {
                    pierceTraceIdSet.add(pierceEvent.getEventId());
                }
                int size = immediateTasks.size();
                DataRequest.request(
                        immediateAppId,
                        context,
                        immediateConfig.getTraceImdUrl(),
                        imediateSessionStr,
                        pierceTraceIdSet,
                        size,
                        new ImmediateUploadCallback(this, immediateAppId, immediateTasks),
                        3,
                        0);
                break;
            case MSG_INIT_TRACE:
                String initAppId = (String) msg.obj;
                TraceManager.getInstance().initTrace(initAppId);
                break;
            case MSG_UPLOAD_TRACE:

                String uploadAppId = (String) msg.obj;
                // arg1 above 0 means userExitApp, later handed to SessionUploadCallback.
                boolean userExitApp = msg.arg1 > 0;
                // The null check comes first so an app never sent MSG_INIT reads as not in flight
                // instead of failing on unboxing.
                boolean isOnRequest = (requestMap.get(uploadAppId) != null && requestMap.get(uploadAppId));

                ReportConfig traceConfig = ReportConfigManager.getInstance().getConfig(uploadAppId);
                if (!isOnRequest) {
                    // A forbidden config discards the app's stored traces and returns without
                    // touching the flag.
                    if (traceConfig.isForbidden()) {
                        TraceManager.getInstance().discardTraces(uploadAppId);
                        return;
                    }
                    // With delay type 1 the upload is skipped unless the network type is 1;
                    // nothing is deleted, so the stored events wait for a later request.
                    if (traceConfig.getNetLimitDelayType() == 1 && NetworkUtil.getNetworkType(context) != 1) {
                        LogUtil.i(TAG3, "report trace event is forbid by delaytype-- ");
                        return;
                    }
                    // Set before building the session, so any later MSG_UPLOAD_TRACE for this app
                    // is refused until MSG_DELETE_TRACE or MSG_CLEAR_REQUEST clears it.
                    requestMap.put(uploadAppId, true);
                    LogUtil.i(TAG3, "uploadTrace session upSize: " + traceConfig.getUpSize());
                    final TraceHelper session = TraceManager.getInstance().buildSession(uploadAppId);
                    // An empty session clears the flag again so the next request is not refused.
                    if (session == null || session.getEvents() == null || session.getEvents().size() <= 0) {
                        LogUtil.i(TAG3, "session or event is null");
                        requestMap.put(uploadAppId, false);
                        return;
                    }
                    String sessionData = session.toSessionJson(uploadAppId);
                    LogUtil.s(TAG3, "uploadTrace sessionData : " + sessionData);
                    //上报数据
                    Set<String> traceIdSet = new HashSet<>();
                    for (TraceEvent pierceEvent : session.getEvents()) {
                        // Only events with origin type 10, the type MSG_CONTINUE_SAVE assigns,
                        // contribute their ids.
                        if (pierceEvent.getOriginType() == 10) {
                            traceIdSet.add(pierceEvent.getEventId());
                        }
                    }
                    int traceSize = session.getEvents().size();
                    DataRequest.request(
                            uploadAppId,
                            context,
                            traceConfig.getTraceDelayUrl(),
                            sessionData,
                            traceIdSet,
                            traceSize,
                            new SessionUploadCallback(this, uploadAppId, userExitApp, session),
                            3,
                            1);

                } else {
                    LogUtil.e(TAG3, "request ing: " + uploadAppId);
                }
                break;
            case MSG_DELETE_TRACE:

                MessageData messageData = (MessageData) msg.obj;
                String deleteAppId = messageData.getAppId();
                TraceHelper session = (TraceHelper) messageData.getData();
                // A null session still clears the flag so uploads for the app do not stay refused.
                if (session == null) {
                    ErrorLogUtil.logError("删除session为空");
                    requestMap.put(deleteAppId, false);
                    return;
                }
                TraceManager.getInstance().deleteSession(deleteAppId, session);
                requestMap.put(deleteAppId, false);

                ReportConfig deleteConfig = ReportConfigManager.getInstance().getConfig(deleteAppId);
                // If the stored events are still at or above upSize, another upload is requested:
                // with upSize 50 and 80 events left, uploadTraceOfContinue runs.
                if (TraceManager.getInstance().getCount(deleteAppId) >= deleteConfig.getUpSize()) {
                    MessageDispatcher.getInstance().uploadTraceOfContinue(deleteAppId);
                }

                break;
            case MSG_CLEAR_REQUEST:
                String requestAppId = (String) msg.obj;
                requestMap.put(requestAppId, false);
                break;
            case MSG_CONTINUE_SAVE:
                MessageData contiSaveData = (MessageData) msg.obj;
                String contiSaveAppId = contiSaveData.getAppId();
                List<TraceEvent> events = contiSaveData.getTraceEvents();
                List<TraceEvent> destList = new ArrayList<>();
                // Marks each event as origin type 10 in place and copies it into a new list before
                // saving.
                for (TraceEvent eventItem : events) {
                    eventItem.setOriginType(10);
                    destList.add(eventItem);
                }
                TraceManager.getInstance().saveEvents(contiSaveAppId, destList);
                break;
            case MSG_SESSION_SAVE:

                break;
            case MSG_TRACE_ID:
                TraceManager.getInstance().storeTraceId(AppContext.getContext(), (String) msg.obj);
                break;
            case MSG_ADD_EVENT:
                // obj must have the form appId##eventId: "a1##e7" gives app id a1 and event id e7.
                String[] split = ((String) msg.obj).split(SEPARATOR);
                String addAppId = split[0];
                String eventId = split[1];

                TraceManager.getInstance().cacheEvent(addAppId, eventId);
                break;
            case MSG_PIERCE:
                TraceIdCallback callback = (TraceIdCallback) msg.obj;
                callback.onTraceId(TraceManager.getInstance().getTraceId(AppContext.getContext()));
                break;
            case MSG_PIERCE_PARAMS:
                PierceParamsCallback params = (PierceParamsCallback) msg.obj;
                params.onPierceParams(TraceManager.getInstance().getPierceParams(AppContext.getContext()));
                break;
            default:
                break;
        }
    }

    @Override
    protected final void uploadForAppId(String appId) {
        MessageDispatcher.getInstance().uploadTraceToServer(appId, true);
    }

    /*
    *
    * 剔除黑名单数据
    * */
    private static void removeBlacklisted(String appId, List<TraceEvent> tasks) {
        // Removes through the iterator, so the caller's list is changed in place and must support
        // removal; the config is fetched once for the whole pass.
        Iterator<TraceEvent> iterator = tasks.iterator();
        ReportConfig config = ReportConfigManager.getInstance().getConfig(appId);
        while (iterator.hasNext()) {
            TraceEvent next = iterator.next();
            if (config.isInBlackList(next.getEventId())) {
                LogUtil.e(TAG3, "eventID is black eventID......" + next.getEventId());
                iterator.remove();
            }
        }
    }

    private static void stampEventTime(List<TraceEvent> events) {
        // Null or empty input does nothing; currentTimeMillis is read once per event, so times
        // within one batch can differ.
        if (events == null || events.size() <= 0) {
            return;
        }
        for (TraceEvent event : events) {
            event.setTime(System.currentTimeMillis());
        }
    }

    private static boolean isWithinLimit(List<TraceEvent> events) {
        boolean success = true;
        //先在这里检测一下参数长度
        for (TraceEvent task : events) {
            // An empty list passes. The limit applies per event, not to the total: two events with
            // 15000 bytes of params each pass, and the loop stops at the first event over 20000.
            LogUtil.i(TAG3,"checkParams" + task.getEventId());
            if (ParamsUtil.getByteLength(task.getParams()) > 20000) {
                success = false;
                break;
            }
        }
        return success;
    }
}
