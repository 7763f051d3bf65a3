/*
 * Small-video channel tab built on SmallVideoTabFragment. newInstance packs the category, page
 * index and source into arguments, parseIntentData reads them back into videoType and
 * refreshTriggerCode, and createPresenter uses both to pick and set up a shared loader. The
 * fragment hides the status-bar and padding views and allows pull-to-refresh only when the app bar
 * is fully expanded. It reports exposures and refreshes by category, and a double tap on the short
 * tab scrolls it to the top and refreshes. Its onStart2 and onFinish callbacks map to becoming
 * visible and invisible to the user.
 */
package com.vivo.video.online.smallvideo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.vivo.video.baselibrary.event.TabDoubleClickEvent;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.ui.view.AppBarManager;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.callback.ActionCallback;
import com.vivo.video.online.cache.SmallVideoDataLoader;
import com.vivo.video.online.cache.SubTabVideoLoader;
import com.vivo.video.online.cache.TabVideoLoader;
import com.vivo.video.online.report.BatchFeedsReporter;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.report.ShortExtendExposeReporter;
import com.vivo.video.online.smallvideo.tab.SmallVideoTabFragment;
import com.vivo.video.online.smallvideo.tab.adapter.SmallVideoAdapter;
import com.vivo.video.online.storage.Category;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.smallvideo.ReportSmallVideoRefreshBean;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ReportClassDescription(classType = ClassType.FRAGMENT, description = "小视频频道页")
public class SmallVideoChannelFragment extends SmallVideoTabFragment implements ActionCallback {

    /**
     * The source is stored twice: raw as extra_page_from and mapped through mapFromType as
     * extra_from_type.
     */
    public static SmallVideoChannelFragment newInstance(@NonNull Category category, int pageIndex, int loadFrom) {
        SmallVideoChannelFragment fragment = new SmallVideoChannelFragment();
        Bundle args = new Bundle();
        args.putInt("CATEGORY_ID", category.getId());
        args.putInt("PAGE_INDEX", pageIndex);
        args.putInt("extra_page_from", loadFrom);
        args.putInt("extra_from_type", mapFromType(loadFrom));
        args.putBoolean("extra_show_status", false);
        args.putString("CATEGORY_VALUE", category.getValue());
        fragment.setArguments(args);
        return fragment;
    }

    private static int mapFromType(int pageFrom) {
        // Example: source 101 maps to 6, and any other source, such as 2, maps to 1.
        if (pageFrom == 101) {
            return 6;
        }
        return 1;
    }

    @Override
    protected void parseIntentData() {
        super.parseIntentData();
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // Missing keys read as 0 from the Bundle.
        videoType = bundle.getInt("CATEGORY_ID");
        refreshTriggerCode = bundle.getInt("extra_page_from");
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        recyclerView.setCanCoherentRefresh(true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Stops the fling when the user scrolls down and no room is left below, so the
                // list halts at its end.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    SmallVideoChannelFragment.this.recyclerView.stopScroll();
                }
            }

        });
        earStatusBar.setVisibility(View.GONE);
        bottomPaddingView.setVisibility(View.GONE);
        earStatusBarBg.setVisibility(View.GONE);
        if (refreshShadowView != null) {
            refreshShadowView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initSwipeLayout() {
        swipeToLoadLayout.setSwipeStyle(3);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setup();
        // The swipe gesture is intercepted only when the app bar offset equals its initial value.
        swipeToLoadLayout.setSwipeInterceptListener(() ->
                AppBarManager.getInstance().getOffset(AppBarManager.defaultFlag) == AppBarManager.initialFlag);
        refreshHeaderLayout.setRefreshPosition(ResourceUtils.dpToPx(50.0F));
    }

    @Override
    protected SmallVideoTabController createPresenter() {
        // Source 101 uses the SubTabVideoLoader singleton and other sources use TabVideoLoader;
        // both are shared, so the category and page source set here replace any earlier fragment's
        // settings.
        SmallVideoDataLoader loader = 101 == refreshTriggerCode
                ? SubTabVideoLoader.getInstance() : TabVideoLoader.getInstance();
        loader.setDefaultCategoryId(videoType);
        loader.setPageFrom(refreshTriggerCode);
        return loader;
    }

    @Override
    protected boolean isShowingError() {
        return tabCallback.showError();
    }

    @Override
    protected void setListEditable(boolean enabled) {
        tabCallback.setEditable(enabled);
    }

    @Override
    protected SmallVideoAdapter createListModel(ImageLoadListener imageLoadListener) {
        // The adapter gets the same mapped from-type that newInstance stored in the arguments.
        return new SmallVideoAdapter(getActivity(), imageLoadListener, mapFromType(refreshTriggerCode), this);
    }

    public int getTabType() {
        return 1;
    }

    @Override
    protected int getLoadFrom() {
        return 2;
    }

    @Override
    public void onExpose(List<OnlineVideo> exposeList) {
        //加入曝光时，上报
        ReportHelper.reportExposeAsync(exposeList,
                new ShortExtendExposeReporter(videoType),
                new BatchFeedsReporter(videoType));
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabDoubleClick(TabDoubleClickEvent event) {
        // Events for other tabs are ignored, and nothing happens unless this page is visible to
        // the user and resumed.
        if (!"online_short_tab".equals(event.tab)) {
            return;
        }
        if (getUserVisibleHint() && isResumed()) {
            ReportFacade.onTraceDelayEvent("003|003|29|051", new ReportSmallVideoRefreshBean(videoType, event.type));
            recyclerView.scrollToPosition(0);
            // The list is scrolled to the top first, so the refresh header shows above the first
            // item.
            swipeToLoadLayout.setRefreshing(true, null);
        }
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void applyStatusBar() {
    }


    @Override
    protected void reportRefresh(int refreshType) {
        ReportFacade.onTraceDelayEvent("003|003|29|051", new ReportSmallVideoRefreshBean(videoType, refreshType));
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
    }
    @Override
    public void onStart2() {
        onUserVisible();
    }

    @Override
    public void onFinish() {
        onUserInvisible();
    }
}
