/*
 * Gathers the SDK's own statistics and turns them into SingleEvents that are uploaded under the
 * self appId. Per-appId counts go straight to SelfDataStore. Init and flow-limit counters live in
 * SelfDataPrefs, where they are read, packed into one event and reset at upload time. HTTP errors
 * are buffered in memory by recordHttpError and moved to the store in one batch by
 * persistHttpErrors. checkForUpload, driven by SelfDataWorker messages, collects everything for
 * each saved appId, queues each event on MessageDispatcher and then asks it to upload the self
 * appId.
 */
package com.vivo.analytics.engine;

import android.content.Context;

import com.vivo.analytics.VivoDataReport;
import com.vivo.analytics.dispatch.MessageDispatcher;
import com.vivo.analytics.single.SingleEvent;
import com.vivo.analytics.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * SDK自身埋点管理类
 *
 */
public final class SelfDataManager {
    private static final String TAG = "SelfDataManager";
    /**
     * Shared store obtained from SelfDataStore.getInstance; every record and get*Records call goes
     * through it.
     */
    private SelfDataStore store;
    /**
     * In-memory buffer of HTTP error events waiting to be saved; it is not persisted, so its
     * contents are lost if the process ends before persistHttpErrors runs.
     */
    private List<ReportEvent> errors = new LinkedList<>();

    SelfDataManager(Context context) {
        store = SelfDataStore.getInstance(context);
    }

    /**
     * 上报事件
     *
     * @param appId     产生事件的appId
     * @param eventType 事件类型
     * @param count     事件数量
     */
    final void recordEvent(String appId, int eventType, int count) {
        // The five record methods forward their arguments unchanged to the store;
        // SelfDataWorker.handleMessage calls each one for its matching message type.
        store.recordEvent(appId, eventType, count);
    }

    /**
     * 上报延期发送事件
     *
     * @param appId     超载事件的appId
     * @param eventType 事件类型
     * @param count     事件数量
     */
    final void recordDelayed(String appId, int eventType, int count) {
        store.recordDelayed(appId, eventType, count);
    }

    /**
     * 上报跳过事件
     *
     * @param appId     跳过事件的appId
     * @param eventType 事件类型
     * @param count     事件数量
     */
    final void recordSkipped(String appId, int eventType, int count) {
        store.recordSkipped(appId, eventType, count);
    }

    /**
     * 上报创建事件
     *
     * @param appId     创建事件的appId
     * @param eventType 事件类型
     * @param count     事件数量
     */
    final void recordCreate(String appId, int eventType, int count) {
        store.recordCreate(appId, eventType, count);
    }

    /**
     * 上报耗流事件
     *
     * @param appId     耗流的appId
     * @param eventType 事件类型
     * @param dataCost  耗流大小
     */
    final void recordCost(String appId, int eventType, long dataCost) {
        store.recordCost(appId, eventType, dataCost);
    }

    /**
     * 记录初始化成功
     *
     * @param appId 记录初始化成功的appId
     */
    private static void markInitSuccess(String appId) {
        SelfDataPrefs.getInstance().incrementInitSuccess(appId);
    }

    /**
     * 记录初始化失败
     *
     * @param appId 记录初始化失败的appId
     */
    private static void markInitFailed(String appId) {
        SelfDataPrefs.getInstance().incrementInitFailed(appId);
    }

    /**
     * 记录流量使用
     *
     * @param appId 记录流量使用的appId
     * @param type  流量使用类型 立即/延迟
     */
    private static void recordFlowLimit(String appId, int type) {
        SelfDataPrefs.getInstance().recordFlowUsage(appId, type);
    }

    /**
     * 发送上传量请求失败事件
     *
     * @param event 请求失败产生的错误事件
     */
    final boolean recordHttpError(ReportEvent event) {
        LogUtil.d(TAG, "http error: " + event);
        // A null event is not buffered and yields false; otherwise the result of List.add is
        // returned, which for a LinkedList is always true.
        return event != null ? errors.add(event) : false;
    }

