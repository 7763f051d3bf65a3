/*
 * Runs the "play next video" notice over a video player. When the host reports play state 5, it
 * shows the manager's pending item. If every shouldShowCountDown condition holds, it starts a
 * 3-second AutoPlayTimer whose finish pushes the current item and posts RefreshDetailWebPage for
 * the pending one. Those conditions are flags fed by EventManager events, lifecycle calls and
 * setters, and each relevant change re-runs tryAutoPlay. Notice visibility is announced through
 * SyncPlayStatus 1 or 0; onBindView must run before any method touching the views, and release
 * removes the listeners it adds.
 */
package com.vivo.browser.ui.module.video.fullscreen;

import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.ui.module.video.news.VideoPlayManager;
import com.vivo.browser.utils.DrawableUtils;
import com.vivo.content.base.datareport.DataReporter;
import com.vivo.content.base.imageloader.ImageLoaderProxy;
import com.vivo.content.base.skinresource.app.skin.helper.SkinViewHelper;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.NetworkUtils;
import com.vivo.content.common.vcard.NetworkStateManager;
import com.vivo.support.browser.common.EventManager;
import com.vivo.support.browser.ui.base.DispatchingPresenter;

import java.lang.ref.WeakReference;

public class AutoPlayPresenter extends DispatchingPresenter implements View.OnClickListener, EventManager.EventListener {

    /**
     * Supplies the player's current state, where 5 is the only state that shows the notice, and
     * refreshes the next video when a recommended one is clicked.
     */
    public interface PlayStateHost {
        int getPlayState();

        void refreshNextVideo();
    }

    private RelativeLayout noticeArea;
    private ImageView previousButton;
    private ImageView nextButton;
    /**
     * True means a later tryAutoPlay may start a countdown; cleared while a countdown runs, after
     * user actions and when the network disallows auto-play.
     */
    private boolean needCountDown = true;
    private PlayStateHost playStateHost;
    protected boolean disabled;
    /**
     * Checked only by tryAutoPlay; showAutoPlayNotice and the timer ignore it.
     */
    public boolean autoPlayEnabled = true;
    /**
     * When set, shouldShowCountDown is false, so the notice appears without a countdown.
     */
    public boolean blocked;
    /**
     * Fixed at construction; picks the colour source in onBindView, skips the scroll-position
     * check in shouldShowCountDown and limits the margin changes to fullscreen.
     */
    private boolean fullscreen;
    private boolean dialogShowing;
    private boolean moreShareDialogShowing;
    private boolean commentDetailShowing;
    private boolean webPageInitialPosition;
    private boolean activityPaused;
    /**
     * Set by the close button and consumed by the timer, which resets it and stops on its next
     * tick or in onFinish.
     */
    private boolean userClosed;
    private DisplayImageOptions displayOptions;
    private ImageView previewImage;
    private TextView titleView;
    private TextView noticeText;
    private ImageView nextIcon;

    /**
     * At most one timer is kept; every start cancels the previous one, and every cancel also nulls
     * the field.
     */
    private AutoPlayTimer countDownTimer;

    public AutoPlayPresenter(View root, PlayStateHost playStateHost, boolean initFullscreen) {
        super(root);
        this.playStateHost = playStateHost;
        this.fullscreen = initFullscreen;
        initDisplayOptions();
    }

    /**
     * One rounded placeholder serves for loading, empty URIs and failures; previews are cached in
     * memory only.
     */
    private void initDisplayOptions() {
        int round = SkinDrawables.getDimensionPixelSize(R.dimen.image_round_corner_radius);
        DrawableUtils.RoundedColorDrawable placeholder = new DrawableUtils.RoundedColorDrawable(
                SkinDrawables.getColor(R.color.auto_play_next_default_color), round, 15);
        displayOptions = new DisplayImageOptions.Builder()
                .displayer(new RoundedBitmapDisplayer(round))
                .cacheOnDisk(false)
                .cacheInMemory(true)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .showImageOnLoading(placeholder)
                .build();
    }

