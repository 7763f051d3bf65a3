/*
 * Shows small-video search results in a two-column grid, with an uploader header delegate above
 * the rows. It plugs into the base paging with search type 1, observes search results forever
 * (onFinish false), and appends pages through SearchLoadMoreHelper. A shared position LiveData,
 * observed from initData until onDestroyView, scrolls the grid. EventBus events reload data,
 * update like counts and remove items. onPageChanged and onLoadFinished show and hide a per-item
 * feedback overlay, and any scroll state change hides it.
 */
package com.vivo.video.uploader.search;

import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;

import com.vivo.video.baselibrary.event.FeedRemoveEvent;
import com.vivo.video.baselibrary.event.LikeChangedEvent;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonExposeAdapter;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonGridLayoutManager;
import com.vivo.video.baselibrary.ui.view.recyclerview.DefaultLoadMoreWrapper;
import com.vivo.video.baselibrary.ui.view.recyclerview.ExposeCallback;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.search.event.SearchLoadMoreEvent;
import com.vivo.video.online.search.view.GridSpacingDecoration;
import com.vivo.video.online.smallvideo.tab.SmallVideoTabCallback;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.OnlineVideoHelper;
import com.vivo.video.uploader.R;
import com.vivo.video.uploader.search.report.SearchResultReporter;
import com.vivo.video.uploader.search.report.UploaderSearchReporter;
import com.vivo.video.uploader.search.viewmodel.OnlineSearchResultViewModel;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ReportClassDescription(classType = ClassType.FRAGMENT, description = "搜索结果小视频综合频道页面")
public class SmallVideoSynthesizeFragment extends SearchResultBaseFragment<OnlineSearchResult>
    implements ExposeCallback<OnlineSearchResult>, SmallVideoTabCallback {
    private OnlineSearchSmallVideoAdapter adapter;
    //弹出“不感兴趣”的位置
    private int feedbackPosition = -1;
    //“不感兴趣”是否已弹出
    private boolean feedbackExpand;
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * Adapter and header delegate share one report bean; the header rows shift adapter indexes by
     * getHeadersCount inside the wrapper.
     */
    @Override
    protected void initContentView() {
        super.initContentView();
        recyclerView = (RecyclerView) findView(R.id.recycler);
        ImageLoadListener loadListener = new ImageLoadListener(this);
        adapter = new OnlineSearchSmallVideoAdapter(getContext(), getReportBean(), loadListener, this);
        loadMoreWrapper = new DefaultLoadMoreWrapper(getContext(), adapter, loadListener);
        preloader = new UploaderSearchHeaderDelegate(getContext(), getReportBean(), searchVideoType, loadListener);
        loadMoreWrapper.addHeaderDelegate(preloader);
        loadMoreWrapper.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new CommonGridLayoutManager(getContext(), 2));
        recyclerView.addItemDecoration(new GridSpacingDecoration(ResourceUtils
                .getDimensionPixelSize(R.dimen.uploader_small_video_item_decoration)));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.setExposeCallback(this);
        recyclerView.setAdapter(loadMoreWrapper);
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change closes an open feedback overlay.
                onLoadFinished();
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    protected CommonExposeAdapter<OnlineSearchResult> getAdapter() {
        return adapter;
    }

    /**
     * Scrolls so the row at the received index plus one is at the top, for example 5 gives 6, then
     * resets the shared value to null. Null values are ignored, which includes that reset.
     */
    private Observer<Integer> positionObserver = integer -> {
        if (integer == null) {
            return;
        }
        int position = integer + 1;
        recyclerView.scrollToPosition(position);
        ((GridLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        OnlineSearchResultViewModel.getPosition().setValue(null);
    };

    @Override
    protected void initData() {
        super.initData();

        // observeForever does not detach by itself, so onDestroyView removes it.
        OnlineSearchResultViewModel.getPosition().observeForever(positionObserver);
    }

    @Override
    public void onDestroyView() {
        // Detached and the shared results cleared before the base teardown, so no update reaches
        // this fragment after its view is gone.
        OnlineSearchResultViewModel.getPosition().removeObserver(positionObserver);
        OnlineSearchResultViewModel.getSearchResults().setValue(null);
        positionObserver = null;
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        super.onDestroyView();
    }

    /**
     * addEmptyItem calls this with false, which leaves a single-column grid for the empty and
     * recommendation rows.
     */
    @Override
    protected void setActivityGesture(boolean enable) {
        if (enable) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fethMoreVideoData(SearchLoadMoreEvent event) {
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLikeEvent(LikeChangedEvent likeChangedEvent) {
        // Stops at the first row with the same video id, and adds the header count to turn the
        // adapter index into a wrapper position.
        List<OnlineSearchResult> results = getAdapter().getDataList();
        for (int i = 0; i < results.size(); i++) {
            OnlineSearchResult result = results.get(i);
            if (TextUtils.equals(result.getVideoId(), likeChangedEvent.getVideoId())) {
                result.likedCount = likeChangedEvent.getLikedCount();
                loadMoreWrapper.notifyItemChanged(i + loadMoreWrapper.getHeadersCount());
                break;
            }
        }
    }

    @Override
    protected void showResults(List<OnlineSearchResult> results) {
        // The helper appends the page and returns the new hasMore.
        hasMore = SearchLoadMoreHelper.appendResults(adapter, loadMoreWrapper,
                preloader, results, pageNumber, searchVideoType, hasMore, searchWords, isNetworkResult());
    }

    @Override
    protected int getSearchType() {
        return 1;
    }

    /**
     * Search is observed forever, so the base detaches it in onDestroyView and publishes the
     * end-of-list and error flags.
     */
    @Override
    protected boolean onFinish() {
        return false;
    }

    @Override
    public void onExpose(List<OnlineSearchResult> exposeData) {
        ReportHelper
                .reportBigDataDelayAsync(exposeData, new SearchResultReporter(searchVideoType, getReportBean()));
        ReportHelper.reportBigDataDelayAsync(exposeData, new UploaderSearchReporter());
    }

    /**
     * Closes any open overlay first, then opens it on the given row; -1 or an out-of-range index
     * only marks the state as open.
     */
    @Override
    public void onPageChanged(int position) {
        if (adapter == null) {
            return;
        }
        List<OnlineSearchResult> results = adapter.getDataList();
        if (EmptyUtils.isCollectionEmpty(results)) {
            return;
        }
        onLoadFinished();
        if (position != -1 && position < results.size()) {
            ((OnlineVideo) results.get(position)).setSmallFeedbackShowing(true);
            int pos = loadMoreWrapper.getHeadersCount() + position;
            loadMoreWrapper.notifyItemChanged(pos);
            feedbackPosition = position;
        }

        feedbackExpand = true;
    }

    @Override
    public void onLoadFinished() {
        // Returns unless onPageChanged opened an overlay.
        if (!feedbackExpand || adapter == null) {
            return;
        }
        List<OnlineSearchResult> results = adapter.getDataList();
        if (EmptyUtils.isCollectionEmpty(results)) {
            return;
        }
        if (feedbackPosition != -1 && feedbackPosition < results.size()) {
            ((OnlineVideo) results.get(feedbackPosition)).setSmallFeedbackShowing(false);
            int pos = loadMoreWrapper.getHeadersCount() + feedbackPosition;
            loadMoreWrapper.notifyItemChanged(pos);
            feedbackPosition = -1;
        }

        feedbackExpand = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoFeedback(@NonNull FeedRemoveEvent event) {
        // Positions outside the wrapper's range, including negative results from the lookup,
        // remove nothing.
        int position = OnlineVideoHelper.findRemovedItemPosition(event, recyclerView, loadMoreWrapper, "OnlineSearchSmallVideoSynthesizeFragment");
        if (position < 0 || position >= loadMoreWrapper.getItemCount()) {
            return;
        }
        loadMoreWrapper.removeItem(position);
    }
}
