package com.vivo.news.detailpage.helper;

import android.app.Activity;
import android.content.res.Configuration;

import com.vivo.news.detailpage.playback.ScreenOrientationHelper;

/**
 * Screen rotation handling of a page that plays videos inline, as the detail page does it: the
 * sensor listener runs while the page has focus, display rotation is forwarded while it exists.
 */
public class DetailPageHelper {

    private final ScreenOrientationHelper orientationHelper;

    public DetailPageHelper(Activity activity) {
        orientationHelper = new ScreenOrientationHelper(activity);
    }

    public void init() {
        orientationHelper.registerDisplayListener();
    }

    public void start() {
        orientationHelper.enableOrientationListener();
    }

    public void stop() {
        orientationHelper.disableOrientationListener();
    }

    public void release() {
        orientationHelper.unregisterDisplayListener();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        orientationHelper.handleConfigurationChange(newConfig);
    }
}
