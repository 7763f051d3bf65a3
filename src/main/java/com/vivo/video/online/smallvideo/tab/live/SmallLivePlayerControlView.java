/*
 * Renders the muted live preview that SmallLiveListController places in its overlay container,
 * showing the stream with title, viewer count and author plus a share button. Most base-class
 * controls, touch handling, cover, loading and error views are switched off. The container is kept
 * invisible from onStart until onPause3 marks the view prepared and rendered, fills in the text
 * and fades the player in. Leaving the window, an activity stop, or a controller start on a
 * connection type other than 2 each hand teardown back to the list controller's release and free
 * the player at most once through releaseOnce.
 */
package com.vivo.video.online.smallvideo.tab.live;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.lifecycle.ActivityStoppedEvent;
import com.vivo.video.baselibrary.utils.FontTextUtil;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.model.VideoFormat;
import com.vivo.video.online.storage.LiveVideo;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.OnlineVideoHelper;
import com.vivo.video.player.BasePlayControlView;
import com.vivo.video.player.PlayerControllerViewLayerType;
import com.vivo.video.player.PlayerError;
import com.vivo.video.player.PlayerType;
import com.vivo.video.player.PlayerView;
import com.vivo.video.player.view.VideoSizeType;
import com.vivo.video.share.SmallShareFeedbackHelper;
import com.vivo.video.share.ShareData;
import com.vivo.video.smallvideo.R;

public class SmallLivePlayerControlView extends BasePlayControlView {

    /**
     * prepared gates isPlayerViewEnabled; rendered stops onStart from hiding the container again
     * once onPause3 has run.
     */
    private boolean prepared;
    private boolean rendered;
    private ImageView shareIcon;
    private Context context;
    private OnlineVideo onlineVideo;
    private SmallLiveListController listController;
    private FrameLayout container;

    public SmallLivePlayerControlView(@NonNull Context context, OnlineVideo onlineVideo, SmallLiveListController listController) {
        super(context);
        this.context = context;
        this.onlineVideo = onlineVideo;
        this.listController = listController;
        container = listController.getContainer();
        // The list's preview plays without sound.
        playerController.setMuted(true);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.small_live_preview;
    }

    @Override
    protected boolean isPlayerViewEnabled() {
        return prepared;
    }

    @Override
    protected PlayerType getPlayerType() {
        return PlayerType.IJK_PLAYER;
    }

    @Override
    protected void onAfterLayerInit() {
        super.onAfterLayerInit();
        shareIcon = (ImageView) findViewById(R.id.small_video_share_icon);
        shareIcon.setOnClickListener(v -> share());
    }

    @Override
    public void onSingleTapped(MotionEvent e) {

    }

    @Override
    public void onStart() {
        // Before the first onPause3 the container is hidden so an unprepared player is not shown;
        // later starts leave it visible.
        if (!rendered) {
            restoreLayerAfterGesture();
        }
        Logger.debug("SmallLivePlayerControlView", "shortPreView play preparing!!!!");
    }

    @Override
    public void onStateChanged(PlayerError error) {
        Logger.debug("SmallLivePlayerControlView", "shortPreView play error!!!!");
        super.onStateChanged(error);
    }

