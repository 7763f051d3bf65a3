/*
 * Vertical pager of small-video detail pages built from the video list shared through
 * UploaderDynamicVideoManager, opened on the video whose id came in the intent. Only type-1 videos
 * become pages, so the intent's list index is translated to a page index while the pages are
 * built. Paging near the end calls onLoadMore, which asks a BaseModel over DynamicsVideoLoader for
 * more dynamics; onSuccess4 appends results to both the shared list and the pages. Each page
 * selection reports direction, posts a SmallSelectEvent once the page is settled, and preloads the
 * next page. onDestroy rolls back the shared list to its size before this screen's first addition.
 */
package com.vivo.video.uploader.concern;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.model.BaseModel;
import com.vivo.video.baselibrary.model.ModelContract;
import com.vivo.video.baselibrary.ui.activity.BaseActivity;
import com.vivo.video.baselibrary.ui.view.VerticalViewPager;
import com.vivo.video.baselibrary.ui.view.refresh.SwipeToLoadLayout;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.IdUtils;
import com.vivo.video.baselibrary.utils.ImmersiveUtils;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.ScreenUtils;
import com.vivo.video.baselibrary.utils.StatusBarUtils;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.smallvideo.detail.containpage.PlayerBeanFilter;
import com.vivo.video.online.smallvideo.detail.containpage.adapter.SmallVideoDetailFragmentAdapter;
import com.vivo.video.online.smallvideo.detail.detailpage.SmallPlayerViewCache;
import com.vivo.video.online.smallvideo.detail.detailpage.model.SmallVideoDetailPageItem;
import com.vivo.video.online.smallvideo.detail.detailpage.presenter.DetailVideoRetryModel;
import com.vivo.video.online.smallvideo.util.SmallVideoItemFactory;
import com.vivo.video.online.smallvideo.holder.SmallSelectEvent;
import com.vivo.video.online.smallvideo.network.input.SmallVideoDetailInput;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.player.PlayerBean;
import com.vivo.video.player.preload.PreloadPlayerManager;
import com.vivo.video.player.preload.PreloadedVideos;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.uploader.R;
import com.vivo.video.uploader.attention.DynamicsVideoLoader;
import com.vivo.video.uploader.net.input.QueryDynamicsInput;
import com.vivo.video.uploader.report.UploaderReportBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * up主动态中的小视频详情页面
 */
@ReportClassDescription(author = "janedoe",
        classType = ClassType.ACTIVITY,
        description = "up主动态中小视频详情页")
