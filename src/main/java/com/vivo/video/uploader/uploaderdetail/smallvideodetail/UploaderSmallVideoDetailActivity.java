/*
 * Shows a vertical, swipe-to-load list of small videos read from a VideoListManager, which is
 * found in a registry under a key taken from the intent extras and shared with the page that
 * opened this one. parseIntentData looks up the manager and registers this activity as its
 * listener. initData builds page items from the manager's videos, keeping only type 1, and jumps
 * to the manager's current position. The listener callbacks then replace or append items, patch
 * play URLs and like and comment counts, and close the refresh or load-more indicator. Page and
 * manager indices can differ because other types are dropped, so conversion goes through video
 * ids.
 */
package com.vivo.video.uploader.uploaderdetail.smallvideodetail;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.event.FeedRemoveEvent;
import com.vivo.video.baselibrary.lifecycle.ActivityLifecycleTracker;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.activity.BaseActivity;
import com.vivo.video.baselibrary.ui.view.VerticalViewPager;
import com.vivo.video.baselibrary.ui.view.refresh.SwipeToLoadLayout;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.StatusBarUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.ScreenUtils;
import com.vivo.video.baselibrary.utils.ImmersiveUtils;
import com.vivo.video.baselibrary.utils.IdUtils;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.report.ReportTypeMapper;
import com.vivo.video.online.report.StayDetailReporter;
import com.vivo.video.online.smallvideo.SmallVideoCallbackUtils;
import com.vivo.video.online.smallvideo.util.SmallVideoItemFactory;
import com.vivo.video.online.smallvideo.holder.EmptyStub;
import com.vivo.video.online.smallvideo.holder.SmallSelectEvent;
import com.vivo.video.online.smallvideo.detail.containpage.PlayerBeanFilter;
import com.vivo.video.online.smallvideo.detail.containpage.adapter.SmallVideoDetailFragmentAdapter;
import com.vivo.video.online.smallvideo.detail.detailpage.SmallPlayerViewCache;
import com.vivo.video.online.smallvideo.detail.detailpage.model.SmallVideoDetailPageItem;
import com.vivo.video.online.smallvideo.detail.ugcstyle.dataloader.VideoListListener;
import com.vivo.video.online.smallvideo.detail.ugcstyle.dataloader.VideoListManager;
import com.vivo.video.online.smallvideo.detail.ugcstyle.dataloader.VideoListManagerRegistry;
import com.vivo.video.online.smallvideo.detail.widget.seekbar.UgcSeekBarHolder;
import com.vivo.video.online.smallvideo.detail.widget.seekbar.UgcSeekBarRelativeLayout;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.player.PlayerBean;
import com.vivo.video.player.PlayerCondition;
import com.vivo.video.player.preload.PreloadPlayerManager;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.bean.ReportContentBean;
import com.vivo.video.sdk.report.inhouse.bean.ReportDurationBean;
import com.vivo.video.sdk.report.inhouse.smallvideo.SmallVideoConstant;
import com.vivo.video.smallvideo.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Display the uploader small video detail page from the uploader detail fragment,
 * sharing a same data manager with other multiple pages.
 */
