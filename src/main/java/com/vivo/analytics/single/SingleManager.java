/*
 * Sends single events for an app, either at once or by storing them through SingleDbAdapter and
 * uploading them later in batches capped by size. getInstance hands out one shared instance.
 * initSession writes a session row and loads the app's session list into memory, and reportFromDb
 * needs that list: with none loaded it only calls continueUploadSingleEvents. On each call,
 * reportFromDb picks one group of stored rows, splits it into batches of at most maxParamsBytes,
 * and passes each batch to reportSingleDataList, which builds the payload and sends it with a
 * ReportCallback. Cases that are forbidden, empty or filtered out call continueUploadSingleEvents
 * instead of sending.
 */
package com.vivo.analytics.single;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.analytics.dispatch.MessageDispatcher;
import com.vivo.analytics.engine.SelfDataReport;
import com.vivo.analytics.http.DataRequest;
import com.vivo.analytics.singledb.SingleDbAdapter;
import com.vivo.analytics.trace.TraceHelper;
import com.vivo.analytics.util.CommonParams;
import com.vivo.analytics.util.ConfigJsonParser;
import com.vivo.analytics.util.LogUtil;
import com.vivo.analytics.util.NetworkUtil;
import com.vivo.analytics.util.ParamsUtil;
import com.vivo.analytics.util.ReportConfig;
import com.vivo.analytics.util.ReportConfigManager;
import vivo.log.SystemLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SingleManager {
    private static final String logTag = "SingleManager";
    /**
     * Created lazily under sLock by getInstance.
     */
    private static SingleManager sInstance = null;
    private static final Object sLock = new Object();
    private final Context context;
    /**
     * Byte cap that applies to an event's params length on intake, to each stored row, and to the
     * running total of a batch.
     */
    private final int maxParamsBytes = 20000;
    /**
     * Maps an app id to its session rows in the order querySessions2 returns them. reportFromDb
     * reads entries 0 and 1 and removes entry 0 once that session's rows are used up.
     */
    private Map<String, List<SingleTask>> sessions;
    /**
     * Copied into each event JSON built after it is set. Before setUserId it is null, and org.json
     * leaves out a key whose value is null.
     */
    private String userId;

    private SingleManager(Context context) {
        this.context = context;
        this.sessions = new HashMap();
    }

    /**
     * Only the first caller's context is kept. The contexts passed in later calls are ignored.
     */
    public static SingleManager getInstance(Context context) {
        SingleManager singleManager;
        synchronized (sLock) {
            if (sInstance == null) {
                sInstance = new SingleManager(context);
            }
            singleManager = sInstance;
        }
        return singleManager;
    }

    /**
     * Cleans up the app's table first, then inserts a new session row, then reloads every session
     * row so that the new one is in the list. Any list already held for this app is replaced.
     */
    public final void initSession(String appId) {
        SingleDbAdapter.getInstance(this.context).cleanupTable(appId);
        TraceHelper traceHelper = new TraceHelper((byte) 0);
        SingleDbAdapter instance = SingleDbAdapter.getInstance(this.context);
        SystemLog.log("SingleDbApdater", "initSession: " + appId);
        instance.insertEvent(appId, traceHelper.buildSessionData(appId), 2, 11, 0);
        ArrayList<SingleTask> sessionTasks = SingleDbAdapter.getInstance(this.context).querySessions2(appId);
        this.sessions.put(appId, sessionTasks);
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Checks run in a fixed order: forbidden, then blacklist, then size. Only an oversized event
     * is reported through notifyDroppedSingleEvent. Forbidden and blacklisted events are dropped
     * without notice.
     */
    public final void reportImmediately(String appId, SingleEvent singleEvent) {
        if (singleEvent == null) {
            LogUtil.e(logTag, "SingleEvent is null....");
            return;
        }
        ReportConfig config = ReportConfigManager.getInstance().getConfig(appId);
        if (config.isForbidden()) {
            LogUtil.i(logTag, "report data is forbid");
        } else if (config.isInBlackList(singleEvent.getEventId())) {
            LogUtil.e(logTag, "eventID is black eventID......");
        } else if (ParamsUtil.getParamsLength(singleEvent.getParams()) > this.maxParamsBytes) {
            LogUtil.e(logTag, "params length limit " + this.maxParamsBytes + " byte,event id:" + singleEvent.getEventId());
            MessageDispatcher.getInstance().notifyDroppedSingleEvent(singleEvent);
        } else {
            // The default type is 0 when the config has none for this id. Type 0 is sent here, and
            // any other value goes to doSingleDelayEvent.
            int eventType = config.getEventType(singleEvent.getEventId(), 0);
            LogUtil.i(logTag, "reportSingleImmeData eventID : " + singleEvent.getEventId() + " eventType: " + eventType);
            if (eventType == 0) {
                String singleImdUrl = config.getSingleImdUrl();
                JSONObject payload = new JSONObject();
                JSONArray tasks = new JSONArray();
                tasks.put(buildEventJson(singleEvent));
                // If building "common" throws, the payload is still sent with "tasks", possibly
                // without "common".
                try {
                    payload.put("tasks", tasks);
                    Map params = CommonParams.getParams(appId);
                    JSONObject common = commonParamsToJson(params);
                    LogUtil.s(logTag, "reportSingleImmeData publicParams:" + params);
                    payload.put("common", common);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtil.s(logTag, "dataObject:" + payload.toString());
                HashSet eventIds = new HashSet();
                eventIds.add(singleEvent.getEventId());
                // The id set holds only this one event. ImmediateReportCallback receives the event
                // and the URL used.
                DataRequest.request(appId, this.context, singleImdUrl, payload.toString(), eventIds, 1, new ImmediateReportCallback(this, appId, singleEvent, singleImdUrl), 3, 0);
                return;
            }
            MessageDispatcher.getInstance().doSingleDelayEvent(appId, singleEvent);
        }
    }

    /**
     * Stores the event for later upload instead of sending it. The params length is saved as the
     * row's data size, and reportFromDb uses that size for batching.
     */
    public final void addEvent3(String appId, SingleEvent singleEvent, int singleType) {
        // The length is compared with a strict greater-than, so params of exactly 20000 bytes are
        // accepted.
        int paramsLength = ParamsUtil.getParamsLength(singleEvent.getParams());
        if (paramsLength > this.maxParamsBytes) {
            LogUtil.e(logTag, "params length limit " + this.maxParamsBytes + " byte,event id:" + singleEvent.getEventId());
            MessageDispatcher.getInstance().notifyDroppedSingleEvent(singleEvent);
            return;
        }
        SingleDbAdapter dbAdapter = SingleDbAdapter.getInstance(this.context);
        JSONObject eventJson = buildEventJson(singleEvent);
        LogUtil.i(logTag, "addEvent() enter , event:" + singleEvent.getEventId());
        dbAdapter.insertEvent(appId, eventJson.toString(), 1, singleType, paramsLength);
    }

    /**
     * event_time is set to the moment the JSON is built, separate from the event's own start_time.
     * "params" is added only when the event has params. If a JSONException occurs, the partly
     * filled object is returned.
     */
    private JSONObject buildEventJson(SingleEvent singleEvent) {
        JSONObject eventJson = new JSONObject();
        try {
            eventJson.put("userid", this.userId);
            eventJson.put("nt", NetworkUtil.getNetworkType(this.context));
            eventJson.put("event_time", String.valueOf(System.currentTimeMillis()));
            eventJson.put("duration", singleEvent.getDuration());
            eventJson.put("start_time", singleEvent.getStartTime());
            eventJson.put("event_id", singleEvent.getEventId());
            if (singleEvent.getParams() != null) {
                JSONObject paramsJson = commonParamsToJson(singleEvent.getParams());
                LogUtil.i(logTag, "paramsObject is not null");
                eventJson.put("params", paramsJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return eventJson;
    }

    /**
     * A null map yields null, and a "common" set to null is then dropped by org.json. Each key and
     * each value is turned into text with String.valueOf, so a null value becomes the string
     * "null". On a JSONException the whole result is null.
     */
    private static JSONObject commonParamsToJson(Map<String, String> map) {
        if (map == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = String.valueOf(entry.getKey());
                String value = String.valueOf(map.get(key));
                if (value == null) {
                    value = "null";
                }
                json.put(key, value);
            }
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * On each call, at most one group of rows is read: rows before the first session, or else the
     * first session's rows. If the config is forbidden, the stored table is cleared rather than
     * kept.
     */
    public final void reportFromDb(String appId, boolean highPriority) {
        SingleTask sessionTask;
        LogUtil.i(logTag, "reportSingleDataFromDB appId: " + appId);
        ReportConfig config = ReportConfigManager.getInstance().getConfig(appId);
        if (config.isForbidden()) {
            LogUtil.i(logTag, "reportSingleDataFromDB() is forbid");
            SingleDbAdapter.getInstance(this.context).clearTable(appId);
            MessageDispatcher.getInstance().continueUploadSingleEvents(appId);
        } else if (config.getNetLimitDelayType() == 1 && NetworkUtil.getConnectionType(this.context) != 1) {
            LogUtil.i(logTag, "reportSingleDataFromDB() is forbid by delaytype-- ");
            MessageDispatcher.getInstance().continueUploadSingleEvents(appId);
        } else {
            List sessionList = this.sessions.get(appId);
            if (sessionList == null || sessionList.size() <= 0) {
                LogUtil.i(logTag, "reportSingleDataFromDB sessions == null || sessions.size() <= 0");
                MessageDispatcher.getInstance().continueUploadSingleEvents(appId);
                return;
            }
            LogUtil.i(logTag, "reportSingleDataFromDB session size: " + sessionList.size());
            SingleDbAdapter dbAdapter = SingleDbAdapter.getInstance(this.context);
            ArrayList<SingleTask> tasks = null;
            // Rows older than the first session go first, with current common params, so
            // sessionTask stays null. Only when none are left are the first session's rows read.
            // With a second session, these are rows between the two session times. With only one
            // session, getQueryStr2 selects them.
            ArrayList<SingleTask> tasksBeforeSession = dbAdapter.querySingleTasks2(appId, SingleDbAdapter.getQueryStrBefore(appId, Long.parseLong(((SingleTask) sessionList.get(0)).getTime())));
            if (tasksBeforeSession == null || tasksBeforeSession.size() <= 0) {
                SingleTask firstSession = (SingleTask) sessionList.get(0);
                if (sessionList.size() > 1) {
                    tasks = dbAdapter.querySingleTasks2(appId, SingleDbAdapter.getQueryStrInRange(appId, Long.parseLong(((SingleTask) sessionList.get(0)).getTime()), Long.parseLong(((SingleTask) sessionList.get(1)).getTime())));
                    sessionTask = firstSession;
                } else {
                    tasks = dbAdapter.querySingleTasks2(appId, SingleDbAdapter.getQueryStr2(appId));
                    sessionTask = firstSession;
                }
            } else {
                tasks = tasksBeforeSession;
                sessionTask = null;
            }
            // If the group is empty and a later session exists, the first session row is deleted
            // from the database and from the map, and uploadSingleData is requested again so that
            // the next call reads the next session's rows. With a single session, nothing is
            // removed.
            if (tasks == null || tasks.size() <= 0) {
                LogUtil.i(logTag, "reportSingleDataFromDB(), mInfoList in session is null.... ");
                MessageDispatcher.getInstance().continueUploadSingleEvents(appId);
                if (sessionList.size() > 1) {
                    SingleDbAdapter.getInstance(this.context).deleteById(appId, sessionTask.getRowId());
                    sessionList.remove(0);
                    MessageDispatcher.getInstance().uploadSingleData(appId, highPriority);
                }
                return;
            }
            LogUtil.i(logTag, "mInfoList size: " + tasks.size());
            ArrayList<SingleTask> oversizedTasks = new ArrayList<>();
            ArrayList batch = new ArrayList();
            int batchBytes = 0;
            // Rows with an empty JSON body are skipped and are neither sent nor deleted. Example
            // with sizes 8000, 9000, 5000 and 25000: the total reaches 17000, then 22000 would
            // pass 20000, so [8000, 9000] is sent and the new batch starts as [5000] at 5000. The
            // 25000 row goes to oversizedTasks, and [5000] is sent after the loop.
            for (int index = 0; index < tasks.size(); index++) {
                SingleTask task = (SingleTask) tasks.get(index);
                if (!TextUtils.isEmpty(task.getJson())) {
                    int dataSize = task.getDataSize();
                    // A size of 0 means the row was stored without one. The byte length of the
                    // JSON in the platform default charset is used instead.
                    if (dataSize == 0) {
                        dataSize = task.getJson().getBytes().length;
                        LogUtil.i(logTag, "DB version 1 dataSize: " + dataSize);
                    }
                    if (dataSize > this.maxParamsBytes) {
                        oversizedTasks.add(task);
                    } else {
                        int newTotal = batchBytes + dataSize;
                        if (newTotal > this.maxParamsBytes) {
                            // A copy is needed because batch is cleared and reused right after,
                            // while ReportCallback keeps the list it receives.
                            ArrayList batchCopy = new ArrayList(batch);
                            LogUtil.e(logTag, "upload accumulated data count = :" + batch.size());
                            reportSingleDataList(appId, batchCopy, dbAdapter, sessionTask, highPriority);
                            batch.clear();
                            // The counter restarts at this row's size because this row opens the
                            // new batch.
                            batchBytes = dataSize;
                        } else {
                            batchBytes = newTotal;
                        }
                        batch.add(task);
                    }
                }
            }
            if (batch.size() != 0) {
                ArrayList lastBatch = new ArrayList(batch);
                LogUtil.i(logTag, "!!!upload un accumulated data:" + batch.size());
                reportSingleDataList(appId, lastBatch, dbAdapter, sessionTask, highPriority);
                batch.clear();
            }
            Iterator it = oversizedTasks.iterator();
            while (it.hasNext()) {
                LogUtil.i(logTag, "delete data:" + ((SingleTask) it.next()).getJson());
            }
            // Oversized rows are deleted one at a time through one-element lists, so deleteTasks
            // removes them by row id and not by time range. Each one is then reported as dropped
            // through toEvent.
            if (oversizedTasks.size() != 0) {
                for (int k = 0; k < oversizedTasks.size(); k++) {
                    deleteTasks(appId, new ArrayList<>(oversizedTasks.subList(k, k + 1)));
                }
                MessageDispatcher.getInstance().continueUploadSingleEvents(appId);
                Iterator<SingleTask> it2 = oversizedTasks.iterator();
                while (it2.hasNext()) {
                    SingleTask next = it2.next();
                    LogUtil.e(logTag, "params length limit " + this.maxParamsBytes + " bytes,event id::" + next.toEvent().getEventId());
                    MessageDispatcher.getInstance().notifyDroppedSingleEvent(next.toEvent());
                }
                oversizedTasks.clear();
            }
        }
    }

    /**
     * Rows that are blacklisted or whose JSON cannot be parsed are deleted at once. The remaining
     * rows become the "tasks" array of a single request.
     */
    private void reportSingleDataList(String appId, ArrayList<SingleTask> tasks, SingleDbAdapter singleDbAdapter, SingleTask sessionTask, boolean highPriority) {
        JSONObject eventJson;
        LogUtil.i(logTag, "reportSingleDataList");
        // Multiplying by 9.5367431640625E-7 (1/1048576) turns bytes into MiB. The value is only
        // used for the memory log.
        float freeMemory = (float) (((double) Runtime.getRuntime().freeMemory()) * 1.0d * 9.5367431640625E-7d);
        LogUtil.i(logTag, "freeMemory before read:" + freeMemory);
        ReportConfig config = ReportConfigManager.getInstance().getConfig(appId);
        String singleDelayUrl = config.getSingleDelayUrl();
        JSONArray events = new JSONArray();
        JSONObject common = null;
        for (int i = 0; i < tasks.size(); i++) {
            SingleTask task = tasks.get(i);
            String json = task.getJson();
            try {
                eventJson = new JSONObject(json);
                String eventId = ConfigJsonParser.getString("event_id", eventJson, (String) null);
                if (config.isInBlackList(eventId)) {
                    LogUtil.e(logTag, "eventID: " + eventId + " is black eventID.....");
                    singleDbAdapter.deleteById(appId, task.getRowId());
                } else {
                    events.put(eventJson);
                }
            } catch (JSONException jsonException) {
                LogUtil.e(logTag, "eventID: " + json, jsonException);
                singleDbAdapter.deleteById(appId, task.getRowId());
                MessageDispatcher.getInstance().continueUploadSingleEvents(appId);
                jsonException.printStackTrace();
            }
        }
        // If every row was filtered out, no request is made.
        if (events.length() <= 0) {
            LogUtil.i(logTag, "null events after filter");
            MessageDispatcher.getInstance().continueUploadSingleEvents(appId);
            return;
        }
        LogUtil.s(logTag, "reportSingleDataList info: " + events);
        JSONObject payload = new JSONObject();
        try {
            payload.put("tasks", events);
            // With no session row, the current common params are used. Otherwise the session's
            // stored "common" is reused, with "imei" refreshed and a gaid added by
            // CommonParams.putGaid. If the session JSON has no "common", null is put, and org.json
            // drops it.
            if (sessionTask == null) {
                LogUtil.i(logTag, "reportSingleDataList get current CommonParams");
                Map params = CommonParams.getParams(appId);
                LogUtil.s(logTag, "reportSingleDataList publicParams:" + params);
                payload.put("common", commonParamsToJson(params));
            } else {
                LogUtil.i(logTag, "reportSingleDataList get db CommonParams");
                JSONObject sessionJson = new JSONObject(sessionTask.getJson());
                if (sessionJson.has("common")) {
                    JSONObject storedCommon = sessionJson.getJSONObject("common");
                    storedCommon.put("imei", CommonParams.getImei(appId));
                    CommonParams.putGaid(storedCommon);
                    common = storedCommon;
                }
                LogUtil.s(logTag, "reportSingleDataList get db CommonParams:" + sessionJson.toString());
                payload.put("common", common);
            }
        } catch (JSONException jsonException) {
            LogUtil.e(logTag, "put json error", jsonException);
            MessageDispatcher.getInstance().continueUploadSingleEvents(appId);
            jsonException.printStackTrace();
        }
        LogUtil.i(logTag, "cost memory:" + (freeMemory - ((float) (((double) Runtime.getRuntime().freeMemory()) * 1.0d * 9.5367431640625E-7d))));
        // Only rows whose type is 10 add their event id. SingleTask defaults to 11.
        HashSet eventIds = new HashSet();
        Iterator<SingleTask> it = tasks.iterator();
        while (it.hasNext()) {
            SingleTask next = it.next();
            if (next.getType() == 10) {
                eventIds.add(next.getEventId());
            }
        }
        // The count passed is the number of events left after filtering. The callback receives the
        // full input list.
        DataRequest.request(appId, this.context, singleDelayUrl, payload.toString(), eventIds, events.length(), new ReportCallback(this, appId, tasks, highPriority), 3, 1);
    }

    /**
     * One row is deleted by row id. Two or more are deleted by the time range from the first row's
     * time to the last, which expects the list to be ordered by time, and every stored row in that
     * range is removed. The deletion is recorded only when the adapter returns true.
     */
    public final void deleteTasks(String appId, ArrayList<SingleTask> tasks) {
        if (tasks.size() != 0) {
            if (tasks.size() == 1 ? SingleDbAdapter.getInstance(this.context).deleteById(appId, tasks.get(0).getRowId()) : SingleDbAdapter.getInstance(this.context).deleteByTimeRange(appId, Long.parseLong(tasks.get(0).getTime()), Long.parseLong(tasks.get(tasks.size() - 1).getTime()))) {
                SelfDataReport.getInstance().recordDelayed(appId, 101, tasks.size());
            }
        }
    }

}