    /**
     * 上报http请求错误事件
     *
     * @return true->错误信息已加入自埋点预览队列中, false-> 错误信息没有记录
     */
    final boolean persistHttpErrors() {
        LogUtil.d(TAG, "add http error to database, error count: " + (errors != null ? errors.size() : 0));
        if (errors != null && errors.size() > 0) {
            // The buffer is copied and cleared before saving, so the store receives its own list
            // and the buffer starts empty for the next batch.
            List<ReportEvent> copyList = new ArrayList(errors);
            errors.clear();
            store.saveHttpErrors(copyList);
        } else {
            return false;
        }
        return true;
    }

    /**
     * 获取appId初始化自埋点数据
     */
    private static SingleEvent buildInitEvent(String appId) {
        LogUtil.i(TAG, "formatEventForInit");
        // The counts must be read before resetInitCounts runs, or the event would always report
        // zero. Example: 3 successes and 1 failure give init_success_count "3" and
        // init_failed_count "1", after which both stored counts are 0.
        int init_success_times = SelfDataPrefs.getInstance().getInitSuccessCount(appId);
        int init_failed_times = SelfDataPrefs.getInstance().getInitFailedCount(appId);
        final Map<String, String> params = new HashMap<>();
        params.put("appId", appId);
        params.put("init_success_count", String.valueOf(init_success_times));
        params.put("init_failed_count", String.valueOf(init_failed_times));
        String now = String.valueOf(System.currentTimeMillis());

        SelfDataPrefs.getInstance().resetInitCounts(appId);
        return new SingleEvent(SelfDataEventCodes.EVENT_CODE_7, now, SelfDataReport.DEFAULT_FLAG, params);
    }

    /**
     * 获取appId限制流量所用的自埋点数据
     */
    private static SingleEvent buildFlowEvent(String appId) {
        // Type 0 selects the immediate path and type 1 the delayed path, matching the key choice
        // in SelfDataPrefs.
        int imdCount = SelfDataPrefs.getInstance().getFlowCount(appId, 0);
        int delayCount = SelfDataPrefs.getInstance().getFlowCount(appId, 1);
        // When neither path has a flow-limit entry, null is returned and the counters are left
        // untouched.
        if (imdCount > 0 || delayCount > 0) {
            long imdFirstTime = SelfDataPrefs.getInstance().getFlowFirstTime(appId, 0);
            long delayFirstTime = SelfDataPrefs.getInstance().getFlowFirstTime(appId, 1);
            int imdEventCount = SelfDataPrefs.getInstance().getFlowEventCount(appId, 0);
            int delayEventCount = SelfDataPrefs.getInstance().getFlowEventCount(appId, 1);
            final Map<String, String> params = new HashMap<>();
            params.put("appId", appId);
            // Each path adds its enter count, and adds its first time and event count only when
            // they are positive. Example: imdCount 2, first time 1000, event count 0 and
            // delayCount 0 give appId, imd_enter_count "2" and imd_first_time "1000" only.
            if (imdCount > 0) {
                params.put("imd_enter_count", String.valueOf(imdCount));
                if (imdFirstTime > 0) {
                    params.put("imd_first_time", String.valueOf(imdFirstTime));
                }
                if (imdEventCount > 0) {
                    params.put("imd_event_count", String.valueOf(imdEventCount));
                }
            }
            if (delayCount > 0) {
                params.put("delay_enter_count", String.valueOf(delayCount));
                if (delayFirstTime > 0) {
                    params.put("delay_first_time", String.valueOf(delayFirstTime));
                }
                if (delayEventCount > 0) {
                    params.put("delay_event_count", String.valueOf(delayEventCount));
                }
            }
            String now = String.valueOf(System.currentTimeMillis());
            // All six flow keys for this appId are zeroed once their values are in params, so the
            // next event covers only limits hit after this one.
            SelfDataPrefs.getInstance().resetFlowCounts(appId);
            return new SingleEvent(SelfDataEventCodes.EVENT_CODE_11, now, SelfDataReport.DEFAULT_FLAG, params);
        }
        return null;
    }

