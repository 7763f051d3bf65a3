/*
 * Public entry point for the SDK's own statistics. Callers report counts, costs, init results, CPU
 * time, flow limits and HTTP errors. Each call is wrapped into a SelfDataMessage inside an
 * android.os.Message and posted to SelfDataWorker, so the work runs on that worker rather than on
 * the caller's thread. Most methods drop calls whose appId equals SELF_APP_ID, so the SDK does not
 * count its own reporting. init must run first because it sets up SelfDataPrefs and creates the
 * worker, and checkForUpload posts at most one delayed upload message per init.
 */
package com.vivo.analytics.engine;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.vivo.analytics.dispatch.MessageData;
import com.vivo.analytics.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 负责单个SDK自身埋点事件管理
 *
 */
public final class SelfDataReport {
    /**
     * AppId under which all self events are queued and uploaded; the record methods also filter
     * out calls that carry this appId.
     */
    static final String SELF_APP_ID = "65";
    /**
     * Passed as the third SingleEvent argument of every self event, and used by SelfDataManager as
     * the default appId for the init event.
     */
    public static final String DEFAULT_FLAG = "0";
    private final static String TAG = "SelfDataReport";
    private SelfDataWorker worker;
    /**
     * Delay of 2 s before the upload message runs.
     */
    private static final long UPLOAD_DELAY_MS = 2000L;

    // 标记是否已经有上传task
    private boolean uploadScheduled = false;

    // 单例类模式实现
    private SelfDataReport() {
    }

    /**
     * 静态内部类
     */
    static final class Holder {
        static final SelfDataReport INSTANCE = new SelfDataReport();

        private Holder() {
        }
    }

