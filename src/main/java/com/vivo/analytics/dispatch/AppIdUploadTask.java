/*
 * Delayed-upload task posted by AppIdWorker: it uploads one app's data through the worker, then
 * removes that app's pending delayed upload.
 */
package com.vivo.analytics.dispatch;

import com.vivo.analytics.util.LogUtil;

final class AppIdUploadTask implements Runnable {
    final AppIdWorker worker;
    final String appId;

    AppIdUploadTask(AppIdWorker worker, String appId) {
        this.worker = worker;
        this.appId = appId;
    }

    @Override
    public final void run() {
        LogUtil.i("AppIdWorker", "actual exec uploadFromDBWithAppId() of appId: " + appId);
        worker.uploadForAppId(appId);
        worker.cancelDelayedUpload(appId);
    }
}
