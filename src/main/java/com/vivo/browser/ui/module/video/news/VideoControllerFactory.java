/*
 * Builds the playback controller for a video. A numeric type picks both the layout to inflate into
 * the container and the presenter class that wraps that view with the shared control panel. The
 * video item is then set as the presenter's model.
 */
package com.vivo.browser.ui.module.video.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.browser.feeds.R;
import com.vivo.browser.ui.module.video.fullscreen.FullscreenVideoPresenter;
import com.vivo.browser.ui.module.video.fullscreen.LocalFullScreenController;
import com.vivo.browser.ui.module.video.fullscreen.NewsVideoControllerPresenter;
import com.vivo.browser.ui.module.video.fullscreen.PortraitVideoPresenter;
import com.vivo.browser.ui.module.video.fullscreen.SmallScreenVideoPresenter;
import com.vivo.browser.ui.module.video.model.VideoData;
import com.vivo.content.common.player.controllerview.PlayerControllerView;
import com.vivo.content.common.player.VideoControlPanel;

public class VideoControllerFactory {

    /**
     * Types 1 to 4 and 8 each have their own layout and presenter. Types 5, 6 and 7 produce null.
     * Any other value, such as 0 or 9, falls back to the small-screen controller, the same as type
     * 1.
     */
    public static <T extends VideoData> PlayerControllerView createController(Context context, ViewGroup container, T videoItem, VideoControlPanel controlPanel, int type) {
        PlayerControllerView videoPlayerController = null;
        if (1 == type) {
            // Inflating with attachToRoot false applies the container's layout params but leaves
            // the view unattached, so whoever receives the presenter decides where the view goes.
            View view = LayoutInflater.from(context).inflate(R.layout.small_screen_video_controller, container, false);
            videoPlayerController = new SmallScreenVideoPresenter<>(view, controlPanel);
        } else if (2 == type) {
            View view = LayoutInflater.from(context).inflate(R.layout.full_screen_video_controller, container, false);
            videoPlayerController = new FullscreenVideoPresenter<>(view, controlPanel);
        } else if (3 == type) {
            View view = LayoutInflater.from(context).inflate(R.layout.local_full_screen_video_controller, container, false);
            videoPlayerController = new LocalFullScreenController<>(view, controlPanel);
        } else if (4 == type) {
            View view = LayoutInflater.from(context).inflate(R.layout.portrait_video_deital_controller, container, false);
            videoPlayerController = new PortraitVideoPresenter<>(view, controlPanel);
        } else if (5 == type || 6 == type || 7 == type) {
            // these types have no controller
        } else if (8 == type) {
            View view = LayoutInflater.from(context).inflate(R.layout.news_video_controller, container, false);
            videoPlayerController = new NewsVideoControllerPresenter<>(view, controlPanel);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.small_screen_video_controller, container, false);
            videoPlayerController = new SmallScreenVideoPresenter<>(view, controlPanel);
        }
        // Skipped for types 5 to 7, which build no controller; callers must be ready for a null
        // return.
        if (videoPlayerController != null) {
            videoPlayerController.setVideoModel(videoItem);
        }
        return videoPlayerController;
    }

}
