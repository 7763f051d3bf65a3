/*
 * Keeps ActivityStack in step with the app's activities: once doInit registers this task for
 * lifecycle callbacks, each created activity is pushed and each destroyed one is removed. doInit
 * also caps three detail activity classes at one instance each and names the main page as the
 * current page.
 */
package com.vivo.news.init;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.vivo.news.mainpage.MainActivity;
import com.vivo.video.baselibrary.utils.ActivityStack;
import com.vivo.video.online.smallvideo.detail.detailpage.activity.SmallVideoDetailActivity;
import com.vivo.video.uploader.uploaderdetail.smallvideodetail.UploaderSmallVideoDetailActivity;
import com.vivo.video.uploader.uploaderdetail.view.UploaderActivity;

public class ActivityTrackingTask extends InitTask implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityStack.push(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityStack.remove(activity);
    }

    /**
     * The context must be the Application itself, or the cast fails with a ClassCastException.
     * Activities created before this registration get no callback, so they are never pushed.
     */
    @Override
    public void doInit(Context context) {
        ((Application) context).registerActivityLifecycleCallbacks(this);
        ActivityStack.setMaxInstances(UploaderActivity.class.getName(), 1);
        ActivityStack.setMaxInstances(SmallVideoDetailActivity.class.getName(), 1);
        ActivityStack.setMaxInstances(UploaderSmallVideoDetailActivity.class.getName(), 1);
        ActivityStack.setCurrentPageName(MainActivity.class.getName());
    }
}
