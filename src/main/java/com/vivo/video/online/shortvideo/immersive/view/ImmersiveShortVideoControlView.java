/*
 * Adapts the shared short-video list controller for the immersive feed. It turns off volume keys,
 * touch gestures, prev/next buttons, auto-rotation and replay, keeps the player pool on, and
 * returns 9 from getReportFrom. When built with enterFrom 19, it changes the stream type, refuses
 * isVideoAllowed, and builds its playlist from ShortVideoState's recommend list starting at
 * playPosition. Playback events post ImmersiveNextFloatViewEvent on EventBus to show or hide a
 * next-video float near the end, unless a post-roll ad is pending. dispatchTouchEvent keeps
 * horizontal drags away from the parent.
 */
package com.vivo.video.online.shortvideo.immersive.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.vivo.video.baselibrary.event.ImmersiveNextFloatViewEvent;
import com.vivo.video.baselibrary.utils.ScreenUtils;
import com.vivo.video.online.shortvideo.navigation.ShortVideoState;
import com.vivo.video.online.shortvideo.player.list.ShortVideoListControlView;
import com.vivo.video.online.shortvideo.player.list.ShortVideoListHost;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.player.PlayerBean;
import com.vivo.video.postads.PostAdsManager;
import com.vivo.video.postads.model.PostAdsItem;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class ImmersiveShortVideoControlView extends ShortVideoListControlView {

    /**
     * X of the previous touch event. It is updated on every event, so each MOVE is compared with
     * the event before it, and the first MOVE with the DOWN.
     */
    private float lastTouchX;

    /**
     * Sets the inherited currentVideo and enterFrom. The other constructors do not set enterFrom,
     * so the enterFrom == 19 branches below depend on this constructor.
     */
    public ImmersiveShortVideoControlView(@NonNull Context context, OnlineVideo onlineVideo, int from) {
        super(context);
        currentVideo = onlineVideo;
        enterFrom =  from;
    }

    public ImmersiveShortVideoControlView(@NonNull Context context) {
        super(context);
    }
    public ImmersiveShortVideoControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isKeyVolumeEnabled() {
        return false;
    }

    @Override
    protected boolean isShortVideoDisplay() {
        // Short-video display is also turned off while the activity is in multi-window mode.
        return super.isShortVideoDisplay()
                && !ScreenUtils.isInMultiWindow(getContext());
    }

    @Override
    protected boolean isTouchEnabled() {
        return false;
    }

    @Override
    protected ImageView getPrevBtn() {
        return null;
    }

    @Override
    protected ImageView getNextBtn() {
        return null;
    }

    @Override
    protected int getReportFrom() {
        return 9;
    }

    @Override
    protected boolean isAutoRotateAllowed() {
        return false;
    }

    @Override
    protected boolean isPlayerPoolEnabled() {
        return true;
    }

    @Override
    protected boolean isReplayEnabled() {
        return false;
    }

    @Override
    public int getStreamType() {
        return enterFrom == 19 ? 3 : super.getStreamType();
    }

    @Override
    public boolean isVideoAllowed(OnlineVideo video) {
        return enterFrom != 19;
    }

    @Override
    public ArrayList<OnlineVideo> getOnlineVideos() {
        if (enterFrom == 19) {
            ArrayList<OnlineVideo> pushVideoList = new ArrayList<>();
            ArrayList<OnlineVideo> recommendList = ShortVideoState.getRecommendVideos();
            // A list shorter than playPosition yields null, and a list of exactly that length
            // yields an empty list. Example: with 5 items and playPosition 2, items 2, 3 and 4 are
            // copied; playPosition 5 gives an empty list, and 6 gives null.
            if (recommendList == null || recommendList.size() < playPosition) {
                return null;
            }
            for (int i = playPosition; i < recommendList.size(); i++) {
                pushVideoList.add(recommendList.get(i));
            }
            return pushVideoList;
        }
        return super.getOnlineVideos();
    }

    @Override
    public boolean onEventCode(int what) {
        if (super.onEventCode(what)) {
            return true;
        }
        // With no player controller the event counts as handled, so nothing is posted.
        if (playerController == null) {
            return true;
        }
        // leftTime is the controller duration minus what. Example: duration 60000 and what 57000
        // give 3000, which falls inside the open window (0, 4000), so the float is shown unless an
        // ad is pending. what 60000 gives 0, so the float is hidden.
        int leftTime = playerController.getDuration() - what;
        if (leftTime > 0 && leftTime < 4000) {
            if(!resetProgressUI()) {
                EventBus.getDefault().post(new ImmersiveNextFloatViewEvent(true));
            }
        } else {
            EventBus.getDefault().post(new ImmersiveNextFloatViewEvent(false));
        }
        return false;
    }

    // 当前视频是否有待展示且未上报的贴片广告
    private boolean resetProgressUI() {
        // 获取播放内核
        if (playerController == null) {
            return false;
        }
        PlayerBean curBean = playerController.getCurrentBean();
        if (curBean == null) {
            return false;
        }
        PostAdsItem postAdsItem = PostAdsManager.getVideoAd(curBean.videoId, true);

        boolean isAdReport = PostAdsManager.isReported(curBean.videoId);
        // The ad item is looked up before the report check. The result is true only if
        // shouldRequestPostAds also holds, and a true result is what suppresses the next-video
        // float in onEventCode.
        return shouldRequestPostAds() && postAdsItem != null && !isAdReport;
    }

    @Override
    public void onSingleTapped(MotionEvent e) {
        super.onSingleTapped(e);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 横向滑动时禁止父布局拦截事件
        if (getContext() instanceof ShortVideoListHost) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    float deltaX = x - lastTouchX;
                    // Any non-zero horizontal movement, however small, stops the parent from
                    // intercepting. UP or CANCEL hands interception back to the parent.
                    if (Math.abs(deltaX) > 0) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:

                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
            lastTouchX = x;
            return super.dispatchTouchEvent(event);
        }

        // Outside a ShortVideoListHost context, the parent's interception is left untouched.
        return super.dispatchTouchEvent(event);
    }
}