    /**
     * 上报立即发送事件
     *
     * @param params 透传自外部用以自埋点的字段
     */
    private static void reportImmediateEvent(Map<String, String> params) {
        // Goes straight to MessageDispatcher, whereas reportDelayEvent and reportFlowEvent go
        // through VivoDataReport.onSingleDelayEventBySDK.
        SingleEvent event = new SingleEvent(SelfDataEventCodes.EVENT_CODE_6, String.valueOf(System.currentTimeMillis()), SelfDataReport.DEFAULT_FLAG, params);
        MessageDispatcher.getInstance().doSingleDelayEvent(SelfDataReport.SELF_APP_ID, event);
    }

    /**
     * 上报延迟事件，存入数据库
     *
     * @param params 透传自外部用以自埋点的字段
     */
    private static void reportDelayEvent(Map<String, String> params) {
        SingleEvent event = new SingleEvent(SelfDataEventCodes.EVENT_CODE_8, String.valueOf(System.currentTimeMillis()), SelfDataReport.DEFAULT_FLAG, params);
        VivoDataReport.getInstance().onSingleDelayEventBySDK(SelfDataReport.SELF_APP_ID, event);
    }

    /**
     * 限制流量后事件，存入数据库
     *
     * @param params 透传自外部用以自埋点的字段
     */
    private static void reportFlowEvent(Map<String, String> params) {
        SingleEvent event = new SingleEvent(SelfDataEventCodes.EVENT_CODE_10, String.valueOf(System.currentTimeMillis()), SelfDataReport.DEFAULT_FLAG, params);
        VivoDataReport.getInstance().onSingleDelayEventBySDK(SelfDataReport.SELF_APP_ID, event);
    }

    /**
     * 上传逻辑
     */
    final void checkForUpload() {
        // Runs only when more than a day has passed since the stored report time; otherwise it
        // only writes a log line.
        if (SelfDataPrefs.getInstance().isAllowReport()) {
            List<SingleEvent> events = new ArrayList<>();
            // AppIds come from keys saved by SelfDataPrefs.saveAppId. Each one yields its stored
            // records, an init event and, if any limit was hit, a flow event.
            final List<String> appIds = SelfDataPrefs.getInstance().getAppIds();
            for (String appId :appIds){
                events.addAll(store.getEventRecords(appId));
                events.addAll(store.getDelayedRecords(appId));
                events.addAll(store.getSkippedRecords(appId));
                events.addAll(store.getCreateRecords(appId));
                events.addAll(store.getCostRecords(appId));
                // 组织init相关的自埋点
                events.add(buildInitEvent(appId));
                // 组织限流相关的自埋点
                SingleEvent flowEvent = buildFlowEvent(appId);
                if (flowEvent != null) {
                    events.add(flowEvent);
                }
            }

            // 组织默认appId的自埋点
            if (!appIds.contains(SelfDataReport.DEFAULT_FLAG)){
                events.add(buildInitEvent(SelfDataReport.DEFAULT_FLAG));
            }

            // Pending events from the store are appended after the per-appId ones.
            events.addAll(store.getPendingEvents());

            // 开始上传
            LogUtil.i(TAG, "checkForUpload: uploadSingleFromDBWithAppId");
            // Every collected event is queued under the self appId first; uploadSingle then runs
            // even when the list is empty.
            if (events.size() > 0) {
                for (SingleEvent event : events) {
                    MessageDispatcher.getInstance().doSingleDelayEvent(SelfDataReport.SELF_APP_ID, event);
                }
            } else {
                LogUtil.i(TAG, "checkForUpload: data size <= 0");
            }
            // 开始进行上传
            MessageDispatcher.getInstance().uploadSingle(SelfDataReport.SELF_APP_ID);
        } else {
            LogUtil.i(TAG, "checkForUpload: upload self data less than one day");
        }
    }

    /**
     * 测试使用的自埋点上传接口
     */
    final void uploadNow() {
        // Goes through the same one-day gate as checkForUpload.
        checkForUpload();
    }
}
