/*
 * Worker, built on AppIdWorker, that handles the messages MonitorManager posts and calls back into
 * the manager to store, send and delete events. It keeps requestingMap, a per-app-id in-flight
 * flag: MSG_UPLOAD sets the flag and is dropped while it is true, and MSG_DELETE,
 * MSG_RESET_REQUEST and MSG_INIT_WORK clear it. Every batch upload must therefore end in a reset
 * or a delete message, or later uploads for that key are refused.
 */
package com.vivo.analytics.monitor;

import android.content.Context;
import android.os.Message;

import com.vivo.analytics.dispatch.AppIdWorker;
import com.vivo.analytics.dispatch.MessageData;
import com.vivo.analytics.single.SingleEvent;
import com.vivo.analytics.single.SingleTask;
import com.vivo.analytics.util.AppContext;
import com.vivo.analytics.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class MonitorWorker extends AppIdWorker {
    public static final int MSG_INIT_WORK = 301;
    public static final int MSG_ADD_EVENT = 302;
    public static final int MSG_ADD_EVENT_CHECK = 303;
    public static final int MSG_UPLOAD = 304;
    public static final int MSG_DELETE = 305;
    public static final int MSG_RESET_REQUEST = 306;
    private static final String TAG6 = "MonitorWorker";
    private MonitorManager monitorManager;
    /**
     * A missing entry counts as not in flight. The map is read and written only inside
     * handleMessage.
     */
    private Map<String, Boolean> requestingMap = new HashMap<>();
    protected MonitorWorker() {
        super("vivo-data-monitor");
    }

    public final void attach(Context context, MonitorManager manager) {
        super.attachContext(context);
        monitorManager = manager;
    }

    /**
     * Calls reportMonitorDataFromDB2 directly on the calling thread for the current app id rather
     * than posting MSG_UPLOAD, so no in-flight flag is set first.
     */
    final void isHandlerReleased() {
        monitorManager.reportMonitorDataFromDB2(AppContext.getAppId(), false);
    }

    @Override
    protected final void handleMessage(Message msg) {
        super.handleMessage(msg);
        LogUtil.i(TAG6, "msg: " + msg.what + " threadId:" + Thread.currentThread().getName());
        MessageData data;
        String appId;
        switch (msg.what) {
            case MSG_INIT_WORK:
                appId = (String) msg.obj;
                LogUtil.i(TAG6, "handleMessage:" + appId);
                requestingMap.put(appId, false);
                monitorManager.initCache(appId);
                break;
            case MSG_ADD_EVENT:
                data = (MessageData) msg.obj;
                SingleEvent singleEvent = data.getEvent();
                appId = data.getKey();
                monitorManager.reportSingleEvent(appId, singleEvent);
                break;
            case MSG_ADD_EVENT_CHECK:
                data = (MessageData) msg.obj;
                singleEvent = data.getEvent();
                appId = data.getKey();

                // A stored event triggers either an immediate upload, when the up size is reached,
                // or a restart of the delay timer. A rejected event triggers neither.
                boolean result = monitorManager.addEvent2(appId, singleEvent);
                if (result) {
                    if (monitorManager.isUpSizeReached(appId)) {
                        monitorManager.uploadMonitorData(appId);
                    } else {
                        monitorManager.scheduleDelayedReport(appId);
                    }
                }
                break;
            case MSG_UPLOAD:
                appId = (String) msg.obj;
                boolean isScheduled = msg.arg1 > 0;
                // A missing or false entry means the key is idle.
                boolean isOnRequest = requestingMap.get(appId) != null
                        && requestingMap.get(appId).booleanValue();
                if (isOnRequest) {
                    LogUtil.e(TAG6, "cancel request because isOnRequest is true!!! ");
                    // The request is discarded, not queued for later; a following upload needs a
                    // new MSG_UPLOAD.
                    return;
                }
                // Set before the upload starts and cleared later by a reset or delete message
                // posted from the manager or ReportCallback.
                requestingMap.put(appId, true);
                monitorManager.reportMonitorDataFromDB2(appId, isScheduled);
                break;
            case MSG_DELETE:
                data = (MessageData) msg.obj;
                appId = data.getKey();
                // The flag is cleared even when the task list turns out to be empty.
                requestingMap.put(appId, false);
                ArrayList<SingleTask> tasks = data.getTasks();
                if (tasks != null && tasks.size() > 0) {
                    monitorManager.deleteReportedEvents(appId, tasks);
                    // After a batch is deleted, another upload is requested at once if the stored
                    // count still reaches the up size.
                    if (monitorManager.isUpSizeReached(appId)) {
                        monitorManager.requestUpload(appId);
                    }
                    return;
                }
                LogUtil.e(TAG6, "has no single event to delete...");
                break;
            case MSG_RESET_REQUEST:
                appId = (String) msg.obj;
                requestingMap.put(appId, false);
                break;
            default:
                break;
        }
    }

    /**
     * Posts an immediate, non-scheduled upload for the key.
     */
    final void cancelDelayedUpload(String key) {
        monitorManager.uploadMonitorData(key);
    }

    /**
     * Hook called by AppIdWorker; uploads started here are marked scheduled.
     */
    @Override
    protected final void uploadForAppId(String key) {
        monitorManager.uploadMonitorFromDB(key, true);
    }
}
