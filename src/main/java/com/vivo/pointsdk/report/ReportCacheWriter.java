/*
 * Records a non-enabled upload result as a per-action entry in the report manager's disable map
 * and then persists the map. ReportCallback posts it to the task's handler, so the write runs on
 * that handler's thread.
 */
package com.vivo.pointsdk.report;

import com.vivo.pointsdk.core.PointCore;
import com.vivo.pointsdk.bean.UploadResultBean;

import java.util.Map;

class ReportCacheWriter implements Runnable {

    final ReportCallback callback;

    final UploadResultBean bean;

    ReportCacheWriter(ReportCallback callback, UploadResultBean bean) {
        this.callback = callback;
        this.bean = bean;
    }

    @Override
    public void run() {
        Map<String, DisableItem> disableMap = PointCore.getInstance().getReportManager().getDisableMap();
        if (disableMap != null) {
            // Keyed by action id, so a newer result for the same action replaces the older entry;
            // the stored token is the task's own, which isReportDisabled later compares.
            disableMap.put(callback.actionId, new DisableItem(callback.actionId,
                    callback.reportTask.token, bean.getResult().isEnabled(), bean.getResult().getExpireTime()));
        }

        PointCore.getInstance().getReportManager().saveDisableMap();
    }
}
