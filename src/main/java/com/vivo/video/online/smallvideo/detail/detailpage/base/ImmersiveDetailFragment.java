/*
 * Implements the immersive full-screen small video detail page. It picks a layout per host app,
 * reads a from_follow flag from its arguments, attaches a SubController presenter and builds the
 * player control view, preferring one from SmallPlayerViewCache. Event bus handlers pass player
 * pause events to the presenter, except within 10 ms after this page's activity stops or when the
 * event's follow origin differs. Playback restarts only when a restart event names the visible
 * page's own video and scene type. The page also adjusts the icon area's bottom margin on
 * multi-window changes and discards saved state it marked itself.
 */
package com.vivo.video.online.smallvideo.detail.detailpage.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.imageloader.ImageLoaderHelper;
import com.vivo.video.baselibrary.lifecycle.ActivityStoppedEvent;
import com.vivo.video.baselibrary.lifecycle.PlayerPauseEvent;
import com.vivo.video.baselibrary.lifecycle.PlayerRestartEvent;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.smallvideo.detail.detailpage.SmallPlayerViewCache;
import com.vivo.video.online.smallvideo.detail.detailpage.model.SmallVideoDetailPageItem;
import com.vivo.video.online.smallvideo.detail.detailpage.model.SmallVideoDetailPageModel;
import com.vivo.video.online.smallvideo.detail.detailpage.presenter.CommonVerticalController;
import com.vivo.video.online.smallvideo.detail.detailpage.presenter.SubController;
import com.vivo.video.online.smallvideo.detail.widget.SmallImmersivePlayControlView;
import com.vivo.video.online.smallvideo.detail.widget.SmallPlayControlView;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.player.PlayControlView;
import com.vivo.video.player.PlayControlWrapper;
import com.vivo.video.player.PlayerCondition;
import com.vivo.video.player.PlayerView;
import com.vivo.video.smallvideo.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 小视频沉浸式详情页
 */

@ReportClassDescription(classType = ClassType.FRAGMENT, description = "小视频沉浸式详情页")
public class ImmersiveDetailFragment extends SmallVideoDetailFragment {

	/**
	 * Pause events are handled only when their fromFollow matches this value.
	 */
	private boolean fromFollow;

	private Handler handler2 = new Handler();


	/**
	 * Stays true for 10 ms after this page's activity stops, and meanwhile pause events are
	 * ignored.
	 */
	private boolean suppressPauseEvent = false;


	public static ImmersiveDetailFragment newInstance(@NonNull SmallVideoDetailPageItem item,
													  boolean autoComment, boolean fromFollow) {
		ImmersiveDetailFragment fragment = new ImmersiveDetailFragment();
		Bundle args = new Bundle();
		args.putParcelable("detail_args_key", item);
		args.putBoolean("auto_pop_comment", autoComment);
		args.putBoolean("from_follow", fromFollow);
		fragment.setArguments(args);
		return fragment;
	}


	@Override
	protected int getLayoutId() {
		if (HostApp.isUgcApp()) {
			return R.layout.small_video_immersive_detail_fragment_ugc;
		}
		return R.layout.small_video_immersive_detail_fragment;
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		Bundle args = getArguments();
		fromFollow = args != null && args.getBoolean("from_follow");
	}

	@Override
	protected CommonVerticalController attachPresenter(SmallVideoDetailView v) {
		return new SubController(v, new SmallVideoDetailPageModel());
	}


	@Override
	public PlayControlView<? extends SmallPlayControlView> getPlayerView() {
		Context context = getContext();
		SmallPlayControlView view;
		// The cached view is used when the context is not a PlayerCondition or its check passes;
		// otherwise a new immersive view is built.
		if (!(context instanceof PlayerCondition) || ((PlayerCondition) context).check()) {
			view = SmallPlayerViewCache.getInstance()
				.obtainImmersivePlayControlView(getContext());
		} else {
			view = new SmallImmersivePlayControlView(getContext());
		}
		PlayerView playerView = view.getPlayerView();
		// The rotate listener is registered only when both the player view and its united view
		// exist.
		if (null != playerView && null != playerView.getUnitedPlayerView()) {
			// 监听横竖屏
			playerView.getUnitedPlayerView().setOnPlayerViewRotateListener(this);
		}
		view.setImageLoaderHelper(new ImageLoaderHelper(this));
		// Needs pageItem to be bound first; its video width and height size both the view and the
		// progress gesture.
		view.setFrom(pageItem.getPageType());
		int playWidth = pageItem.videoWidth;
		int playHeight = pageItem.videoHeight;
		view.setVideoWidth(playWidth);
		view.setVideoHeight(playHeight);
		view.showProgressGesture(playWidth, playHeight);
		view.setVideoContainer(videoContainer);
		return new PlayControlWrapper<>(view);
	}

