/*
 * Player control view for the short-video detail page. It enables gestures, double tap, loading
 * and the bottom progress bar, supplies a detail progress view and a detail post-ad float view,
 * and finds its play, prev and next buttons by view id. Selecting a video converts it to a player
 * bean and loads it. When enterFrom is 11, the playlist comes from ShortVideoState's hot videos
 * and the stream type is 5. Touch handling keeps the parent from intercepting gestures, and
 * unconsumed event codes go to PostAdsTrigger.
 */
package com.vivo.video.online.shortvideo.player.detail;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.baselibrary.DefaultCoverHolder;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.online.R;
import com.vivo.video.online.shortvideo.detail.activity.ShortVideoDetailActivity;
import com.vivo.video.online.shortvideo.navigation.ShortVideoState;
import com.vivo.video.online.shortvideo.player.ShortVideoBaseControlView;
import com.vivo.video.online.shortvideo.player.postads.PostAdsTrigger;
import com.vivo.video.online.shortvideo.postads.PostAdsDetailFloatView;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.PlayerBeanConverter;
import com.vivo.video.player.view.PlayerProgressView;
import com.vivo.video.player.view.ShortDetailPlayerProgressView;
import com.vivo.video.postads.model.PostAdsItem;
import com.vivo.video.postads.ui.PostAdsFloatView;

import java.util.ArrayList;

/**
 * 短视频播放控制view.
 */
public class ShortVideoDetailControlView extends ShortVideoBaseControlView {

    /**
     * These flags back isNextButtonEnabled and isPrevButtonEnabled; setNextListener and
     * setPrevListener update them.
     */
    private boolean nextEnabled = true;
    private boolean prevEnabled = true;

    /**
     * X of the previous touch event, used for the horizontal delta in dispatchTouchEvent.
     */
    private float lastTouchX;

    /**
     * Remembers whether a post ad was already fetched for the current video, so repeated event
     * codes do not fetch again.
     */
    private PostAdsTrigger postAdsTrigger = new PostAdsTrigger();

    @Override
    protected TextView getTitleTextView() {
        // Returns null, so no title text view is supplied to the base class.
        return null;
    }

    @Override
    public PlayerProgressView createProgressView() {
        return createDetailProgressView();
    }

    public ShortVideoDetailControlView(@NonNull Context context) {
        super(context);
        // Both constructors build identical cover options: cached in memory and on disk, with the
        // 16:9 default cover shown while loading and on failure.
        this.imageLoaderOptions = new ImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(DefaultCoverHolder.getInstance().getCover16x9())
                .showImageOnFail(DefaultCoverHolder.getInstance().getCover16x9())
                .scaleType(1)
                .build();

    }

    public ShortVideoDetailControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.imageLoaderOptions = new ImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(DefaultCoverHolder.getInstance().getCover16x9())
                .showImageOnFail(DefaultCoverHolder.getInstance().getCover16x9())
                .scaleType(1)
                .build();
    }

    @Override
    public boolean isLoadingEnabled() {
        return true;
    }

    @Override
    protected boolean isPlayerPoolEnabled() {
        // Pooled players are used only when this view is hosted outside ShortVideoDetailActivity.
        return !(getContext() instanceof ShortVideoDetailActivity);
    }

    @Override
    protected void onVideoSelected(OnlineVideo video) {
        super.onVideoSelected(video);

        loadPlayBean(PlayerBeanConverter.toPlayerBean(video, true));
    }

    public void setVideoBean(OnlineVideo o) {
        // Only stores the video; unlike onVideoSelected, it does not load a player bean.
        currentVideo = o;
    }

    @Override
    protected boolean isNextButtonEnabled() {
        return nextEnabled;
    }

    @Override
    protected boolean isPrevButtonEnabled() {
        return prevEnabled;
    }

    @Override
    public ArrayList<OnlineVideo> getOnlineVideos() {
        if (enterFrom == 11) {
            return ShortVideoState.getHotVideos();
        } else {
            return super.getOnlineVideos();
        }
    }

    @Override
    public boolean isGestureEnabled() {
        return true;
    }

    @Override
    public boolean canStartGesture(float x, float y, MotionEvent e) {
        return true;
    }

    @Override
    public boolean isDoubleTapEnabled() {
        return true;
    }

    @Override
    public boolean isBottomProgressEnabled() {
        return true;
    }

    @Override
    public int getStreamType() {
        if (enterFrom == 11) {
            return 5;
        } else {
            return super.getStreamType();
        }
    }

    @Override
    public boolean onEventCode(int what) {

        // Post ads are considered only for event codes the superclass did not consume.
        if (super.onEventCode(what)) {
            return true;
        }

        // PostAdsTrigger applies its own guards (host, progress threshold, once per video), so
        // calling it on every unconsumed event is expected.
        if (shouldTriggerPostAds() && postAdsTrigger != null) {
            // 发后推广视频贴片
            postAdsTrigger.requestPostAds(this);
        }

        return false;
    }

    @Override
    protected int getReportFrom() {
        return 2;
    }

    public void setPrevListener(boolean show, View.OnClickListener l) {
        // The flag is stored even when false, so isPrevButtonEnabled reports it; the click
        // listener is attached only when showing.
        prevEnabled = show;
        if (show && getPrevBtn() != null) {
            getPrevBtn().setOnClickListener(l);
        }
        // The replay view is created on demand and always receives the visibility and listener,
        // whether show is true or false.
        ensureReplayView();
        replayView.setPrevVisible(show, l);
    }

    public void setNextListener(boolean show, View.OnClickListener l) {
        // Same rules as setPrevListener, applied to the next button and the replay view's next
        // control.
        nextEnabled = show;
        if (show && getNextBtn() != null) {
            getNextBtn().setOnClickListener(l);
        }
        ensureReplayView();
        replayView.setNextVisible(show, l);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claim the gesture on touch down so the parent cannot intercept it.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dX = x - lastTouchX;
                // Any nonzero horizontal change since the previous event re-asserts the claim; for
                // example x going from 100 to 101 gives dX 1.
                if (Math.abs(dX) > 0) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Release on up or cancel so the parent may intercept the next gesture.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
      default :
        break;
        }
        // Updated after every event, so dX is the per-event delta, not the distance from touch
        // down.
        lastTouchX = x;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected ImageView getPlayBtn() {
        // Looked up by id on each call rather than cached; the prev and next getters work the same
        // way.
        return (ImageView) findViewById(R.id.video_play);
    }

    @Override
    protected ImageView getPrevBtn() {
        return (ImageView) findViewById(R.id.video_play_prev);
    }

    @Override
    protected ImageView getNextBtn() {
        return (ImageView) findViewById(R.id.video_play_next);
    }

    @Override
    public PostAdsFloatView createPostAdsFloatView(PostAdsItem adsItem) {
        return new PostAdsDetailFloatView(getContext(), adsItem);
    }

    public boolean shouldTriggerPostAds() {
        // Always true here; an override returning false stops post-ad requests from onEventCode.
        return true;
    }

    public ShortDetailPlayerProgressView createDetailProgressView() {
        ShortDetailPlayerProgressView detailPlayerProgressView = new ShortDetailPlayerProgressView(getContext());
        return detailPlayerProgressView;
    }
}
