/*
 * Processes single-event messages per app for a worker constructed with the name vivo-data-single,
 * using the inherited context to reach SingleManager. MSG_INIT starts an app's session,
 * MSG_DELAY_UPLOAD adds an event, MSG_DELAY_DELETE reports stored data from the database,
 * MSG_DELAY_UPLOAD_DB deletes a list of tasks, MSG_DELAY_RESULT only clears a flag, and
 * MSG_DELAY_CANCEL reports one event immediately. requestMap keeps at most one database report per
 * app in flight: it is set true before reportFromDb and cleared by the delete-tasks or result
 * messages.
 */
package com.vivo.analytics.dispatch;

import android.content.Context;
import android.os.Message;

import com.vivo.analytics.single.SingleEvent;
import com.vivo.analytics.single.SingleManager;
import com.vivo.analytics.single.SingleTask;
import com.vivo.analytics.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final class SingleWorker extends AppIdWorker {
    public static final int MSG_INIT = 201;
    public static final int MSG_DELAY_SENT = 202;
    public static final int MSG_DELAY_UPLOAD = 203;
    public static final int MSG_DELAY_DELETE = 204;
    public static final int MSG_DELAY_UPLOAD_DB = 205;
    public static final int MSG_DELAY_RESULT = 206;
    //增加立即上报
    public static final int MSG_DELAY_CANCEL = 207;

    private static final String TAG2 = "SingleWorker";

    /**
     * Per-app flag for a database report in flight; a missing entry counts as not in flight.
     */
    private Map<String, Boolean> requestMap = new HashMap<>();

    protected SingleWorker() {
        super("vivo-data-single");
    }

    @Override
    public final void attachContext(Context ctx) {
        super.attachContext(ctx);
    }

    @Override
    protected final void handleMessage(Message msg) {
        super.handleMessage(msg);
        LogUtil.i(TAG2, "msg: " + msg.what + " threadId:" + Thread.currentThread().getName());
        switch (msg.what) {
            case MSG_INIT:
                String appId = (String) msg.obj;
                LogUtil.i(TAG2, "handleMessage:" + appId);
                // Starts the app at false so its first database report is not refused.
                requestMap.put(appId, false);
                SingleManager.getInstance(context).initSession(appId);
                break;
            case MSG_DELAY_SENT:
                break;
            case MSG_DELAY_UPLOAD:

                MessageData messageData = (MessageData) msg.obj;
                int creatType = messageData.getType();
                String delayAppId = messageData.getAppId();
                SingleEvent eventSet = (SingleEvent) messageData.getData();
                LogUtil.i(TAG2, "handleMessage delayAppId:" + delayAppId);
                SingleManager.getInstance(context).addEvent3(delayAppId, eventSet ,creatType);
                break;
            case MSG_DELAY_DELETE:

                String uploadAppId = (String) msg.obj;
                // arg1 of 1 gives userExitApp true, and 0 gives false.
                boolean userExitApp = msg.arg1 > 0;
                LogUtil.i(TAG2, "handleMessage upload from DB:" + uploadAppId);
                // The null check comes first so an app never initialised reads as idle instead of
                // failing on unboxing.
                if (requestMap.get(uploadAppId) != null && requestMap.get(uploadAppId)) {
                    LogUtil.e(TAG2, "cancel request because isOnRequest is true!!! ");
                    return;
                }
                // Set before reportFromDb, so a second MSG_DELAY_DELETE for the same app is
                // dropped until MSG_DELAY_UPLOAD_DB, MSG_DELAY_RESULT or MSG_INIT clears it.
                requestMap.put(uploadAppId, true);
                LogUtil.i(TAG2, "single delay message:" + uploadAppId);
                SingleManager.getInstance(context).reportFromDb(uploadAppId, userExitApp);
                break;
            case MSG_DELAY_UPLOAD_DB:
                MessageData msgData = (MessageData) msg.obj;
                String delayDelete = msgData.getAppId();
                ArrayList<SingleTask> delayTask = msgData.getTasks();
                // A null or empty task list still clears the flag; otherwise later database
                // reports for the app would stay refused.
                if (null == delayTask || delayTask.size() <= 0) {
                    LogUtil.e(TAG2, "has no single event to delete...");
                    requestMap.put(delayDelete, false);
                    return;
                }
                SingleManager.getInstance(context).deleteTasks(delayDelete, delayTask);
                requestMap.put(delayDelete, false);
                break;

            case MSG_DELAY_RESULT:
                String resuleAppId = (String) msg.obj;
                requestMap.put(resuleAppId, false);
                break;
            // Sends at once without consulting requestMap.
            case MSG_DELAY_CANCEL:
                MessageData config = (MessageData) msg.obj;
                String motionAppId = config.getAppId();
                SingleEvent event = (SingleEvent) config.getData();
                SingleManager.getInstance(context).reportImmediately(motionAppId, event);
                break;
        }
    }

    @Override
    protected final void uploadForAppId(String appId) {
        MessageDispatcher.getInstance().uploadSingleData(appId, true);
    }
}
