/*
 * Fires on DataReportManager's handler after delayTime, sends TYPE_DELAY to the listeners, then
 * clears scheduled so scheduleReport can post again.
 */
package com.vivo.analytics.dispatch;

import com.vivo.analytics.util.LogUtil;

final class DelayReportRunnable implements Runnable {
    final DataReportManager outer;

    DelayReportRunnable(DataReportManager manager) {
        outer = manager;
    }

    @Override
    public final void run() {
        LogUtil.i("DataReportManager", "mDelayRunnable");
        outer.notifyListeners(DataReportManager.TYPE_DELAY);
        outer.scheduled = false;
    }
}
