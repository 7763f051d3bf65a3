package com.vivo.news.mainpage.tasks;

import android.content.Context;
import android.os.Build;

import com.vivo.browser.ui.module.video.news.VideoPlayManager;

public class VideoNewsTask extends TaskManager.EmptyTask {

    @Override
    public void onDestroy() {
        VideoPlayManager.getInstance().onResume();
    }

    @Override
    public void onPause() {
        if (Build.VERSION.SDK_INT <= 27) {
            VideoPlayManager.getInstance().onPause();
        }
    }

    /**
     * Above API 27 playback is paused here, and only when this context is playing; onPause covers
     * older versions. No super call, so TaskHelper.attach is skipped.
     */
    @Override
    public void onAttachContext(Context context) {
        if (Build.VERSION.SDK_INT > 27) {
            if (VideoPlayManager.getInstance().isContextPlaying(context)) {
                VideoPlayManager.getInstance().onPause();
            }
        }
    }

    @Override
    public void onStop() {
        VideoPlayManager.getInstance().release();
    }
}
