/*
 * Uploader-only search tab. It reports search type 3, so the base class requests 10 uploaders per
 * page, observes with the lifecycle by default, and lists results in a single column. A title row
 * goes before the first page, and pages are inserted as ranges.
 */
package com.vivo.video.uploader.search;

import android.support.v7.widget.LinearLayoutManager;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonExposeAdapter;
import com.vivo.video.baselibrary.ui.view.recyclerview.DefaultLoadMoreWrapper;
import com.vivo.video.baselibrary.ui.view.recyclerview.ExposeCallback;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.search.R;
import com.vivo.video.uploader.search.report.SearchSectionReporter;
import com.vivo.video.uploader.search.report.UploaderSearchReporter;

import java.util.List;

@ReportClassDescription(classType = ClassType.FRAGMENT, description = "搜索结果UP主页面")
public class UploaderSearchFragment extends SearchResultBaseFragment<OnlineSearchResult> implements ExposeCallback<OnlineSearchResult> {
    private UploaderSearchAdapter adapter;
    /**
     * Once cleared it stays false, and every later page then refreshes the whole list.
     */
    private boolean insertIncrementally = true;

    @Override
    protected int getLayoutId() {
        return R.layout.online_search_type_result_fragment;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ImageLoadListener loadListener = new ImageLoadListener(this);
        adapter = new UploaderSearchAdapter(getContext(), getReportBean(), searchVideoType, loadListener);
        loadMoreWrapper = new DefaultLoadMoreWrapper(getContext(), adapter, loadListener);
        loadMoreWrapper.setOnLoadMoreListener(this);
        adapter.setExposeCallback(this);
        recyclerView.setAdapter(loadMoreWrapper);
    }

    @Override
    protected int getSearchType() {
        return 3;
    }

    @Override
    protected CommonExposeAdapter<OnlineSearchResult> getAdapter() {
        return adapter;
    }

    @Override
    protected void showResults(List<OnlineSearchResult> response) {
        // The title is added to the response, so it is counted. For example, a first page of 10
        // uploaders inserts 11 rows starting at 0.
        if (pageNumber == 0) {
            OnlineSearchResult userTxtItem = new OnlineSearchResult();
            userTxtItem.viewType = 3;
            userTxtItem.title = ResourceUtils.getString(R.string.online_search_selection_uploader);
            response.add(0, userTxtItem);
        }
        int count = response.size();
        // Read before addData so the inserted range starts where the old rows ended.
        int startPosition = adapter.getItemCount();
        if (count == 0 || !insertIncrementally) {
            insertIncrementally = false;
            adapter.addData(response);
            loadMoreWrapper.notifyDataSetChanged();
            loadMoreWrapper.showLoadingText(null);
        } else {
            adapter.addData(response);
            loadMoreWrapper.notifyItemRangeInserted(startPosition, count);
            // After an incremental insert, the footer shows the pull-to-load text.
            loadMoreWrapper.showFailedMsg(ResourceUtils.getString(R.string.load_more_footer_pull));
        }
    }

    @Override
    public void onExpose(List<OnlineSearchResult> results) {
        // Exposed rows are reported twice: once as section results with the shared report bean and
        // once as uploaders.
        ReportHelper.reportBigDataDelayAsync(results, new SearchSectionReporter(searchVideoType, getReportBean()));
        ReportHelper.reportBigDataDelayAsync(results, new UploaderSearchReporter());
    }

}