    @Override
    protected void onVideoChanged(Object data) {
    }

    @Override
    protected void onBindView(View root) {
        // The same six events are removed in release; without that call the shared EventManager
        // keeps calling this presenter.
        EventManager.getInstance().addListener(EventManager.Event.RecommendVideoClicked, this);
        EventManager.getInstance().addListener(EventManager.Event.RecommendVideoListLoaded, this);
        EventManager.getInstance().addListener(EventManager.Event.DialogShowStatus, this);
        EventManager.getInstance().addListener(EventManager.Event.ShareMoreDialogShowStatus, this);
        EventManager.getInstance().addListener(EventManager.Event.WebViewScrollY, this);
        EventManager.getInstance().addListener(EventManager.Event.GotoCommentDetail, this);
        noticeArea = (RelativeLayout) findView(R.id.auto_play_notice_area);
        noticeArea.setOnClickListener(this);
        View close = noticeArea.findViewById(R.id.rl_close_auto_play);
        close.setOnClickListener(this);

        previousButton = (ImageView) findView(R.id.iv_previous_video);
        nextButton = (ImageView) findView(R.id.iv_next_video);
        previewImage = noticeArea.findViewById(R.id.iv_auto_play_video_preview);
        titleView = noticeArea.findViewById(R.id.tv_auto_play_video_title);
        noticeText = noticeArea.findViewById(R.id.tv_auto_play_notice);
        nextIcon = noticeArea.findViewById(R.id.iv_next_video_icon);

        // Outside fullscreen, colours come from the skin and the images get the default skin
        // handling; in fullscreen, colours come from plain resources and false is passed to the
        // skin helper.
        if (!fullscreen) {
            noticeText.setTextColor(SkinDrawables.getColor(R.color.video_auto_play_notice_text_color));
            titleView.setTextColor(SkinDrawables.getColor(R.color.video_download_circle_btn_hint_text_color));

            SkinViewHelper.applyImageSkin(previewImage);
            SkinViewHelper.applyImageSkin(nextIcon);
        } else {
            noticeText.setTextColor(context.getResources().getColor(R.color.video_auto_play_notice_text_color));
            titleView.setTextColor(context.getResources().getColor(R.color.video_download_circle_btn_hint_text_color));

            SkinViewHelper.applyImageSkin(previewImage, false);
            SkinViewHelper.applyImageSkin(nextIcon, false);
        }

        if (previousButton != null) {
            previousButton.setOnClickListener(this);
        }
        if (nextButton != null) {
            nextButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_previous_video) {
            // Takes the item returned by popItem and asks the page to show it.
            FeedsVideoItem video = VideoPlayManager.getInstance().popItem();
            EventManager.getInstance().post(EventManager.Event.RefreshDetailWebPage, video);
            DataReporter.report("045|001|01|006");
        } else if (viewId == R.id.iv_next_video) {
            playNextAndHide();
            DataReporter.report("045|002|01|006");
        } else if (viewId == R.id.auto_play_notice_area) {
            playNextAndHide();
            DataReporter.report("045|003|01|006");
        } else if (viewId == R.id.rl_close_auto_play) {
            // Clearing needCountDown stops tryAutoPlay from restarting; the timer is not cancelled
            // here, but userClosed makes it stop itself on its next tick.
            needCountDown = false;
            userClosed = true;
            noticeArea.setVisibility(View.GONE);
            EventManager.getInstance().post(EventManager.Event.SyncPlayStatus, 0);
            DataReporter.report("045|004|01|006");
        }
    }

    /**
     * The timer is cancelled first so its onFinish cannot also advance. The pending item is read
     * after pushCurrentItem and becomes the refresh target.
     */
    private void playNextAndHide() {
        needCountDown = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        VideoPlayManager.getInstance().pushCurrentItem();
        noticeArea.setVisibility(View.GONE);
        EventManager.getInstance().post(EventManager.Event.RefreshDetailWebPage,
                VideoPlayManager.getInstance().getPendingItem());
    }

