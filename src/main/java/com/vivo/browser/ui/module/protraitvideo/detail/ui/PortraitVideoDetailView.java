/*
 * Builds and runs one portrait video detail page. getCoverView inflates the layout and wraps it in
 * a control view holder (controlView) and a guide controller (actionBar). The player lifecycle
 * callbacks are passed on to controlView. User actions reported by the holder and the guide
 * controller are relayed to the PortraitDetailListener given to setListener, and each relay is
 * skipped while no listener is set. Volume keys set the music stream volume, show it as a
 * percentage, and queue a main-thread message that hides the indicator one second later. The
 * lifecycle methods use controlView and actionBar without null checks, so getCoverView must run
 * first.
 */
package com.vivo.browser.ui.module.protraitvideo.detail.ui;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.model.TinyVideoItem;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.ui.module.protraitvideo.detail.BaseDetailView;
import com.vivo.browser.ui.module.protraitvideo.detail.model.PortraitVideoDetailGuideModel;
import com.vivo.browser.ui.module.video.news.VideoPlayManager;
import com.vivo.browser.utils.VolumeUtils;
import com.vivo.android.base.log.LogUtils2;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.CommonUtils;
import com.vivo.content.base.utils.WindowUtils;
import com.vivo.content.common.vcard.ui.module.networkui.NetworkUiFactory;

import java.util.List;

