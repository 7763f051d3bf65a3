/*
 * Plays small-video search results in a vertically paged full-screen viewer that starts at the
 * tapped item. The pages come from the shared OnlineSearchResultViewModel list: the first emission
 * builds the adapter, and later emissions append only the new tail. Paging near the end posts a
 * SearchLoadMoreEvent, and the result comes back through the view model, whose flag reports "no
 * more" or failure. Timing runs on resumeTime: each page change or pause reports the watch time of
 * the page being left and restarts the timer, and onStop reports the page stay time. The current
 * position is written back to the view model on pause.
 */
package com.vivo.video.uploader.search;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewPager;

import com.vivo.video.baselibrary.log.VLog;
import com.vivo.video.baselibrary.ui.view.VerticalViewPager;
import com.vivo.video.baselibrary.ui.view.refresh.SwipeToLoadLayout;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.ImmersiveUtils;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.ScreenUtils;
import com.vivo.video.baselibrary.utils.StatusBarUtils;
import com.vivo.video.online.report.ReportCodeMapper;
import com.vivo.video.online.report.ReportTypeMapper;
import com.vivo.video.online.report.StayDetailReporter;
import com.vivo.video.online.search.R;
import com.vivo.video.online.search.base.OnlineSearchSupportActivity;
import com.vivo.video.online.search.event.SearchLoadMoreEvent;
import com.vivo.video.online.smallvideo.util.SmallVideoItemFactory;
import com.vivo.video.online.smallvideo.detail.containpage.adapter.SmallVideoDetailFragmentAdapter;
import com.vivo.video.online.smallvideo.detail.detailpage.SmallPlayerViewCache;
import com.vivo.video.online.smallvideo.detail.detailpage.model.SmallVideoDetailPageItem;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.player.PlayerCondition;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.bean.ReportContentBean;
import com.vivo.video.sdk.report.inhouse.bean.ReportDurationBean;
import com.vivo.video.sdk.report.inhouse.smallvideo.SmallVideoConstant;
import com.vivo.video.uploader.search.viewmodel.OnlineSearchResultViewModel;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

