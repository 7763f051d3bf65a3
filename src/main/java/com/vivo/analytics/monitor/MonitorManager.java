/*
 * Process-wide singleton that collects monitor events per app id, keeps them in EventDatabase and
 * uploads them through DataRequest. Public entry points mostly post Messages to a MonitorWorker,
 * whose handler calls back into the package-private methods here, so storage and uploads run off
 * the caller's thread. An event is either sent at once in its own request or stored and
 * batch-uploaded when the stored count reaches the configured up size or a per-key delay timer
 * fires. Upload outcomes come back through resetOnRequest and dispatchDeleteAndReport. initialize
 * must run first, because it creates the worker, the timer handler and the runnable map.
 */
package com.vivo.analytics.monitor;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.vivo.analytics.dispatch.MessageData;
import com.vivo.analytics.dispatch.MessageDispatcher;
import com.vivo.analytics.engine.SelfDataReport;
import com.vivo.analytics.http.DataRequest;
import com.vivo.analytics.single.SingleEvent;
import com.vivo.analytics.single.SingleTask;
import com.vivo.analytics.singledb.EventDatabase;
import com.vivo.analytics.util.CommonParams;
import com.vivo.analytics.util.ConfigJsonParser;
import com.vivo.analytics.util.LogUtil;
import com.vivo.analytics.util.NetworkUtil;
import com.vivo.analytics.util.ParamsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MonitorManager {
    private static final String TAG = "MonitorManager";
    MonitorWorker worker;
    private Context context;
    /**
     * Upper bound on an event's params, in bytes as measured by ParamsUtil.getByteLength. Larger
     * events are dropped and reported to MessageDispatcher instead of being stored or sent.
     */
    private final int maxParamsLength = 20000;
    private String userId;
    private Handler handler;
    /**
     * Holds at most one pending DelayRunnable per app id, so a new schedule can find and cancel
     * the previous timer.
     */
    private Map<String, DelayRunnable> delayedRunnables;

    private MonitorManager() {
    }

    public static MonitorManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public final void initialize(Context context) {
        this.context = context;
        worker = new MonitorWorker();
        worker.attach(context, this);
        delayedRunnables = new HashMap<String, DelayRunnable>();

        // Dedicated thread for the delayed-report timers, so DelayRunnable runs neither on the
        // caller's thread nor on the worker's.
        HandlerThread thread = new HandlerThread("MonitorManager");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public final void postInitWork(String appId) {
        LogUtil.i(TAG, "initWork: " + appId);
        // Requests for app id "65" are ignored: no init message is posted, so the worker never
        // creates its cache table or in-flight entry.
        if (appId.equals("65")) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = MonitorWorker.MSG_INIT_WORK;
        msg.obj = appId;
        worker.post(msg);
    }

    private void flush() {
        worker.isHandlerReleased();
    }

    public final void setUserId(String id) {
        userId = id;
    }

    /**
     * Makes sure the key's table exists with the configured max size and expiration. It is called
     * on init and again before every insert.
     */
    final void initCache(String key) {
        MonitorConfig config = MonitorConfigs.Holder.INSTANCE.getConfig(key);
        EventDatabase.getInstance(context).initTable(key, config.getMaxSize(),
                config.getDataExpiration());
    }

    /**
     * Stores the event for a later batch upload. It returns false without storing on a null event,
     * a forbidden config, a blacklisted event id or oversized params, and the worker then
     * schedules no upload.
     */
    final boolean addEvent2(String appId, SingleEvent event) {
        if (event == null) {
            LogUtil.e(TAG, "SingleEvent is null....");
            return false;
        }
        MonitorConfig config = MonitorConfigs.Holder.INSTANCE.getConfig(appId);
        if (config.isForbid()) {
            LogUtil.i(TAG, "report data is forbid");
            return false;
        }
        if (config.isBlackEventId(event.getEventId())) {
            LogUtil.e(TAG, "eventID is black eventID......");
            return false;
        }

        // For example, params of 20001 bytes exceed the 20000 limit and are dropped, while exactly
        // 20000 bytes pass.
        int length = ParamsUtil.getByteLength(event.getParams());
        if (length > maxParamsLength) {
            LogUtil.e(TAG, "params length limit " + maxParamsLength + " byte," + "event id:"
                    + event.getEventId());
            MessageDispatcher.getInstance().notifyDroppedSingleEvent(event);
            return false;
        }
        // add event
        JSONObject mEventJson = buildEventJson(event);
        LogUtil.i(TAG, "addEvent() enter , event:" + event.getEventId());
        initCache(appId);
        EventDatabase.getInstance(context).insertEvent(appId, mEventJson.toString());
        return true;
    }

    /**
     * Builds one event record from the user id, network type, operator name (null when there is no
     * TelephonyManager), the current time as a string, duration, start time, event id and, if
     * present, params. A JSONException leaves the object holding only the fields put before the
     * failure.
     */
    private JSONObject buildEventJson(SingleEvent event) {
        JSONObject eventObject = new JSONObject();
        try {
            eventObject.put("userid", userId);
            eventObject.put("nt", NetworkUtil.getNetworkType(context));
            TelephonyManager manager = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            eventObject.put("non", manager != null ? manager.getNetworkOperatorName() : null);
            eventObject.put("event_time", String.valueOf(System.currentTimeMillis()));
            eventObject.put("duration", event.getDuration());
            eventObject.put("start_time", event.getStartTime());
            eventObject.put("event_id", event.getEventId());
            if (event.getParams() != null) {
                JSONObject paramsObject = mapToJson(event.getParams());
                LogUtil.i(TAG, "paramsObject is not null");
                eventObject.put("params", paramsObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return eventObject;
    }

    /**
     * Null map values are written as the text "null". The method returns null for a null map or
     * when any put throws.
     */
    private static JSONObject mapToJson(Map<String, String> params) {
        if (params == null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String value = entry.getValue() != null ? entry.getValue() : "null";
                jsonObject.put(entry.getKey(), value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * Sends one event at once in its own request, without storing it in the database. A forbidden
     * config instead wipes the key's stored events and clears the in-flight flag.
     */
    final void reportSingleEvent(final String key, final SingleEvent singleEvent) {
        MonitorConfig config = MonitorConfigs.Holder.INSTANCE.getConfig(key);
        if (config.isForbid()) {
            EventDatabase.getInstance(context).clearAll(key);
            resetOnRequest(key);
            return;
        }
        int length = ParamsUtil.getByteLength(singleEvent.getParams());
        if (length > maxParamsLength) {
            LogUtil.e(TAG, "params length limit " + maxParamsLength + " byte," + "event id:"
                    + singleEvent.getEventId());
            MessageDispatcher.getInstance().notifyDroppedSingleEvent(singleEvent);
            return;
        }
        JSONArray infoArray = new JSONArray();
        JSONObject obj = buildEventJson(singleEvent);
        infoArray.put(obj);
        // The body has the form {"tasks": [event], "common": params from CommonParams for the
        // key}, the same shape the batch upload uses.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tasks", infoArray);
            JSONObject mCommonJson = mapToJson(CommonParams.getParams(key));
            LogUtil.s(TAG, "common: " + mCommonJson);
            jsonObject.put("common", mCommonJson);
        } catch (JSONException e) {
            LogUtil.e(TAG, "put json error", e);
            resetOnRequest(key);
            e.printStackTrace();
        }
        String data = jsonObject.toString();
        LogUtil.s(TAG, "data: " + data);
        String url = config.getMonitorUrl();
        Set<String> eventIdSet = new HashSet<>();
        eventIdSet.add(singleEvent.getEventId());
        DataRequest.request(key, context, url, data, eventIdSet, 1,
                new SingleEventCallback(this, key, singleEvent), 1, 0);
    }

    /**
     * Batch-uploads everything stored for appId. It normally runs on the worker after MSG_UPLOAD
     * has set the in-flight flag, so each path that sends nothing posts resetOnRequest to clear
     * that flag again. On success ReportCallback deletes the sent rows.
     */
    final synchronized void reportMonitorDataFromDB2(final String appId, final boolean isScheduled) {
        LogUtil.i(TAG, "reportMonitorDataFromDB() :" + appId);
        MonitorConfig config = MonitorConfigs.Holder.INSTANCE.getConfig(appId);
        if (config.isForbid()) {
            EventDatabase.getInstance(context).clearAll(appId);
            resetOnRequest(appId);
            return;
        }

        if (config.isNetworkLimited(context)) {
            LogUtil.d(TAG, "current network is Limited , upload monitor data failed");
            resetOnRequest(appId);
            return;
        }

        final JSONArray infoArray = new JSONArray();
        final ArrayList<SingleTask> mInfoList = EventDatabase.getInstance(context).queryAll(appId);
        // A null or empty query result sends nothing and goes to the reset in the else branch.
        if (mInfoList != null && mInfoList.size() > 0) {
            LogUtil.i(TAG, "mInfoList size: " + mInfoList.size());

            for (int i = 0; i < mInfoList.size(); i++) {
                SingleTask mTask = mInfoList.get(i);
                String taskString = mTask.getJson();
                LogUtil.s(TAG, "reportMonitorDataFromDB i: " + i + " taskString: " + taskString);
                try {
                    JSONObject taskJson = new JSONObject(taskString);
                    String eventId = ConfigJsonParser.getString("event_id", taskJson, null);
                    // Blacklisted rows and rows whose JSON does not parse are deleted from the
                    // database during this scan and left out of the payload.
                    if (config.isBlackEventId(eventId)) {
                        LogUtil.e(TAG, "eventID: " + eventId + " is black eventID.....");
                        EventDatabase.getInstance(context).deleteById(appId, mTask.getRowId());
                        continue;
                    }
                    infoArray.put(taskJson);
                } catch (JSONException e) {
                    LogUtil.e(TAG, "eventID: " + taskString, e);
                    EventDatabase.getInstance(context).deleteById(appId, mTask.getRowId());
                    resetOnRequest(appId);
                    e.printStackTrace();
                }
            }
            // Reached when every queried row was filtered out; nothing is sent.
            if (infoArray.length() <= 0) {
                LogUtil.i(TAG, "reportMonitorDataFromDB(), mInfoList is null.... ");
                resetOnRequest(appId);
                return;
            }

            LogUtil.s(TAG, "info: " + infoArray);

            String url = config.getMonitorUrl();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("tasks", infoArray);
                JSONObject mCommonJson = mapToJson(CommonParams.getParams(appId));
                LogUtil.s(TAG, "common: " + mCommonJson);
                jsonObject.put("common", mCommonJson);
            } catch (JSONException e) {
                LogUtil.e(TAG, "put json error", e);
                resetOnRequest(appId);
                e.printStackTrace();
            }
            String data = jsonObject.toString();

            LogUtil.s(TAG, "data: " + data);
            Set<String> eventIdSet = new HashSet<>();
            for (SingleTask task : mInfoList) {
                eventIdSet.add(task.getEventId());
            }
            // The count passed is infoArray's length, the number of tasks actually in the payload.
            int length = infoArray.length();
            // ReportCallback gets the queried task list, so those rows are deleted only after the
            // server accepts the batch.
            DataRequest.request(appId, context, url, data, eventIdSet, length,
                    new ReportCallback(this, appId, mInfoList, isScheduled), 1, 1);
        } else {
            LogUtil.i(TAG, "reportMonitorDataFromDB(), mInfoList is null.... ");
            resetOnRequest(appId);
        }
    }

    /**
     * One task is deleted with deleteById and more are deleted with deleteBatch. The returned
     * count is recorded with SelfDataReport under the MSG_INIT_WORK code.
     */
    public final void deleteReportedEvents(final String key, final ArrayList<SingleTask> tasks) {
        LogUtil.i(TAG, "deleteMonitorEvent");
        int result;
        if (tasks.size() == 1) {
            result = EventDatabase.getInstance(context).deleteById(key, tasks.get(0).getRowId());
        } else {
            result = EventDatabase.getInstance(context).deleteBatch(key, tasks);
        }
        SelfDataReport.getInstance().recordDelayed(key, MonitorWorker.MSG_INIT_WORK, result);
    }

    /**
     * Runs after a successful batch upload. MSG_DELETE removes the sent rows and clears the
     * in-flight flag on the worker thread, and worker.requestUpload then receives the isScheduled
     * value.
     */
    final void dispatchDeleteAndReport(String appId, ArrayList<SingleTask> tasks,
                                       boolean isScheduled) {
        Message deleteMsg = Message.obtain();
        deleteMsg.what = MonitorWorker.MSG_DELETE;
        MessageData deleteData = new MessageData(appId);
        deleteData.setTasks(tasks);
        deleteMsg.obj = deleteData;
        worker.post(deleteMsg);
        worker.requestUpload(appId, isScheduled);

    }

    /**
     * Clears the flag through the worker queue rather than directly, so requestingMap is only
     * touched inside the worker's handleMessage.
     */
    public final void resetOnRequest(String key) {
        Message msg = Message.obtain();
        msg.what = MonitorWorker.MSG_RESET_REQUEST;
        msg.obj = key;
        worker.post(msg);
    }

    /**
     * Config event type 0 means an immediate send (MSG_ADD_EVENT). Any other type, including the
     * fallback value 1 passed here, means the event is stored and batched (MSG_ADD_EVENT_CHECK).
     */
    public final void enqueueEvent(String key, SingleEvent singleEvent) {
        MonitorConfig config = MonitorConfigs.Holder.INSTANCE.getConfig(key);
        int singleEventType = config.getEventType(singleEvent.getEventId(), 1);
        Message msg = Message.obtain();
        msg.obj = new MessageData(key, singleEvent);
        if (singleEventType == 0) {
            msg.what = MonitorWorker.MSG_ADD_EVENT;
        } else {
            msg.what = MonitorWorker.MSG_ADD_EVENT_CHECK;
        }
        worker.post(msg);
    }

    /**
     * Skips the config lookup and always sends the event on its own.
     */
    public final void enqueueEventNow(final String key, final SingleEvent singleEvent) {
        Message msg = Message.obtain();
        msg.what = MonitorWorker.MSG_ADD_EVENT;
        msg.obj = new MessageData(key, singleEvent);
        worker.post(msg);
    }

    public final void uploadMonitorData(String key) {
        uploadMonitorFromDB(key, false);
    }

    /**
     * arg1 carries isScheduled as 1 or 0. The worker drops the message if an upload for the key is
     * already in flight.
     */
    public final void uploadMonitorFromDB(String key, boolean isScheduled) {
        LogUtil.i(TAG, "uploadMonitorFromDB:" + key);
        Message msg = Message.obtain();
        msg.what = MonitorWorker.MSG_UPLOAD;
        msg.obj = key;
        msg.arg1 = isScheduled ? 1 : 0;
        worker.post(msg);
    }

    /**
     * Applies the same forbid and network checks as the batch upload, then hands the key to the
     * worker's requestUploadFromDb.
     */
    public final void requestUpload(String key) {
        MonitorConfig config = MonitorConfigs.Holder.INSTANCE.getConfig(key);
        if (config.isForbid()) {
            EventDatabase.getInstance(context).clearAll(key);
            resetOnRequest(key);
            return;
        }

        if (config.isNetworkLimited(context)) {
            LogUtil.d(TAG, "current network is Limited , upload monitor data failed");
            resetOnRequest(key);
            return;
        }

        worker.requestUploadFromDb(key);
    }

    /**
     * For example, with an up size of 50, the insert that brings the stored count to 50 returns
     * true, and the worker uploads at once instead of restarting the timer.
     */
    final boolean isUpSizeReached(String appId) {
        MonitorConfig config = MonitorConfigs.Holder.INSTANCE.getConfig(appId);
        int count = EventDatabase.getInstance(context).countEvents(appId);
        return count >= config.getUpSize();
    }

    private void forwardUpload(String appId) {
        worker.cancelDelayedUpload(appId);
    }

    /**
     * Restarts the key's timer: any pending runnable is removed first. A steady stream of events
     * therefore defers the upload until the stream pauses for the configured delay in
     * milliseconds, or until the up size is reached.
     */
    public final void scheduleDelayedReport(String key) {
        // remove delay runnable
        if (delayedRunnables.containsKey(key)) {
            LogUtil.i(TAG, "===========remove last delay runnable===========:" + key);
            handler.removeCallbacks(delayedRunnables.get(key));
            delayedRunnables.remove(key);
        }

        LogUtil.i(TAG, "startDelay:" + key);
        DelayRunnable runnable = new DelayRunnable(key);
        MonitorConfig config = MonitorConfigs.Holder.INSTANCE.getConfig(key);
        long delay = config.getDelayReportTime();
        handler.postDelayed(runnable, delay);
        delayedRunnables.put(key, runnable);
    }

    private static final class SingletonHolder {
        private static final MonitorManager INSTANCE = new MonitorManager();
    }

    private final class DelayRunnable implements Runnable {
        private String key;

        private DelayRunnable(String key) {
            this.key = key;
        }

        /**
         * Runs on the MonitorManager timer thread. It only posts MSG_UPLOAD, so the upload itself
         * still happens on the worker, and it then drops its own map entry.
         */
        @Override
        public final void run() {
            LogUtil.e(TAG, "DelayRunnable running");
            uploadMonitorData(key);
            delayedRunnables.remove(key);
        }
    }
}