public class PortraitVideoDetailView extends BaseDetailView implements LeftScrollFrameLayout.ScrollListener,
        GuideListener, PortraitDetailLayer, PortraitVideoDetailViewHolder.PortraitVideoDetailCallback {
    private static final String TAG = "PortraitVideoNormalStyle";
    /**
     * The only message hideHandler acts on; any other `what` value returns false so the message is
     * left unhandled.
     */
    private static final int MSG_HIDE = 1;
    private PortraitLayoutView controlView;
    private GuideController actionBar;
    private PortraitDetailListener callback;

    private Activity activity;
    private int pageType;

    /**
     * Bound to the main looper, so the delayed hide touches the views on the UI thread whichever
     * thread queued it. It reverses the two calls that the volume-key path makes.
     */
    private Handler hideHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what != MSG_HIDE) {
                return false;
            }
            if (controlView != null) {
                controlView.setOffset(View.GONE);
                controlView.setPageHeight(View.VISIBLE);
            }
            return true;
        }
    });


    public PortraitVideoDetailView(@NonNull Activity activity, int currentType) {
        this.activity = activity;
        this.pageType = currentType;
    }

    /**
     * Every call inflates a new layout with no parent and replaces rootView, controlView and
     * actionBar. Nothing is kept from an earlier call.
     */
    @Override
    public View getCoverView(boolean isPlaying) {
        rootView = LayoutInflater.from(SkinDrawables.getContext())
                .inflate(R.layout.portrait_video_detail_single_layout, null);
        if (rootView instanceof LeftScrollFrameLayout) {
            ((LeftScrollFrameLayout) rootView).setScrollListener(this);
        }
        if (AppPackageUtils.isNewsApp()) {
            VideoPlayManager.getInstance().setContentView(rootView);
        }
        controlView = new PortraitVideoDetailViewHolder(rootView, this);
        // controlView's visibility starts out tied to whether the activity is in multi-window
        // mode.
        controlView.setVisible(WindowUtils.isInMultiWindowMode(activity));
        actionBar = new PortraitVideoDetailGuideController(rootView);
        actionBar.setGuideListener(this);
        // The guide starts visible only when the video is already playing.
        actionBar.setGuideVisible(isPlaying);
        actionBar.setSourceType(pageType);
        initViews();
        // This runs after rootView has been assigned, because setLeftScrollEnabled has an effect
        // only when rootView is a LeftScrollFrameLayout.
        setLeftScrollEnabled(true);
        applyCoverVisibility(rootView);
        return rootView;
    }

    /**
     * In the news app, hides the browser-style top and bottom covers and shows the news cover.
     * Each view is null-checked because the layout may lack it. In any other app the layout is
     * left as inflated.
     */
    private void applyCoverVisibility(View rootView) {
        if (!AppPackageUtils.isNewsApp()) {
            return;
        }
        View browserTop = rootView.findViewById(R.id.cover_browser_top);
        View browserBottom = rootView.findViewById(R.id.cover_browser_bottom);
        View newsTop = rootView.findViewById(R.id.cover_hot_news);
        if (browserTop != null) {
            browserTop.setVisibility(View.GONE);
        }
        if (browserBottom != null) {
            browserBottom.setVisibility(View.GONE);
        }
        if (newsTop != null) {
            newsTop.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setListener(PortraitDetailListener cb) {
        this.callback = cb;
    }

    @Override
    public void onPlayStart() {
        controlView.bindData(getArticle());
    }

    @Override
    public void onPlayPause() {
        controlView.onAttach();
    }

    @Override
    public void onPlayResume() {
        controlView.onDetach();
    }

    @Override
    public ViewGroup getPlayerContainer() {
        return controlView.getContainer();
    }

    @Override
    public void setPlaybackEnabled(boolean enable) {
        controlView.setVisible(enable);
    }

    /**
     * Returns true when the key is consumed. Back is consumed only in the browser app while the
     * guide is showing. Volume keys are consumed unless controlView or activity is null; activity
     * becomes null after onPlayRelease.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (AppPackageUtils.isBrowserApp() && actionBar.isGuideShowing()) {
                    handled = true;
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                boolean isVolumeDown = (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN);
                if (controlView == null || activity == null) {
                    break;
                }
                AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                // Shows the volume indicator. The hide message later undoes these two calls.
                controlView.setOffset(View.VISIBLE);
                controlView.setPageHeight(View.GONE);
                // VolumeUtils works out the next step up or down, and that value is applied to
                // STREAM_MUSIC with no flags, so no system volume UI is requested.
                int currentVolume = isVolumeDown ?
                        VolumeUtils.getNextVolume(SkinDrawables.getContext(), false) :
                        VolumeUtils.getNextVolume(SkinDrawables.getContext(), true);
                LogUtils2.debug(TAG, "current volume:" + currentVolume);
                am.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
                // Integer percentage of the maximum volume, for example 7 of 15 gives 700 / 15 =
                // 46.
                controlView.setBottomOffset(100 * currentVolume / am.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
                // Each key press pushes the hide back, so presses at 0 s and 0.6 s hide the
                // indicator at 1.6 s.
                scheduleHideVolume();
                return true;
            default:
                break;
        }
        return handled;
    }

    public void setLeftScrollEnabled(boolean enable) {
        if (rootView instanceof LeftScrollFrameLayout) {
            ((LeftScrollFrameLayout) rootView).setLeftScrollSwitch(enable);
        }
    }

    @Override
    public void onPlayEnd() {
        controlView.onExit();
    }

    @Override
    public void onPlayError() {
        controlView.onBack();
    }

    @Override
    public void onPlayRelease() {
        if (rootView instanceof LeftScrollFrameLayout) {
            ((LeftScrollFrameLayout) rootView).removeScrollListener(this);
        }
        if (AppPackageUtils.isNewsApp()) {
            VideoPlayManager.getInstance().setContentView(null);
        }
        // Drops any pending hide so it cannot run against views of a released page.
        hideHandler.removeCallbacksAndMessages(null);
        // After this, volume keys fall through to return false, because onKeyDown checks for a
        // null activity.
        activity = null;
        actionBar.stopAnimations();
    }

    /**
     * Only clears the content view from VideoPlayManager in the news app. Listeners and handler
     * messages are cleared in onPlayRelease, not here.
     */
    @Override
    public void onDestroy() {
        if (AppPackageUtils.isNewsApp()) {
            VideoPlayManager.getInstance().setContentView(null);
        }
    }

    @Override
    public void setInteractive(boolean interactive) {
        controlView.setLocked(interactive);
    }

    @Override
    public void onPlayReset() {
        controlView.onEnter();
    }

    /**
     * Only enabling acts: it dismisses a showing guide. Passing false does nothing.
     */
    @Override
    public void setSwipeEnabled(boolean enabled) {
        if (enabled && actionBar.isGuideShowing()) {
            actionBar.dismissGuide();
        }
    }

    @Override
    public void onVideoClick(ViewGroup container, boolean isPlaying) {
        LogUtils2.debug(TAG, "onVideoPlayclick");
        if (callback != null) {
            callback.bindContainerState(container, isPlaying);
        }
    }

    @Override
    public void onShareClick() {
        LogUtils2.debug(TAG, "onshareiconclick");
        if (callback != null) {
            callback.onLoadMore();
        }
    }

    @Override
    public void onApprovalClick(boolean isLiked, ImageView likeIcon, FrameLayout containerLayout,
                                  TextView likeCount) {
        LogUtils2.debug(TAG, "onApprovalIconClick:" + isLiked);
        if (isLiked) {
            // The icon animation plays only when the new state is liked. The listener is told on
            // both like and unlike.
            ApprovalAnimHelper.playLikeIconAnimation(SkinDrawables.getContext(), containerLayout, likeIcon);
        }
        if (callback != null) {
            callback.setFlags(false, isLiked);
        }
    }

    @Override
    public void onLikeTap(int x, int y) {
        LogUtils2.debug(TAG, "onDoubleApprovalIconClick");
        ApprovalAnimHelper.playLikeAnimation(x, y, activity);
        if (callback != null) {
            // A double tap always reports liked, together with the true flag that marks it as a
            // tap.
            callback.setFlags(true, true);
        }
    }

    @Override
    public void onSwipeGesture() {
        if (callback != null) {
            callback.onRefresh();
        }
    }

    @Override
    public void onCommentClick() {
        LogUtils2.debug(TAG, "onCommentIconClick");
        // CommonUtils.isCalledTooFrequently throttles repeated taps, so a rapid second tap is
        // dropped before it reaches the listener.
        if (callback != null && !CommonUtils.isCalledTooFrequently()) {
            callback.onRetry();
        }
    }

    @Override
    public void onCommentBarClick() {
        LogUtils2.debug(TAG, "onCommentBarClick");
        if (callback != null && !CommonUtils.isCalledTooFrequently()) {
            callback.onShowGuide();
        }
    }


    @Override
    public void onBackClick() {
        LogUtils2.debug(TAG, "on back press:");
        if (callback != null) {
            callback.onHideGuide();
        }
    }

    @Override
    public void onRetryClick() {
        LogUtils2.debug(TAG, "on retry");
        if (callback != null) {
            callback.bindContainer(controlView.getContainer());
        }
    }

    /**
     * Null when no listener is set, so an onPlayStart before setListener binds null into
     * controlView.
     */
    @Override
    public TinyVideoItem getArticle() {
        return callback != null ? callback.getCurrentVideo() : null;
    }

    @Override
    public boolean isApproved(String mediaId) {
        // Reports not approved whenever no listener is set.
        return callback != null ? callback.checkFlagShown(mediaId) : false;
    }

    @Override
    public void onFollowClick() {
        if (callback != null) {
            callback.onVideoChanged();
        }
    }

    @Override
    public void onUploaderClick() {
        if (callback != null) {
            callback.onVideoEnd();
        }
    }

    /**
     * In the browser app, the guide depends only on the listener reporting the current video. In
     * other apps it is also blocked when the network UI is not simple style and has the guide
     * enabled.
     */
    @Override
    public boolean canShowGuide() {
        return
                // outside the browser app the current network UI style can also block the guide
                (AppPackageUtils.isBrowserApp())?
                        (callback != null && callback.isCurrentVideo()) :
                        !(!NetworkUiFactory.getCurrentUi().isSimpleStyle() &&
                        NetworkUiFactory.getCurrentUi().isGuideEnabled())
                        && callback != null && callback.isCurrentVideo();
    }

    @Override
    public void onGuideFinished() {
        LogUtils2.debug(TAG, "on guide show finish");
        if (callback != null) {
            callback.onPageHide();
        }
    }

    @Override
    public void onGuideShow() {
        LogUtils2.debug(TAG, "play video by show guide");
        if (callback != null) {
            callback.onResume();
        }
    }

    @Override
    public void onGuideStarted() {
        LogUtils2.debug(TAG, "on guide show start");
        if (callback != null) {
            callback.onPageShow();
        }
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public List<PortraitVideoDetailGuideModel.GuideType> getGuideTypes() {
        // Null, not an empty list, when no listener is set.
        return callback != null ? callback.getGuideTypes() : null;
    }

    private void initViews() {
        // no-op
    }

    /**
     * Clearing any queued hide first keeps at most one MSG_HIDE pending, with a delay of 1000 ms.
     */
    private void scheduleHideVolume() {
        hideHandler.removeMessages(MSG_HIDE);
        Message msg = hideHandler.obtainMessage(MSG_HIDE);
        hideHandler.sendMessageDelayed(msg, 1000);
    }

    /**
     * The scroll percentages from LeftScrollFrameLayout are passed to the listener unchanged.
     */
    @Override
    public void onLeftScrolled(int[] percent) {
        if (callback != null) {
            callback.onPositionsChanged(percent);
        }
    }

    @Override
    public VideoOverlayView getProgressView() {
        return controlView.getHeader();
    }
}
