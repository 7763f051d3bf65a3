/*
 * Adapts an activity to the picture mode host interface. It hands out the activity and the picture
 * root container found in that activity's layout. Logged events are passed to the view control
 * when the activity is a PictureModeActivity. Picture mode is always reported as inactive.
 */
package com.vivo.news.picturemode;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.vivo.news.home.R;

/********************************************
 *
 *  图片预览宿主，为图片模式提供 Activity 和容器。
 *
 ********************************************/
public class HotNewsPictureModeHost implements com.vivo.content.common.picturemode.PictureModeHost {
    private Activity activity;

    public HotNewsPictureModeHost(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public Activity getActivity() {
        return activity;
    }

    @NonNull
    @Override
    public ViewGroup getContainer() {
        // The view is looked up on every call. The cast relies on the activity's layout having
        // this id on a ViewGroup.
        return (ViewGroup) activity.findViewById(R.id.activity_picture_mode_root);
    }

    @Override
    public void logEvent(String eventId, String eventValue) {
        forwardToViewControl(eventId, eventValue);
    }

    private void forwardToViewControl(String key, String value) {
        // Events from any other activity type are dropped.
        if (activity instanceof PictureModeActivity) {
            ((PictureModeActivity) activity).getViewControl().logEvent(key, value);
        }
    }

    @Override
    public boolean isPictureModeActive() {
        return false;
    }
}