    /**
     * True when the manager has its config flag set, even if no pending item exists.
     */
    public boolean hasPlayableVideo() {
        return VideoPlayManager.getInstance().isConfigFlagSet() || VideoPlayManager.getInstance().getPendingItem() != null;
    }

    public void release() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        EventManager.getInstance().removeListener(EventManager.Event.RecommendVideoClicked, this);
        EventManager.getInstance().removeListener(EventManager.Event.RecommendVideoListLoaded, this);
        EventManager.getInstance().removeListener(EventManager.Event.DialogShowStatus, this);
        EventManager.getInstance().removeListener(EventManager.Event.ShareMoreDialogShowStatus, this);
        EventManager.getInstance().removeListener(EventManager.Event.WebViewScrollY, this);
        EventManager.getInstance().removeListener(EventManager.Event.GotoCommentDetail, this);
    }

    /**
     * Returns early when the host already reports this state. Any state but 5 hides a visible
     * notice and posts SyncPlayStatus 0, and state 5 shows it.
     */
    void onPlayStateChanged(int state) {
        if (playStateHost.getPlayState() == state) {
            return;
        }
        if (state != 5) {
            if (noticeArea.getVisibility() == View.VISIBLE) {
                noticeArea.setVisibility(View.GONE);
                EventManager.getInstance().post(EventManager.Event.SyncPlayStatus, 0);
            }
        } else {
            showAutoPlayNotice();
        }
    }

    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void hideNotice() {
        noticeArea.setVisibility(View.GONE);
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /**
     * Has three outcomes once a pending item exists and nothing disables it. If the network
     * disallows auto-play, it only clears needCountDown and shows nothing. If the countdown
     * conditions hold, it starts the timer. Otherwise it shows a static notice and sets
     * needCountDown so tryAutoPlay can start the countdown when the conditions later hold.
     */
    public void showAutoPlayNotice() {
        if (VideoPlayManager.getInstance().getPendingItem() == null) {
            return;
        }
        if (disabled) {
            return;
        }
        if (AppPackageUtils.isNewsApp()) {
            return;
        }
        logAutoPlayState();
        if (!isNetworkAllowAutoPlay()) {
            needCountDown = false;
        } else if (shouldShowCountDown()) {
            startCountDown();
        } else {
            noticeArea.setVisibility(View.VISIBLE);
            ImageLoaderProxy.getInstance().displayImageWithOptions(
                    VideoPlayManager.getInstance().getPendingItem().getTag(), previewImage, displayOptions);
            titleView.setText(VideoPlayManager.getInstance().getPendingItem().getSubtitle());
            noticeText.setText(R.string.auto_play_next_video_notice);
            nextIcon.setVisibility(View.VISIBLE);
            needCountDown = true;
            EventManager.getInstance().post(EventManager.Event.SyncPlayStatus, 1);
        }
    }

    /**
     * When shown, previous needs items on the manager's stack and next needs a pending item;
     * disabled or news-app mode hides both.
     */
    public void updatePreviousNextButtons(boolean show) {
        if (disabled || AppPackageUtils.isNewsApp()) {
            previousButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
            return;
        }
        if (show) {
            previousButton.setVisibility(
                    VideoPlayManager.getInstance().hasStackItems() ? View.VISIBLE : View.GONE);
            nextButton.setVisibility(
                    VideoPlayManager.getInstance().getPendingItem() != null ? View.VISIBLE : View.GONE);
        } else {
            previousButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
        }
    }

    /**
     * Starting play clears the comment-detail and paused flags, then retries the countdown only
     * while the notice is already visible.
     */
    @Override
    public void onPlayStart() {
        commentDetailShowing = false;
        activityPaused = false;
        if (noticeArea.getVisibility() == View.VISIBLE) {
            tryAutoPlay();
        }
    }

    /**
     * Counts as a pause; a visible notice has its countdown text replaced by the static text,
     * which would otherwise keep the last number.
     */
    @Override
    public void onReset() {
        activityPaused = true;
        cancelCountDown();
        if (noticeArea.getVisibility() == View.VISIBLE) {
            noticeText.setText(R.string.auto_play_next_video_notice);
            nextIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * getPendingItem is dereferenced directly, so callers must already know a pending item exists,
     * as showAutoPlayNotice and shouldShowCountDown check.
     */
    private void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        noticeArea.setVisibility(View.VISIBLE);
        ImageLoaderProxy.getInstance().displayImageWithOptions(
                VideoPlayManager.getInstance().getPendingItem().getTag(), previewImage, displayOptions);
        titleView.setText(VideoPlayManager.getInstance().getPendingItem().getSubtitle());
        EventManager.getInstance().post(EventManager.Event.SyncPlayStatus, 1);

        // Runs for 3000 ms and ticks about every 500 ms, so each second's number is shown about
        // twice.
        countDownTimer = new AutoPlayTimer(3000, 500, this);
        countDownTimer.start();
    }

    /**
     * Static so the timer's onFinish can recheck it; auto-play counts as allowed on a mobile
     * network or when the proxy is enabled.
     */
    public static boolean isNetworkAllowAutoPlay() {
        return NetworkUtils.isMobileNetwork(SkinDrawables.getContext()) || NetworkStateManager.getInstance().isProxyEnabled();
    }

    /**
     * Re-checks after a flag changes and only ever starts a countdown; it never shows the static
     * notice and needs both needCountDown and autoPlayEnabled.
     */
    private void tryAutoPlay() {
        if (disabled) {
            return;
        }
        if (AppPackageUtils.isNewsApp()) {
            return;
        }
        if (!isNetworkAllowAutoPlay()) {
            return;
        }
        if (needCountDown && autoPlayEnabled) {
            boolean showCountDown = shouldShowCountDown();
            if (showCountDown) {
                startCountDown();
            }
        }
    }

    @Override
    public void onEvent(EventManager.Event event, Object arg) {
        switch (event) {
            case RecommendVideoClicked:
                // The host picks a new next video; the notice and any timer are dropped, but
                // needCountDown is left as it was.
                playStateHost.refreshNextVideo();
                noticeArea.setVisibility(View.GONE);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                break;
            case DialogShowStatus:
                // Any argument other than the Integer 1, including null, counts as no dialog
                // showing.
                dialogShowing = arg instanceof Integer && (int) arg == 1;
                tryAutoPlay();
                break;
            case ShareMoreDialogShowStatus:
                moreShareDialogShowing = arg instanceof Integer && (int) arg == 1;
                tryAutoPlay();
                break;
            case GotoCommentDetail:
                // Only blocks the countdown, so no retry is needed; onPlayStart clears it.
                commentDetailShowing = true;
                break;
            case WebViewScrollY:
                // True only for a scroll position of exactly 0; a non-Integer argument maps to -1
                // and so to false.
                webPageInitialPosition = (arg instanceof Integer ? (int) arg : -1) == 0;
                tryAutoPlay();
                break;
        }
    }

    /**
     * Holds the presenter weakly so a pending timer does not keep it alive; if the presenter is
     * gone, a tick cancels the timer.
     */
    private static class AutoPlayTimer extends CountDownTimer {
        private WeakReference<AutoPlayPresenter> presenterRef;

        public AutoPlayTimer(long millisInFuture, long countDownInterval, AutoPlayPresenter presenter) {
            super(millisInFuture, countDownInterval);
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            AutoPlayPresenter presenter = presenterRef != null ? presenterRef.get() : null;
            if (presenter == null) {
                cancel();
                return;
            }

            presenter.logAutoPlayState();

            // The close flag is consumed here, so the notice the click hid stays hidden and the
            // timer stops.
            if (presenter.userClosed) {
                presenter.userClosed = false;
                cancel();
                return;
            }
            // Re-shows the notice on every tick, overriding hides made elsewhere while counting.
            presenter.noticeArea.setVisibility(View.VISIBLE);
            if (presenter.shouldShowCountDown()) {
                // Cleared while counting so events routed to tryAutoPlay do not restart the timer
                // mid-count.
                presenter.needCountDown = false;
                // Rounds to whole seconds, e.g. 2500 ms gives 3, 1499 ms gives 1 and 400 ms gives
                // 0.
                int second = Math.round(millisUntilFinished * 1.0f / 1000);
                // A rounded 0 ends the countdown early by running onFinish directly and
                // cancelling, which keeps CountDownTimer from calling onFinish a second time.
                if (second <= 0) {
                    onFinish();
                    this.cancel();
                    return;
                }
                String countDownText = SkinDrawables.getFormattedString(
                        R.string.auto_play_next_video_countdown, new Object[]{String.valueOf(second)});
                // Colours a single character starting where the number first appears in the
                // formatted text; the min keeps the span end within the text.
                int countIndex = countDownText.indexOf(String.valueOf(second));
                SpannableStringBuilder spannableText = new SpannableStringBuilder(countDownText);
                spannableText.setSpan(
                        new ForegroundColorSpan(SkinDrawables.getColor(R.color.global_color_blue)),
                        countIndex, Math.min((countIndex + 1), countDownText.length()),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                presenter.noticeText.setText(spannableText);
                presenter.nextIcon.setVisibility(View.GONE);
            } else {
                presenter.needCountDown = true;
                presenter.noticeText.setText(R.string.auto_play_next_video_notice);
                presenter.nextIcon.setVisibility(View.VISIBLE);
                cancel();
            }
        }

        @Override
        public void onFinish() {
            AutoPlayPresenter presenter = presenterRef != null ? presenterRef.get() : null;
            if (presenter == null) {
                return;
            }
            // Conditions and network are checked again at the end. On success it advances as
            // playNextAndHide does, pushing first and then reading the pending item. Otherwise it
            // leaves a static notice with needCountDown cleared, so only a new notice can restart
            // the count.
            if (presenter.shouldShowCountDown()) {
                boolean allowAutoPlay = isNetworkAllowAutoPlay();
                if (allowAutoPlay && !presenter.userClosed) {
                    VideoPlayManager.getInstance().pushCurrentItem();
                    presenter.noticeArea.setVisibility(View.GONE);
                    FeedsVideoItem nextItem = VideoPlayManager.getInstance().getPendingItem();
                    EventManager.getInstance().post(EventManager.Event.RefreshDetailWebPage, nextItem);
                    DataReporter.report("045|003|86|006");
                } else {
                    presenter.needCountDown = false;
                    presenter.userClosed = false;
                    presenter.noticeText.setText(R.string.auto_play_next_video_notice);
                    presenter.nextIcon.setVisibility(View.VISIBLE);
                    EventManager.getInstance().post(EventManager.Event.SyncPlayStatus, 1);
                }
            } else {
                presenter.needCountDown = true;
                presenter.noticeText.setText(R.string.auto_play_next_video_notice);
                presenter.nextIcon.setVisibility(View.VISIBLE);
                EventManager.getInstance().post(EventManager.Event.SyncPlayStatus, 1);
            }
        }
    }

    /**
     * Needs every one of these: a pending item, no pause, no dialog, share dialog or comment
     * detail, the page scrolled to the top unless fullscreen, play state 5, and not blocked.
     */
    private boolean shouldShowCountDown() {
        if (VideoPlayManager.getInstance().getPendingItem() == null) {
            return false;
        }
        if (activityPaused) {
            return false;
        }
        if (dialogShowing || moreShareDialogShowing || commentDetailShowing) {
            return false;
        }
        if (!webPageInitialPosition && !fullscreen) {
            return false;
        }
        if (playStateHost.getPlayState() != 5) {
            return false;
        }
        return !blocked;
    }

    /**
     * Only fullscreen layouts change: multi-window uses the margin24 dimension and normal mode the
     * fullscreen previous/next margin, set as end margin on previous and start margin on next.
     */
    @Override
    public void dispatchMultiWindowChanged(boolean isInMultiWindowMode) {
        ViewGroup.MarginLayoutParams previousParams = (ViewGroup.MarginLayoutParams) previousButton.getLayoutParams();
        ViewGroup.MarginLayoutParams nextParams = (ViewGroup.MarginLayoutParams) nextButton.getLayoutParams();
        if (!fullscreen) {
            return;
        }
        if (isInMultiWindowMode) {
            if (previousParams != null) {
                previousParams.setMarginEnd(
                        SkinDrawables.getDimensionPixelSize(R.dimen.margin24));
                previousButton.setLayoutParams(previousParams);
                previousButton.requestLayout();
            }
            if (nextParams != null) {
                nextParams.setMarginStart(
                        SkinDrawables.getDimensionPixelSize(R.dimen.margin24));
                nextButton.setLayoutParams(nextParams);
                nextButton.requestLayout();
            }
        } else {
            if (previousParams != null) {
                previousParams.setMarginEnd(SkinDrawables.getDimensionPixelSize(
                        R.dimen.video_auto_play_fullscreen_previous_next_margin));
                previousButton.setLayoutParams(previousParams);
                previousButton.requestLayout();
            }
            if (nextParams != null) {
                nextParams.setMarginStart(SkinDrawables.getDimensionPixelSize(
                        R.dimen.video_auto_play_fullscreen_previous_next_margin));
                nextButton.setLayoutParams(nextParams);
                nextButton.requestLayout();
            }
        }
    }

    /**
     * Writes every flag that shouldShowCountDown and tryAutoPlay read, plus the network check and
     * play state, in one debug line.
     */
    private void logAutoPlayState() {
        LogUtils2.debug("AutoPlayPresenter", "videoAutoPlay isNetworkAllowAutoPlay: " + isNetworkAllowAutoPlay()
                + " mIsDialogShow: " + dialogShowing + " mIsMoreShareDialogShow: " + moreShareDialogShowing
                + " mIsWebPageInitialPosition: " + webPageInitialPosition + " mIsCommentDetailShow=" + commentDetailShowing
                + " mNeedCountDownAgain: " + needCountDown + " isFullscreenController: " + fullscreen
                + " mActivityPaused: " + activityPaused + " mPlayState: " + playStateHost.getPlayState());
    }

    /** The previous and next buttons hide while the controls are locked. */
    public void onLockChanged(boolean locked) {
        updatePreviousNextButtons(!locked);
    }

    /** Another video plays: the notice about the next one goes. */
    public void handlePlaybackChanged() {
        cancelCountDown();
        hideNotice();
    }

    /**
     * Same as onReset, so the presenter counts as paused until onPlayStart or onResume.
     */
    public void reset() {
        onReset();
    }

    public void cancelTasks() {
        cancelCountDown();
    }

    private boolean playButtonVisible;

    public void setPlayButtonVisible(boolean playButtonVisible) {
        this.playButtonVisible = playButtonVisible;
    }

    /**
     * Calls showAutoPlayNotice directly, without the same-state check that onPlayStateChanged
     * makes.
     */
    public void handleCompletedState() {
        showAutoPlayNotice();
    }

    public boolean isAutoPlayEnabled() {
        return autoPlayEnabled;
    }

    /**
     * Clears the pause and re-checks, so a countdown interrupted by onPause can start again if
     * needCountDown is still set.
     */
    public void onResume() {
        activityPaused = false;
        tryAutoPlay();
    }

    /**
     * Marks the presenter paused so shouldShowCountDown fails and stops any timer; a visible
     * notice stays on screen.
     */
    public void onPause() {
        activityPaused = true;
        cancelCountDown();
    }
}