public class UploaderDynamicSmallVideoDetailActivity extends BaseActivity implements
        ModelContract.ViewCallback<List<OnlineVideo>>,
        SwipeToLoadLayout.OnLoadMoreListener, PlayerBeanFilter {

    /**
     * Results arrive through onSuccess4 or onError, because this activity is the model's view
     * callback.
     */
    private ModelContract.LoadCallback<QueryDynamicsInput> requestLoader;
    /**
     * Created on the first onLoadMore and then passed unchanged to every later load in this class.
     */
    private QueryDynamicsInput queryInput;

    private VerticalViewPager viewPager;
    private SmallVideoDetailFragmentAdapter adapter;
    private SwipeToLoadLayout refreshLayout;

    /**
     * Holds only type-1 videos, so a page index can differ from the video's index in the shared
     * list.
     */
    private List<SmallVideoDetailPageItem> pageItems = new ArrayList<>();

    /**
     * An index into the shared list, not into pageItems; indexOfVideo gives -1 when the id is not
     * in the list.
     */
    private int initialPosition;
    private String videoId;
    /**
     * Set to false by the first empty result, after which onLoadMore only shows the no-more-data
     * footer.
     */
    private boolean hasMore = true;
    /**
     * Set at the start of onDestroy so isAlive reports false to the model for responses that
     * arrive late.
     */
    private boolean destroyed;

    @Override
    protected int getLayoutId() {
        return R.layout.small_video_detail_uploader_container_fragment;
    }

    @Override
    protected void parseIntentData() {
        super.parseIntentData();
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }

        videoId = bundle.getString("video_id");
        if (StringUtils.isEmpty(videoId)) {
            return;
        }

        initialPosition = UploaderDynamicVideoManager.getInstance().indexOfVideo(videoId);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        applyStatusBarStyle();
        findViewById(R.id.refresh_layout).setBackground(getResources().getDrawable(R.drawable.lib_sm_video_black));
        viewPager = findViewById(R.id.detail_view_pager);
        refreshLayout = findViewById(com.vivo.video.online.R.id.refresh_layout);
        refreshLayout.setRefreshEnabled(false); //关闭下拉刷新
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setFooterSwipeStyle(3);
        requestLoader = new BaseModel<>(this, DynamicsVideoLoader.create());
    }

    @Override
    protected void initData() {
        super.initData();
        List<OnlineVideo> videos = UploaderDynamicVideoManager.getInstance().getVideos();

        // With nothing cached, the first page is requested here; the loop below adds no pages and
        // onSuccess4 fills the adapter later.
        if (EmptyUtils.isCollectionEmpty(videos)) {
            initialPosition = 0;
            onLoadMore();
        }

        pageItems.clear();
        int pagePosition = 0;

        // Converts the shared-list index into a page index. Example: types [2, 1, 1] with
        // initialPosition 2 give two pages, and pagePosition becomes 1.
        for (int i = 0; i < videos.size(); ++i) {
            OnlineVideo video = videos.get(i);
            if (video.getType() == 1) {
                if (i == initialPosition) {
                    pagePosition = pageItems.size();
                }
                // The item keeps its shared-list index i, not its page index.
                SmallVideoDetailPageItem item = SmallVideoItemFactory.createItem(video, i);
                item.setPageType(10);
                pageItems.add(item);
            }
        }

        adapter = new SmallVideoDetailFragmentAdapter(this, getSupportFragmentManager(), pageItems);
        adapter.setSelectedIndex(10);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Captured when the listener is created, before setCurrentPage moves the pager, and
            // then updated on each selection so the next one can tell the direction.
            private int lastPosition = viewPager.getCurrentItem();

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Reports a page that was selected while a scroll was still running, once the
                // scroll settles on that same page with zero offset.
                if (viewPager.isScrolling() && lastPosition == position && IdUtils.isZero(positionOffset)) {
                    reportItemVisible(position);
                }
            }

            @Override
            public void onPageSelected(int i) {
                Logger.d("UploaderDynamicSmallVideiActivity", "onPageSelected" + i);

                // One event is reported for moving to a higher page index and another for moving
                // to a lower one; reselecting the same index reports neither.
                if (lastPosition < i) {
                    ReportFacade.onTraceDelayEventAysc("011|005|50|051", new UploaderReportBean(pageItems.get(i).getVideo().getVideoId(), 2));
                } else if (lastPosition > i) {
                    ReportFacade.onTraceDelayEventAysc("011|006|50|051", new UploaderReportBean(pageItems.get(i).getVideo().getVideoId(), 2));
                }

                // Prefetches when three or fewer pages remain. Example: with 10 pages, selecting
                // page 7 gives 10 - 7 = 3, so loading starts.
                if (adapter.getCount() - i <= 3 && hasMore) {
                    Logger.d("UploaderDynamicSmallVideiActivity", "Start prev load more.");
                    UploaderDynamicSmallVideoDetailActivity.this.onLoadMore();
                }

                // When the pager is still scrolling, onPageScrolled reports the page once it
                // settles, so the page is not reported twice.
                if (!viewPager.isScrolling()) {
                    reportItemVisible(i);
                }
                lastPosition = i;
                // Preloads the page after the one just selected; loadDetail ignores an index past
                // the end.
                loadDetail(i + 1);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        viewPager.setCurrentPage(pagePosition, false);
    }

    /**
     * Starts a player preload for the page at position, but only when its item's isLiked() is
     * false. The bean from SmallVideoItemFactory is passed through PreloadedVideos before
     * PreloadPlayerManager loads it with a retry model built from the detail input.
     */
    private void loadDetail(int position) {
        if (position >= pageItems.size()) {
            return;
        }

        SmallVideoDetailPageItem item = pageItems.get(position);
        if (!item.isLiked()) {
            OnlineVideo video = item.getVideo();
            SmallVideoDetailInput smallVideoDetailInput = new SmallVideoDetailInput(video.videoId, video.partnerVideoId,
                    item.getPageType(), video.getType());

            PlayerBean preloadBean = SmallVideoItemFactory.toPlayerBean(video);
            final PlayerBean bean = PreloadedVideos.getPreloadedBean(preloadBean);
            PreloadPlayerManager.getInstance().preload(bean, new DetailVideoRetryModel(smallVideoDetailInput));
        }
    }

    private void applyStatusBarStyle() {
        // Long screens get a black status bar, releases before Lollipop get an immersive bar, and
        // the rest get non-light mode; all three then enter immersive mode.
        if (ScreenUtils.isLongScreen()) {
            StatusBarUtils.setStatusBarColor3(this, Color.BLACK);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.setImmersiveStatusBar(this);
        } else {
            StatusBarUtils.setStatusBarLightMode(this, false);
        }
        ImmersiveUtils.enterImmersive(this);
    }


    @Override
    public void onLoadMore() {
        if (!hasMore) {
            refreshLayout.setLoadingMore(false, getString(R.string.online_video_selections_no_more_data));
            return;
        }
        // The query is built once and reused, so repeated calls send the same input object.
        if (null == queryInput) {
            queryInput = new QueryDynamicsInput(0, 20, 90000, 2);
        }

        requestLoader.loadDataAt(queryInput, 1);
    }

    /**
     * Posts a SmallSelectEvent for the video at position, tagged with this activity's hashCode. It
     * returns quietly when the list is empty, the index is out of range, or the item or its video
     * is null.
     */
    private void reportItemVisible(int position) {
        if (EmptyUtils.isCollectionEmpty(pageItems)) {
            return;
        }

        if (position >= pageItems.size()) {
            return;
        }

        SmallVideoDetailPageItem item = pageItems.get(position);
        if (item == null) {
            return;
        }

        OnlineVideo video = item.getVideo();
        if (video == null) {
            return;
        }
        EventBus.getDefault().post(new SmallSelectEvent(video.getVideoId(), hashCode()));
    }

    @Override
    protected boolean supportsSwipeBack() {
        return true;
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        // destroyed is set first, so model callbacks that arrive during teardown see isAlive as
        // false.
        SmallPlayerViewCache.getInstance().release();
        pageItems.clear();
        // Removes the videos this screen appended to the shared list, so the screen that opened it
        // keeps its original list.
        UploaderDynamicVideoManager.getInstance().rollbackVideos();
        if (viewPager != null) {
            viewPager.setOnPageChangeListener(null);
        }
        super.onDestroy();
    }

    @Override
    public void setLoading(boolean b, int i) {

    }

    @Override
    public void onSuccess4(List<OnlineVideo> results, int loadMode) {
        // Every result goes into the shared list, including videos that are not type 1, before the
        // empty check below.
        UploaderDynamicVideoManager.getInstance().addVideos(results);
        if (EmptyUtils.isCollectionEmpty(results)) {
            hasMore = false;
            refreshLayout.setLoadingMore(false, getString(R.string.online_video_selections_no_more_data));
            return;
        }

        // New items are numbered from the current page count plus their offset in results.
        // Example: 4 pages and results [a, b] give indexes 4 and 5.
        int pos = pageItems.size();

        for (int i = 0; i < results.size(); ++i) {
            OnlineVideo video = results.get(i);
            // As in initData, only type-1 videos become pages.
            if (video.getType() == 1) {
                SmallVideoDetailPageItem item = SmallVideoItemFactory.createItem(video, pos + i);
                item.setPageType(10);
                pageItems.add(item);
            }
        }

        refreshLayout.setLoadingMore(false, getString(com.vivo.video.online.R.string.load_more_footer_success));
        adapter.notifyDataSetChanged();
        adapter.setItemPosition(-1);
    }

    @Override
    public void onError(int status, NetException netException) {
        refreshLayout.setLoadingMore(false, getString(R.string.load_more_footer_fail));
    }

    @Override
    public boolean isAlive() {
        return !destroyed;
    }

    @Override
    public boolean accept(PlayerBean playerBean) {
        // True only when an id came in the intent and it equals the bean's videoId; a null bean
        // gives false.
        return !(null == playerBean || TextUtils.isEmpty(videoId)) && videoId.equals(playerBean.videoId);

    }
}