    /**
     * 获取实例
     */
    public static SelfDataReport getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        // Resetting the flag allows one more checkForUpload to schedule an upload after each init.
        uploadScheduled = false;
        SelfDataPrefs.getInstance().init(context);
        // Each init creates a new worker and replaces the reference; the old worker is not stopped
        // here.
        worker = new SelfDataWorker(context);
    }

    /**
     * 上报事件
     *
     * @param appId           上报事件的appId
     * @param eventTypeFormat 事件类型
     * @param count           数量
     */
    public void recordEvent(String appId, int eventTypeFormat, int count) {

        // appId must not be null, because isSelfApp calls equals on it and would throw
        // NullPointerException.
        if (isSelfApp(appId)) {
            return;
        }
        // recordEvent, recordDelayed, recordSkipped and recordCreate differ only in the message
        // type they pass here.
        enqueueRecord(appId, eventTypeFormat, count, SelfDataWorker.MSG_RECORD_EVENT);
    }

    /**
     * 上报延期发送事件
     *
     * @param appId           延期事件的appId
     * @param eventTypeFormat 事件类型
     * @param count           数量
     */
    public void recordDelayed(String appId, int eventTypeFormat, int count) {

        if (isSelfApp(appId)) {
            return;
        }
        enqueueRecord(appId, eventTypeFormat, count, SelfDataWorker.MSG_RECORD_DELAYED);
    }

    /**
     * 上报跳过事件
     *
     * @param appId           跳过事件的appId
     * @param eventTypeFormat 事件类型
     * @param count           数量
     */
    public void recordSkipped(String appId, int eventTypeFormat, int count) {

        if (isSelfApp(appId)) {
            return;
        }
        enqueueRecord(appId, eventTypeFormat, count, SelfDataWorker.MSG_RECORD_SKIPPED);
    }

    /**
     * 上报创建事件
     *
     * @param appId           创建的appId
     * @param eventTypeFormat 事件类型
     * @param count           数量
     */
    public void recordCreate(String appId, int eventTypeFormat, int count) {
        if (isSelfApp(appId)) {
            return;
        }
        LogUtil.i(TAG, "onDataCreate: " + appId + ",type:" + eventTypeFormat + ",count:" + count);
        enqueueRecord(appId, eventTypeFormat, count, SelfDataWorker.MSG_DATA_CREATE);
    }

    /**
     * 上报流量使用
     *
     * @param appId           耗流量事件的appId
     * @param eventTypeFormat 事件类型
     * @param dataCost        耗流量大小
     */
    public void recordCost(String appId, int eventTypeFormat, long dataCost) {

        if (isSelfApp(appId)) {
            return;
        }

        // A zero cost is not recorded; any other value, including a negative one, is posted.
        if (dataCost == 0) {
            return;
        }
        final Message msg = Message.obtain();
        final SelfDataMessage message = new SelfDataMessage.Builder().withAppId(appId).withEventType(eventTypeFormat).withDataCost(dataCost).build();
        msg.obj = message;
        msg.what = SelfDataWorker.MSG_RECORD_COST;
        worker.post(msg);
    }

    /**
     * 上报cpu时间
     */
    public void recordCpuTime(String threadName, Message what, long cpuTime) {
        // Only this method and recordInit check for a missing worker; the other record methods
        // call worker.post without this check, so init must have run.
        if (worker == null) {
            LogUtil.e(TAG, "onCPURecord: null mSelfDataWorker,record fail");
            return;
        }
        boolean isSelfData = false;
        // CPU time spent on messages whose MessageData carries SELF_APP_ID is skipped, so the
        // handling of self events is not itself measured.
        final Object object = what.obj;
        if (object instanceof MessageData) {
            final String appId = ((MessageData) object).getAppId();
            if (SELF_APP_ID.equals(appId)) {
                isSelfData = true;
            }
        }
        if (!isSelfData) {
            LogUtil.i(TAG, "onCPURecord: " + threadName + "," + what.what);
            final Map<String, String> parames = new HashMap<>();
            parames.put("threadName", threadName);
            parames.put("msgWhat", String.valueOf(what.what));
            parames.put("cpuSpend", String.valueOf(cpuTime));
            final Message msg = Message.obtain();
            final SelfDataMessage message = new SelfDataMessage.Builder().withParams(parames).build();
            msg.obj = message;
            msg.what = SelfDataWorker.MSG_CPU_RECORD;
            worker.post(msg);
        }
    }

    /**
     * 记录初始化事件
     *
     * @param appId 初始化的appId
     * @param ok    是否成功
     */
    public void recordInit(String appId, boolean ok) {
        if (worker == null) {
            LogUtil.e(TAG, "onInit: null mSelfDataWorker,record fail");
            return;
        }
        if (isSelfApp(appId)) {
            return;
        }
        final Message msg = Message.obtain();
        final SelfDataMessage message = new SelfDataMessage.Builder().withAppId(appId).build();
        msg.obj = message;
        // The ok flag only chooses the message type; the worker then increments the matching
        // success or failure count.
        msg.what = ok ? SelfDataWorker.MSG_INIT_SUCCESS : SelfDataWorker.MSG_INIT_FAILED;
        worker.post(msg);
    }

    /**
     * 记录立即发送事件
     *
     * @param appId  记录的appId
     * @param params 透传自外部用以自埋点的字段
     */
    public void recordImmediateEvent(String appId, Map params) {
        if (isSelfApp(appId)) {
            return;
        }
        final Message msg = Message.obtain();
        final SelfDataMessage message = new SelfDataMessage.Builder().withAppId(appId).withParams(params).build();
        msg.obj = message;
        msg.what = SelfDataWorker.MSG_IMMEDIATE_EVENT;
        worker.post(msg);
    }

    /**
     * 记录限流自埋点事件
     *
     * @param appId  记录的appId
     * @param params 透传自外部用以自埋点的字段
     */
    public void recordFlowEvent(String appId, Map params) {
        if (isSelfApp(appId)) {
            return;
        }
        final Message msg = Message.obtain();
        final SelfDataMessage message = new SelfDataMessage.Builder().withAppId(appId).withParams(params).build();
        msg.obj = message;
        msg.what = SelfDataWorker.MSG_FLOW_EVENT;
        worker.post(msg);
    }

    /**
     * 发送请求量失败
     *
     * @param event 发送事件失败的自埋点事件
     */
    public void recordHttpError(ReportEvent event) {
        // A null event or an empty appId is dropped here, so isSelfApp is never called with null.
        String appId = "";
        if (event != null) {
            appId = event.getAppId();
        }

        if (TextUtils.isEmpty(appId) || isSelfApp(appId)) {
            return;
        }
        final Message msg = Message.obtain();
        final SelfDataMessage message = new SelfDataMessage.Builder().withAppId(appId).withError(event).build();
        msg.obj = message;
        msg.what = SelfDataWorker.MSG_HTTP_ERROR;
        worker.post(msg);
        // Each error also schedules MSG_SCHEDULE_UPLOAD after 20 s, which makes the worker move
        // the buffered errors into the store.
        scheduleUpload(SelfDataWorker.HTTP_ERROR_DELAY_MS);
    }

    /**
     * 延迟上传自埋点
     *
     * @param delay 延迟时间
     */
    public void scheduleUpload(long delay) {
        final Message msg = Message.obtain();
        msg.what = SelfDataWorker.MSG_SCHEDULE_UPLOAD;
        // Despite the method's name, the worker handles this message with
        // SelfDataManager.persistHttpErrors rather than with an upload.
        worker.postDelayed(msg, delay, true);
    }

    /**
     * 将自埋点操作加入到工作队列中
     */
    private void enqueueRecord(String appId, int eventTypeFormat, int count, int type) {
        final Message msg = Message.obtain();
        // Only the appId, event type and count are set; every other field of the message keeps its
        // default.
        final SelfDataMessage message = new SelfDataMessage.Builder().withAppId(appId).withEventType(eventTypeFormat).withEventCount(count).build();
        msg.obj = message;
        msg.what = type;
        worker.post(msg);
    }

    /**
     * 记录限制流量行为，延迟发送
     *
     * @param appId           限制流量的appId
     * @param eventTypeFormat 事件类型
     */
    public void recordFlowLimit(String appId, int eventTypeFormat) {
        // No self-appId check is made here. The type is carried as flowType, and 0 and 1 are the
        // only values that SelfDataPrefs.recordFlowUsage acts on.
        final Message msg = Message.obtain();
        final SelfDataMessage message = new SelfDataMessage.Builder().withAppId(appId).withFlowType(eventTypeFormat).build();
        msg.obj = message;
        msg.what = SelfDataWorker.MSG_FLOW_LIMIT;
        worker.post(msg);
    }

    /**
     * 上传逻辑 <br/>
     * <p>
     * 避免多次调用
     */
    public void checkForUpload() {
        // The flag is set before posting and cleared only by init, so repeated calls between inits
        // add no further upload messages.
        if (uploadScheduled) {
            return;
        }
        uploadScheduled = true;
        LogUtil.i(TAG, "checkForUpload");
        final Message msg = Message.obtain();
        msg.what = SelfDataWorker.MSG_UPLOAD;
        worker.postDelayed(msg, UPLOAD_DELAY_MS);
    }

    /**
     * 测试使用的上传逻辑
     */
    private void uploadNow() {
        LogUtil.i(TAG, "checkForUploadTest");
        // Posts MSG_UPLOAD_TEST without checking or setting uploadScheduled; the worker still
        // applies the one-day check in SelfDataManager.checkForUpload.
        final Message msg = Message.obtain();
        msg.what = SelfDataWorker.MSG_UPLOAD_TEST;
        worker.postDelayed(msg, UPLOAD_DELAY_MS);
    }

    /**
     * 是否是自身事件
     */
    private static boolean isSelfApp(String appId) {
        // Compares with equals on appId, so a null appId throws.
        return appId.equals(SELF_APP_ID);
    }

    /**
     * 返回自身appId
     */
    private static String selfAppId() {
        return SELF_APP_ID;
    }
}
