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

/**
 * Process-wide singleton that stores, batches and uploads single events for each app id. sessions
 * holds, per app id, the session rows that initSession last loaded.
 */
public final class SingleManager {
    private static final String logTag = "SingleManager";
    private static SingleManager sInstance = null;
    private static final Object sLock = new Object();
    private final Context context;
    /**
     * Byte limit used twice: for one event's params, and for the total size of one upload batch in
     * reportFromDb.
     */
    private final int maxParamsBytes = 20000;
    private Map<String, List<SingleTask>> sessions;
    private String userId;

    private SingleManager(Context context2) {
        this.context = context2;
        this.sessions = new HashMap();
    }

    /**
     * The instance is created once under sLock. Later calls ignore their context argument and
     * return the first instance.
     */
    public static SingleManager getInstance(Context context2) {
        SingleManager singleManager;
        synchronized (sLock) {
            if (sInstance == null) {
                sInstance = new SingleManager(context2);
            }
            singleManager = sInstance;
        }
        return singleManager;
    }

    /**
     * Runs cleanupTable, inserts a new session row, then replaces the cached list with the rows
     * read back. The reload must follow the insert so the cache includes the new session.
     */
    public final void initSession(String str) {
        SingleDbAdapter.getInstance(this.context).cleanupTable(str);
        TraceHelper traceHelper = new TraceHelper((byte) 0);
        SingleDbAdapter instance = SingleDbAdapter.getInstance(this.context);
        SystemLog.log("SingleDbApdater", "initSession: " + str);
        instance.insertEvent(str, traceHelper.buildSessionData(str), 2, 11, 0);
        ArrayList<SingleTask> querySessions2 = SingleDbAdapter.getInstance(this.context).querySessions2(str);
        this.sessions.put(str, querySessions2);
    }

    public final void setUserId(String str) {
        this.userId = str;
    }

