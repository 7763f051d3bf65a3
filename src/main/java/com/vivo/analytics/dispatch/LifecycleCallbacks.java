/*
 * Feeds activity lifecycle events into LifecycleManager's end-of-session timer and into
 * SelfDataReport's upload. A pause posts endSessionRunner on the manager's handler 30000 ms later
 * and a resume removes it, so moving between activities cancels the timer, and reportAllApps runs
 * only after 30 seconds with no activity resumed. A stop schedules a SelfDataReport upload 3000 ms
 * out; the remaining callbacks do nothing.
 */
package com.vivo.analytics.dispatch;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.vivo.analytics.engine.SelfDataReport;
import com.vivo.analytics.util.LogUtil;

final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    final DataReportManager.LifecycleManager manager;

    LifecycleCallbacks(DataReportManager.LifecycleManager lifecycleManager) {
        manager = lifecycleManager;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public final void onActivityStarted(Activity activity) {

    }

    @Override
    public final void onActivityResumed(Activity activity) {
        LogUtil.i("LifecycleManager", "onActivityResumed");
        // removeCallbacks drops every pending post of the runner, so one resume cancels the posts
        // left by several pauses.
        manager.handler.removeCallbacks(manager.endSessionRunner);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        LogUtil.i("LifecycleManager", "onActivityPaused");
        manager.handler.postDelayed(manager.endSessionRunner, 30000L);
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        SelfDataReport selfDataReport = SelfDataReport.getInstance();
        selfDataReport.scheduleUpload(3000L);
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }
}
