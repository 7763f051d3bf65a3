/*
 * Opens a full-screen fragment that continues a post-roll ad from a given playback position. It
 * first checks the position and the view, then resumes the inline control and finds the hosting
 * FragmentActivity's fragment manager. It then picks one of two full-screen fragments: a
 * scrollable one that receives the whole video list, or a single-video one. The boolean result
 * tells the caller whether a fragment was shown.
 */
package com.vivo.video.online.shortvideo.postads;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.online.shortvideo.detail.fragment.ShortVideoFullScreenFragment;
import com.vivo.video.online.shortvideo.vlscrollfullscreen.ShortVideoScrollFullScreenFragment;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.player.BasePlayControlView;
import com.vivo.video.player.PlayControlView;
import com.vivo.video.postads.model.PostAdsItem;

import java.util.ArrayList;

/**
 * Desc : 跳转全屏播放贴片广告
 */
public class FullScreenPostAdsLauncher {

    public static boolean launch(PlayControlView<? extends BasePlayControlView> view, OnlineVideo onlineVideo,
            ArrayList<OnlineVideo> allVideos, int currentTime, PostAdsItem postAdsItem, int supportBackPlay,
            int sourceType) {
        // A position of zero or less means there is nothing to continue, so no full-screen view is
        // opened and the caller gets false.
        if (currentTime <= 0) {
            return false;
        }
        if (view == null) {
            return false;
        }
        // The view is resumed before the context check, so it stays resumed even when the launch
        // then fails for a non-FragmentActivity context.
        view.onResume();
        Context context = view.getView().getContext();
        if (!(context instanceof FragmentActivity)) {
            return false;
        }
        FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
        // 是否支持全屏滑动
        if (HostApp.isNotVideoPlayer()
                || PreferenceManager.getInstance().getPreferences().getBoolean("IS_SUPPORT_FULL_SCREEN_SROLL", false)) {
            ShortVideoScrollFullScreenFragment.show(
                    manager,
                    allVideos,
                    true,
                    false,
                    supportBackPlay,
                    sourceType,
                    currentTime,
                    postAdsItem
            );
        } else {
            // The single-video fragment gets only the current video rather than the list, and
            // supportBackPlay and sourceType are not passed to it.
            ShortVideoFullScreenFragment.showWithPostAds(
                    manager,
                    onlineVideo,
                    true,
                    false,
                    -1,
                    currentTime,
                    postAdsItem
            );
        }
        return true;
    }
}
