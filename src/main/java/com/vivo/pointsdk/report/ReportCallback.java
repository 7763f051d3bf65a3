/*
 * Handles the server reply to one action upload started by ReportTask.sendReport. A parsed result
 * is first passed to NotifyManager. Only a result that is not enabled, and whose task token still
 * equals the current configured token, goes to ReportCacheWriter on the task's handler. Missing
 * data and failures are reported through DataReporter with the uploaded count and the action id.
 */
package com.vivo.pointsdk.report;

import android.text.TextUtils;

import com.vivo.pointsdk.core.PointCore;
import com.vivo.pointsdk.bean.UploadResultBean;
import com.vivo.pointsdk.net.base.BaseDataLoader;
import com.vivo.pointsdk.net.base.HttpResult;
import com.vivo.pointsdk.snackbar.NotifyManager;
import com.vivo.pointsdk.util.DataReporter;
import com.vivo.pointsdk.util.Logger;

class ReportCallback implements BaseDataLoader.ResultCallback<UploadResultBean> {

    final ReportTask reportTask;

    final String actionId;

    final int count;

    ReportCallback(ReportTask reportTask, String actionId, int count) {
        this.reportTask = reportTask;
        this.actionId = actionId;
        this.count = count;
    }

    @Override
    public void onSuccess(HttpResult<UploadResultBean> response) {
        UploadResultBean uploadResult = response.getData();
        if (uploadResult != null) {
            NotifyManager.getInstance().handleUploadResult(uploadResult, actionId);

            // An enabled result needs no disable entry, so nothing is cached.
            if (uploadResult.getResult().isEnabled()) {
                return;
            }

            // The config token may have changed since the task was built; a result tied to an old
            // token is dropped instead of cached.
            if (!TextUtils.equals(reportTask.token, PointCore.getInstance().getConfigCache().getToken())) {
                return;
            }

            // 写入上报缓存
            reportTask.handler.post(new ReportCacheWriter(this, uploadResult));
        } else {
            DataReporter.reportWidgetState(count, 209, 3, actionId);
        }
    }

    @Override
    public void onFailure(HttpResult<UploadResultBean> response) {
        // The HTTP result code is sent as the reason, alongside the count that was uploaded.
        DataReporter.reportWidgetState(count, response.getCode(), 3, actionId);
        Logger.error("ReportTask", "upload action error , code: " + response.getCode());
    }
}
