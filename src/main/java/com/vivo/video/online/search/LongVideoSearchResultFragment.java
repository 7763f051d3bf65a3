/*
 * Shows long-video search results in a single-column list. initContentView wraps the result
 * adapter in a DefaultLoadMoreWrapper, which sends load-more events to the base class paging.
 * Clicks on rows open the long-video detail page and send a click report. Exposed rows are
 * reported through ReportHelper, and each loaded page goes to LoadMoreHelper, which also decides
 * whether more pages remain.
 */
package com.vivo.video.online.search;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonExposeAdapter;
import com.vivo.video.baselibrary.ui.view.recyclerview.DefaultLoadMoreWrapper;
import com.vivo.video.baselibrary.ui.view.recyclerview.ExposeCallback;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.search.adapter.LongVideoSearchResultAdapter;
import com.vivo.video.online.search.handler.LongVideoSearchReporter;
import com.vivo.video.online.search.model.LongVideoSearchResult;
import com.vivo.video.sdk.report.ReportFacade;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 综合频道
 */
@ReportClassDescription(author = "search_dev", classType = ClassType.FRAGMENT, description = "搜索结果长视频综合频道页面")
public class LongVideoSearchResultFragment extends BaseLongVideoSearchResultFragment<LongVideoSearchResult>
        implements ExposeCallback<LongVideoSearchResult> {

    //视频详情页的跳转
    private BaseRecyclerAdapter.OnItemClickListener<LongVideoSearchResult> itemClickListener = (view, holder, data, itemType) -> {
        // The detail page is opened first. The report is still sent when there is no activity and
        // nothing opens.
        openResultDetail(data);
        Map<String, String> params = new HashMap<>();
        params.put("content_id", data.getDramaId());
        ReportFacade.onTraceDelayEvent("137|002|01|051", params);
    };

    private LongVideoSearchResultAdapter adapter;

    @Override
    protected void initContentView() {
        super.initContentView();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ImageLoadListener listener = new ImageLoadListener(this);
        adapter = new LongVideoSearchResultAdapter(getContext(), 13, listener, requestId);
        // The wrapper, not the inner adapter, is set on the RecyclerView, so it owns the footer
        // and forwards load-more to the base class onLoadMore.
        loadMoreWrapper = new DefaultLoadMoreWrapper(getContext(), adapter, listener);
        loadMoreWrapper.setOnLoadMoreListener(this);
        loadMoreWrapper.setItemClickListener(itemClickListener);
        adapter.setExposeCallback(this);
        recyclerView.setAdapter(loadMoreWrapper);
    }

    @Override
    protected CommonExposeAdapter<LongVideoSearchResult> getAdapter() {
        return adapter;
    }

    @Override
    public void onExpose(List<LongVideoSearchResult> data) {
        // The report bean is built at exposure time, so it carries the search words and request id
        // current at that moment.
        ReportHelper.reportBigDataDelayAsync(data, new LongVideoSearchReporter(searchVideoType, createReportBean()));
    }

    @Override
    protected void showResults(List<LongVideoSearchResult> data) {
        // The value LoadMoreHelper returns replaces hasMore, so it decides whether the base
        // onLoadMore fetches another page.
        hasMore = LoadMoreHelper.updateLoadMore(adapter, loadMoreWrapper, data, pageIndex, searchVideoType, hasMore, searchWords, isNetworkResult());
    }

    private void openResultDetail(LongVideoSearchResult data) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // Only trailer rows (type 12) pass trailer_id, which is null if the row has no trailer.
        // Every row passes its drama id, still, partner and the request id.
        if (data.itemType == 12) {
            bundle.putString("trailer_id",
                    data.trailer == null ? null : data.trailer.getTrailerId());
        }
        bundle.putString("drama_id", data.getDramaId());
        bundle.putInt("source", 4);
        bundle.putString("still", data.getStill());
        bundle.putString("partner", data.getPartner());
        bundle.putString("request_id", requestId);
        RouteDispatcher.routeWithExtra(activity, LinkConstants.longVideoDetailUrl, bundle);
    }
}