@ReportClassDescription(classType = ClassType.ACTIVITY, description = "搜索结果小视频详情页")
public class OnlineSearchSmallVideoDetailActivity extends OnlineSearchSupportActivity
        implements ViewPager.OnPageChangeListener, SwipeToLoadLayout.OnLoadMoreListener, PlayerCondition {

    private static final String TAG = "OnlineSearchSmallVideoDetailActivity";

    private SmallVideoDetailFragmentAdapter adapter;
    private VerticalViewPager viewPager;
    /**
     * This is the page shown before the latest selection. It decides the swipe direction and which
     * page's watch time is reported.
     */
    private int lastPosition;
    private SwipeToLoadLayout swipeLayout;
    /**
     * This is the page index to show first. It is updated on every page change and published to
     * the view model on pause.
     */
    private int currentPosition;

    /**
     * 上一次小视频切换的时间
     */
    public static long sLastSwitchTime;

    /**
     * 详情页每一页的ViewModel
     */
    private List<SmallVideoDetailPageItem> pageItems = new ArrayList<>();

    /**
     * 是否还有更多数据
     */
    private boolean hasMore;

    /**
     * 是否第一次加载数据
     */
    private boolean firstLoad = true;

    /**
     * 是否正在加载更多
     */
    private boolean loadingMore = false;

    /**
     * 详情页停留时长计时起点
     */
    private long resumeTime;

    @Override
    protected int getLayoutId() {
        return R.layout.online_search_small_video_detail_layout;
    }

    @Override
    protected void parseIntentData() {
        super.parseIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            // Without the extra, the viewer starts at page 0.
            currentPosition = intent.getIntExtra("key_video_list_position", 0);
        }
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        isContentLayoutNeeded();
        findViewById(R.id.refresh_layout).setBackground(getResources().getDrawable(R.drawable.lib_sm_video_black));
        viewPager = findViewById(R.id.detail_view_pager);
        swipeLayout = findViewById(R.id.refresh_layout);
        // Pull-to-refresh is off, so only the footer's load-more gesture reaches onLoadMore.
        swipeLayout.setRefreshEnabled(false);
        swipeLayout.setOnLoadMoreListener(this);
        swipeLayout.setFooterSwipeStyle(3);
    }

    @Override
    protected void initData() {
        super.initData();
        initErrorPage();
    }

    private void initErrorPage() {
        // The view model holds the whole result list so far, so only the items from
        // pageItems.size() onward are new. For example, with 10 pages built and 15 videos emitted,
        // items 10 to 14 are added and hasMore becomes true. An emission with no new items sets
        // hasMore to false.
        OnlineSearchResultViewModel.getSearchResults().observe(this, onlineVideos -> {
            if (onlineVideos == null) {
                return;
            }

            int startIndex = pageItems.size();

            boolean hasNew = false;
            for (int i = startIndex; i < onlineVideos.size(); i++) {
                OnlineVideo onlineVideo = onlineVideos.get(i);
                // Each page is built with its index in the full list.
                pageItems.add(SmallVideoItemFactory.createItem(onlineVideo, i));
                hasNew = true;
            }

            hasMore = hasNew;

            if (firstLoad) {
                firstLoad = false;
                // The adapter shares the pageItems list, so later appends only need
                // notifyDataSetChanged.
                adapter = new SmallVideoDetailFragmentAdapter(this, getSupportFragmentManager(), pageItems);

                adapter.setSelectedIndex(13);

                viewPager.setAdapter(adapter);
                sLastSwitchTime = System.currentTimeMillis();
                // A start position beyond the loaded list leaves the pager on page 0.
                if (currentPosition < pageItems.size()) {
                    pageItems.get(currentPosition).setLiked(true);
                    viewPager.setCurrentItem(currentPosition, false);
                }
                // The listener is attached after the first setCurrentItem, so the initial jump
                // neither fires a swipe event nor reports a duration.
                viewPager.setOnPageChangeListener(this);
                // This is read back from the pager, so it equals currentPosition or 0 when that
                // was out of range.
                lastPosition = viewPager.getCurrentItem();

                loadingMore = false;

                return;
            }

            // Later loads show the success footer and refresh the pages when items arrived;
            // otherwise they show the no-data footer.
            if (hasMore) {
                swipeLayout.setLoadingMore(false, getString(R.string.load_more_footer_success));

                adapter.setItemPosition(-1);
                adapter.notifyDataSetChanged();
            } else {
                swipeLayout.setLoadingMore(false, getString(R.string.load_more_footer_no_data));
            }

            // The flag is cleared on every path, so the next onLoadMore can post again.
            loadingMore = false;
        });

        // true means the search has no more results, and false means the load failed and the
        // failure footer is shown.
        OnlineSearchResultViewModel.getFlag().observe(this, flag -> {
            if (flag == null) {
                return;
            }

            if (flag) {
                hasMore = false;
            } else {
                swipeLayout.setLoadingMore(false, getString(R.string.load_more_footer_fail));
            }

            loadingMore = false;
            // Resetting to null stops a later re-observation from handling the same flag again,
            // because the observer ignores null.
            OnlineSearchResultViewModel.getFlag().setValue(null);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        // The position is published before the pause, so the shared model knows the last page
        // viewed.
        OnlineSearchResultViewModel.getPosition().setValue(currentPosition);
        super.onPause();
        if (viewPager == null) {
            return;
        }
        // This reports the watch time of the page on screen and restarts resumeTime.
        reportItemDuration(viewPager.getCurrentItem());
    }


    @Override
    protected void onStop() {
        super.onStop();
        long stayTime = System.currentTimeMillis() - resumeTime;
        ReportFacade.onTraceDelayEvent(SmallVideoConstant.EVENT_DETAIL_PAGE_EXPOSURE,
                new ReportDurationBean(stayTime, ReportTypeMapper.mapSourceCode(13)));
    }

    @Override
    protected void onStart() {
        super.onStart();
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void onDestroy() {
        // Player views are released and the page list and adapter are emptied. The page listener
        // is removed before the base teardown.
        SmallPlayerViewCache.getInstance().release();
        pageItems.clear();
        if (adapter != null) {
            adapter.clearItems();
        }
        if (viewPager != null) {
            viewPager.setOnPageChangeListener(null);
        }
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        VLog.d(TAG, "onPageSelected" + position);
        // 记录显示时间
        sLastSwitchTime = System.currentTimeMillis();
        // One event id is sent for swiping to a later page and another for an earlier one.
        // Selecting the same index sends neither.
        if (lastPosition < position) {
            ReportFacade.onTraceDelayEventAysc("011|005|50|051",
                    new ReportContentBean(pageItems.get(position).getVideo().
                            getVideoId()));
        } else if (lastPosition > position) {
            ReportFacade.onTraceDelayEventAysc("011|006|50|051",
                    new ReportContentBean(pageItems.get(position).getVideo().
                            getVideoId()));
        }
        VLog.d(TAG, "onPageSelected" + position);
        sLastSwitchTime = System.currentTimeMillis();
        currentPosition = position;
        // Loading starts early, when 3 or fewer pages remain from this one. For example, with 20
        // pages, selecting 17 leaves 3 and triggers onLoadMore.
        if (adapter.getCount() - position <= 3) {
            onLoadMore();
        }

        // lastPosition still holds the page being left here, so its time is reported before it is
        // overwritten below.
        if (lastPosition != position) {
            // 上报上一个小视频的播放时长
            reportItemDuration(lastPosition);
        }

        lastPosition = position;
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onLoadMore() {
        // A new SearchLoadMoreEvent is posted only if more results are expected and none is in
        // flight. The reply arrives through the view-model observers, which clear loadingMore.
        if (hasMore) {
            if (!loadingMore) {
                loadingMore = true;
                EventBus.getDefault().post(new SearchLoadMoreEvent());
            }
        } else {
            swipeLayout.setLoadingMore(false, getString(R.string.load_more_footer_no_data));
        }
    }

    /**
     * Reports how long page pos was watched, measured from resumeTime. It then restarts
     * resumeTime, so each page's time starts when the previous one was reported.
     */
    public void reportItemDuration(int pos) {
        // An index outside the loaded pages is logged and skipped, and the timer is left as it is.
        if (pageItems.size() <= pos || pos < 0) {
            VLog.e(TAG, "report mSmallVideoList.size() <= pos || pos < 0");
            return;
        }
        SmallVideoDetailPageItem item = pageItems.get(pos);
        if (item == null) {
            return;
        }
        long usedTime;
        // resumeTime of 0 means no start time was recorded, so nothing is reported, but the timer
        // still restarts. For example, with resumeTime at 1000 and now at 6000, 5000 ms is
        // reported for that video.
        if (resumeTime != 0) {
            String videoId;
            // The page's own video id is used when it has no video object.
            if (null == item.getVideo()) {
                videoId = item.getVideoId();
            } else {
                videoId = item.getVideo().getVideoId();
            }
            usedTime = System.currentTimeMillis() - resumeTime;
            ReportFacade.onTraceDelayEventAysc("011|014|02|051", new ReportDurationBean(videoId, usedTime,
                    ReportCodeMapper.mapEventCode(13)));
            StayDetailReporter.reportStayDetail(item.getVideo(), videoId, usedTime);
        }
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // Regaining focus reapplies the status-bar and immersive settings, which other windows
            // may have changed.
            isContentLayoutNeeded();
        }
    }

    private void isContentLayoutNeeded () {
        // Long screens get a black status bar. Others use the immersive bar below Lollipop and
        // turn off light mode from Lollipop on, and every path then applies the immersive
        // settings.
        if (ScreenUtils.isLongScreen()) {
            StatusBarUtils.setStatusBarColor3(this, Color.BLACK);
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                StatusBarUtils.setImmersiveStatusBar(this);
            } else {
                StatusBarUtils.setStatusBarLightMode(this, false);
            }
        }
        ImmersiveUtils.applyImmersive(this);
    }

    @Override
    public boolean check() {
        // The player condition is always met on this page.
        return true;
    }

    @Override
    protected boolean supportsSwipeBack() {
        return true;

    }
}
