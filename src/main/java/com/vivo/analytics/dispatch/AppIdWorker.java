/*
 * Base for per-app upload workers built on BaseWorker messages. requestUpload posts an
 * ACTION_UPLOAD that uploads at once, and requestUploadFromDb posts an ACTION_UPLOAD_CONTINUE that
 * schedules an AppIdUploadTask after a per-app delay from DelayPolicy. Both paths end in the
 * subclass's uploadForAppId. Delayed tasks are stored under "continues-" + appId, the key
 * cancelDelayedUpload removes, so an immediate upload drops a pending delayed one for the same
 * app.
 */
package com.vivo.analytics.dispatch;

import android.os.Message;

import com.vivo.analytics.util.DelayPolicy;
import com.vivo.analytics.util.LogUtil;

/**
 * 根据appId进行区分的worker
 * a.需要控制上传延迟
 */
public abstract class AppIdWorker extends BaseWorker {

    /**
     * Bases of message code ranges
     */
    protected static final int MSG_RANGE_100 = 100;
    protected static final int MSG_RANGE_200 = 200;
    protected static final int MSG_RANGE_300 = 300;
    protected static final int MSG_RANGE_400 = 400;

    private static final String TAG = "AppIdWorker";

    private static final int ACTION_IDLE = 0;
    private static final int ACTION_UPLOAD = 1;
    private static final int ACTION_UPLOAD_CONTINUE = 2;
    private static final String CONTINUE_PREFIX = "continues-";

    /**
     * Holds the per-app delay state read by getUploadDelay; high-priority uploads reset the app's
     * entry.
     */
    private DelayPolicy delayPolicy = new DelayPolicy();

    private long getUploadDelay(String appId) {
        return delayPolicy.getDelay(appId);
    }

    protected AppIdWorker(String tag) {
        super(tag);
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case ACTION_UPLOAD: {
                String appId = (String) msg.obj;

                // requestUpload sets arg1 to 1 for high priority and 0 otherwise.
                boolean isHighPriority = msg.arg1 > 0;

                // high priority resets the delay policy; the pending upload is replaced by an immediate one
                if (isHighPriority) {
                    delayPolicy.resetPolicy(appId);
                }

                // Removing the pending delayed task first stops a second upload of the same app
                // from running after this one.
                cancelDelayedUpload(appId);
                uploadForAppId(appId);
            }
            break;

            case ACTION_UPLOAD_CONTINUE: {
                String appId = (String) msg.obj;

                long delay = getUploadDelay(appId);

                LogUtil.i(TAG, "uploadFromDBWithAppId() appId: " + appId + ", delay: " + delay / 1000 + "s");

                // Uses the same prefixed key that cancelDelayedUpload removes, so a later
                // ACTION_UPLOAD cancels this task.
                postDelayedUpload(appId, delay, new AppIdUploadTask(this, appId));
            }
            break;

            default:
                break;
        }
    }

    private boolean postDelayedUpload(String appId, long delayMillis, Runnable runnable) {
        return postRunnableDelayed(CONTINUE_PREFIX + appId, delayMillis, runnable);
    }

    /**
     * Package-private so AppIdUploadTask can clear its own key after it runs.
     */
    void cancelDelayedUpload(String appId) {
        removeCachedRunnable2(CONTINUE_PREFIX + appId);
    }

    /**
     * 外界调用上报的接口
     */
    public final void requestUploadFromDb(String appId) {
        Message want = Message.obtain();
        want.what = ACTION_UPLOAD_CONTINUE;
        want.obj = appId;
        post(want);
    }

    /**
     * 外界调用上报的接口
     */
    public final void requestUpload(String appId, boolean isHighPriority) {
        Message want = Message.obtain();
        want.what = ACTION_UPLOAD;
        want.obj = appId;
        want.arg1 = isHighPriority ? 1 : 0;
        post(want, true);
    }

    protected abstract void uploadForAppId(String appId);

}
