/*
 * Drives the full-screen control layer for a single short video, on top of a base control view
 * that supplies the player controller, the cover view and the layers. The constructor takes the
 * video, fills the uploader, follow, like, comment and speed views, and wires their clicks. The
 * "more" button builds a fresh panel on every open; it offers brightness, volume, playback speed,
 * share, negative feedback, accusation and a background-play switch that is stored in preferences.
 * The comment area opens either a reusable comment list popup or an edit dialog; when login is
 * needed, a static LoginCallback marks a retry that retryPendingComment replays. dismissPopups
 * closes every popup on release, detach, layout refresh and VideoAdsParams events.
 */
package com.vivo.video.online.shortvideo.player.fullscreen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.account.AccountManager;
import com.vivo.video.baselibrary.event.LikeStateChangedEvent;
import com.vivo.video.baselibrary.event.VolumeChangeEvent;
import com.vivo.video.baselibrary.imageloader.ImageLoadCallback;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.lifecycle.ActivityLifecycleTracker;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.ui.listener.ThrottledClickListener;
import com.vivo.video.baselibrary.ui.view.CircleImageView;
import com.vivo.video.baselibrary.ui.view.popupview.PopupViewBuilder;
import com.vivo.video.baselibrary.utils.DisplayUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ScreenUtils;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.online.EarnGoldHelper;
import com.vivo.video.online.accusation.AccusationAdapter;
import com.vivo.video.online.accusation.AccusationEditDialogFragment;
import com.vivo.video.online.accusation.AccusationManager;
import com.vivo.video.online.accusation.ShortFullScreenAccusationPopupView;
import com.vivo.video.online.callback.WeakListener;
import com.vivo.video.online.interest.InterestUpData;
import com.vivo.video.online.interest.widget.InterestView;
import com.vivo.video.online.like.config.LikeEvent;
import com.vivo.video.online.model.VideoFormat;
import com.vivo.video.online.shortvideo.listener.PageListener;
import com.vivo.video.online.shortvideo.listener.RefreshListener;
import com.vivo.video.online.shortvideo.player.playback.VideoAdsParams;
import com.vivo.video.online.shortvideo.view.ShortFullscreenCommentPopupView;
import com.vivo.video.online.shortvideo.view.ShortFullscreenMorePopView;
import com.vivo.video.online.shortvideo.vlscrollfullscreen.FullScreenFlag;
import com.vivo.video.online.shortvideo.vlscrollfullscreen.report.DefaultShortVlSFullScreenReporter;
import com.vivo.video.online.shortvideo.vlscrollfullscreen.report.ShortVlSFullScreenReporter;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.OnlineVideoHelper;
import com.vivo.video.online.util.VideoTypeMapper;
import com.vivo.video.online.widget.ShortVideoLikeIcon;
import com.vivo.video.online.widget.recyclerview.LikeEventListener;
import com.vivo.video.player.PlayerControllerViewLayerType;
import com.vivo.video.player.PlayerView;
import com.vivo.video.player.utils.BrightnessUtils;
import com.vivo.video.player.utils.VolumeUtils;
import com.vivo.video.player.view.PlayerGestureGuideFloatView;
import com.vivo.video.player.view.ShortVideoFullScreenGuideFloatView;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.accusation.AccusationReportBean;
import com.vivo.video.sdk.report.inhouse.accusation.AccusationReportConstant;
import com.vivo.video.sdk.report.inhouse.bean.ReportUploaderUserIconBean;
import com.vivo.video.sdk.report.inhouse.share.ReportShareBpBean;
import com.vivo.video.sdk.report.inhouse.share.ReportShareConstant;
import com.vivo.video.sdk.report.inhouse.share.ReportShareFbBean;
import com.vivo.video.sdk.report.inhouse.shortvideo.ShortVideoConstant;
import com.vivo.video.sdk.report.inhouse.shortvideo.VideoFullscreenClickBean;
import com.vivo.video.sdk.report.inhouse.shortvideo.VideoTimesSetBean;
import com.vivo.video.sdk.report.inhouse.uploader.InterestViewReportBean;
import com.vivo.video.share.NegativeFeedbackHelper;
import com.vivo.video.share.ShareData;
import com.vivo.video.share.ShareDialogManager;
import com.vivo.video.shortvideo.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vivo.comment.draft.DraftBoxManager;
import vivo.comment.edit.CommentEditDialogFragment;
import vivo.comment.edit.EditStats;
import vivo.comment.edit.model.CommentAddOutput;
import vivo.comment.edit.model.CommentDraft;
import vivo.comment.model2.CommentRecord;
import vivo.comment.model2.CommentState;
import vivo.comment.helper.CommentTextUtils;
import vivo.comment.model.Comment;
import vivo.comment.popupview.model.CommentPopupViewItem;
import vivo.comment.widget.ShortFullscreenCommentDetailPopupView;

/**
 *  小视频单视频播放滚动界面
 */
