/*
 * Full-screen player fragment that plays one entry of a video list, shows a title/back overlay,
 * and lets the user jump to other entries through an anthology popup. Moving to another entry
 * never swaps the video directly: it posts a PlayNextEvent with the target index and the
 * activity's hash code, and playback starts only when a VideoSelectEvent arrives whose video id
 * matches this fragment's video. The switchingVideo flag carries state between those two steps.
 * Lock state is written to the shared ShortVideoState flag and read back in refreshLockState. The
 * overlay's margins and padding are recomputed on orientation, configuration and visibility
 * changes.
 */
package com.vivo.video.online.shortvideo.detail.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.event.FeedDeleteEvent;
import com.vivo.video.baselibrary.ui.view.popupview.PopupBuilder;
import com.vivo.video.baselibrary.utils.CurvedScreenUtil;
import com.vivo.video.baselibrary.utils.HoleScreenUtil;
import com.vivo.video.baselibrary.utils.ImmersiveUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ScreenUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.online.listener.AnthologyItemListener;
import com.vivo.video.online.mine.MineVideoRecordHelper;
import com.vivo.video.online.shortvideo.detail.holder.IndexedKey;
import com.vivo.video.online.shortvideo.listener.PageListener;
import com.vivo.video.online.shortvideo.navigation.ShortVideoState;
import com.vivo.video.online.shortvideo.player.fullscreen.ShortVideoFullScreenControlView;
import com.vivo.video.online.shortvideo.player.fullscreen.ShortVideoFullScreenRollControlView;
import com.vivo.video.online.shortvideo.player.playback.VideoAdsParams;
import com.vivo.video.online.shortvideo.view.ShortFullScreenAnthologyPopupView;
import com.vivo.video.online.shortvideo.vlscrollfullscreen.ForbiddenTouchCallback;
import com.vivo.video.online.shortvideo.vlscrollfullscreen.PlayNextEvent;
import com.vivo.video.online.shortvideo.vlscrollfullscreen.VideoSelectEvent;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.PlayerBeanConverter;
import com.vivo.video.online.util.VideoTypeFilter;
import com.vivo.video.player.PlayControlWrapper;
import com.vivo.video.player.PlayerBean;
import com.vivo.video.player.PlayerControllerViewLayerType;
import com.vivo.video.player.PlayerView;
import com.vivo.video.postads.model.PostAdsItem;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.shortvideo.ShortVideoConstant;
import com.vivo.video.sdk.report.inhouse.shortvideo.VideoFullscreenClickBean;
import com.vivo.video.shortvideo.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShortVideoFullScreenFragment2 extends ShortVideoFullScreenFragment implements AnthologyItemListener {


    /**
     * Delay before the runnable scheduled by restorePostAds hides the title area and the
     * controller layer. It is static and not final, so it is one value shared by every instance.
     */
    private static int AUTO_HIDE_DELAY_MS = 3000;

    private RelativeLayout titleBackArea;
    private TextView titleBackText;
    private ImageView titleBackIcon;

    /**
     * Caller's list, stored by setVideoList without copying. The last entry is detected by size ==
     * currentIndex + 1: with 5 videos and index 4 the fragment exits full screen instead of
     * advancing.
     */
    private List<OnlineVideo> videoList;
    private int currentIndex;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     * Every show or hide path clears all of its callbacks with removeCallbacksAndMessages(null),
     * so restorePostAds leaves at most one hide runnable pending.
     */
    private Handler hideHandler = new Handler();
    /**
     * Videos already reported as exposed by onVideoShare, tracked through OnlineVideo's
     * equals/hashCode. The set is cleared each time the popup opens, so each opening reports every
     * item once.
     */
    private Set<OnlineVideo> exposedVideos = new HashSet<>();
    private ShortFullScreenAnthologyPopupView anthologyPopup;//合集入口弹窗
    /**
     * Told to updateTitleBackMargin's sibling step updateForbiddenTouch after lock changes; while
     * it is null, the lock listener stores screenLocked and then stops.
     */
    private ForbiddenTouchCallback fullScreenListener;
    /**
     * Enabled in onResume and disabled in onPause, so orientation callbacks arrive only while the
     * fragment is resumed.
     */
    protected OrientationEventListener orientationListener;
    /**
     * Set when advancing to another entry or when an in-progress post ad is dropped.
     * onShortVideoSelect consumes it: it forces quality 0 and a true second argument to
     * setPlayerBean, then resets it.
     */
    private boolean switchingVideo;//标记是否正在切换视频

    /**
     * The keys do not follow the parameter names: initialPlayerCallbackState is stored under
     * "full_screen_land_scape" and postAdsCallbackState under "show_prev_next".
     */
    public static ShortVideoFullScreenFragment2 newInstance(OnlineVideo video,
                                                            boolean initialPlayerCallbackState,
                                                            boolean postAdsCallbackState,
                                                            int playerFrom,
                                                            int streamType) {
        ShortVideoFullScreenFragment2 fragment = new ShortVideoFullScreenFragment2();
        Bundle bundle = new Bundle();
        bundle.putParcelable("full_screen_video_bean", video);
        bundle.putBoolean("full_screen_land_scape", initialPlayerCallbackState);
        bundle.putBoolean("show_prev_next", postAdsCallbackState);
        bundle.putInt("full_player_from", playerFrom);
        bundle.putInt("full_screen_data_stream_type", streamType);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Same arguments as newInstance, plus the post-ad playback time and the PostAdsItem, so the
     * fragment can resume a post ad.
     */
    public static ShortVideoFullScreenFragment2 newInstanceWithAds(OnlineVideo video,
                                                            boolean initialPlayerCallbackState,
                                                            boolean postAdsCallbackState,
                                                            int playerFrom,
                                                            int time, PostAdsItem postAdsItem,
                                                            int streamType) {
        ShortVideoFullScreenFragment2 fragment = new ShortVideoFullScreenFragment2();
        Bundle bundle = new Bundle();
        bundle.putParcelable("full_screen_video_bean", video);
        bundle.putBoolean("full_screen_land_scape", initialPlayerCallbackState);
        bundle.putBoolean("show_prev_next", postAdsCallbackState);
        bundle.putInt("full_player_from", playerFrom);
        bundle.putInt("post_ads_current_time", time);
        bundle.putParcelable("post_ads_item", postAdsItem);
        bundle.putInt("full_screen_data_stream_type", streamType);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.short_roll_fragment_player_full_screen;
    }

    @Override
    protected ShortVideoFullScreenControlView createControlView() {
        if (getContext() == null) {
            return null;
        }
        ShortVideoFullScreenRollControlView fullScreenRollControlView = new ShortVideoFullScreenRollControlView(getContext(), video);
        fullScreenRollControlView.setControlViewChangeListener(new PageListener() {
            @Override
            public void onPageShow() {
                if (titleBackArea == null || hideHandler == null) {
                    return;
                }
                titleBackArea.setVisibility(View.GONE);
                hideHandler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onPageHide() {
                showAnthologyPopup();
                if (video == null) {
                    return;
                }
                VideoFullscreenClickBean bean = new VideoFullscreenClickBean();
                bean.contentId = video.videoId;
                bean.type = String.valueOf(3);
                ReportFacade.onTraceDelayEvent(ShortVideoConstant.EVENT_SHORT_VIDEO_FULLSCREEN_ANTHOLOGY_CLICK, bean);
            }
        });
        return fullScreenRollControlView;
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread. Any in-progress post ad is cleared before
     * the activity hash check, so an event from another activity also drops the ad and sets
     * switchingVideo. Only the fragment whose video id matches the event reattaches and starts
     * playback. Every other instance in the same activity gets setShouldReallyControlLayer(true)
     * and returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onShortVideoSelect(VideoSelectEvent selectEvent) {
        if (getActivity() == null || video == null || player == null) {
            return;
        }

        if (postAdsView != null && postAdsView.getCurrentTime() > 0) {
            applyOrientation();
            switchingVideo = true;
            postAdsItem = null;
            postAdsView = null;
        }

        if (getActivity().hashCode() != selectEvent.getActivityHash()) {
            return;
        }

        boolean shouldPlay = TextUtils.equals(selectEvent.getVideoId(), video.getVideoId());
        if(fullScreenControlView instanceof ShortVideoFullScreenRollControlView) {
            ((ShortVideoFullScreenRollControlView)fullScreenControlView).setShouldReallyControlLayer(!shouldPlay);
        }
        if(!shouldPlay) {
            return;
        }

        // The player view comes from the controller when the control view holds none. It is
        // detached from its previous parent first, because addView throws if a view already has a
        // parent. It is added at index 0 so it sits beneath the control layers.
        if (fullScreenControlView != null && fullScreenControlView.getPlayerView() == null) {
            PlayerView playerView = fullScreenControlView.getPlayerController().getPlayerView();
            if (playerView.getParent() != null) {
                ((ViewGroup)playerView.getParent()).removeView(playerView);
            }

            playerView.setBackgroundColor(Color.BLACK);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            playerView.setLayoutParams(lp);
            fullScreenControlView.addView(playerView, 0);
        }
        if (fullScreenControlView != null && fullScreenControlView.getParent() == null) {
            // 将播放控制层加载到播放器容器中, MATCH_PARENT是为了让播放控制层和容器保持一致大小
            playerContainer.addView(fullScreenControlView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // A null bean means the video could not be converted, so nothing is recorded or played.
        PlayerBean bean = PlayerBeanConverter.toPlayerBean(video, true);
        if (bean == null) {
            return;
        }
        if (VideoTypeFilter.isAllowedType(video.getType())) {
            MineVideoRecordHelper.addRecord(PlayerBeanConverter.toMineDbVideo(video, video.getUserLiked(), 0));
        }

        // Full screen or a pending switch sets quality to 0 and passes true to setPlayerBean.
        // Otherwise the bean is set with false and the quality the converter gave.
        if (player.isFullScreen() || switchingVideo) {
            bean.quality = 0;
            switchingVideo = false;
            player.setPlayerBean(bean, true);
        } else {
            player.setPlayerBean(bean, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation arrives in degrees 0–359. Only the bands 81–99 and 261–279 act: for example,
        // 95 updates the back-button margin and posts IndexedKey(1, id), while 185 or 45 is
        // ignored. The posted key reaches onOrientationChangeEvent in other instances. video is
        // dereferenced without a null check.
        orientationListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int orientation) {
                // orientation 为 -1 时手机平放，无法判断方向
                if (orientation == -1) {
                    return;
                }
                if(orientation > 350 || orientation < 10) { // 接近竖直方向(350~10)时不处理
                    return;
                }
                // 横屏方向变化时更新返回按钮位置，并通知其他页面
                if (orientation > 80 && orientation < 100) {
                    updateTitleBackMargin();
                    EventBus.getDefault().post(new IndexedKey(1, video.getVideoId()));
                } else if (orientation > 170 && orientation < 190) {
                    return;
                } else if (orientation > 260 && orientation < 280) {
                    updateTitleBackMargin();
                    EventBus.getDefault().post(new IndexedKey(3, video.getVideoId()));
                } else {
                    return;
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // The rolling control view re-reads its play speed on resume, and the margin is recomputed
        // because rotation may have changed while the fragment was paused.
        if (fullScreenControlView instanceof ShortVideoFullScreenRollControlView) {
            ((ShortVideoFullScreenRollControlView)fullScreenControlView).refreshPlaySpeed();
        }
        if (orientationListener != null) {
            orientationListener.enable();
        }
        updateTitleBackMargin();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    @Override
    public void onFullScreenExit() {
        super.onFullScreenExit();
        // Stops receiving VideoSelectEvent, IndexedKey and FeedDeleteEvent. If a post ad is
        // showing, its current time becomes savedPosition before saveVideoState posts it.
        EventBus.getDefault().unregister(this);

        if (postAdsView != null) {
            savedPosition = postAdsView.getCurrentTime();
        }
        if(!onFinish()) {
            saveVideoState();
        }
    }

    @Override
    protected void exitWithoutAds() {
        if(getActivity() == null) {
            return;
        }

        if (videoList == null || videoList.size() == 0) {
            exitFullScreen();
        } else {
            if (videoList.size() == currentIndex + 1) {
                exitFullScreen(); // 退出全屏
            }else {
                dismissAnthologyPopup();
                switchingVideo = true;
                EventBus.getDefault().post(new PlayNextEvent(currentIndex + 1, getActivity().hashCode()));
            }
        }
    }

    @Override
    protected void startPostAds() {
        // The popup is dismissed so it does not stay over the post ad.
        super.startPostAds();
        dismissAnthologyPopup();
    }


    /**
     * Clicking the ad and the ad finishing both advance through the same path.
     */
    @Override
    protected void exitAfterAdClick() {
        playNextVideo();
    }

    @Override
    protected void exitAfterAds() {
        playNextVideo();
    }

    /**
     * Dismisses the popup, then either exits full screen (empty list or last entry) or flags a
     * switch, requests currentIndex + 1 and reapplies orientation. For example, with 3 videos and
     * index 1 it posts PlayNextEvent(2, hash).
     */
    private void playNextVideo(){
        if(getActivity() == null){
            return;
        }

        dismissAnthologyPopup();

        if (videoList == null || videoList.size() == 0) {
            exitFullScreen();
        } else {
            if(videoList.size() == currentIndex + 1){
                exitFullScreen(); // 退出全屏
            }else {
                switchingVideo = true;
                EventBus.getDefault().post(new PlayNextEvent(currentIndex + 1, getActivity().hashCode()));
                applyOrientation();
            }
        }
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        titleBackArea = (RelativeLayout) findView(R.id.title_back_area);
        if (postAdsView != null && postAdsView.getCurrentTime() > 0) {
            titleBackArea.setVisibility(View.GONE);
        } else {
            postPrevEvent();
            titleBackArea.setVisibility(View.VISIBLE);
        }
        titleBackIcon = (ImageView) findView(R.id.iv_title_back);
        updateTitleBackMargin();
        titleBackText = (TextView) findView(R.id.tv_title_back);
        if (video != null) {
            titleBackText.setText(video.title);
        }

        // A tap hides the title area and cancels its auto-hide even when the screen is locked.
        // Only the play-control layer is withheld while locked.
        titleBackArea.setOnClickListener((View view) -> {
            if(fullScreenControlView != null) {
                titleBackArea.setVisibility(View.GONE);
                hideHandler.removeCallbacksAndMessages(null);
                if(fullScreenControlView instanceof ShortVideoFullScreenRollControlView) {
                    if(screenLocked) {
                        return;
                    }
                    ((ShortVideoFullScreenRollControlView)fullScreenControlView).showLayer(PlayerControllerViewLayerType.LAYER_PLAY_CONTROL);
                }
            }
        });

        titleBackIcon.setOnClickListener((View view) -> {
            exitFullScreen();
        });

        if (postAdsCurrentTime > 0) {
            titleBackArea.setVisibility(View.GONE);
        }

        if(player == null) {
            return;
        }
        // screenLocked is stored before the null checks, so the field tracks the latest lock state
        // even without a listener. The global ShortVideoState flag written here is what
        // refreshLockState reads back.
        player.setLockStateListener(locked -> {
            screenLocked = locked;
            if(fullScreenControlView == null || fullScreenListener == null) {
                return;
            }
            fullScreenControlView.setLockStatus(screenLocked);
            ShortVideoState.setFullScreenFlag(locked);
            fullScreenListener.updateForbiddenTouch();
        });

        // News hosts get their own icon and text padding, in dp converted to pixels.
        if(HostApp.isNews()){
            titleBackIcon.setPadding(ResourceUtils.dpToPx(12f), ResourceUtils.dpToPx(15f), ResourceUtils.dpToPx(9f), ResourceUtils.dpToPx(16f));
            titleBackText.setPadding(0, ResourceUtils.dpToPx(6.5f), 0, 0);
        }
    }

    @Override
    public void pausePlayer(PlayControlWrapper<ShortVideoFullScreenControlView> controlWraper) {
        if (controlWraper == null || controlWraper.getView() == null) {
            return;
        }
        ShortVideoFullScreenControlView controlView = controlWraper.getView();

        if (controlView.getPlayerController().getCurrentBean() == null) {
            PlayerBean bean = PlayerBeanConverter.toPlayerBean(video, true);
            controlView.getPlayerController().setCurrentBean(bean);
        }

        controlWraper.setLooping(false);
    }

    @Override
    protected void bindControlView(ShortVideoFullScreenControlView fullScreenControlView) {
        super.bindControlView(fullScreenControlView);
        fullScreenControlView.setSpeedSettingListener(factor -> {
            if (null != ShortVideoFullScreenFragment2.this.player) {
                player.adjustVolumeLevel(factor);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if(player != null) {
                player.adjustVolumeLevel(1.0f);
                player.play();
            }
            if(fullScreenControlView instanceof ShortVideoFullScreenRollControlView) {
                ShortVideoFullScreenRollControlView fullScreenRollControlView = (ShortVideoFullScreenRollControlView)fullScreenControlView;
                fullScreenRollControlView.showLayer(PlayerControllerViewLayerType.LAYER_NONE);
                fullScreenRollControlView.setShouldReallyControlLayer(true);
                titleBackArea.setVisibility(View.VISIBLE);
                if (video != null) {
                    titleBackText.setText(video.title);
                }
                hideHandler.removeCallbacksAndMessages(null);
            }
            if (postAdsPlayer != null) {
                postAdsPlayer.play();
            }
        } else {
            if(fullScreenControlView instanceof ShortVideoFullScreenRollControlView) {
                ((ShortVideoFullScreenRollControlView)fullScreenControlView).setShouldReallyControlLayer(false);
            }

            updateTitleBackMargin();
            restorePostAds();
            refreshLockState();
        }
    }

    //横竖屏切换页面一致
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrientationChangeEvent(IndexedKey indexedKey){
        if(!indexedKey.key.equals(video.getVideoId())){
            updateTitleBackMargin();
        }
    }

    /**
     * Only rotations 270 and 90 change the margin. At 270 on a notched screen it is 68dp on hole
     * screens and 43dp otherwise; at 90 it is 26dp or 0dp. At 0 or 180 the previous margin stays.
     */
    private void updateTitleBackMargin(){
        if(activity == null){
            return;
        }

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm.getDefaultDisplay().getRotation();
        //逆向横屏时加大返回按钮左边距
        if(ImmersiveUtils.hasNotch(activity) && rotation == Surface.ROTATION_270){
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleBackIcon.getLayoutParams();
            lp.leftMargin = ResourceUtils.dpToPx(HoleScreenUtil.isHoleScreen() ? 68f : 43f);
            titleBackIcon.setLayoutParams(lp);
        }
        //正向横屏时恢复返回按钮左边距
        if(rotation == Surface.ROTATION_90){
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleBackIcon.getLayoutParams();
            lp.leftMargin = ResourceUtils.dpToPx(HoleScreenUtil.isHoleScreen() ? 26f : 0f);
            titleBackIcon.setLayoutParams(lp);
        }
    }

    /**
     * Reloads the lock from the shared ShortVideoState flag, shows the lock layer if it is set,
     * and always notifies the listener so touch blocking matches.
     */
    private void refreshLockState(){
        screenLocked = ShortVideoState.isFullScreenFlag();
        if(screenLocked && fullScreenControlView instanceof ShortVideoFullScreenRollControlView) {
            ((ShortVideoFullScreenRollControlView)fullScreenControlView).showLayer(PlayerControllerViewLayerType.LAYER_LOCK);
        }

        if(fullScreenListener != null) {
            fullScreenListener.updateForbiddenTouch();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if(exiting) {
            return;
        }

        if (player !=null) {
            player.stopPlayback();
            player = null;
        }
        if (postAdsPlayer !=null) {
            postAdsPlayer.stopPlayback();
            postAdsPlayer =null;
        }
        anthologyPopup = null;
    }

    /**
     * Replaces any pending hide with a fresh one that runs after AUTO_HIDE_DELAY_MS. It hides the
     * layers and title only if the control view exists and isControllerVisible2 returns false at
     * that moment.
     */
    public void restorePostAds() {
        hideHandler.removeCallbacksAndMessages(null);

        Runnable hideRunnable = () -> {
            if (fullScreenControlView == null || fullScreenControlView.isControllerVisible2()) {
                return;
            }

            if (fullScreenControlView instanceof ShortVideoFullScreenRollControlView) {
                ((ShortVideoFullScreenRollControlView) fullScreenControlView).showLayer(PlayerControllerViewLayerType.LAYER_NONE);
            }

            titleBackArea.setVisibility(View.GONE);
        };

        hideHandler.postDelayed(hideRunnable, AUTO_HIDE_DELAY_MS);
    }

    /**
     * Must be called before the popup or any advance. currentIndex is not checked against the list
     * size.
     */
    public void setVideoList(List<OnlineVideo> videoList, int currentIndex) {
        this.currentIndex = currentIndex;
        this.videoList = videoList;
    }


    /**
     * An empty or null list shows a no-data toast. Otherwise the current entry is marked selected,
     * and dismissAnthologyPopup clears that mark. A new popup instance is built each time.
     */
    private void showAnthologyPopup() {

        if (videoList == null || videoList.size() == 0) {
            ToastUtils.showToast(R.string.tips_no_data);
            return;
        }
        exposedVideos.clear();
        videoList.get(currentIndex).setIsSelected(true);
        anthologyPopup = new ShortFullScreenAnthologyPopupView(activity, videoList, currentIndex, this,
                dataStreamType);

        PopupBuilder.with(activity)
                .hasShadowBg(false)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .asCustom(anthologyPopup)
                .show();
    }

    @Override
    public void onVideoAction(OnlineVideo video, int position) {
        if(getActivity() == null) {
            return;
        }
        if(video == null || this.video == null) {
            return;
        }
        if (TextUtils.equals(this.video.videoId, video.videoId)) {
            return;
        }
        VideoFullscreenClickBean bean = new VideoFullscreenClickBean();
        bean.contentId = this.video.videoId;
        bean.type = String.valueOf(3);
        bean.clickPos = String.valueOf(position);
        bean.clickContentId = video.videoId;
        bean.clickType = String.valueOf(3);
        ReportFacade.onTraceDelayEvent(ShortVideoConstant.EVENT_SHORT_VIDEO_FULLSCREEN_ANTHOLOGY_ITEM_CLICK, bean);

        EventBus.getDefault().post(new PlayNextEvent(position, getActivity().hashCode()));
        if (anthologyPopup != null) {
            dismissAnthologyPopup();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        dismissAnthologyPopup();
        postPrevEvent();
    }

    @Override
    public void onVideoShare(OnlineVideo video, int pos) {

        if(video==null || this.video == null){
            return;
        }

        if (!exposedVideos.contains(video)) {
            VideoFullscreenClickBean bean = new VideoFullscreenClickBean();
            bean.contentId = this.video.videoId;
            bean.type = String.valueOf(3);
            bean.exposeType = String.valueOf(3);
            bean.exposeContentid = video.videoId;
            bean.exposePos = String.valueOf(pos);
            ReportFacade.onTraceDelayEvent(ShortVideoConstant.EVENT_SHORT_VIDEO_FULLSCREEN_ANTHOLOGY_ITEM_EXPOSE, bean);
            exposedVideos.add(video);
        }
    }

    /**
     * With no popup instance, nothing happens, including the selection flag. Otherwise the flag of
     * the entry at currentIndex is cleared, even if the popup was already closed.
     */
    private void dismissAnthologyPopup() {
        if (anthologyPopup == null) {
            return;
        }
        if (anthologyPopup.isShowing()) {
            anthologyPopup.dismiss();
        }
        if (videoList != null && videoList.size() > 0) {
            videoList.get(currentIndex).setIsSelected(false);
        }
    }

    /**
     * 异形屏适配，调整返回区域的内边距
     */
    public void postPrevEvent() {
        if (!(getContext() instanceof Activity)) {
            return;
        }
        if (titleBackArea == null || titleBackArea.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean landscape = ScreenUtils.isLandscapeScreen(getContext());
        boolean multiWindowMode = ScreenUtils.isInMultiWindow(getContext());

        int paddingTop = !landscape ?
                ResourceUtils.getDimensionOffset(com.vivo.video.player.R.dimen.player_control_view_full_top_padding_port) :
                0;
        int paddingStart = landscape ? ResourceUtils.dpToPx(20) : 0;

        if (multiWindowMode) {
            paddingStart = ResourceUtils.dpToPx(4);
        }

        if (CurvedScreenUtil.isCurvedScreen()) {
            paddingTop += ResourceUtils.dpToPx(3);
        }
        if (HoleScreenUtil.isHoleScreen() && !landscape) {
            paddingTop += ResourceUtils.dpToPx(8);
        }

        if (titleBackArea != null) {
            titleBackArea.setPadding(paddingStart, paddingTop, 0, 0);
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean mode) {
        super.onMultiWindowModeChanged(mode);
        if(fullScreenControlView instanceof ShortVideoFullScreenRollControlView) {
            ((ShortVideoFullScreenRollControlView)fullScreenControlView).setLockStatus(mode);
        }
    }

    public void setFullScreenListener(ForbiddenTouchCallback fullScreenListener) {
        this.fullScreenListener = fullScreenListener;
    }

    /**
     * 反馈删除视频后，列表为空时退出全屏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoFeedback(@NonNull FeedDeleteEvent deleteEvent) {
        if (videoList == null) {
            return;
        }
        if (videoList.size() == 0) {
            exitFullScreen();
        }
    }

    @Override
    protected void saveVideoState() {
        if (player != null) {
            player.onResume();
            boolean isFollowing = player.isPrepared();
            if (isFollowing) {
                player.play();
            }

            if(videoList == null) {
                return;
            }
            if (videoList.size() == 0) {
                EventBus.getDefault().post(new VideoAdsParams(isFollowing, false, savedPosition, video, postAdsItem, playerFrom, true));
            }else{
                EventBus.getDefault().post(new VideoAdsParams(isFollowing, false, savedPosition, video, postAdsItem, playerFrom));
            }
        }
    }

    @Override
    protected boolean shouldPlayPostAds() {
        return true;
    }

    @Override
    public boolean isFullScreenAllowed() {
        return false;
    }
}