@ReportClassDescription(classType = ClassType.ACTIVITY, description = "up主详情页中，点击小视频进入的小视频连播页")
public class UploaderSmallVideoDetailActivity extends BaseActivity implements SwipeToLoadLayout.OnLoadMoreListener, PlayerBeanFilter, VideoListListener, PlayerCondition {
	/**
	 * Static, so it is shared by every instance of this activity; it is set to the current time on
	 * each page selection and when initData selects the starting page.
	 */
	public static long lastPageSwitchTime;
//加载的数据List
	private List<SmallVideoDetailPageItem> pageItems = new ArrayList<SmallVideoDetailPageItem>();
	/**
	 * Null when nothing is registered under uploaderIdentify; initData then returns early and
	 * pagerAdapter and the page listener are never set up.
	 */
	private VideoListManager dataLoader;
	private SmallVideoDetailFragmentAdapter pagerAdapter;
	private VerticalViewPager viewPager;
	//标识和uploader fragment使用的同一个dataloader，加载只走一份数据
	private String uploaderIdentify;
	/**
	 * Start of the current page's stay. It is reset in onStart, onResume and after each
	 * reportPageStay; while it is zero, reportPageStay skips the report.
	 */
	private long pageStartTime;
	/**
	 * Set only in onStart, so the value onStop reports covers the whole span the activity was
	 * visible.
	 */
	private long exposureStartTime;
	private SwipeToLoadLayout swipeToLoadLayout;
	private boolean hasMore;
	private UgcSeekBarRelativeLayout seekBarLayout;
	/**
	 * Id of the video at the manager's position when initData ran; accept() matches player beans
	 * against it, and nothing else updates it.
	 */
	private String currentVideoId;

	@Override
	protected int getLayoutId() {
		return R.layout.small_video_detail_uploader_container_fragment;
	}

