/*
 * Gives SwipeBackHelper the activity list from ActivityStack, but only when the context is an
 * Application; any other context makes doInit do nothing.
 */
package com.vivo.video.export.init;

import android.app.Application;
import android.content.Context;

import com.vivo.video.baselibrary.utils.ActivityStack;
import com.vivo.video.swipebacklayout.activity.SwipeBackHelper;

public class SwipeBackInitTask extends InitTask {

    @Override
    public void doInit(Context context) {
        if (!(context instanceof Application)) {
            return;
        }
        SwipeBackHelper.getInstance().init(ActivityStack.getActivities());
    }
}
