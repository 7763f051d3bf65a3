/*
 * Shows the short-video tab of search results in a vertical list and reports exposures and clicks.
 * initContentView builds the adapter and wraps it in a DefaultLoadMoreWrapper whose header is the
 * uploader preloader, and that wrapper is what the RecyclerView gets. New pages go through
 * showResults to SearchLoadMoreHelper, which appends them and returns the next hasMore. A tap
 * reports a click and opens either the immersive player or the normal detail page, depending on a
 * stored config. Exposed rows are sent to two reporters.
 */
package com.vivo.video.uploader.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.DefaultLoadMoreWrapper;
import com.vivo.video.baselibrary.ui.view.recyclerview.ExposeCallback;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonExposeAdapter;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.search.report.SearchReporter;
import com.vivo.video.online.search.view.TopOffsetDecoration;
import com.vivo.video.uploader.R;
import com.vivo.video.uploader.search.report.SearchResultReporter;
import com.vivo.video.uploader.search.report.UploaderSearchReporter;

import java.util.List;

@ReportClassDescription(classType = ClassType.FRAGMENT, description = "搜索结果短视频综合频道页面")
public class OnlineSearchShortVideoFragment extends SearchResultBaseFragment<OnlineSearchResult>
        implements ExposeCallback<OnlineSearchResult> {

    private OnlineSearchShortVideoAdapter shortVideoAdapter;

    @Override
    protected CommonExposeAdapter<OnlineSearchResult> getAdapter() {
        return shortVideoAdapter;
    }

    @Override
    protected void showResults(List<OnlineSearchResult> onlineShortVideoList) {
        // The helper receives the current page, type, words and network flag. Its return value
        // replaces hasMore, which decides whether another page is requested.
        hasMore = SearchLoadMoreHelper.appendResults(shortVideoAdapter, loadMoreWrapper, preloader,
                onlineShortVideoList, pageNumber, searchVideoType, hasMore, searchWords, isNetworkResult());
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        ImageLoadListener imageLoader = new ImageLoadListener(this);
        // 13 is the from code given to the short-video rows. The same code is sent as "from" when
        // the normal detail page opens.
        shortVideoAdapter = new OnlineSearchShortVideoAdapter(getContext(), 13, getReportBean(), imageLoader);
        // The wrapper adds load-more handling and the header around the adapter. Clicks and the
        // load-more listener are registered on the wrapper, not the inner adapter.
        loadMoreWrapper = new DefaultLoadMoreWrapper(getContext(), shortVideoAdapter, imageLoader);
        preloader = new UploaderSearchHeaderDelegate(getContext(), getReportBean(), searchVideoType, imageLoader);
        loadMoreWrapper.setHeaderView(preloader);
        loadMoreWrapper.setOnLoadMoreListener(this);
        loadMoreWrapper.setItemClickListenerAt(itemClickListener, 1);

        RecyclerView.ItemDecoration itemDecoration = new TopOffsetDecoration(
                ResourceUtils.getDimensionPixelSize(R.dimen.uploader_detail_short_video_item_space));
        recyclerView.addItemDecoration(itemDecoration);

        // The expose callback is set before the adapter is attached, so the first rows already
        // shown are reported through onExpose.
        shortVideoAdapter.setExposeCallback(this);
        recyclerView.setAdapter(loadMoreWrapper);
    }

    private BaseRecyclerAdapter.ItemClickListener<OnlineSearchResult> itemClickListener = new BaseRecyclerAdapter.ItemClickListener<OnlineSearchResult>() {
        @Override
        public void onItemClick(View view, CommonViewHolder viewHolder, OnlineSearchResult result, int position) {
            // Navigation runs first, and then the click is reported with search type 1 and the
            // video id.
            OnlineSearchShortVideoFragment.this.openDetailByConfig(result);
            // 上报结果点击
            SearchReporter.reportResultClick(getReportBean(), 1, result.getVideoId());
        }
    };

    /**
     * 是否打开短视频沉浸式详情页
     */
    private void openDetailByConfig(OnlineSearchResult result) {
        // The config defaults to 1 when unset. Values 2 and 3 open the immersive short-video page,
        // with from set to 3 and the whole result parcelled in. Any other value opens the normal
        // detail page.
        int searchDetailConfig = PreferenceManager.getInstance().getPreferences().getInt("search_detail_config", 1);
        if (searchDetailConfig == 2 || searchDetailConfig == 3) {
            Bundle bundle = new Bundle();
            bundle.putString("video_id", result.getVideoId());
            bundle.putInt("from", 3);
            bundle.putParcelable("search_detail", result);
            RouteDispatcher.routeWithExtra(this.getActivity(), LinkConstants.searchShortVideoImmersiveUrl, bundle);
        } else {
            openDetailPage(result);
        }
    }

    /**
     * 打开短视频详情页
     */
    private void openDetailPage(OnlineSearchResult result) {
        // A detached fragment has no activity to route from, so the tap does nothing.
        if (getActivity() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("video_id", result.getVideoId());
        bundle.putInt("from", 13);
        // The liked state is passed along so the detail page starts with the same state as the
        // row.
        bundle.putInt("liked", result.getUserLiked());
        RouteDispatcher.routeWithExtra(getActivity(), LinkConstants.shortVideoDetailUrl, bundle);
    }

    @Override
    public void onExpose(List<OnlineSearchResult> list) {
        // The same exposed list goes to two reporters: a result reporter tied to the search type
        // and report bean, and an uploader reporter.
        ReportHelper.reportBigDataDelayAsync(list, new SearchResultReporter(searchVideoType, getReportBean()));
        ReportHelper.reportBigDataDelayAsync(list, new UploaderSearchReporter());
    }

    @Override
    protected int getSearchType() {
        // 1 marks this fragment as the short-video search type. The same value is used in the
        // click report.
        return 1;
    }
}
