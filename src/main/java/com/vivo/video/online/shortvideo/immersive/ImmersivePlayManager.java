/*
 * Drives continuous playback in the immersive feed. It owns the video list, an
 * ImmersiveScrollListener built around the recycler view and the adapter, and a "next" text view.
 * startPlayback attaches the scroll listener, preloads the second item and selects the first.
 * Advancing goes through scrollToNextVideo, reached from next-view clicks, count-down ends and
 * EventBus float-view events. registerEventBus pairs with release, which unregisters, clears
 * handler messages and releases the adapter.
 */
package com.vivo.video.online.shortvideo.immersive;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.vivo.video.baselibrary.event.ImmersiveNextFloatViewEvent;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.commonconfig.switches.PushSeamlessSwitch;
import com.vivo.video.online.model.AdsItem;
import com.vivo.video.online.model.GameAdsItem;
import com.vivo.video.online.shortvideo.feeds.player.FeedPlayer;
import com.vivo.video.online.shortvideo.feeds.player.ShortVideoPlayLauncher;
import com.vivo.video.online.shortvideo.immersive.scroll.CountDownEndListener;
import com.vivo.video.online.shortvideo.immersive.scroll.ImmersiveScrollListener;
import com.vivo.video.online.shortvideo.immersive.scroll.LoadMoreListener;
import com.vivo.video.online.shortvideo.immersive.view.ImmersiveNextFloatView;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.widget.recyclerview.OnlineVideoRecyclerView;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.immersivevideo.ImmersiveReportBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImmersivePlayManager implements CountDownEndListener {

    /**
     * 视频列表
     */
    private List<OnlineVideo> videoList = new ArrayList<>();


    private Handler handler = new Handler();

    private OnlineVideoRecyclerView recyclerView;

    private ImmersiveScrollListener controller;

    private ImmersiveFeedsAdapter adapter;

    private TextView nextView;

    private ImmersiveNextFloatView nextFloatView;

    /**
     * 连续播放视频个数
     */
    private int playCount;

    /**
     * Makes the float-show report fire once per stretch of showing: it is set on the first show
     * event and cleared whenever an event hides the next view.
     */
    private boolean nextFloatShown = false;

    /**
     * adapter must be an ImmersiveFeedsAdapter or the cast throws ClassCastException. The listener
     * is the controller's load-more callback and, when it is an ImmersiveNextFloatView, also the
     * fragment onCountDownEnd checks; otherwise nextFloatView stays null and count-down ends do
     * nothing.
     */
    public ImmersivePlayManager(OnlineVideoRecyclerView recyclerView, FeedPlayer adapter, TextView nextView,
                                LoadMoreListener listener) {
        this.recyclerView = recyclerView;
        this.adapter = (ImmersiveFeedsAdapter) adapter;
        controller = new ImmersiveScrollListener(this, this.recyclerView, listener, this.adapter);
        this.nextView = nextView;
        if (listener instanceof ImmersiveNextFloatView) {
            nextFloatView = (ImmersiveNextFloatView) listener;
        }

        // A click takes the same path as a finished count-down, including the fragment-on-top
        // check and the playCount increment.
        this.nextView.setOnClickListener(v -> ImmersivePlayManager.this.onCountDownEnd());
        this.adapter.setImmersiveListener(this);
    }

    public void scrollToNextVideo() {
        if (controller == null || videoList == null || videoList.size() == 0) {
            return;
        }
        // The next view is hidden even when the guard below stops the advance.
        setNextViewVisible(false);
        // Advances only when the switch is on and a later item exists. With 5 videos, positions 0
        // to 3 advance and position 4 does not.
        if (PushSeamlessSwitch.isEnabled() && controller.getCurrentPosition() < videoList.size() -1) {
            controller.playNext();
            reportNextEvent("119|004|01|051");
        }
    }

    public void setNextViewVisible(boolean visible) {
        // Shows the view only when asked and the last visible adapter position has view type 1 or
        // 5; every other case hides it.
        if (visible && isLastVisibleItemAd()) {
            nextView.setVisibility(View.VISIBLE);
        } else {
            nextView.setVisibility(View.GONE);
        }
    }

    private boolean isLastVisibleItemAd() {
        // The cast assumes a LinearLayoutManager or subclass; any other layout manager throws
        // ClassCastException.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager == null) {
            return false;
        }
        int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

        if (recyclerView.getAdapter() == null) {
            return false;
        }
        int viewType = recyclerView.getAdapter().getItemViewType(lastVisibleItem);
        return viewType == 1 || viewType == 5;
    }

    public void startPlayback() {
        // 首先监听滑动事件
        attachScrollListener();

        // With an empty list, attachScrollListener has already returned early, so nothing is
        // attached and nothing is selected.
        if (videoList.size() <= 0) {
            return;
        }
        // Selects the first item through the controller.
        controller.onVideoSelected(videoList.get(0));
    }

    public void attachScrollListener() {
        if (videoList.size() == 0) {
            return;
        }
        // RecyclerView keeps every added scroll listener, duplicates included, so a second call
        // would make the controller receive each scroll event twice.
        recyclerView.addOnScrollListener(controller);
        // Index 1 is the item after the one startPlayback selects.
        preloadVideoAt(1);
    }

    private void preloadVideoAt(int index) {
        // Needs at least index+1 items, so preloading index 1 takes two videos.
        if (videoList == null || videoList.size() < index + 1) {
            return;
        }
        ShortVideoPlayLauncher.play(videoList.get(index));
    }

    public void registerEventBus() {
        // The isRegistered check makes repeated calls harmless, since EventBus throws when the
        // same subscriber is registered twice.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    public void release() {
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        handler.removeCallbacksAndMessages(null);
        if (adapter != null) {
            adapter.release();
        }
    }

    public ImmersiveFeedsAdapter getAdapter() {
        return adapter;
    }

    /**
     * A null list is ignored. New items are appended, so existing positions keep their indices.
     */
    public void addVideos(List<OnlineVideo> list) {
        if (list != null) {
            videoList.addAll(list);
        }
    }

    /**
     * Returns the live list rather than a copy, so callers' changes affect this manager.
     */
    public List<OnlineVideo> getVideoList() {
        return videoList;
    }

    /**
     * True only when the active player's bean has a non-empty videoId equal to the id getVideoIdAt
     * derives for the position, and the player reports playing. Any missing link gives false, and
     * so does an out-of-range position such as 5 in a 5-item list.
     */
    public boolean isVideoPlaying(int position) {
        if (videoList == null || videoList.size() == 0) {
            return false;
        }
        if (position < 0 || position > videoList.size() - 1) {
            return false;
        }
        if (adapter == null) {
            return false;
        }
        if (adapter.getActivePlayerControl() == null) {
            return false;
        }
        if (adapter.getActivePlayerControl().getPlayerBean() == null) {
            return false;
        }
        String currentVideoId = adapter.getActivePlayerControl().getPlayerBean().videoId;
        if (TextUtils.isEmpty(currentVideoId)) {
            return false;
        }
        if (videoList.get(position) == null) {
            return false;
        }
        String targetVideoId = getVideoIdAt(position);
        boolean playing = adapter.getActivePlayerControl().isPlaying();
        return TextUtils.equals(currentVideoId, targetVideoId) && playing;
    }

    /**
     * Type 3 and type 9 items keep their id inside the ad's video object, while other types use
     * their own videoId. A missing ad or ad video returns null, which TextUtils.equals treats as
     * unequal to the non-empty current id.
     */
    private String getVideoIdAt(int position) {
        OnlineVideo onlineVideo = videoList.get(position);
        if (onlineVideo == null) {
            return null;
        }
        int type = onlineVideo.getType();
        String id;
        if (type == 3) {
            AdsItem adsItem = onlineVideo.getAd();
            if (adsItem == null) {
                return null;
            }
            AdsItem.Video adsItemVideo = adsItem.video;
            if (adsItemVideo == null) {
                return null;
            }
            id = adsItemVideo.videoId;
        } else if (type == 9) {
            GameAdsItem gameAdsItem = onlineVideo.getGameAd();
            if (gameAdsItem == null) {
                return null;
            }
            GameAdsItem.Video adsItemVideo = gameAdsItem.video;
            if (adsItemVideo == null) {
                return null;
            }
            id = adsItemVideo.videoId;
        } else {
            id = onlineVideo.videoId;
        }
        return id;
    }


    @Override
    public void onCountDownEnd() {
        if (nextFloatView == null) {
            return;
        }
        if (isImmersiveFragmentOnTop(nextFloatView)) {
            scrollToNextVideo();
            Logger.log("ImmersivePlayManager", "playNext !!!!!");
            playCount++;
        }
    }

    /**
     * Looks at the last fragment in the manager. If it is glide's request-manager fragment and
     * another fragment sits below it, the one below is checked instead. Returns true only when
     * that fragment is an ImmersiveNextFloatView.
     */
    private boolean isImmersiveFragmentOnTop(Fragment _this) {
        if (_this == null) {
            return false;
        }
        FragmentManager fm = _this.getFragmentManager();
        if (fm == null) {
            return false;
        }
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            int count = fragments.size();
            if (count > 0) {
                Fragment top = fragments.get(count -1);
                if (top instanceof SupportRequestManagerFragment) {
                    // If the Glide fragment is the only one, top stays on it and the check below
                    // fails.
                    if (count > 1) {
                        top = fragments.get(count - 2);
                    }
                }
                if (top instanceof ImmersiveNextFloatView) {
                    return true;
                }
            }
        }
        return false;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNextShowEvent(ImmersiveNextFloatViewEvent event) {
        if (event == null || videoList == null || videoList.size() == 0) {
            return;
        }
        // Showing needs a show request, a later item and the switch on. Any other event hides the
        // view and re-arms the one-time report.
        if (event.isShow() && controller.getCurrentPosition() < videoList.size() -1
                && PushSeamlessSwitch.isEnabled()) {
            setNextViewVisible(true);
            if (!nextFloatShown) {
                reportNextEvent("119|004|02|051");
                nextFloatShown = true;
            }
        } else {
            nextFloatShown = false;
            setNextViewVisible(false);
        }
        // Checked apart from the show/hide branch, so the same event can both update the view and
        // trigger an advance.
        if (event.isPosAdsEnd()) {
            onCountDownEnd();
        }
    }

    private void reportNextEvent(String eventId) {
        // Only the upper bound is checked. With an empty list, size-1 is -1, so even position 0
        // returns early.
        if (controller == null || controller.getCurrentPosition() > videoList.size() -1) {
            return;
        }
        String currentId = null;
        if (videoList.get(controller.getCurrentPosition()) != null) {
            currentId = videoList.get(controller.getCurrentPosition()).getVideoId();
        }
        // currentId stays null when the slot holds null, and the report is still sent.
        ReportFacade.onTraceDelayEvent(eventId, new ImmersiveReportBean(currentId));
    }

    public int getPlayCount() {
        return playCount;
    }

    public ImmersiveScrollListener getController() {
        return controller;
    }

    /**
     * Marks only the item at index as selected and clears all others. An index outside the list
     * matches no i, so every item is cleared.
     */
    public void selectVideo(int index) {
        if (videoList == null || videoList.size() == 0) {
            return;
        }
        for (int i = 0; i< videoList.size(); i++) {
            if (i == index) {
                videoList.get(index).setImmersiveIsSelected(true);
            } else {
                videoList.get(i).setImmersiveIsSelected(false);
            }
        }
    }

    /**
     * Clears the selected flag on every item; an empty list makes this a no-op.
     */
    public void clearSelection() {
        for (int i = 0; i< videoList.size(); i++) {
            videoList.get(i).setImmersiveIsSelected(false);
        }
    }
}