    /**
     * A null event is logged and dropped. Checks run in order: forbid, then blacklist, then params
     * size. Only then does the event type choose between sending now and the delayed path. Type 0
     * sends now, and it is also the default when no type is configured.
     */
    public final void reportImmediately(String str, SingleEvent singleEvent) {
        if (singleEvent == null) {
            LogUtil.e(logTag, "SingleEvent is null....");
            return;
        }
        ReportConfig config = ReportConfigManager.getInstance().getConfig(str);
        if (config.isForbidden()) {
            LogUtil.i(logTag, "report data is forbid");
        } else if (config.isInBlackList(singleEvent.getEventId())) {
            LogUtil.e(logTag, "eventID is black eventID......");
        } else if (ParamsUtil.getParamsLength(singleEvent.getParams()) > this.maxParamsBytes) {
            LogUtil.e(logTag, "params length limit " + this.maxParamsBytes + " byte,event id:" + singleEvent.getEventId());
            // An oversized event is reported to the dispatcher as dropped and is never stored.
            MessageDispatcher.getInstance().notifyDroppedSingleEvent(singleEvent);
        } else {
            int eventType = config.getEventType(singleEvent.getEventId(), 0);
            LogUtil.i(logTag, "reportSingleImmeData eventID : " + singleEvent.getEventId() + " eventType: " + eventType);
            if (eventType == 0) {
                String singleImdUrl = config.getSingleImdUrl();
                JSONObject jSONObject = new JSONObject();
                JSONArray jSONArray = new JSONArray();
                jSONArray.put(buildEventJson(singleEvent));
                // If building the payload throws, the request is still sent with whatever fields
                // were already put.
                try {
                    jSONObject.put("tasks", jSONArray);
                    Map params = CommonParams.getParams(str);
                    JSONObject commonParamsToJson = commonParamsToJson(params);
                    LogUtil.s(logTag, "reportSingleImmeData publicParams:" + params);
                    jSONObject.put("common", commonParamsToJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtil.s(logTag, "dataObject:" + jSONObject.toString());
                HashSet hashSet = new HashSet();
                hashSet.add(singleEvent.getEventId());
                // The payload always holds exactly one task, so the id set holds only this event's
                // id.
                DataRequest.request(str, this.context, singleImdUrl, jSONObject.toString(), hashSet, 1, new ImmediateReportCallback(this, str, singleEvent, singleImdUrl), 3, 0);
                return;
            }
            MessageDispatcher.getInstance().doSingleDelayEvent(str, singleEvent);
        }
    }

    /**
     * Stores the event for later upload instead of sending it. The params length a2 is saved as
     * the row's data size, and reportFromDb uses that size for batching.
     */
    public final void addEvent3(String str, SingleEvent singleEvent, int i) {
        int a2 = ParamsUtil.getParamsLength(singleEvent.getParams());
        if (a2 > this.maxParamsBytes) {
            LogUtil.e(logTag, "params length limit " + this.maxParamsBytes + " byte,event id:" + singleEvent.getEventId());
            MessageDispatcher.getInstance().notifyDroppedSingleEvent(singleEvent);
            return;
        }
        SingleDbAdapter instance = SingleDbAdapter.getInstance(this.context);
        JSONObject buildEventJson = buildEventJson(singleEvent);
        LogUtil.i(logTag, "addEvent() enter , event:" + singleEvent.getEventId());
        instance.insertEvent(str, buildEventJson.toString(), 1, i, a2);
    }

    /**
     * event_time is the time of this call, not the event's start time. The params key is left out
     * when the event has no params.
     */
    private JSONObject buildEventJson(SingleEvent singleEvent) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("userid", this.userId);
            jSONObject.put("nt", NetworkUtil.getNetworkType(this.context));
            jSONObject.put("event_time", String.valueOf(System.currentTimeMillis()));
            jSONObject.put("duration", singleEvent.getDuration());
            jSONObject.put("start_time", singleEvent.getStartTime());
            jSONObject.put("event_id", singleEvent.getEventId());
            if (singleEvent.getParams() != null) {
                JSONObject buildEventJson = commonParamsToJson(singleEvent.getParams());
                LogUtil.i(logTag, "paramsObject is not null");
                jSONObject.put("params", buildEventJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject;
    }

    /**
     * Flattens a map into a JSONObject with every value stored as a string. A null map gives null,
     * and so does a JSONException.
     */
    private static JSONObject commonParamsToJson(Map<String, String> map) {
        if (map == null) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String valueOf = String.valueOf(entry.getKey());
                String valueOf2 = String.valueOf(map.get(valueOf));
                if (valueOf2 == null) {
                    valueOf2 = "null";
                }
                jSONObject.put(valueOf, valueOf2);
            }
            return jSONObject;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uploads stored events for one app. Every path that sends nothing calls
     * continueUploadSingleEvents. When reporting is forbidden, the stored rows are cleared rather
     * than kept. Delay type 1 postpones the upload unless the connection type is 1.
     */
    public final void reportFromDb(String str, boolean z) {
        SingleTask singleTask;
        LogUtil.i(logTag, "reportSingleDataFromDB appId: " + str);
        ReportConfig config = ReportConfigManager.getInstance().getConfig(str);
        if (config.isForbidden()) {
            LogUtil.i(logTag, "reportSingleDataFromDB() is forbid");
            SingleDbAdapter.getInstance(this.context).clearTable(str);
            MessageDispatcher.getInstance().continueUploadSingleEvents(str);
        } else if (config.getNetLimitDelayType() == 1 && NetworkUtil.getConnectionType(this.context) != 1) {
            LogUtil.i(logTag, "reportSingleDataFromDB() is forbid by delaytype-- ");
            MessageDispatcher.getInstance().continueUploadSingleEvents(str);
        } else {
            List list = this.sessions.get(str);
            if (list == null || list.size() <= 0) {
                LogUtil.i(logTag, "reportSingleDataFromDB sessions == null || sessions.size() <= 0");
                MessageDispatcher.getInstance().continueUploadSingleEvents(str);
                return;
            }
            LogUtil.i(logTag, "reportSingleDataFromDB session size: " + list.size());
            SingleDbAdapter instance = SingleDbAdapter.getInstance(this.context);
            ArrayList<SingleTask> arrayList = null;
            // Rows older than the first session go first, with current common params, so
            // singleTask stays null. Only when none are left are the first session's rows read.
            // With a second session, these are rows between the two session times. With only one
            // session, getQueryStr2 selects them.
            ArrayList<SingleTask> querySingleTasks2 = instance.querySingleTasks2(str, SingleDbAdapter.getQueryStrBefore(str, Long.parseLong(((SingleTask) list.get(0)).getTime())));
            if (querySingleTasks2 == null || querySingleTasks2.size() <= 0) {
                SingleTask singleTask2 = (SingleTask) list.get(0);
                if (list.size() > 1) {
                    arrayList = instance.querySingleTasks2(str, SingleDbAdapter.getQueryStrInRange(str, Long.parseLong(((SingleTask) list.get(0)).getTime()), Long.parseLong(((SingleTask) list.get(1)).getTime())));
                    singleTask = singleTask2;
                } else {
                    arrayList = instance.querySingleTasks2(str, SingleDbAdapter.getQueryStr2(str));
                    singleTask = singleTask2;
                }
            } else {
                arrayList = querySingleTasks2;
                singleTask = null;
            }
            if (arrayList == null || arrayList.size() <= 0) {
                LogUtil.i(logTag, "reportSingleDataFromDB(), mInfoList in session is null.... ");
                MessageDispatcher.getInstance().continueUploadSingleEvents(str);
                // An empty first session with a later one behind it is finished. Its row is
                // deleted, it is dropped from the cache, and the upload restarts for the next
                // session.
                if (list.size() > 1) {
                    SingleDbAdapter.getInstance(this.context).deleteById(str, singleTask.getRowId());
                    list.remove(0);
                    MessageDispatcher.getInstance().uploadSingleData(str, z);
                }
                return;
            }
            LogUtil.i(logTag, "mInfoList size: " + arrayList.size());
            ArrayList<SingleTask> arrayList2 = new ArrayList<>();
            ArrayList arrayList3 = new ArrayList();
            int i = 0;
            // Greedy batching. Rows are added until the next one would push the running total past
            // maxParamsBytes. Then the batch is sent, and that row starts a new batch. For
            // example, sizes 8000, 9000, 5000 give batches [8000, 9000] and [5000], because 17000
            // + 5000 = 22000 > 20000. Rows with empty JSON are skipped. A row over the limit on
            // its own is set aside for deletion.
            for (int i2 = 0; i2 < arrayList.size(); i2++) {
                SingleTask singleTask4 = (SingleTask) arrayList.get(i2);
                if (!TextUtils.isEmpty(singleTask4.getJson())) {
                    int b = singleTask4.getDataSize();
                    // A stored size of 0 means none was recorded, so the JSON's byte length in the
                    // default charset is used.
                    if (b == 0) {
                        b = singleTask4.getJson().getBytes().length;
                        LogUtil.i(logTag, "DB version 1 dataSize: " + b);
                    }
                    if (b > this.maxParamsBytes) {
                        arrayList2.add(singleTask4);
                    } else {
                        int i3 = i + b;
                        if (i3 > this.maxParamsBytes) {
                            ArrayList arrayList4 = new ArrayList(arrayList3);
                            LogUtil.e(logTag, "upload accumulated data count = :" + arrayList3.size());
                            reportSingleDataList(str, arrayList4, instance, singleTask, z);
                            arrayList3.clear();
                            i = b;
                        } else {
                            i = i3;
                        }
                        arrayList3.add(singleTask4);
                    }
                }
            }
            if (arrayList3.size() != 0) {
                ArrayList arrayList5 = new ArrayList(arrayList3);
                LogUtil.i(logTag, "!!!upload un accumulated data:" + arrayList3.size());
                reportSingleDataList(str, arrayList5, instance, singleTask, z);
                arrayList3.clear();
            }
            Iterator it = arrayList2.iterator();
            while (it.hasNext()) {
                LogUtil.i(logTag, "delete data:" + ((SingleTask) it.next()).getJson());
            }
            // Oversized rows are deleted, and each one is reported to the dispatcher as a dropped
            // event.
            if (arrayList2.size() != 0) {
                for (int k = 0; k < arrayList2.size(); k++) {
                    deleteTasks(str, new ArrayList<>(arrayList2.subList(k, k + 1)));
                }
                MessageDispatcher.getInstance().continueUploadSingleEvents(str);
                Iterator<SingleTask> it2 = arrayList2.iterator();
                while (it2.hasNext()) {
                    SingleTask next = it2.next();
                    LogUtil.e(logTag, "params length limit " + this.maxParamsBytes + " bytes,event id::" + next.toEvent().getEventId());
                    MessageDispatcher.getInstance().notifyDroppedSingleEvent(next.toEvent());
                }
                arrayList2.clear();
            }
        }
    }

    /**
     * Sends one batch. A row whose JSON fails to parse, or whose event id is now blacklisted, is
     * deleted and left out of the payload. With no session row, the current common params are
     * used. Otherwise the session's stored common block is used, updated with the current imei and
     * gaid.
     */
    private void reportSingleDataList(String str, ArrayList<SingleTask> arrayList, SingleDbAdapter singleDbAdapter, SingleTask singleTask, boolean z) {
        JSONObject jSONObject;
        String str2;
        String str3 = str;
        SingleDbAdapter singleDbAdapter2 = singleDbAdapter;
        LogUtil.i(logTag, "reportSingleDataList");
        // Multiplying by 9.5367431640625E-7 (2^-20) turns bytes into MiB. The value only feeds the
        // cost log below.
        float freeMemory = (float) (((double) Runtime.getRuntime().freeMemory()) * 1.0d * 9.5367431640625E-7d);
        LogUtil.i(logTag, "freeMemory before read:" + freeMemory);
        ReportConfig config = ReportConfigManager.getInstance().getConfig(str3);
        String singleDelayUrl = config.getSingleDelayUrl();
        JSONArray jSONArray = new JSONArray();
        JSONObject jSONObject2 = null;
        for (int i = 0; i < arrayList.size(); i++) {
            SingleTask singleTask2 = arrayList.get(i);
            String e = singleTask2.getJson();
            try {
                jSONObject = new JSONObject(e);
                String a2 = ConfigJsonParser.getString("event_id", jSONObject, (String) null);
                if (config.isInBlackList(a2)) {
                    LogUtil.e(logTag, "eventID: " + a2 + " is black eventID.....");
                    singleDbAdapter2.deleteById(str3, singleTask2.getRowId());
                } else {
                    jSONArray.put(jSONObject);
                }
            } catch (JSONException e2) {
                LogUtil.e(logTag, "eventID: " + e, e2);
                singleDbAdapter2.deleteById(str3, singleTask2.getRowId());
                MessageDispatcher.getInstance().continueUploadSingleEvents(str3);
                e2.printStackTrace();
            }
        }
        // If every row was filtered out, nothing is sent.
        if (jSONArray.length() <= 0) {
            LogUtil.i(logTag, "null events after filter");
            MessageDispatcher.getInstance().continueUploadSingleEvents(str3);
            return;
        }
        LogUtil.s(logTag, "reportSingleDataList info: " + jSONArray);
        JSONObject jSONObject3 = new JSONObject();
        try {
            jSONObject3.put("tasks", jSONArray);
            if (singleTask == null) {
                LogUtil.i(logTag, "reportSingleDataList get current CommonParams");
                Map params = CommonParams.getParams(str3);
                LogUtil.s(logTag, "reportSingleDataList publicParams:" + params);
                jSONObject3.put("common", commonParamsToJson(params));
                str2 = str3;
            } else {
                LogUtil.i(logTag, "reportSingleDataList get db CommonParams");
                JSONObject jSONObject4 = new JSONObject(singleTask.getJson());
                if (jSONObject4.has("common")) {
                    JSONObject jSONObject5 = jSONObject4.getJSONObject("common");
                    jSONObject5.put("imei", CommonParams.getImei(str3));
                    CommonParams.putGaid(jSONObject5);
                    str2 = str3;
                    jSONObject2 = jSONObject5;
                } else {
                    str2 = str3;
                }
                LogUtil.s(logTag, "reportSingleDataList get db CommonParams:" + jSONObject4.toString());
                jSONObject3.put("common", jSONObject2);
            }
        } catch (JSONException e4) {
            LogUtil.e(logTag, "put json error", e4);
            MessageDispatcher.getInstance().continueUploadSingleEvents(str3);
            e4.printStackTrace();
            str2 = str3;
        }
        LogUtil.i(logTag, "cost memory:" + (freeMemory - ((float) (((double) Runtime.getRuntime().freeMemory()) * 1.0d * 9.5367431640625E-7d))));
        // Only rows of type 10 add their event id to the set passed with the request.
        HashSet hashSet = new HashSet();
        Iterator<SingleTask> it = arrayList.iterator();
        while (it.hasNext()) {
            SingleTask next = it.next();
            if (next.getType() == 10) {
                hashSet.add(next.getEventId());
            }
        }
        // The callback receives the whole batch, including rows filtered out above.
        DataRequest.request(str2, this.context, singleDelayUrl, jSONObject3.toString(), hashSet, jSONArray.length(), new ReportCallback(this, str, arrayList, z), 3, 1);
    }

    /**
     * Deletes a batch. One row is deleted by id. Several rows are deleted by the time range from
     * the first row to the last, so the list must be in time order, and any other row inside that
     * range is deleted too. Counts are recorded only when the delete reports success.
     */
    public final void deleteTasks(String str, ArrayList<SingleTask> arrayList) {
        if (arrayList.size() != 0) {
            if (arrayList.size() == 1 ? SingleDbAdapter.getInstance(this.context).deleteById(str, arrayList.get(0).getRowId()) : SingleDbAdapter.getInstance(this.context).deleteByTimeRange(str, Long.parseLong(arrayList.get(0).getTime()), Long.parseLong(arrayList.get(arrayList.size() - 1).getTime()))) {
                SelfDataReport.getInstance().recordDelayed(str, 101, arrayList.size());
            }
        }
    }

}
