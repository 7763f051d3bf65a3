/*
 * Worker built on AppIdWorker that handles the messages posted by SelfDataReport. handleMessage
 * switches on msg.what. Count, cost and HTTP error messages go to SelfDataManager, while init and
 * flow-limit messages update SelfDataPrefs directly. CPU, immediate and flow events are turned
 * into SingleEvents queued under the self appId, and upload messages trigger the manager's upload
 * check or its HTTP error transfer. Within this class, the manager is used only from this handler.
 */
package com.vivo.analytics.engine;

import android.content.Context;
import android.os.Message;

import com.vivo.analytics.VivoDataReport;
import com.vivo.analytics.dispatch.AppIdWorker;
import com.vivo.analytics.dispatch.MessageDispatcher;
import com.vivo.analytics.single.SingleEvent;

import java.util.Map;

/**
 * 负责单个SDK自身埋点事件的存储与上传判断
 *
 */
public final class SelfDataWorker extends AppIdWorker {
    private final static String TAG5 = "SelfDataWorker";

    /**
     * 尝试进行自身上传检查
     * SelfData 是否可以上报
     */
    static final int MSG_UPLOAD = 0x191;
    /**
     * 数据创建事件
     */
    static final int MSG_DATA_CREATE = 0x192;
    /**
     * 有限流量阻塞的事件
     */
    static final int MSG_RECORD_DELAYED = 0x193;
    /**
     * 单个appId流量超限事件
     */
    static final int MSG_RECORD_SKIPPED = 0x194;
    /**
     * 真是耗流事件
     */
    static final int MSG_RECORD_COST = 0x195;
    /**
     * 正常验证过关事件
     */
    static final int MSG_RECORD_EVENT = 0x196;
    /**
     * 初始化成功事件
     */
    static final int MSG_INIT_SUCCESS = 0x197;
    /**
     * 初始化失败事件
     */
    static final int MSG_INIT_FAILED = 0x198;
    /**
     * 主业务线程耗CPU事件
     */
    static final int MSG_CPU_RECORD = 0x199;
    /**
     * 立即发送事件
     */
    static final int MSG_IMMEDIATE_EVENT = 0x19A;
    /**
     * http错误事件
     */
    static final int MSG_HTTP_ERROR = 0x19B;
    /**
     * 延迟发送http错误事件
     */
    static final int MSG_SCHEDULE_UPLOAD = 0x19C;
    /**
     * 超载发送事件
     */
    static final int MSG_FLOW_EVENT = 0x19D;
    /**
     * 限流
     */
    static final int MSG_FLOW_LIMIT = 0x19E;
    /**
     * 测试接口立即上报事件
     */
    static final int MSG_UPLOAD_TEST = 0x19F;

    /**
     * 发送请求失败事件延迟20s执行
     */
    static final long HTTP_ERROR_DELAY_MS = 20000L;

    /**
     * Owns the HTTP error buffer and the store; the constructor creates it once per worker.
     */
    private SelfDataManager manager;

    SelfDataWorker(Context context) {
        super("vivo-data-self");
        manager = new SelfDataManager(context);
    }

    @Override
    protected void handleMessage(Message msg) {
        // The base handler runs first for every message, before the self-data switch.
        super.handleMessage(msg);

        // Upload messages are posted without obj, so data is null for MSG_UPLOAD,
        // MSG_SCHEDULE_UPLOAD and MSG_UPLOAD_TEST; those cases never read it.
        final SelfDataMessage data = (SelfDataMessage) msg.obj;
        final String appId;
        // A what value with no case here falls through with no action.
        switch (msg.what) {
            case MSG_UPLOAD:
                manager.checkForUpload();
                break;
            case MSG_DATA_CREATE:
                manager.recordCreate(data.getAppId(), data.getEventType(), data.getEventCount());
                break;
            case MSG_RECORD_DELAYED:
                manager.recordDelayed(data.getAppId(), data.getEventType(), data.getEventCount());

                break;
            case MSG_RECORD_SKIPPED:
                manager.recordSkipped(data.getAppId(), data.getEventType(), data.getEventCount());
                break;
            case MSG_RECORD_COST:
                manager.recordCost(data.getAppId(), data.getEventType(), data.getDataCost());
                break;
            case MSG_RECORD_EVENT:
                manager.recordEvent(data.getAppId(), data.getEventType(), data.getEventCount());
                break;

            // Init results are counted per appId; buildInitEvent later reads and resets them.
            case MSG_INIT_SUCCESS:
                appId = data.getAppId();
                SelfDataPrefs.getInstance().incrementInitSuccess(appId);
                break;
            case MSG_INIT_FAILED:
                appId = data.getAppId();
                SelfDataPrefs.getInstance().incrementInitFailed(appId);
                break;
            case MSG_CPU_RECORD:
                final Map<String, String> parame = data.getParams();
                // CPU records use EVENT_CODE_6 and go straight to MessageDispatcher under the self
                // appId, stamped with the current time in milliseconds.
                final SingleEvent event1 = new SingleEvent(SelfDataEventCodes.EVENT_CODE_6, String.valueOf(System.currentTimeMillis()), SelfDataReport.DEFAULT_FLAG, parame);

                MessageDispatcher.getInstance().doSingleDelayEvent(SelfDataReport.SELF_APP_ID, event1);

                break;
            case MSG_IMMEDIATE_EVENT:
                Map<String, String> param2 = data.getParams();
                // Immediate events are wrapped with EVENT_CODE_8 and passed to
                // VivoDataReport.onSingleDelayEventBySDK.
                final SingleEvent event2 = new SingleEvent(SelfDataEventCodes.EVENT_CODE_8, String.valueOf(System.currentTimeMillis()), SelfDataReport.DEFAULT_FLAG, param2);
                VivoDataReport.getInstance().onSingleDelayEventBySDK(SelfDataReport.SELF_APP_ID, event2);
                break;
            case MSG_HTTP_ERROR:// http请求错误
                manager.recordHttpError(data.getError());
                break;
            case MSG_SCHEDULE_UPLOAD:// 转存请求错误队列中的数据
                // Posted by scheduleUpload, which recordHttpError calls 20 s after each error; the
                // first such message saves every error buffered so far in one batch.
                manager.persistHttpErrors();
                break;
            case MSG_FLOW_EVENT:// 流量超限
                final Map<String, String> param4 = data.getParams();
                final SingleEvent event5 = new SingleEvent(SelfDataEventCodes.EVENT_CODE_10, String.valueOf(System.currentTimeMillis()), SelfDataReport.DEFAULT_FLAG, param4);
                VivoDataReport.getInstance().onSingleDelayEventBySDK(SelfDataReport.SELF_APP_ID, event5);
                break;
            case MSG_FLOW_LIMIT:
                appId = data.getAppId();
                final int type = data.getFlowType();
                // Type 0 or 1 updates that path's counter; recordFlowUsage ignores any other type.
                SelfDataPrefs.getInstance().recordFlowUsage(appId, type);
                break;
            case MSG_UPLOAD_TEST:
                manager.uploadNow();
                break;
        }
    }

    /**
     * Does no per-appId upload work; self data is uploaded through SelfDataManager and
     * MessageDispatcher instead.
     */
    @Override
    protected void uploadForAppId(String appId) {

    }
}