	@Subscribe
	public void onActivityPauseEvent(ActivityStoppedEvent event) {
		if (getActivity() == null) {
			return;
		}
		// Stop events for other activities are ignored by comparing the activity hash.
		if (getActivity().hashCode() != event.activityHash) {
			return;
		}
		suppressPauseEvent = true;
		// Clearing the earlier reset first means a repeated stop event restarts the 10 ms window
		// instead of ending it early.
		handler2.removeCallbacksAndMessages(null);
		handler2.postDelayed(() -> suppressPauseEvent = false, 10L);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onPlayerSmallPauseEvent(PlayerPauseEvent event) {
		Logger.debug("SmallVideoImmersiveDetailFragment", "onPlayerPauseEvent");
		if (getActivity() == null) {
			return;
		}
		if (suppressPauseEvent) {
			// 界面刚暂停后短时间内忽略暂停事件
			return;
		}
		if (event.fromFollow != fromFollow) {
			return;
		}

		if (presenter != null) {
			presenter.onPlayerPaused();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onPlayerRestartEvent(PlayerRestartEvent restartEvent) {

		// A hidden page, a detached fragment, or a missing item or video ignores the event.
		if (!getUserVisibleHint()) {
			return;
		}

		if (this.getActivity() == null) {
			return;
		}

		if (pageItem == null) {
			return;
		}

		OnlineVideo video = pageItem.getVideo();
		if (video == null) {
			return;
		}

		String videoId = restartEvent.videoId;
		String curVideoId = pageItem.getVideoKey();
		int sceneType = restartEvent.sceneType;
		int sceneTypeNow = video.sceneType;

		Logger.debug("SmallVideoImmersiveDetailFragment", String.format("onPlayerRestartEvent videoId : %s, curVideoId : %s, sceneType : %s, sceneTypeNow : %s",
			videoId, curVideoId, sceneType, sceneTypeNow));

		// Both the id and the scene must match: an event with videoId "a" and sceneType 1 is
		// ignored by a page showing "a" with sceneType 2.
		if (TextUtils.isEmpty(videoId) || !videoId.equals(curVideoId)) {
			Logger.debug("SmallVideoImmersiveDetailFragment", "onPlayerRestartEvent videoId not same!");
			return;
		}

		if (sceneType != sceneTypeNow) {
			Logger.debug("SmallVideoImmersiveDetailFragment", "onPlayerRestartEvent sceneType not same!");
			return;
		}

		presenter.startPlayback();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The log dereferences pageItem and its video, so both must be set before the fragment
		// resumes or pauses.
		Logger.debug("SmallVideoImmersiveDetailFragment", "onResume : " + pageItem.getVideo().getTitle());
	}

	@Override
	public void onPause() {
		super.onPause();
		Logger.debug("SmallVideoImmersiveDetailFragment", "onPause : " + pageItem.getVideo().getTitle());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		handler2.removeCallbacksAndMessages(null);
	}

	@Override
	public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
		Logger.debug("SmallVideoImmersiveDetailFragment", "onMultiWindowModeChanged , isInMultiWindowMode = " + isInMultiWindowMode);
		// Refreshes the comment popup first. Only a visible icon area with margin params is
		// adjusted, and only its bottom margin changes: leaving multi-window picks a UGC, news or
		// default dimen, and entering it uses a fixed multi-mode dimen.
		presenter.refreshCommentPopup();
		if (!isInMultiWindowMode) {
			if (iconAreaScrollView.getVisibility() == View.VISIBLE
				&& iconAreaScrollView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams params
					= (ViewGroup.MarginLayoutParams) iconAreaScrollView.getLayoutParams();
				int dimenId = HostApp.isUgcApp() ? com.vivo.video.online.R.dimen.ugc_immersive_small_video_detail_icon_area_margin_bottom
					: HostApp.isNews() ? com.vivo.video.online.R.dimen.small_video_detail_icon_area_margin_bottom_hotnews
					: com.vivo.video.online.R.dimen.small_video_detail_icon_area_margin_bottom;
				int bottomMargin = (int) ResourceUtils.getDimen(dimenId);
				params.setMargins(
					params.leftMargin, params.topMargin, params.rightMargin, bottomMargin);
				iconAreaScrollView.setLayoutParams(params);
				iconAreaScrollView.requestLayout();
			}
		} else {
			if (iconAreaScrollView.getVisibility() == View.VISIBLE
				&& iconAreaScrollView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams params
					= (ViewGroup.MarginLayoutParams) iconAreaScrollView.getLayoutParams();
				int dimenId = R.dimen.small_video_detail_immersive_multi_mode_user_info_area_bottom;
				int bottomMargin = (int) ResourceUtils.getDimen(dimenId);
				params.setMargins(
					params.leftMargin, params.topMargin, params.rightMargin, bottomMargin);
				iconAreaScrollView.setLayoutParams(params);
				iconAreaScrollView.requestLayout();
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Marks every bundle this fragment saves, so onCreate can recognise it.
		outState.putBoolean("isMainActivityDestroy", true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A bundle carrying the mark is dropped, so super.onCreate starts without it; a null or
		// unmarked bundle passes through unchanged.
		boolean isMainActivityDestroy = savedInstanceState != null && savedInstanceState.getBoolean("isMainActivityDestroy", false);
		super.onCreate(!isMainActivityDestroy ? savedInstanceState : null);
	}

}
