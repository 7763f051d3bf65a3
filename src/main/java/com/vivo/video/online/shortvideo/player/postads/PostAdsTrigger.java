/*
 * Decides when a playing video should fetch its post ad. After host, view, bean and activity
 * checks, it computes progress in thousandths of the duration. It calls the video's PostAdsFetcher
 * once progress reaches the POST_ADS_PULL_TIME preference (default 200) and before the end.
 * adsRequested allows one fetch per video and is cleared when the manager's current video differs.
 */
package com.vivo.video.online.shortvideo.player.postads;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.online.shortvideo.detail.activity.ShortVideoDetailActivity;
import com.vivo.video.player.BasePlayControlView;
import com.vivo.video.player.PlayControlView;
import com.vivo.video.player.PlayControlWrapper;
import com.vivo.video.player.PlayerBean;
import com.vivo.video.postads.PostAdsFetcher;
import com.vivo.video.postads.PostAdsManager;
import com.vivo.video.postads.model.PostAdsConfig;

public class PostAdsTrigger {

    private boolean adsRequested = false;

    public void requestPostAds(BasePlayControlView controlView) {
        if (HostApp.isMusic() || controlView == null) {
            return;
        }
        PlayControlView playControlView = new PlayControlWrapper<>(controlView);
        PlayerBean playBean = playControlView.getPlayerBean();
        if (playBean == null) {
            return;
        }
        Context context = controlView.getContext();
        if (!(context instanceof FragmentActivity)) {
            return;
        }

        boolean firstLoad = true;
        // A video the manager already tracks gets config.visible false; any other video clears
        // adsRequested so it can be fetched.
        if (PostAdsManager.isCurrent(playBean.videoId)) {
            firstLoad = false;
        } else {
            adsRequested = false;
        }
        if (adsRequested) {
            return;
        }

        int total = playControlView.getDuration();
        int current = playControlView.getCurrentPosition();

        // Skips when either duration or position is 100 or less.
        if (total <= 100 || current <= 100) {
            return;
        }

        // Progress in thousandths; the long cast keeps 1000 * current from overflowing int. For
        // example current 6000 and total 20000 give 300, which passes the default threshold 200.
        int rate = (int) (1000 * ((long) current) / total);
        int time = PreferenceManager.getInstance().getPreferences().getInt("POST_ADS_PULL_TIME", 200);
        // A negative preference disables fetching, and rate 1000 means playback has reached the
        // end.
        if (time < 0 || rate < time || rate >= 1000) {
            return;
        }

        PostAdsFetcher fetcher = PostAdsManager.getFetcher(playBean.videoId);
        if (fetcher == null) {
            return;
        }

        boolean fromPush = context instanceof ShortVideoDetailActivity
                && ((ShortVideoDetailActivity) context).isFromPush();
        PostAdsConfig config = new PostAdsConfig(playBean.videoId, controlView.getHeight(),
                controlView.getWidth(), playControlView.getDuration(), playBean.type, fromPush);
        config.visible = firstLoad;
        fetcher.fetchVideoAd((FragmentActivity) context, config);
        // Set only after the fetch call, so any earlier return leaves a later event free to try
        // again.
        adsRequested = true;
    }
}
