/*
 * Shows a post-roll ad for one video, either over the caller's detail player or in a separate list
 * player, and tears it down again. load() gets the video's fetcher and ad item from
 * PostAdsManager. Showtype 1 adds a float view to the detail player. Showtype 2 stops the detail
 * player and attaches a new list player with its own float view. The fields holding the item,
 * players, float views and feeds callback are shared between the float-view listeners and
 * release(). Those listeners handle full screen, close and show by launching
 * FullScreenPostAdsLauncher, calling release(), reporting events and posting
 * ImmersiveNextFloatViewEvent.
 */
package com.vivo.video.online.shortvideo.postads;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.vivo.video.baselibrary.event.ImmersiveNextFloatViewEvent;
import com.vivo.video.baselibrary.utils.ViewUtils;
import com.vivo.video.online.shortvideo.feeds.listener.FeedsVisibilityListener;
import com.vivo.video.online.shortvideo.player.ShortVideoBaseControlView;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.PlayerBeanConverter;
import com.vivo.video.player.PlayControlView;
import com.vivo.video.player.PlayControlWrapper;
import com.vivo.video.player.PlayerBean;
import com.vivo.video.player.lifecycle.ReleaseCallback;
import com.vivo.video.postads.PostAdsFetcher;
import com.vivo.video.postads.PostAdsManager;
import com.vivo.video.postads.model.PostAdsItem;
import com.vivo.video.postads.model.PostAdsReportParam;
import com.vivo.video.postads.report.AdReportListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class PostAdsFloatController {

    /**
     * Owner callback used only on the list path: onAdClick fires once the list player is set up,
     * and onAdClose fires when the list ad is closed, shown or finishes playing.
     */
    public interface PostAdsFloatListener {
        void onAdClick();
        void onAdClose();
    }

    private ViewGroup container;
    private Context context;
    /**
     * Ad item from the last successful load; release() does not clear it, so getCurrentItem still
     * returns it afterwards.
     */
    private PostAdsItem currentItem;

    private FeedsVisibilityListener feedsCallback;
    /**
     * Caller-supplied player; showListFloatView stops it and sets it to null before attaching the
     * list player.
     */
    private PlayControlView<? extends ShortVideoBaseControlView> detailPlayer;
    private OnlineVideo onlineVideo;

    private PostAdsFloatListener listener;
    /**
     * Created only on the list path (showType 2); null otherwise and after release().
     */
    private PlayControlView<? extends ShortVideoBaseControlView> listPlayer;

    /**
     * Typed as PostAdsListFloatView because showDetailFloatView also builds it through
     * createListFloatView.
     */
    private PostAdsListFloatView detailFloatView;
    private PostAdsListFloatView listFloatView;
    /**
     * Bound to the looper of the thread that constructs the controller; it delays removal of the
     * detail float view after a full-screen launch.
     */
    private Handler handler = new Handler();
    private ArrayList<OnlineVideo> videoList;
    private int sourceType;


    /**
     * Returns the list player, which is null unless a showType 2 ad is currently shown.
     */
    public PlayControlView<? extends ShortVideoBaseControlView> getPlayerControl() {
        return listPlayer;
    }

    /**
     * The context is taken from parent, so parent must not be null; nothing is loaded until load()
     * is called.
     */
    public PostAdsFloatController(int sourceClassify, ArrayList<OnlineVideo> videoList, ViewGroup parent,
            PlayControlView<? extends ShortVideoBaseControlView> detailPlayer, OnlineVideo onlineVideo,
            PostAdsFloatListener listener) {
        this.container = parent;
        this.context = parent.getContext();
        this.detailPlayer = detailPlayer;
        this.onlineVideo = onlineVideo;
        this.listener = listener;
        this.sourceType = sourceClassify;
        this.videoList = videoList;
    }

    /**
     * Only affects the list path. sec is in seconds, and the player gets milliseconds. The
     * countdown restarts with what is left: for a duration of 15 and sec 5, the player seeks to
     * 5000 and the countdown restarts at 10.
     */
    public void seekTo(int sec) {
        if (currentItem == null) {
            return;
        }

        if (listPlayer != null) {
            listPlayer.seekTo(sec * 1000);
        }
        if (listFloatView != null) {
            listFloatView.startCountdown(currentItem.duration - sec);
        }
    }

    /**
     * With no list player this reports paused, so on the detail path it is always true.
     */
    public boolean isPaused() {
        if (listPlayer == null) {
            return true;
        }
        return !listPlayer.isPlaying();
    }


    // 获取当前时间
    public int getCurrentTime() {
        // The list float view takes priority over the detail one; 0 is returned when neither
        // exists, including after release().
        if (listFloatView != null) {
            return listFloatView.getCurrentTime();
        } else if (detailFloatView != null) {
            return detailFloatView.getCurrentTime();
        }
        return 0;
    }

    public PostAdsItem getCurrentItem() {
        return currentItem;
    }

    /**
     * Stops the list player and detaches and drops both float views. feedsCallback is not cleared,
     * so every call repeats onHide.
     */
    public void release() {
        if (listPlayer != null) {
            listPlayer.stopPlayback();
            listPlayer = null;
        }
        ViewUtils.removeFromParent(detailFloatView);
        ViewUtils.removeFromParent(listFloatView);
        detailFloatView = null;
        listFloatView = null;
        if (feedsCallback != null) {
            feedsCallback.onHide();
        }
    }


    /**
     * False when no float view exists; otherwise the decision is left to
     * PostAdsManager.handleAdClick for this video id.
     */
    public boolean canShowFor(String videoId) {
        if (detailFloatView == null && listFloatView == null) {
            return false;
        }

        // 要保证浮层已经 add 到父容器里去了
        if ((detailFloatView != null && detailFloatView.getParent() == null)
                || (listFloatView != null && listFloatView.getParent() == null)) {
            return false;
        }
        return PostAdsManager.handleAdClick(videoId);
    }



    // 加载广告，根据类型决定显示详情浮层还是列表浮层
    public void load(boolean isNetworkAvailable, FeedsVisibilityListener callback) {
        // Stored before any ad is found, so a later release() still notifies this callback through
        // onHide.
        this.feedsCallback = callback;

        // onlineVideo must be non-null here; its videoId selects the fetcher, and a missing
        // fetcher or ad ends the load with nothing shown.
        PostAdsFetcher fetcher = PostAdsManager.getFetcher(onlineVideo.videoId);
        if (fetcher == null) {
            return;
        }

        currentItem = fetcher.getVideoAd(true);
        if (currentItem == null) {
            return;
        }

        // Any showType other than 1 or 2 shows no float view, yet the Wi-Fi hint and the feeds
        // onShow below still run.
        if (currentItem.showType == 1) {
            showDetailFloatView();
        } else if (currentItem.showType == 2) {
            showListFloatView();
        }

        // An unavailable network does not stop the ad; showWifiHint only toasts when the device is
        // neither on Wi-Fi nor on a free network.
        if (!isNetworkAvailable) {
            PostAdsViewFactory.showWifiHint();
        }
        if (feedsCallback != null) {
            feedsCallback.onShow();
        }
    }


    // 显示详情页浮层
    private void showDetailFloatView() {
        // Built with the list float view factory and stacked on the detail player's view, with the
        // countdown starting from the full ad duration.
        detailFloatView = PostAdsViewFactory.createListFloatView(context, currentItem);
        detailPlayer.getView().addView(detailFloatView);
        detailFloatView.startCountdown(currentItem.duration);

        detailFloatView.setImageViewListener(new AdReportListener(onlineVideo.getVideoId()) {
            @Override
            public void onFullscreen() {
                // The launch result is ignored here. Half a second later the detail float view is
                // removed either way, unless release() has already set it to null.
                FullScreenPostAdsLauncher
                        .launch(detailPlayer, onlineVideo, videoList, detailFloatView.getCurrentTime(),
                                currentItem, 8, sourceType);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (detailFloatView != null) {
                            ViewUtils.removeFromParent(detailFloatView);
                            detailFloatView.setImageViewListener(null);
                            detailFloatView = null;
                        }
                    }
                }, 500);
            }

            @Override
            public void onClose() {
                ((ShortVideoBaseControlView)detailPlayer.getView()).removeView(detailFloatView);
                PostAdsFloatController.this.release();
                reportAction(currentItem.showType, 0);
                EventBus.getDefault().post(new ImmersiveNextFloatViewEvent(false,true));
            }

            @Override
            public void onShow() {
                super.onShow();
                PostAdsFloatController.this.release();
                ((ShortVideoBaseControlView)detailPlayer.getView()).removeView(detailFloatView);
                if (onlineVideo != null) {
                    PostAdsManager.reportEvent(onlineVideo.getVideoId(), 16);
                }
                EventBus.getDefault().post(new ImmersiveNextFloatViewEvent(false,true));
            }
        });
    }

    // 显示列表页浮层
    private void showListFloatView() {
        //如果是详情页的view
        if(detailPlayer!=null){
            // The detail player is stopped and dropped, so only the new list player, attached to
            // the container, plays the ad.
            detailPlayer.stopPlayback();
            detailPlayer = null;
        }
        ShortVideoPostAdsListControlView listControlView = PostAdsViewFactory.createListControlView(context, onlineVideo);
        listPlayer = new PlayControlWrapper<>(listControlView);
        // The ad item is converted into the PlayerBean that the list player attaches with.
        PlayerBean previewBean = PlayerBeanConverter.postAdToPlayerBean(currentItem);
        listPlayer.attachToView(container, previewBean, false);

        // Added on top of the list player's view, with the countdown starting from the full
        // duration.
        listFloatView = PostAdsViewFactory.createListFloatView(context, currentItem);
        listPlayer.getView().addView(listFloatView);
        listFloatView.startCountdown(currentItem.duration);

        listFloatView.setImageViewListener(new AdReportListener(onlineVideo.getVideoId()) {

            @Override
            public void onFullscreen() {
                // Passes the list float view's current time; the float view is only removed when
                // the launch succeeded, so after a failure it stays over the list player.
                boolean success = FullScreenPostAdsLauncher.launch(listPlayer, onlineVideo, videoList,
                        PostAdsFloatController.this.getCurrentTime(), currentItem, 8, sourceType);
                if (success) {
                    ((ShortVideoBaseControlView)listPlayer.getView()).removeView(listFloatView);
                }
            }

            @Override
            public void onClose() {
                // The parameter is computed before release() sets listFloatView to null, which
                // would make getCurrentTime return 0. For a duration of 15 and a current time of
                // 6, it carries 9.
                PostAdsReportParam params = new PostAdsReportParam(
                        currentItem.duration - PostAdsFloatController.this.getCurrentTime());
                PostAdsManager.reportEvent(onlineVideo.getVideoId(), 5, params);
                PostAdsFloatController.this.release();
                if (listener != null) {
                    listener.onAdClose();
                }
                PostAdsManager.reportFacade(onlineVideo.getVideoId(), "075|003|01|051");
                EventBus.getDefault().post(new ImmersiveNextFloatViewEvent(false,true));
            }

            @Override
            public void onVolumeChanged(boolean isMuted, boolean canRefresh) {
                super.onVolumeChanged(isMuted, canRefresh);
                if (listPlayer != null) {
                    listPlayer.setMuted(isMuted);
                }
            }

            @Override
            public void onShow() {
                super.onShow();
                ((ShortVideoBaseControlView) listPlayer.getView()).removeView(listControlView);
                PostAdsFloatController.this.release();
                PostAdsManager.reportEvent(onlineVideo.getVideoId(), 16);
                if (listener != null) {
                    listener.onAdClose();
                }
                EventBus.getDefault().post(new ImmersiveNextFloatViewEvent(false,true));
            }
        });

        // When list playback completes, the controller is released. Event 16 and onAdClose are
        // only sent when an owner listener is set.
        listPlayer.setOnPlayCompleteListener(new ReleaseCallback() {
            @Override
            public void onRelease() {
                release();
                if (listener != null) {
                    PostAdsManager.reportEvent(onlineVideo.getVideoId(), 16);
                    listener.onAdClose();
                }
            }
        });

        // Tells the owner that the list ad player is now set up.
        if (listener != null) {
            listener.onAdClick();
        }
    }


}