public class ShortVideoFullScreenRollControlView extends ShortVideoFullScreenControlView implements
        ShortFullscreenCommentPopupView.CommentStateListener,
        CommentEditDialogFragment.CommentEditCallback {

	private final String logTag = "ShortVideoFullScreenControlView";
	private CommentEditDialogFragment commentEditDialog;
	private ShortFullscreenCommentPopupView commentPopupView;
	private ShortFullscreenMorePopView morePopView;
	private FragmentActivity activity;
	private OnlineVideo video;
	private CircleImageView userIcon;
	private TextView userNickname;
	private InterestView interestView;
	private ShortVideoLikeIcon likeIcon;
	private TextView likeCountView;
	private AppCompatImageView commentCountIcon;
	private TextView commentCountView;
	/**
	 * Set to true by LoginCallback after a successful login. retryPendingComment reads it once and
	 * then clears it.
	 */
	private boolean pendingCommentRetry = false;
	/**
	 * Static, so all instances share one registration. Every new login request removes the
	 * previous callback from AccountManager before adding its own.
	 */
	private static LoginCallback loginCallback;
	private ImageLoadCallback imageLoadingListener;
	private ShareDialogManager shareDialogManager;
	private NegativeFeedbackHelper negativeFeedbackHelper;
	private LinearLayout userLayout;
	private LinearLayout commentArea;
	private TextView anthologyView;
	private LinearLayout likeCommentArea;
	/**
	 * Created in bindData. Each report call checks it for null, so events raised before bindData
	 * runs are not reported.
	 */
	private ShortVlSFullScreenReporter reporter;
	private PageListener controlViewChangeListener;
	/**
	 * True only while the last layer shown was the play-control layer; showLayer keeps it up to
	 * date.
	 */
	private boolean playControlLayerShown;
	/**
	 * These two bars belong to the most recent more panel. They stay null until the panel is
	 * opened once, which makes onVolumeChange a no-op until then.
	 */
	private SeekBar brightnessSeekBar;
	private SeekBar volumeSeekBar;
	/**
	 * Returned as is by shouldSkipPauseLayer; only setShouldReallyControlLayer changes it.
	 */
	private boolean shouldReallyControlLayer;
	/**
	 * Caches in memory and on disk, crops the icon to a circle, and shows the default user icon
	 * both while loading and on error.
	 */
	protected ImageOptions userIconOptions = new ImageOptions.ImageOptionsBuilder().cacheInMemory(true).cacheOnDisk(true)
			.placeholder(R.drawable.online_video_default_user_icon).error(R.drawable.online_video_default_user_icon)
			.circleCrop(true).build();
	/**
	 * Cover images show the empty colour while loading and black on error; getImageLoaderOptions
	 * hands these to the base class and loadCover.
	 */
	private ImageOptions coverImageOptions = new ImageOptions.ImageOptionsBuilder().cacheInMemory(true).cacheOnDisk(true)
			.placeholder(R.color.empty_color).error(R.color.lib_black).scaleType(1).build();
	private TextView speedTimesNow;
	private ImageView networkIcon;
	/**
	 * Reset each time a panel's speed items are bound and set by applySpeed. The panel's refresh
	 * callback reads it to decide whether to show the speed toast.
	 */
	private boolean speedChanged = false;
	/**
	 * Mirrors the "background_video_switch_key" preference. It is loaded when the panel opens and
	 * flipped on each click of the switch.
	 */
	private boolean backgroundVideoSwitchOn;

    @Override
	protected PlayerGestureGuideFloatView createGestureGuideView() {
		return createShortGuideView();
	}

	public ShortVideoFullScreenRollControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only this constructor binds data and listeners; the XML constructor leaves views unbound.
	 * The cover loads with size 0 x 0, which loadCover here ignores. Only a FragmentActivity
	 * context sets activity, and many click paths return early when activity is null.
	 */
	public ShortVideoFullScreenRollControlView(@NonNull Context context, OnlineVideo onlineVideo) {
		super(context, onlineVideo);
		if (getContext() instanceof FragmentActivity) {
            activity = (FragmentActivity) getContext();
        }
		this.video = onlineVideo;
		bindData();
		bindClickListeners();
		if (this.video != null) {
			loadCover(this.video.getCoverUrl(), 0, 0);
		}
	}

	public void refreshPlaySpeed() {
		// The player and the on-screen label take the controller's speed again.
		getPlayerController().setSpeed(getPlayerController().getSpeed());
		// Updates the label; at 1x it is cleared instead of reading "1.0X".
		updateSpeedText(getPlayerController().getSpeed());
	}

	@Override
	protected void setPlayerViewBackgroud(PlayerView playerView) {
		// Opaque black, so letterboxed areas around the video are black instead of showing the
		// layout behind.
		playerView.setBackgroundColor(0xff000000);
	}

	@Override
	protected ImageOptions getImageLoaderOptions() {
        return coverImageOptions;
    }

    protected ShortVideoFullScreenGuideFloatView createShortGuideView() {
        return new ShortVideoFullScreenGuideFloatView(getContext());
	}

	@Override
	protected int getContentLayout() {
        // The music host is checked before the news host, so a host for which both were true would
        // get the music layout.
        if (HostApp.isMusic()) {
            return R.layout.short_video_full_screen_roll_controller_view_music;
        }
		if (HostApp.isNews()) {
			return R.layout.short_video_full_screen_roll_controller_view_hotnews;
		}
		return R.layout.short_video_full_screen_roll_controller_view;
	}

	@Override
	protected void onAfterLayerInit() {
		// The base class runs its own lookups first. The fields found below must be set before
		// bindData and bindClickListeners run, because neither of them null-checks these views.
		super.onAfterLayerInit();
		userIcon = findViewById(R.id.user_icon);
		userNickname = findViewById(R.id.user_nickname);
		interestView = findViewById(R.id.short_video_full_screen_interest_view);
		likeIcon = findViewById(R.id.like_icon);
		likeCountView = findViewById(R.id.like_count);
		commentCountIcon = findViewById(R.id.comment_count_icon);
		commentCountView = findViewById(R.id.comment_count);
		userLayout = findViewById(R.id.short_full_screen_user_layout);
        // For the music host the uploader row is hidden here, and bindData and setFeedbackShowing
        // keep it hidden.
        if (HostApp.isMusic()) {
            userLayout.setVisibility(View.GONE);
        }
		commentArea = findViewById(R.id.comment_area);
		anthologyView = findViewById(R.id.full_screen_anthology);
		likeCommentArea = findViewById(R.id.like_comment_area);
		speedTimesNow = findViewById(R.id.speed_times_now);
		networkIcon = findViewById(R.id.player_statusbar_iv_network);
        setTopIconsVisibility(VISIBLE);
	}

	private void setTopIconsVisibility(int visibility) {
		// If the title or the more button is missing, nothing changes, including the network icon.
		if (getTitleTextView() == null || getMoreIvBtn() == null) {
			return;
		}
		DisplayUtils.setVisibility(getTitleTextView(), visibility);
		DisplayUtils.setVisibility(getMoreIvBtn(), visibility);
		DisplayUtils.setVisibility(networkIcon, visibility);
	}

    private void bindData() {
		if (video == null) {
			return;
		}
		// The label is shown only while the more button is visible and the speed is not 1x. For
		// example, 1.5f gives "1.5X", and 1.0f or a hidden more button gives an empty label.
		float speed = getPlayerController().getSpeed();
		if (getMoreIvBtn().getVisibility() == VISIBLE && speed != 1.0f) {
			speedTimesNow.setText(speed + "X");
		} else {
			speedTimesNow.setText("");
		}
		reporter = new DefaultShortVlSFullScreenReporter();
		ImageLoader.getInstance().displayImage(getContext(), imageLoader, video.getUserIconUrl(), userIcon, userIconOptions);
		userNickname.setText(video.nickname);
		if (video.canFollow == 0) {
			interestView.setVisibility(View.GONE);
		} else {
			interestView.setVisibility(View.VISIBLE);
			// Any value other than 1 counts as not followed. For example, followed == 2 becomes
			// "0" and binds the view as unfollowed.
			int followState = video.followed == 1 ? 1 : 0;
			String isFollow = String.valueOf(followState);
			interestView.setUpData(new InterestUpData(video.uploaderId, video.getUserIconUrl(),
                    video.nickname, video.videoId, String.valueOf("26"), isFollow, null, String
					.valueOf(video.getVideoType())));
			interestView.bindInterestData(followState != 0);
            // An exposure report goes out only when the follow view is actually shown, that is,
            // when canFollow is not 0.
            if (reporter != null) {
				reporter.reportInterestView(new InterestViewReportBean(video.getVideoId(), video.getUploaderId(),
                        String.valueOf(26), isFollow));
			}
		}
        // In multi-window mode the uploader, follow, like/comment and anthology views are hidden
        // through setFeedbackShowing.
        setFeedbackShowing(ScreenUtils.isInMultiWindow(getContext()));
        // This runs after setFeedbackShowing, so in the music host the follow view and the comment
        // area stay hidden whatever state was set above.
        if (HostApp.isMusic()) {
            interestView.setVisibility(View.GONE);
            commentArea.setVisibility(View.GONE);
        }
	}

	private void bindClickListeners() {
		getMoreIvBtn().setOnClickListener(new ThrottledClickListener() {
			@Override
			public void onSingleClick(View view) {
				// Hides the play-control layer before opening the panel, so the two never overlap.
				showLayer(PlayerControllerViewLayerType.LAYER_NONE);
				showMorePopView();
			}
		});
		bindLikeCommentViews(likeIcon, video, likeCountView, commentCountView);
		bindUploaderClicks();
		commentArea.setOnClickListener(new ThrottledClickListener() {
			@Override
			public void onSingleClick(View view) {
				showLayer(PlayerControllerViewLayerType.LAYER_NONE);
				showCommentPopup(video);
			}
		});
		// The anthology click only hides the layer and tells the page listener onPageHide; the
		// listener decides what comes next.
		anthologyView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View view) {
                showLayer(PlayerControllerViewLayerType.LAYER_NONE);
                if (controlViewChangeListener != null) {
                    controlViewChangeListener.onPageHide();
                }
            }
        });
	}

	/**
	 * A field initializer runs before the constructor body, so this listener already exists when
	 * bindUploaderClicks attaches it. Clicks do nothing when the uploader cannot be followed.
	 */
	View.OnClickListener uploaderClickListener = new ThrottledClickListener() {
		@Override
		public void onSingleClick(View view) {
			if (video == null || activity == null || video.getCanFollow() == 0) {
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putString("uploader_id", video.getUploaderId());
			bundle.putInt("follow_state", video.getFollowed());
			bundle.putInt("entry_from", 1);
            bundle.putString("content_id", video.getVideoId());
            RouteDispatcher.routeWithExtra(activity, LinkConstants.uploaderDetailUrl, bundle);

			// The source is the constant 26 used by this view's other reports. In the news host it
			// is first mapped through VideoTypeMapper.
			if (reporter != null) {
				String source = String.valueOf(26);
				if (HostApp.isNews()) {
					source = VideoTypeMapper.mapTypeCodeFromInt(source);
				}
				reporter.reportUploaderIcon(new ReportUploaderUserIconBean(video.getVideoId(), video.getUploaderId(), source));
			}
		}
	};

	private void bindUploaderClicks() {
		userLayout.setOnClickListener(uploaderClickListener);
        interestView.setOnClickListener(uploaderClickListener);
        // In the music host the hidden uploader row is also made non-clickable. The follow view
        // still gets the listener, but bindData hides it.
        if (HostApp.isMusic()) {
            userLayout.setClickable(false);
        }
	}

	/**
	 * The parameters shadow the fields of the same names. The listener built below captures these
	 * values rather than the fields.
	 */
	private void bindLikeCommentViews(ShortVideoLikeIcon likeIcon, OnlineVideo video,
                                      TextView likeCountView, TextView commentCountView) {
		if (video == null) {
			return;
		}
		likeIcon.bindVideo(video.getUserLiked() == 1, video);

        LikeEventListener likeDataListener = new LikeEventListener() {
            @Override
            public void onLikeEvent(LikeEvent event) {
                if (video == null) {
                    return;
                }
                // Only events for this video update the icon, the count and the text size, and
                // only those send a click report. For example, an event with 0 likes shows the
                // empty-like text at the small size.
                if (video.getVideoId().equals(event.getVideoId())) {
                    likeIcon.setLikedFocus(event.getLikedState() == 1);
                    if (event.getLikedCount() == 0) {
						setNolikeState(likeCountView);
					} else {
						likeCountView.setText(VideoFormat.formatCompactCountStandard(event.getLikedCount()));
					}
                    likeCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							ResourceUtils.
							getDimensionPixelSize(event
									.getLikedCount() == 0 ? R.dimen.like_count_text_size_s : R.dimen.like_count_text_size));
					if (reporter != null) {
						reporter.reportFullscreenClick(new VideoFullscreenClickBean(video.getVideoId(),
                                String.valueOf((event.getLikedState() == 1) ? 1 : 0)));
					}
                }
                // The state-change event is posted for every like event, including other videos'
                // ones, and is marked as coming from full screen.
                LikeStateChangedEvent likeEvent = new LikeStateChangedEvent(event.getVideoId(), event.getExtra(),
                        video.getVideoType(), event.getLikedCount(), event.getLikedState());
				likeEvent.fromFullScreen = true;
                EventBus.getDefault().post(likeEvent);
            }
        };

		if (video.getLikedCount() == 0) {
            setNolikeState(likeCountView);
		} else {
			likeCountView.setText(VideoFormat.formatCompactCountStandard(video.getLikedCount()));
		}
        likeCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ResourceUtils.getDimensionPixelSize(video
                        .getLikedCount() == 0 ? R.dimen.like_count_text_size_s : R.dimen.like_count_text_size));

        // Tapping the count acts like tapping the heart icon, so both paths share the icon's like
        // handling.
        likeCountView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View view) {
                likeIcon.performClick();
            }
        });

        // Zero comments shows a placeholder label at the small text size instead of "0".
        if (video.getCommentCount() == 0) {
            commentCountView.setText(ResourceUtils.getString(R.string.short_fullscreen_comment_txt));
        } else {
            commentCountView.setText(VideoFormat.formatCompactCount(video.getCommentCount()));
        }
        commentCountView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
				ResourceUtils.
						getDimensionPixelSize(video
							.getCommentCount() == 0
								? R.dimen.like_count_text_size_s : R.dimen.like_count_text_size));
		// The data listener is attached last, after the initial texts are set from the video.
		likeIcon.setDataListener(likeDataListener);
	}

	/**
	 * Delivered on the main thread by EventBus. It keeps the panel's volume bar in line with
	 * volume changes made elsewhere.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onVolumeChange(VolumeChangeEvent event) {
		if (volumeSeekBar == null) {
			return;
		}
		volumeSeekBar.setProgress(VolumeUtils.getVolume());
	}

	private void setNolikeState(TextView likeCountView) {
		// The news host uses its own empty-like text; other hosts use the default one.
		likeCountView.setText(HostApp.isNews() ?
				R.string.str_empty_like_news : R.string.str_empty_like);
	}

	private void showMorePopView() {
		// A new panel is built on every open. When the panel refreshes, its seek bar listeners are
		// detached, and a speed toast appears only if applySpeed changed the speed.
		morePopView = new ShortFullscreenMorePopView(getContext(), new RefreshListener() {
			@Override
			public void onRefresh() {
				if (brightnessSeekBar == null || volumeSeekBar == null) {
                    return;
                }
				brightnessSeekBar.setOnSeekBarChangeListener(null);
				volumeSeekBar.setOnSeekBarChangeListener(null);
				if (speedChanged) {
					ToastUtils.showSpeedTip(getPlayerController().getSpeed());
				}
			}
		});

		View negativeFeedbackImg;
		brightnessSeekBar = morePopView.getShortBriSeekbar();
		volumeSeekBar = morePopView.getShortVolumeSeekbar();
		DisplayUtils.setVisibility(brightnessSeekBar, VISIBLE);
		DisplayUtils.setVisibility(volumeSeekBar, VISIBLE);

		negativeFeedbackImg = morePopView.getNegativeFeedbackImg();

		// The negative-feedback exposure is reported before the seek bar and activity checks
		// below, so it is sent even if the setup then returns early.
		if (negativeFeedbackImg != null && negativeFeedbackImg.getVisibility() == View.VISIBLE) {
			ReportFacade.onTraceImmediateEvent(ReportShareConstant.EVENT_SHARE_NEGATIVE_SHOW,
                    new ReportShareFbBean(video.getVideoId(), video.getUploaderId(),
                            String.valueOf(26)));
		}
		if (brightnessSeekBar == null || volumeSeekBar == null || activity == null) {
            return;
        }
		// Screen brightness 0..255 is scaled to 0..100 with integer division. For example, 128 *
		// 100 / 255 = 50.
		int brightness = BrightnessUtils.getScreenBrightness(activity);
		brightness = brightness * 100 / 255;
		brightnessSeekBar.setProgress(brightness);
		// The max is set before the progress, so the current volume is not clamped against the
		// bar's old max.
		volumeSeekBar.setMax(VolumeUtils.getMaxVolume());
		volumeSeekBar.setProgress(VolumeUtils.getVolume());

		brightnessSeekBar.setOnSeekBarChangeListener(seekBarListener);
		volumeSeekBar.setOnSeekBarChangeListener(seekBarListener);

		bindSpeedItems(morePopView, video);
		bindShareClick(morePopView, video);
		bindNegativeFeedbackClick(morePopView, video);
		ImageView accusationImg = (ImageView) morePopView.getAccusationImg();
		// The accusation entry is shown only for video types 1, 2 and 5.
		if (video.type != 1 && video.type != 2 && video.type != 5) {
			accusationImg.setVisibility(View.GONE);
		} else {
			accusationImg.setVisibility(View.VISIBLE);
		}
		bindAccusationClick(morePopView, video);

		bindBackgroundSwitch(morePopView, video);
		// The panel has no shadow and closes on an outside touch or the back key.
		PopupViewBuilder.with(getContext()).hasShadowBg(false).dismissOnTouchOutside(true).dismissOnBackPressed(true)
				.autoDismiss(true).asCustom(morePopView).show();
	}

	private void bindSpeedItems(ShortFullscreenMorePopView morePopView, OnlineVideo video) {
		if (morePopView == null || activity == null || video == null) {
            return;
        }
		// Cleared for each new panel, so a toast reflects only changes made in this panel.
		speedChanged = false;
		TextView speedThreeQuarter = morePopView.getSpeedTimesThreeQuarter();
		TextView speedOne = morePopView.getSpeedTimesOne();
		// 1x is marked first, then updateSpeedSelection below moves the mark to the controller's
		// real speed.
		speedOne.setSelected(true);
		TextView speedOnePointTwoFive = morePopView.getSpeedTimesOnePointTwoFive();
		TextView speedOnePointFive = morePopView.getSpeedTimesOnePointFive();
		TextView speedTwo = morePopView.getSpeedTimesTwo();

		// One listener serves all five items and picks the speed from the view id.
		ThrottledClickListener speedClickListener = new ThrottledClickListener() {
			@Override
			public void onSingleClick(View view) {
				super.onSingleClick(view);
				if (view.getId() == R.id.speed_time_0_75) {
					applySpeed(0.75f, morePopView);
				}
				if (view.getId() == R.id.speed_time_1) {
					applySpeed(1f, morePopView);
				}
				if (view.getId() == R.id.speed_time_1_25) {
					applySpeed(1.25f, morePopView);
				}
				if (view.getId() == R.id.speed_time_1_5) {
					applySpeed(1.5f, morePopView);
				}
				if (view.getId() == R.id.speed_time_2_0) {
					applySpeed(2f, morePopView);
				}
			}
		};

		if (speedThreeQuarter != null) {
			speedThreeQuarter.setOnClickListener(speedClickListener);
		}
		if (speedOne != null) {
			speedOne.setOnClickListener(speedClickListener);
		}
		if (speedOnePointTwoFive != null) {
			speedOnePointTwoFive.setOnClickListener(speedClickListener);
		}
		if (speedOnePointFive != null) {
			speedOnePointFive.setOnClickListener(speedClickListener);
		}
		if (speedTwo != null) {
			speedTwo.setOnClickListener(speedClickListener);
		}
		updateSpeedSelection(getPlayerController().getSpeed(), morePopView);
	}

	private void applySpeed(float speedToSet, ShortFullscreenMorePopView morePopView) {
		// Compared before the new speed is applied. For example, moving from 1.0 to 1.5 sets it to
		// true, while tapping 1.0 at 1.0 sets it to false and no toast follows.
		speedChanged = getPlayerController().getSpeed() != speedToSet;
		updateSpeedSelection(speedToSet, morePopView);
		updateSpeedText(speedToSet);
		getPlayerController().setSpeed(speedToSet);
		// Dismisses the panel held in the field, which is the one showMorePopView last built.
		this.morePopView.dismiss();
		ReportFacade.onTraceDelayEvent(ShortVideoConstant.EVENT_SHORT_VIDEO_FULLSCREEN_SET_TIMES,
                new VideoTimesSetBean(3, video.getVideoId(), speedToSet));
	}

	private void updateSpeedSelection(float speed, ShortFullscreenMorePopView morePopView) {
		// Exact float comparison works because every speed comes from the same literals. Any other
		// speed, such as 1.1f, leaves no item selected.
		morePopView.getSpeedTimesThreeQuarter().setSelected(speed == 0.75f);
		morePopView.getSpeedTimesOne().setSelected(speed == 1f);
		morePopView.getSpeedTimesOnePointTwoFive().setSelected(speed == 1.25f);
		morePopView.getSpeedTimesOnePointFive().setSelected(speed == 1.5f);
		morePopView.getSpeedTimesTwo().setSelected(speed == 2f);
	}

	private void updateSpeedText(float speedToSet) {
		if (speedTimesNow == null) {
			return;
		}
		// Float string formatting gives labels such as "0.75X" and "2.0X"; 1x clears the label.
		if (speedToSet != 1f) {
			speedTimesNow.setText(speedToSet + "X");
		} else {
			speedTimesNow.setText("");
		}
	}

	private void bindShareClick(final ShortFullscreenMorePopView morePopView, final OnlineVideo video) {
		if (morePopView == null || activity == null || video == null) {
            Logger.e(logTag, "rightPopView == null || mActivity == null || item == null !!!");
            return;
        }
		ImageView shortShareImg = (ImageView) morePopView.getShortShareImg();
		if (shortShareImg == null) {
            return;
        }
		shortShareImg.setOnClickListener(new ThrottledClickListener() {
			@Override
			public void onSingleClick(View view) {
				//打开分享要关闭更多新增的面板
				if (morePopView.isShow()) {
					morePopView.dismiss();
				}
				// A new ShareDialogManager is kept in the field so dismissPopups can close its
				// share panels later.
				shareDialogManager = new ShareDialogManager(activity);
				ShareData shareData = OnlineVideoHelper.createVideoShare(video, coverView);
				shareData.shareType = 101;
				shareData.shareFrom = 1;
				// Favorite and download entries are turned off for shares from this screen.
				shareData.showFavorite = false;
				shareData.showDownload = false;
                shareData.reportFrom = 26;
				shareDialogManager.showShareDialog(shareData);

				// Only the news host sends this extra share event.
				if (HostApp.isNews()) {
					ReportFacade.onTraceDelayEvent("024|004|01|127", new ReportShareFbBean(video.getVideoId(), null
							, null));
				}
			}
		});
	}


	private void bindNegativeFeedbackClick(final ShortFullscreenMorePopView morePopView, final OnlineVideo video) {
		if (morePopView == null || activity == null || video == null) {
            Logger.e(logTag, "rightPopView == null || mActivity == null || item == null !!!");
			return;
		}
		final ImageView feedbackImg = (ImageView) morePopView.getNegativeFeedbackImg();
		if (feedbackImg == null) {
			return;
		}
		feedbackImg.setOnClickListener(new ThrottledClickListener() {
			@Override
			public void onSingleClick(View view) {
				//打开负反馈要关闭更多新增的面板
				if (morePopView.isShow()) {
					morePopView.dismiss();
				}
				// The helper is rebuilt on each click and shown anchored to the feedback icon.
				negativeFeedbackHelper = new NegativeFeedbackHelper(activity);
				ShareData shareData = OnlineVideoHelper.createVideoShare(video, coverView);
				shareData.shareType = 101;
				shareData.shareFrom = 1;
                shareData.reportFrom = 26;
				negativeFeedbackHelper.showNegativeFeedback(shareData, feedbackImg);
			}
		});
	}

    private void bindBackgroundSwitch(final ShortFullscreenMorePopView morePopView, final OnlineVideo video) {
        if (morePopView == null || activity == null || video == null) {
            Logger.e(logTag, "rightPopView == null || mActivity == null || item == null !!!");
            return;
        }
        ImageView switchImg = (ImageView) morePopView.getBackgroundSwitchImg();
        TextView switchText = (TextView) morePopView.getBackgroundSwitchTxt();
        if (switchImg == null || switchText == null) {
            return;
        }
        // With firstShow true, the switch state is read from preferences and not flipped.
        updateBackgroundSwitch(switchImg, switchText, true);
        switchImg.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View view) {
                //切换逻辑也要关闭打开的更多新增的面板
                if (morePopView.isShow()) {
                    morePopView.dismiss();
                }
                // Flips and saves the state first, so the toast and the report below both reflect
                // the new value.
                updateBackgroundSwitch(switchImg, switchText, false);
                ToastUtils.showResource(backgroundVideoSwitchOn ?
                        R.string.video_background_switch_open : R.string.video_background_switch_close);
                reportBackgroundSwitch(video);
            }
        });
    }

	private void bindAccusationClick(final ShortFullscreenMorePopView morePopView, final OnlineVideo video) {
		if (morePopView == null || activity == null || video == null) {
            Logger.e(logTag, "rightPopView == null || mActivity == null || item == null !!!");
			return;
		}
		final ImageView accusationImg = (ImageView) morePopView.getAccusationImg();
		if (accusationImg == null) {
			return;
		}
		accusationImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//打开举报弹出框要关闭更多新增的面板
				if (morePopView.isShow()) {
					morePopView.dismiss();
				}
				// The report uses the video captured when the panel was built; reportVideo below
				// uses the current field value.
				ReportFacade.onTraceDelayEvent(AccusationReportConstant.MORE_POPUPVIEW_ACCUSATION_BTN_CLICK,
                        new AccusationReportBean(String.valueOf(26),
                                video.uploaderId, video.videoId, video.videoType));

				OnlineVideo current = ShortVideoFullScreenRollControlView.this.video;
				// A null id is passed as -1. Most other arguments are copied straight from the
				// current video.
				AccusationManager.reportVideo(activity, 1,
						current.id != null ? current.id.longValue() : -1L,
						current.videoId, current.type,
						current.videoType,
						String.valueOf(26),
						true,
						true,
						current.uploaderId,
						current.userId,
						current.getCoverUrl(),
						current.getSource(),
						0,
						"",
						"",
						current.positionInData);
			}
		});
	}

	private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
		// Only changes made while a finger is dragging are applied. Programmatic setProgress
		// calls, such as the initial values in showMorePopView, do not change the device settings.
		private boolean tracking = false;

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			tracking = false;
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			tracking = true;
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			if (!tracking) {
				return;
			}
			if (seekBar == brightnessSeekBar) {
				// Progress is scaled back to 0..255 by the bar's max. For example, with max 100,
				// progress 50 gives 50 * 255 / 100 = 127.
				progress = progress * 255 / seekBar.getMax();
				progress += 0;
				Logger.d(logTag, "  mVideoBrightness=" + progress);
				if (getContext() instanceof FragmentActivity) {
					BrightnessUtils.setScreenBrightness(((FragmentActivity) getContext()), progress);
				}
			} else if (seekBar == volumeSeekBar) {
				VolumeUtils.setVolume(progress);
                // The bar is reset to the volume actually applied, in case VolumeUtils adjusted
                // the requested value.
                seekBar.setProgress(VolumeUtils.getVolume());
			}
		}
	};

    private void reportBackgroundSwitch(OnlineVideo video) {
        int videoType = video.getVideoType();
        ReportShareBpBean report = new ReportShareBpBean(video.getVideoId(), video.getUploaderId(),
                String.valueOf(videoType), backgroundVideoSwitchOn ? "1" : "2",
                String.valueOf(26));
        ReportFacade.onTraceDelayEvent("046|003|01|051", report);
    }


    private void updateBackgroundSwitch(ImageView imageView, TextView textView, boolean firstShow) {
        if (firstShow) {
            // Defaults to off when the preference has never been written.
            backgroundVideoSwitchOn = PreferenceManager.getInstance().getDefaultStore().getBoolean(
                    "background_video_switch_key", false);
        } else {
            backgroundVideoSwitchOn = !backgroundVideoSwitchOn;
            PreferenceManager.getInstance().getDefaultStore().putBoolean("background_video_switch_key",
                    backgroundVideoSwitchOn);
        }
        imageView.setImageResource(backgroundVideoSwitchOn ?
                R.drawable.short_fullscreen_background_switch_open :
                R.drawable.short_fullscreen_background_switch_close);
        // The label uses the theme colour when the switch is on and the panel's normal text colour
        // when it is off.
        int textId = backgroundVideoSwitchOn ? R.color.lib_theme_color :
                R.color.short_fullscreen_popup_more_text_color;
        textView.setTextColor(ResourceUtils.getColor(textId));
    }

	private void showCommentPopup(OnlineVideo video) {
		if (video == null || activity == null) {
			return;
		}
		if (video.getCommentCount() > 0) {
			// The popup is built once and reused. Its count, category and ids come from the video
			// as it was at first creation, and its comment list starts empty.
			if (commentPopupView == null) {
				CommentPopupViewItem item = new CommentPopupViewItem();
				item.setCommentCount(video.getCommentCount());
				item.setCategory(video.getForbidComment());
				item.setTopicId(video.getVideoId());
				item.setSourceType(1);
                item.setComments(new ArrayList<>());
				item.setExtraText(video.getNickname());
                item.setType(video.getType());
				item.setExtraId(video.getUploaderId());
				item.setTag(video.getUserId());

				commentPopupView = new ShortFullscreenCommentPopupView(activity);
				commentPopupView.setCommentUpViewItem(item);
				commentPopupView.setOnCommentStateChangeListener(this);
			}

			// Skips showing again if the popup is already on screen, so repeated taps do not stack
			// popups.
			if (!commentPopupView.isPopupVisible()) {
				PopupViewBuilder.with(activity).hasShadowBg(false).dismissOnTouchOutside(true)
						.dismissOnBackPressed(true).asCustom(commentPopupView).show();
			}
		} else {
			// With no comments yet, a forbidden value of 1 only shows a toast; any other value
			// opens the edit dialog directly.
			if (video.getForbidComment() == 1) {
				ToastUtils.showResource(R.string.online_video_comment_forbidden_text);
			} else {
                showCommentEditDialog(video);
            }

		}
	}

	private void showCommentEditDialog(OnlineVideo video) {
        if (video == null) {
            return;
        }
        // The dialog is created once with a draft keyed to this video and reused on later calls.
        if (commentEditDialog == null) {
            CommentDraft commentDraft = new CommentDraft(video.getVideoId(), 1,
                            6, video.getType());
            commentEditDialog = CommentEditDialogFragment.newInstance(commentDraft);
        }
        if (AccountManager.isLoggedIn()) {
            // The dialog is shown only if it is not already added, or if it is detached. Playback
            // pauses while it is open.
            if (!commentEditDialog.isAdded() || commentEditDialog.isDetached()) {
                commentEditDialog.setCallback(this);
                commentEditDialog.showAllowingStateLoss(activity.getSupportFragmentManager(), logTag);
                if (playerController != null) {
                    playerController.pause();
                }
                // Playback resumes on dismiss unless the controller or the dialog is gone, or the
                // dialog is detached.
                commentEditDialog.setDismissListener(() -> {
                    if (playerController == null || commentEditDialog == null || commentEditDialog.isDetached()) {
                        return;
                    }
                    playerController.start();
                });
            }
        } else {
            Logger.e(logTag, "Account is not login.");
            if (activity == null || activity.isDestroyed()) {
                Logger.e(logTag, "Activity is null, can not start login page.");
                return;
            }
            // The previous callback is swapped for a new one, so only one login listener stays
            // registered at a time.
            if (loginCallback != null) {
                AccountManager.removeListener(loginCallback);
            }
            loginCallback = new LoginCallback(this);
            AccountManager.addListener(loginCallback);
            AccountManager.login(activity, "comment");
        }
    }

	/**
	 * Holds the control view through WeakListener, so a pending login does not keep the view
	 * alive. It only sets the retry flag; retryPendingComment must be called to reopen the editor.
	 */
	private static class LoginCallback extends WeakListener<ShortVideoFullScreenRollControlView> {

		public LoginCallback(ShortVideoFullScreenRollControlView control) {
			super(control);
		}

		@Override
		protected void onDispatch(ShortVideoFullScreenRollControlView target, boolean loggedIn) {
			if (loggedIn && target != null) {
				target.pendingCommentRetry = true;
			}
		}
	}

	@Override
	protected boolean isPlayerPoolEnabled() {
		// A one-shot read: the flag is cleared at once, so only the first call after it is set
		// returns true.
		boolean flag = FullScreenFlag.isEnabled();
		FullScreenFlag.setEnabled(false);
		return flag;
	}

	@Override
	protected boolean isGestureGuideEnabled() {
		if (HostApp.isNews()) {
			// In the news host the gesture guide is also held back while the mobile-network prompt
			// is showing.
			return super.isGestureGuideEnabled() && !isMobileNetworkShowing();
		} else {
			return super.isGestureGuideEnabled();
		}
	}

	@Override
	public void onRelease() {
		super.onRelease();
		dismissPopups(true);
	}

	/**
	 * The flag controls only the comment edit dialog. The comment list, more panel, share panels,
	 * comment detail popup and accusation views are closed whenever they are showing.
	 */
	public void dismissPopups(boolean dismissEditDialog) {
		if (commentEditDialog != null && commentEditDialog.isShowing() && dismissEditDialog) {
			commentEditDialog.dismissAllowingStateLoss();
		}
		if (commentPopupView != null && commentPopupView.isShow() && commentPopupView.isPopupVisible()) {
			commentPopupView.dismiss();
		}
		if (morePopView != null && morePopView.isShow()) {
			morePopView.dismiss();
		}
		if (shareDialogManager != null && shareDialogManager.shortSharePopView != null && shareDialogManager.shortSharePopView.isShow()) {
			shareDialogManager.shortSharePopView.dismiss();
		}
		if (shareDialogManager != null && shareDialogManager.bottomPopupView != null && shareDialogManager.bottomPopupView.isShow()) {
			shareDialogManager.bottomPopupView.dismiss();
		}
		ShortFullscreenCommentDetailPopupView commentDetailPopupView = CommentTextUtils.getFullscreenDetailPopup();
		if (commentDetailPopupView != null && commentDetailPopupView.isShow()) {
			commentDetailPopupView.dismiss();
		}
		ShortFullScreenAccusationPopupView accusationPopupView = AccusationManager.getPopupView();
		if (accusationPopupView != null && accusationPopupView.isShow()) {
			accusationPopupView.dismiss();
		}
		// The accusation edit dialog is checked even when its popup is already hidden, because the
		// dialog can outlive the popup.
		if (accusationPopupView != null) {
			AccusationAdapter accusationAdapter = accusationPopupView.getAccusationAdapter();
			if (accusationAdapter != null) {
				AccusationEditDialogFragment accusationEditDialog = accusationAdapter.getEditDialog();
				if (accusationEditDialog != null && accusationEditDialog.isShowing()) {
					accusationEditDialog.dismissAllowingStateLoss();
				}
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Removes the shared static callback, which also stops a retry that another instance may
		// have requested.
		if (loginCallback != null) {
			AccountManager.removeListener(loginCallback);
		}
		dismissPopups(true);
	}

	@Override
	public void onEditClicked() {
		showCommentEditDialog(video);
	}

	@Override
	public void onCommentSent() {
		// Adds one to the stored count and relabels, for example 3 becomes 4.
		int commentCount = video.getCommentCount();
		commentCount += 1;
		video.setCommentCount(commentCount);
		updateCommentCount(commentCount);
	}

	private void updateCommentCount(int commentCount) {
		// Zero shows the talk-back comment text; the size dimens here differ from those
		// bindLikeCommentViews uses.
		if (commentCount == 0) {
			commentCountView.setText(R.string.talk_back_comment);
		} else {
			commentCountView.setText(VideoFormat.formatCompactCount(commentCount));
		}
		commentCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                commentCount == 0 ? ResourceUtils.getDimensionPixelSize(
                        R.dimen.small_video_detail_icon_area_text_size_s) :
                        ResourceUtils.getDimensionPixelSize(R.dimen.small_video_detail_icon_area_text_size));
	}

	@Override
	public void onCommentError(String content, int errorCode) {
		// Only error code 10009 is handled; the path logs a not-logged-in message and sends the
		// user to login.
		if (errorCode == 10009) {
			Logger.e(logTag, "Account is not login.");
			Context context = getContext();
			if (context == null) {
				Logger.e(logTag, "Fragment is not visible.");
				return;
			}
			if (!(context instanceof Activity)) {
				return;
			}
			Activity activity = ((Activity) context);
			if (activity.isDestroyed()) {
				Logger.e(logTag, "Activity is null, can not start login page.");
				return;
			}
			if (loginCallback != null) {
				AccountManager.removeListener(loginCallback);
			}
			loginCallback = new LoginCallback(this);
			AccountManager.addListener(loginCallback);
			// The editor is closed before login starts; the pending-retry flag can reopen it
			// later.
			if (commentEditDialog != null) {
				commentEditDialog.dismissAllowingStateLoss();
			}
			AccountManager.login(activity, "comment");
		}
	}

	@Override
	public void onCommentSent(String content, String replyUUID, CommentAddOutput output, Comment replyTo) {
		// The draft box is cleared once the server output is turned into a Comment.
		Comment comment = CommentTextUtils.buildCommentFromOutput(content, replyUUID, output, replyTo);

		DraftBoxManager.getInstance().clear();

		if (video != null) {
            video.setCommentCount(video.getCommentCount() + 1);
        }

		if (commentEditDialog != null && commentEditDialog.isShowing()) {
			commentEditDialog.dismissAllowingStateLoss();
		}
		// The count is relabelled before the popup check, so it updates even when no comment list
		// popup was ever built.
		updateCommentCount(video.getCommentCount());
		if (commentPopupView == null) {
			return;
		}
		commentPopupView.sendComment(comment);
        // An earn-gold detail report is sent only when that feature is on and the comment text is
        // longer than 10 characters.
        if (EarnGoldHelper.isEarnGoldEnabled() && comment != null &&
                comment.content != null && comment.content.length() > 10) {
            EarnGoldHelper.reportDetail(content, "CommonVeticalEarnGoldGrantAward");
        }
        // Posts an empty CommentState on EventBus so other subscribers learn that a comment was
        // sent.
        EventBus.getDefault().post(new CommentState());
    }

	@Override
	public void onBeforeSend(String comment, String type) {
		EditStats.trackWith(this, comment, type);
	}

	@Override
	public void onNeedLogin() {
		EditStats.track(this);
	}

	@Override
	public void onFilteredOut() {
		EditStats.report(this);
	}

	public void retryPendingComment() {
		// Reopens the editor at most once per successful login, then clears the flag.
		if (this.pendingCommentRetry) {
			this.showCommentEditDialog(this.video);
			this.pendingCommentRetry = false;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCommentCountChange(CommentRecord commentRecord) {
		// The record's content carries the video id it applies to; records for other videos or
		// with empty content are ignored.
		if (video == null || TextUtils.isEmpty(commentRecord.getContent())
                || !commentRecord.getContent().equals(video.getVideoId())) {
            return;
        }
		// The record id is added to the count as a delta and the sum narrowed to int. For example,
		// 5 with an id of -1 gives 4.
		int commentCount = (int) (video.getCommentCount() + commentRecord.getId());
		video.setCommentCount(commentCount);
		updateCommentCount(commentCount);
	}

	protected boolean isFullScreenStyle() {
		return true;
	}

	@Override
	public boolean canStartGesture(float x, float y, MotionEvent event) {
		// Always false, so gesture handling never starts from this view.
		return false;
	}

	@Override
	public void onSingleTapped(MotionEvent event) {
		super.onSingleTapped(event);
	}

	@Override
	public void showLayer(PlayerControllerViewLayerType layerType) {
		super.showLayer(layerType);
		// Only the play-control layer sets the flag and calls onPageShow; any other layer clears
		// the flag without notifying the listener.
		if (PlayerControllerViewLayerType.LAYER_PLAY_CONTROL == layerType) {
			playControlLayerShown = true;
			if (controlViewChangeListener != null) {
                controlViewChangeListener.onPageShow();
            }
		} else {
			playControlLayerShown = false;
		}
	}

	@Override
	protected void refreshLayout() {
		super.refreshLayout();
		// Passes false so a comment being typed survives a layout refresh while the other popups
		// close.
		dismissPopups(false);
	}

	@Override
	protected int getCoverLayout() {
		return R.layout.short_full_screen_cover_layout;
	}

	@Override
	protected void loadCover(String coverUrl, int videoWidth, int videoHeight) {
		if (coverView == null) {
            return;
        }

		// An empty URL or the same URL as last time is skipped, so repeated calls do not reload
		// the cover. Width and height are not used.
		if (StringUtils.isEmpty(coverUrl) || TextUtils.equals(coverUrl, lastCoverUrl)) {
            return;
        }
		lastCoverUrl = coverUrl;
		coverView.setVisibility(View.VISIBLE);
		ImageLoader.getInstance().loadImage(getContext(), coverUrl, coverView, getImageLoaderOptions(), imageLoadingListener);
	}

    /**
     * Only later cover loads get this callback; the load in the constructor runs before a caller
     * can set it.
     */
    public void setImageLoadingListener(ImageLoadCallback imageLoadingListener) {
	  this.imageLoadingListener = imageLoadingListener;
	}

	/**
	 * Uses EventBus's default posting thread. Popups close only when this view's activity is the
	 * current one.
	 */
	@Subscribe
	public void onFullScreenBackEvent(VideoAdsParams adsParams) {
		if (!ActivityLifecycleTracker.getInstance().isCurrentActivity(getContext())) {
            return;
        }
		dismissPopups(true);
	}

	protected void updateVideoSizeLayout(int videoSizeMode) {
		// The bottom margin depends on orientation only; videoSizeMode does not affect it.
		int marginValue = ResourceUtils.getDimensionOffset(
				ScreenUtils.isLandscapeScreen(getContext()) ?
						R.dimen.short_fullscreen_player_video_bottom_margin_land :
						R.dimen.short_fullscreen_player_video_bottom_margin_portrait);
		View layout = getCurrentPositionBottomView();
		if (layout == null) {
            return;
        }
		// Assumes the bottom view sits in a ConstraintLayout; the cast would throw for other
		// parent types.
		ConstraintLayout.LayoutParams layoutPms = (ConstraintLayout.LayoutParams) layout.getLayoutParams();
		if (layoutPms == null || layout == null) {
            return;
        }
		layoutPms.bottomMargin = marginValue;
		layout.setLayoutParams(layoutPms);
	}

	public void setControlViewChangeListener(PageListener controlViewChangeListener) {
	  this.controlViewChangeListener = controlViewChangeListener;
	}

	@Override
	protected boolean shouldSkipPauseLayer() {
		// True makes the base class skip its pause layer.
		return shouldReallyControlLayer;
	}

	public void setShouldReallyControlLayer(boolean shouldReallyControlLayer) {
		this.shouldReallyControlLayer = shouldReallyControlLayer;
	}

    public void setFeedbackShowing(boolean feedbackShowing) {
		if (video == null) {
			return;
		}
        // While true, the uploader row, follow view, like/comment area and anthology entry are
        // hidden. The music host keeps the first two hidden, and canFollow 0 keeps the follow view
        // hidden.
        userLayout.setVisibility((feedbackShowing || HostApp.isMusic()) ? View.GONE : View.VISIBLE);
        interestView.setVisibility((feedbackShowing || video.canFollow == 0 || HostApp.isMusic())
                ? View.GONE : View.VISIBLE);
        likeCommentArea.setVisibility(feedbackShowing ? View.GONE : View.VISIBLE);
        anthologyView.setVisibility(feedbackShowing ? View.GONE : View.VISIBLE);
    }

}