	@Override
	protected void parseIntentData() {
		super.parseIntentData();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Without extras the key stays null and the registry is still queried with it; the
			// null check below handles a missing manager.
			uploaderIdentify = bundle.getString("uploader_fragment_identify");
		}
		dataLoader = VideoListManagerRegistry.getInstance().get(uploaderIdentify);
		if (dataLoader != null) {
			// Paired with removeListener in onDestroy, so the shared manager stops calling back
			// into a destroyed activity.
			dataLoader.addListener(this);
		}
	}

	@Override
	protected boolean usesCustomStatusBar() {
		return false;
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		seekBarLayout = (UgcSeekBarRelativeLayout) findViewById(R.id.ugc_seek_bar_layout);
		applyStatusBarStyle();
		findViewById(R.id.refresh_layout).setBackground(getResources().getDrawable(R.drawable.lib_sm_video_black));
		viewPager = (VerticalViewPager) findViewById(R.id.detail_view_pager);
		swipeToLoadLayout = (SwipeToLoadLayout) findViewById(com.vivo.video.online.R.id.refresh_layout);
		// Only load-more at the bottom is enabled; pull-to-refresh at the top is turned off.
		swipeToLoadLayout.setRefreshEnabled(false);
		swipeToLoadLayout.setOnLoadMoreListener(this);
		swipeToLoadLayout.setFooterSwipeStyle(3);
		// Needed for the two @Subscribe methods below; the matching unregister is in onDestroy.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void initData() {
		super.initData();
		if (dataLoader == null) {
			return;
		}
		List<OnlineVideo> videos = dataLoader.getVideos();
		// An empty manager starts a refresh whose result arrives in onVideosLoaded with
		// positionStyle 0 and rebuilds pageItems; the loop below then adds no pages for now.
		if (EmptyUtils.isCollectionEmpty(videos)) {
			dataLoader.refresh(this);
		}
		pageItems.clear();
		for (int i = 0; i < videos.size(); i++) {
			OnlineVideo video = videos.get(i);
			if (video.getType() == 1) {
				// Each item is created with its manager index i rather than its page index, so it
				// keeps its place in the shared list.
				SmallVideoDetailPageItem smallVideoDetailPageItem = SmallVideoItemFactory.createItem(video, i);
				//记录点击进行页面的来源页面
				smallVideoDetailPageItem.setPageType(11);
				pageItems.add(smallVideoDetailPageItem);
			}
		}
		pagerAdapter = new SmallVideoDetailFragmentAdapter(this, getSupportFragmentManager(), pageItems);
		pagerAdapter.setSelectedIndex(11);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// Read after setAdapter, so it starts at the pager's current item. It tracks the last
			// selected page, used for the scroll direction and for the stay report.
			private int lastPosition = viewPager.getCurrentItem();

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// While the user drags and the selected page is the one under the finger, settling
				// back to zero offset posts the play event again for that same page.
				if (viewPager.isUserDragging() && lastPosition == position) {
					if (IdUtils.isZeroOffset(positionOffset)) {
						//发送一个event当视频偏移量为0的时候告诉当前页面开始播放
						postVideoPlayEvent(position);
					}
				}
			}

			@Override
			public void onPageSelected(int position) {
				Logger.info("SmallVideoDetailContainActivity", "onPageSelected" + position);
				lastPageSwitchTime = System.currentTimeMillis();
				// A higher new position means a move to a later page (for example 3 to 4); both
				// reports carry the newly selected page's video id.
				if (lastPosition < position) {
					//上滑
					ReportFacade.onTraceDelayEventAysc("011|005|50|051",
							new ReportContentBean(pageItems.get(position).getVideo().getVideoId()));
				} else if (lastPosition > position) {
					//下滑
					ReportFacade.onTraceDelayEventAysc("011|006|50|051",
							new ReportContentBean(pageItems.get(position).getVideo().getVideoId()));
				}
				Logger.info("SmallVideoDetailContainActivity", "onPageSelected" + position);
				lastPageSwitchTime = System.currentTimeMillis();
				// Keeps the shared manager's position on the same video as the visible page; a
				// plain page index would be wrong whenever non-type-1 entries were skipped.
				dataLoader.setPosition(toManagerIndex(position));
				// Prefetch window: with 10 pages, selecting position 7 gives 10 - 7 = 3, so a
				// load-more starts while three pages are still left.
				if ((pagerAdapter.getCount() - position) <= 3 && dataLoader.hasMore()) {
					Logger.info("SmallVideoDetailContainActivity", "Start prev load more.");
					dataLoader.loadMore(1);
				}
				if (lastPosition != position) {
					// Reports the stay on the page being left; this must run before lastPosition
					// is overwritten.
					reportPageStay(lastPosition);
				}
				lastPosition = position;
				// Selections made without dragging, such as setCurrentItem, start playback right
				// away; during a drag, onPageScrolled posts when the offset reaches zero.
				if (!viewPager.isUserDragging()) {
					postVideoPlayEvent(position);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				Logger.info("SmallVideoDetailContainActivity", "onPageScrollStateChanged , state = " + state);
				// The EmptyStub posted here is received by onVerticalViewPagerScroll, which hides
				// the seek bar.
				if (state == ViewPager.SCROLL_STATE_DRAGGING) {
					// 开始拖拽页面的时候发送事件
					EventBus.getDefault().post(new EmptyStub());
				}
			}
		});
		// Gives -1 when the manager position is out of range or its video was not kept as a page;
		// the pager then stays on its first page.
		int pagePosition = toPageIndex(dataLoader.getPosition());
		if (pagePosition >= 0) {
			pageItems.get(pagePosition).setLiked(true);
			//页面切换监听时间，策略：设置为当前时间
			lastPageSwitchTime = System.currentTimeMillis();
			viewPager.setCurrentItem(pagePosition, false);
		}
		try {
			// Indexes the manager's list directly; the catch covers an empty list or an
			// out-of-range position.
			currentVideoId = dataLoader.getVideos().get(dataLoader.getPosition()).getVideoId();
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	/**
	 * Maps by video id. For example, manager [A type 1, B type 2, C type 1] gives pages [A, C];
	 * manager position 2 (C) maps to page 1, and position 1 (B) returns -1.
	 */
	private int toPageIndex(int managerPosition) {
		List<OnlineVideo> videos = dataLoader.getVideos();
		if (videos == null || managerPosition < 0 || managerPosition >= videos.size()) {
			return -1;
		}
		String videoId = videos.get(managerPosition).getVideoId();
		for (int i = 0; i < pageItems.size(); i++) {
			OnlineVideo video = pageItems.get(i).getVideo();
			if (video != null && TextUtils.equals(videoId, video.getVideoId())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Reverse of toPageIndex: page 1 (C) in the example above maps back to 2. With no matching id,
	 * the page position itself is returned.
	 */
	private int toManagerIndex(int pagePosition) {
		OnlineVideo video = pageItems.get(pagePosition).getVideo();
		List<OnlineVideo> videos = dataLoader.getVideos();
		if (video != null && videos != null) {
			for (int i = 0; i < videos.size(); i++) {
				if (TextUtils.equals(video.getVideoId(), videos.get(i).getVideoId())) {
					return i;
				}
			}
		}
		return pagePosition;
	}

	/**
	 * Posts nothing when the list is empty or the item or its video is null. The event carries the
	 * video id and this activity's hash code.
	 */
	private void postVideoPlayEvent(int position) {
		if (EmptyUtils.isCollectionEmpty(pageItems)) {
			return;
		}
		SmallVideoDetailPageItem detailPageItem = pageItems.get(position);
		if (detailPageItem == null) {
			return;
		}
		OnlineVideo video = detailPageItem.getVideo();
		if (video == null) {
			return;
		}
		int hashCode = getActivity().hashCode();
		EventBus.getDefault().post(new SmallSelectEvent(video.getVideoId(), hashCode));
	}

	@Override
	protected void onResume() {
		super.onResume();
		pageStartTime = System.currentTimeMillis();
		// The seek bar layout is handed to the shared holder on every resume.
		UgcSeekBarHolder.getInstance().setUgcSeekBarLayout(seekBarLayout);
	}

	@Override
	protected void onStart() {
		super.onStart();
		pageStartTime = System.currentTimeMillis();
		exposureStartTime = pageStartTime;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (viewPager == null) {
			return;
		}
		// reportPageStay also resets pageStartTime, and onResume sets it again when the activity
		// returns.
		reportPageStay(viewPager.getCurrentItem());
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Measured from exposureStartTime, which is set only in onStart.
		long stayTime = System.currentTimeMillis() - exposureStartTime;
		ReportFacade.onTraceDelayEvent(SmallVideoConstant.EVENT_DETAIL_PAGE_EXPOSURE, new ReportDurationBean(stayTime, ReportTypeMapper.mapSourceCode(11)));
	}

	@Override
	public void onDestroy() {
		// Releases the player caches, detaches from the shared manager and the event bus, and
		// clears items before super.onDestroy.
		SmallPlayerViewCache.getInstance().release();
		PreloadPlayerManager.getInstance().onDestroy();
		if (dataLoader != null) {
			dataLoader.removeListener(this);
		}
		pageItems.clear();
		if (pagerAdapter != null) {
			pagerAdapter.clearItems();
		}
		if (viewPager != null) {
			viewPager.setOnPageChangeListener(null);
		}
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected boolean supportsSwipeBack() {
		return true;
	}

	@Override
	public void onLoadMore() {
		// Asks the shared manager, since onVideosLoaded may not have run in this activity yet.
		if (dataLoader != null && dataLoader.hasMore()) {
			dataLoader.loadMore(1);
		} else {
			// Without a manager, or with nothing more to load, the footer closes at once with the
			// no-data text, whose wording depends on the host app.
			@StringRes
			int stringId = HostApp.isKaixinkan() ?
					R.string.load_more_footer_no_data_ugc : R.string.load_more_footer_no_data;
			swipeToLoadLayout.finishLoadMore(false,
					ResourceUtils.getString(stringId));
		}
	}

	@Override
	public void onVideosLoaded(List list, int positionStyle) {
		// The untyped overload only forwards to SmallVideoCallbackUtils.
		SmallVideoCallbackUtils.notifyListLoaded(this, list, positionStyle);
	}

	@Override
	public void onVideosLoaded(List<OnlineVideo> videos, int positionStyle, boolean hasMore) {
		this.hasMore = hasMore;
		switch (positionStyle) {
			case 0:
				pagerAdapter.setItemPosition(PagerAdapter.POSITION_NONE);
				pageItems.clear();
				for (int i = 0; i < videos.size(); i++) {
					OnlineVideo video = videos.get(i);
					if (video.getType() == 1) {
						pageItems.add(SmallVideoItemFactory.createItem(video, i));
					}
				}
				swipeToLoadLayout.finishRefresh(false, null);
				break;
			case 2:
				// Assumes the manager's list already holds the new videos. For example, 12 in
				// total after appending 5 gives start 7, so the new items get manager indices 7 to
				// 11.
				int start = dataLoader.getVideos().size() - videos.size();
				for (int i = 0; i < videos.size(); i++) {
					OnlineVideo video = videos.get(i);
					if (video.getType() == 1) {
						pageItems.add(SmallVideoItemFactory.createItem(video, start + i));
					}
				}
				swipeToLoadLayout.finishLoadMore(false, getString(com.vivo.video.online.R.string.load_more_footer_success));
				break;
		}
		long postTime = System.currentTimeMillis();
		pagerAdapter.notifyDataSetChanged();
		Logger.info("SmallVideoDetailContainActivity", "onDataChanged cost " + (System.currentTimeMillis() - postTime) + "ms");
		pagerAdapter.setItemPosition(PagerAdapter.POSITION_UNCHANGED);
	}

	@Override
	public void onPageSelected2(int positionStyle) {
		@StringRes
		int noDataString;
		switch (positionStyle) {
			case 0:
				noDataString = HostApp.isKaixinkan() ?
						R.string.pull_to_refresh_header_no_data_ugc : R.string.pull_to_refresh_header_no_data;
				ToastUtils.showCenteredResource(noDataString);
				swipeToLoadLayout.finishRefresh(false,
						ResourceUtils.getString(noDataString));
				break;
			case 2:
				noDataString = HostApp.isKaixinkan() ?
						R.string.load_more_footer_no_data_ugc : R.string.load_more_footer_no_data;
				swipeToLoadLayout.finishLoadMore(false,
						ResourceUtils.getString(noDataString));
				break;
		}
	}

	@Override
	public void onPageScrolled2(int positionStyle) {
		SmallVideoCallbackUtils.notifyLoadState(this,positionStyle);
	}

	@Override
	public void onLoadError(int positionStyle, NetException e) {
		switch (positionStyle) {
			case 0:
				ToastUtils.showCentered(ResourceUtils.getString(com.vivo.video.online.R.string.pull_to_refresh_header_fail));
				swipeToLoadLayout.finishRefresh(false,
						getString(com.vivo.video.online.R.string.pull_to_refresh_header_fail));
				break;
			case 2:
				swipeToLoadLayout.finishLoadMore(false,
						getString(com.vivo.video.online.R.string.load_more_footer_fail));
				break;
		}
	}

	@Override
	public boolean check() {
		return true;
	}

	@Override
	public void onPreLoad(int position) {
	}

	@Override
	public void onVideoUpdated(OnlineVideo video) {
		String videoId = video.videoId;
		int pos = indexOfVideo(videoId);
		if (pos == -1) {
			Logger.warn("SmallVideoDetailContainActivity", "Get pos in detail page failed.");
			return;
		}
		SmallVideoDetailPageItem smallVideoDetailPageItem = pageItems.get(pos);
		//将拉取到的播放url存入
		OnlineVideo o = smallVideoDetailPageItem.getVideo();
		o.setPlayUrlsStr(video.getPlayUrlsStr());
		o.setPlayUrls(video.getPlayUrls());
		o.setTimeout(video.getTimeout());
	}

	@Override
	public void onCategoryRangeChanged(String videoId, int userLiked, int likedCount) {
		int pos = indexOfVideo(videoId);
		if (pos == -1) {
			Logger.warn("SmallVideoDetailContainActivity", "Get pos in detail page failed.");
			return;
		}
		SmallVideoDetailPageItem smallVideoDetailPageItem = pageItems.get(pos);
		//更新小视频的点赞数，点赞状态
		smallVideoDetailPageItem.getVideo().setUserLiked(userLiked);
		smallVideoDetailPageItem.getVideo().setLikedCount(likedCount);
	}

	@Override
	public void onCategoryChanged(String videoId, int commentCount) {
		int pos = indexOfVideo(videoId);
		if (pos == -1) {
			Logger.warn("SmallVideoDetailContainActivity", "Get pos in detail page failed.");
			return;
		}
		SmallVideoDetailPageItem smallVideoDetailPageItem = pageItems.get(pos);
		//更新评论数量
		smallVideoDetailPageItem.getVideo().setCommentCount(commentCount);
	}

	/**
	 * Linear scan that compares getVideoKey, not getVideoId, and returns the first match; an empty
	 * id or no match gives -1.
	 */
	private int indexOfVideo(String videoId) {
		if (TextUtils.isEmpty(videoId)) {
			return -1;
		}
		int result = -1;
		int total = pageItems.size();
		for (int i = 0; i < total; i++) {
			String key = pageItems.get(i).getVideoKey();
			if (videoId.equals(key)) {
				result = i;
				break;
			}
		}
		return result;
	}

	public void reportPageStay(int pos) {
		// An out-of-range position returns before pageStartTime is reset; a zero pageStartTime
		// skips the report but is still reset below.
		if (pageItems.size() <= pos || pos < 0) {
			Logger.error("SmallVideoDetailContainActivity", "report mSmallVideoList.size() <= pos || pos < 0");
			return;
		}
		SmallVideoDetailPageItem item = pageItems.get(pos);
		if (item != null) {
			if (pageStartTime != 0) {
				String videoId = item.getVideo() == null ? item.getVideoId() : item.getVideo().getVideoId();
				// For example, pageStartTime 1000 and now 4500 give a stay of 3500 ms.
				long stayTime = System.currentTimeMillis() - pageStartTime;
				ReportFacade.onTraceDelayEventAysc("011|014|02|051",
						new ReportDurationBean(videoId, stayTime, 0));
				StayDetailReporter.reportStayDetail(item.getVideo(), videoId, stayTime);
			}
			pageStartTime = System.currentTimeMillis();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onVideoFeedback(@NonNull FeedRemoveEvent event) {
		int type = event.getType();
		String videoId = event.getVideoId();
		Logger.info("SmallVideoDetailContainActivity", "Type: " + type + " videoId: " + videoId);
		if (TextUtils.isEmpty(videoId)) {
			return;
		}

		if (!ActivityLifecycleTracker.getInstance().isCurrentActivity(this)) {
			return;
		}

		boolean finish;
		int position = toPageIndex(dataLoader.getPosition());
		if (position < 0) {
			finish = true;
		} else {
			finish = videoId.equals(pageItems.get(position).getVideo().getVideoId());
		}

		if (finish) {
			onBackPressed();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The status bar style is applied again each time the window regains focus.
		if (hasFocus) {
			applyStatusBarStyle();
		}
	}

	private void applyStatusBarStyle() {
		// Long screens get a black status bar; before Lollipop an immersive status bar is used,
		// otherwise light mode is turned off.
		if (ScreenUtils.isLongScreen()) {
			StatusBarUtils.setStatusBarColor3(this, Color.BLACK);
		} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			StatusBarUtils.setImmersiveStatusBar(this);
		} else {
			StatusBarUtils.setStatusBarLightMode(this, false);
		}
		ImmersiveUtils.applyImmersive(this);
	}

	@Override
	public boolean accept(PlayerBean playerBean) {
		return playerBean != null && !TextUtils.isEmpty(currentVideoId)
				&& currentVideoId.equals(playerBean.videoId);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onVerticalViewPagerScroll(EmptyStub emptyStub) {
		seekBarLayout.getUgcSeekBar().setVisibility(View.GONE);
	}

	private Activity getActivity() {
		return this;
	}
}
