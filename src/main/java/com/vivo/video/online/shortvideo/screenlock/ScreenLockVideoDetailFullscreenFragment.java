/*
 * Provides the full-screen player for the lock-screen topic page as a subclass of
 * ShortVideoFullScreenFragment. show() first pops an existing fragment with the full-screen tag,
 * then adds a new one built by newInstance. newInstance stores the video and display flags in the
 * arguments, and parseIntentData reads the video back. The subclass swaps in a
 * NoVCardShortVideoFullScreenControlView and its own layout, sends the player's exit action to
 * exitFullScreen, and turns off post ads.
 */
package com.vivo.video.online.shortvideo.screenlock;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.online.shortvideo.detail.fragment.ShortVideoFullScreenFragment;
import com.vivo.video.online.shortvideo.player.fullscreen.NoVCardShortVideoFullScreenControlView;
import com.vivo.video.online.shortvideo.player.fullscreen.ShortVideoFullScreenControlView;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.shortvideo.R;

/**
 * 阅图锁屏小视专题页全屏界面
 */
@ReportClassDescription(
        author = "haoyu",
        classType = ClassType.FRAGMENT,
        description = "阅图锁屏专题页全屏播放页"
)
public class ScreenLockVideoDetailFullscreenFragment extends ShortVideoFullScreenFragment {
    /**
     * The video read from the arguments in parseIntentData.
     */
    private OnlineVideo fullScreenVideo;

    /**
     * The argument keys are read back by parseIntentData here and, for the other values,
     * presumably by the superclass.
     */
    public static ScreenLockVideoDetailFullscreenFragment newInstance(OnlineVideo video, boolean landscape,
                                                                       boolean canDoPreviousOrNext,
                                                                       int from) {
        ScreenLockVideoDetailFullscreenFragment fragment = new ScreenLockVideoDetailFullscreenFragment();
        Bundle args = new Bundle();
        args.putParcelable("full_screen_video_bean", video);
        args.putBoolean("full_screen_land_scape", landscape);
        args.putBoolean("show_prev_next", canDoPreviousOrNext);
        args.putInt("full_player_from", from);
        fragment.setArguments(args);
        return fragment;
    }

    public static void show(FragmentManager fragmentManager, OnlineVideo video,
                            boolean landscape, boolean canDoPreviousOrNext, int from) {
        ScreenLockVideoDetailFullscreenFragment fragment = (ScreenLockVideoDetailFullscreenFragment)
                fragmentManager.findFragmentByTag("full_screen_fragment_tag");
        // An existing full-screen fragment is popped before the new one is added; a failed pop is
        // only logged.
        if (fragment != null) {
            Logger.info("ScreenLockVideoDetailFullscreenFragment", "Full screen is exist, pop it.");
            try {
                fragmentManager.popBackStack();
            } catch (Exception e) {
                Logger.error("ScreenLockVideoDetailFullscreenFragment", "Full screen pop error.");
            }
        }
        // Added to R.id.detail_container under the same tag and put on the back stack, so Back
        // removes it. commitAllowingStateLoss lets the commit go through even after the activity
        // state has been saved.
        fragmentManager.beginTransaction()
                .add(R.id.detail_container,
                        newInstance(video, landscape, canDoPreviousOrNext, from),
                        "full_screen_fragment_tag")
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    protected void parseIntentData() {
        super.parseIntentData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            fullScreenVideo = bundle.getParcelable("full_screen_video_bean");
        }
    }

    @Override
    protected ShortVideoFullScreenControlView createControlView() {
        // Returns null while no context is attached.
        if (getContext() == null) {
            return null;
        }
        return new NoVCardShortVideoFullScreenControlView(getContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.screen_lock_short_fragment_player_full_screen;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // Must come after super.initContentView(), which is where player gets set up.
        player.getView().setOnExitListener(v -> exitFullScreen());
    }

    @Override
    protected boolean shouldPlayPostAds() {
        // Post ads are never played in this full-screen view.
        return false;
    }

}
