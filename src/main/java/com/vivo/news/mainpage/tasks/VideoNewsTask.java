/*
 * Ties the shared VideoPlayManager to the page lifecycle: it resumes on resume, pauses on pause or
 * stop depending on the API level, and releases on destroy.
 */
package com.vivo.news.mainpage.tasks;

import android.content.Context;
import android.os.Build;

import com.vivo.browser.ui.module.video.news.VideoPlayManager;

public class VideoNewsTask extends TaskManager.EmptyTask {

    private Context context;

    public VideoNewsTask(Context context) {
        this.context = context;
    }

    @Override
    public void onResume() {
        VideoPlayManager.getInstance().onResume();
    }

    @Override
    public void onPause() {
        // At API 27 and below, every pause stops playback, whichever context is playing.
        if (Build.VERSION.SDK_INT <= 27) {
            VideoPlayManager.getInstance().onPause();
        }
    }

    /**
     * Above API 27 playback is paused here, and only when this context is playing; onPause covers
     * older versions.
     */
    @Override
    public void onStop() {
        if (Build.VERSION.SDK_INT > 27) {
            if (VideoPlayManager.getInstance().isContextPlaying(context)) {
                VideoPlayManager.getInstance().onPause();
            }
        }
    }

    @Override
    public void onDestroy() {
        VideoPlayManager.getInstance().release();
    }
}