    @Override
    public void onPause3() {
        super.onPause3();
        // Setting prepared enables the player view through isPlayerViewEnabled, and rendered keeps
        // later onStart calls from hiding the container.
        prepared = true;
        rendered = true;
        ensurePlayerView();
        setVideoSize2(VideoSizeType.FIX_WIDTH);
        TextView tvTitle = (TextView) findViewById(R.id.small_video_item_title);
        TextView tvWatchCount = (TextView) findViewById(R.id.small_video_item_like_count);
        TextView tvAuth = (TextView) findViewById(R.id.small_video_item_user_name);
        RelativeLayout bottomLayer = (RelativeLayout) findViewById(R.id.bottom_layout);

        // Even positions, which the list controller pins to the left, get their bottom layer's
        // right padding reduced by small_live_item_padding_right; the reduction is taken from the
        // current padding each time this runs.
        if (onlineVideo != null && onlineVideo.getPosition() % 2 == 0) {
            bottomLayer.setPadding(bottomLayer.getPaddingLeft(), bottomLayer.getPaddingTop(),
                    bottomLayer.getPaddingRight() - ResourceUtils.getDimensionPixelSize(R.dimen.small_live_item_padding_right),
                    bottomLayer.getPaddingBottom());
        }

        if (onlineVideo == null) {
            return;
        }

        LiveVideo liveVideo = onlineVideo.getLiveVideo();
        if (liveVideo == null) {
            return;
        }
        tvTitle.setText(liveVideo.getTitle());
        FontTextUtil.setFont(tvTitle, 0.7f);
        // The count is formatted compactly and followed by the watch-counter suffix; the author
        // line is only set when a name is present, otherwise the layout's own text stays.
        tvWatchCount.setText(VideoFormat.formatCompactCount(liveVideo.getPopulationValue())
                + ResourceUtils.getString(R.string.watch_counter_suffix));
        if (!TextUtils.isEmpty(liveVideo.getName())) {
            tvAuth.setText(ResourceUtils.getString(R.string.author_prefix) + liveVideo.getName());
        }
        // The container becomes visible only at this point, and the player view fades from
        // transparent to opaque over 500 ms.
        showLayer(PlayerControllerViewLayerType.LAYER_PLAY_CONTROL);
        container.setVisibility(View.VISIBLE);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(playerView, "alpha", 0f, 1f);
        objectAnimator.setDuration(500);
        objectAnimator.start();
        Logger.debug("SmallLivePlayerControlView", "shortPreView play prepared!!!!");
    }

    private void restoreLayerAfterGesture() {
        if (container == null) {
            return;
        }
        container.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onControllerStart() {
        // On any connection type other than 2, starting the controller hides the container and
        // releases the list controller, which stops playback and empties the overlay.
        if (NetworkUtils.getConnectType(GlobalContext.getContext()) != 2) {
            if (listController == null) {
                return;
            }
            if (container != null) {
                container.setVisibility(View.INVISIBLE);
            }
            listController.release();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The list controller is released before this view's own player; releaseOnce keeps the
        // player release from running twice when a pause event has already freed it.
        if (listController != null) {
            listController.release();
        }
        releaseOnce();
        super.onDetachedFromWindow();
    }

    @Override
    public void onVideoPauseEvent(ActivityStoppedEvent event) {
        if (container != null) {
            container.setVisibility(View.INVISIBLE);
        }
        if (listController != null) {
            listController.release();
        }
        releaseOnce();
    }

    private void releaseOnce() {
        // released is inherited state; once set, later calls do nothing, so detach and pause
        // events can both call this safely in either order.
        if (released) {
            return;
        }
        released = true;
        if (playerController != null) {
            playerController.release();
        }
    }

    @Override
    protected void setPlayerViewBackgroud(PlayerView mPlayerView) {
        playerView.setBackgroundResource(R.drawable.small_live__bg);
    }

    private void share() {
        if (onlineVideo == null) {
            return;
        }
        LiveVideo liveVideo = onlineVideo.getLiveVideo();
        if (liveVideo == null) {
            return;
        }
        // The share data is built from the stream's actor id; nothing happens when the video or
        // its live data is missing.
        ShareData shareData = OnlineVideoHelper.createPosterShare(liveVideo.getActorId(), 4, 1);
        new SmallShareFeedbackHelper(context).showFeedback(shareData);
    }

    /**
     * The preview ignores touch, and the flags and null getters below switch off hiding, cover,
     * network-error, loading and mobile-data views as well as the playback buttons, seek bar and
     * time labels.
     */
    @Override
    protected boolean isTouchEnabled() {
        return false;
    }

    @Override
    protected boolean isHideBlocked() {
        return true;
    }

    @Override
    protected boolean isCoverEnabled() {
        return false;
    }

    @Override
    protected boolean isNetworkErrorEnabled() {
        return false;
    }

    @Override
    protected TextView getCurrentPositionTextView() {
        return null;
    }

    @Override
    protected ImageView getNextBtn() {
        return null;
    }

    @Override
    protected ImageView getPlayBtn() {
        return null;
    }

    @Override
    protected ImageView getPrevBtn() {
        return null;
    }

    @Override
    protected SeekBar getSeekBar() {
        return null;
    }

    @Override
    protected TextView getDurationTextView() {
        return null;
    }

    @Override
    protected TextView getTitleTextView() {
        return null;
    }

    @Override
    public boolean isLoadingEnabled() {
        return false;
    }

    @Override
    protected boolean isMobileViewEnabled() {
        return false;
    }
}
