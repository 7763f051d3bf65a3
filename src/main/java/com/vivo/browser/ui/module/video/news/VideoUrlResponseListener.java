/*
 * Receives the outcome of a play-URL request for one video and passes it to a VideoPlayManager.
 * The manager is held through a WeakReference, so callbacks that arrive after it has been
 * collected do nothing. Both callbacks first clear the manager's requesting flag. With a URL,
 * playback starts from the stored position only if the request still matches the current video.
 * With an empty result, the bean is marked with index 102, its play state is dispatched and a play
 * error is handled.
 */
package com.vivo.browser.ui.module.video.news;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.util.VideoUrlRequestHelper;
import com.vivo.browser.ui.module.video.model.VideoData;
import com.vivo.browser.ui.module.video.model.VideoNetData;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;

import java.lang.ref.WeakReference;

public class VideoUrlResponseListener implements VideoUrlRequestHelper.PlayCallback {

    private VideoNetData videoBean;
    private WeakReference<VideoPlayManager> activityRef;
    /**
     * Position handed to playFromPosition once the URL arrives.
     */
    private long startTime;

    public VideoUrlResponseListener(VideoPlayManager videoActivity, VideoNetData videoBean, long playPosition) {
        activityRef = new WeakReference<>(videoActivity);
        this.videoBean = videoBean;
        startTime = playPosition;
    }

    @Override
    public void onUrlAvailable() {

        VideoPlayManager videoActivity = activityRef == null? null : activityRef.get();
        if (videoActivity == null) {
            return;
        }
        videoActivity.setRequestingUrl(false);

        VideoData videoData = videoActivity.getCurrentVideo();
        // The response is for a video that is no longer current, so it is ignored. When there is
        // no current video at all, processing continues.
        if(videoData != null && !videoData.equals(videoBean)) {
            LogUtils2.info("VideoRequestUrlResponseListener", "play url return,but not same bean");
            return;
        }
        // Same video by equals but a separate instance with a different video type: the current
        // feed item takes this bean's data so that both stay in step.
        if(videoData != null && videoData.equals(videoBean) && videoData != videoBean
                && videoData.getVideoType() != videoBean.getVideoType() && videoData instanceof FeedsVideoItem) {
            ((FeedsVideoItem)videoData).copyFrom(videoBean);
        }
        // Without a player, or while paused, nothing plays. The bean gets the same index 102 and
        // dispatch as in onUrlEmpty.
        if (videoActivity.getPlayer() != null && !videoActivity.isPausedFlag()) {
            videoActivity.getPlayer().playFromPosition(startTime);
            videoActivity.setCurrentVideo(videoBean);
        } else {
            LogUtils2.warn("VideoRequestUrlResponseListener", "video url requested but Player has been released!");
            videoBean.setIndex(102);
            videoActivity.dispatchPlayState(videoBean);
        }
        // Runs after either branch, so the player's item is also updated when playback was skipped
        // because of the pause flag.
        if (videoActivity.isConfigFlagSet() && videoActivity.getPlayer() != null) {
            videoActivity.getPlayer().updateVideoItem(videoBean);
        }
    }

    @Override
    public void onUrlEmpty() {
        VideoPlayManager videoActivity = activityRef == null? null : activityRef.get();
        if (videoActivity == null) {
            return;
        }
        videoActivity.setRequestingUrl(false);
        videoBean.setIndex(102);
        videoActivity.dispatchPlayState(videoBean);
        videoActivity.handlePlayError(SkinDrawables.getContext(), videoBean);
    }
}
