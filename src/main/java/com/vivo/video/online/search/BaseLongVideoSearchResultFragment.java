/*
 * Drives a paged long-video search. loadData builds a request from the current words and page
 * index and sends it through an activity-scoped view model. One shared FetchObserver turns each
 * reply into results, a blank item, an error page or a load-more footer state. pageIndex and
 * hasMore are the paging state that loadData, the observer, onLoadMore and refresh share, and
 * pageIndex advances only after a non-empty page. Subclasses supply the adapter, the load-more
 * wrapper and showResults.
 */
package com.vivo.video.online.search;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.vivo.video.baselibrary.fetch.FetchObserver;
import com.vivo.video.baselibrary.fetch.FetchResponse;
import com.vivo.video.baselibrary.fetch.SimpleFetchResult;
import com.vivo.video.baselibrary.partner.PartnerUtils;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseVideo;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonExposeAdapter;
import com.vivo.video.baselibrary.ui.view.recyclerview.DefaultLoadMoreWrapper;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.netlibrary.Constants;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.search.input.LongVideoSearchResultInput;
import com.vivo.video.online.search.model.LongVideoSearchResult;
import com.vivo.video.online.search.viewmodel.LongVideoSearchResultViewModel;
import com.vivo.video.online.viewmodel.OnlineSearchReportBean;
import com.vivo.video.sdk.report.ReportFacade;

import java.util.List;

@ReportClassDescription(classType = ClassType.FRAGMENT, description = "长视频搜索结果频道，主要处理空白页面、错误页面")
public abstract class BaseLongVideoSearchResultFragment<T extends BaseVideo> extends BaseSearchResultFragment
        implements DefaultLoadMoreWrapper.OnLoadMoreListener {

    /**
     * Taken from the host activity in initData, so fragments of the same activity share one
     * instance; it stays null if there was no activity at that point.
     */
    private LongVideoSearchResultViewModel viewModel;
    protected DefaultLoadMoreWrapper loadMoreWrapper;
    //请求翻页
    protected int pageIndex;
    //是否还有更多数据
    protected boolean hasMore = true;
    private LongVideoSearchResultInput searchInput;
    /**
     * Set only when isLifecycleBound() is false, so onDestroyView can detach the forever-observer;
     * it holds just the most recent search LiveData.
     */
    private LiveData<SimpleFetchResult<List<LongVideoSearchResult>>> resultLiveData;

    /**
     * One observer serves every page request. When a reply arrives, pageIndex is still the page
     * that was asked for, and that tells first-page replies from later ones.
     */
    private FetchObserver resultObserver = new FetchObserver() {
        @Override
        protected void handleSuccess(FetchResponse response) {
            handleResponse((SimpleFetchResult<List<LongVideoSearchResult>>) response);
        }

        protected void handleResponse(SimpleFetchResult<List<LongVideoSearchResult>> response) {
            // refreshPage is hidden before any branch runs, so it goes away on empty, non-empty
            // and error replies alike.
            onFinish();
            if (response.getData() == null || response.getData().size() == 0) {
                // An empty first page means there are no results, while an empty later page means
                // the list has ended; hasMore then stays false until refresh resets it.
                if (pageIndex == 0) {
                    showBlankItem();
                    reportSearchResult(false);
                } else {
                    hasMore = false;
                    loadMoreWrapper.showNoMoreDataMsg(ResourceUtils.getString(R.string.load_more_no_more));
                }
            } else {
                showResults(response.getData());
                // Reporting comes before the increment, so reportSearchResult still sees page 0. A
                // first reply of 3 items reports success, then pageIndex becomes 1 and the next
                // load-more requests pg 1.
                reportSearchResult(true);
                pageIndex++;
            }
        }

        @Override
        public void handleError(NetException e) {
            super.handleError(e);
            onFinish();
            // Errors leave pageIndex and hasMore unchanged, so the next load-more asks for the
            // same page again.
            if (pageIndex == 0) {
                // JSON解析异常时展示空白项而不是错误页
                if (e.getErrorCode() == Constants.ERR_CODE_JSON_PARSE) {
                    showBlankItem();
                } else {
                    showErrorView();
                }
            } else {
                loadMoreWrapper.showLoadFailed();
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // LiveData removes a lifecycle-bound observer by itself when the lifecycle ends, so only
        // the observeForever registration needs removing here.
        if (!isLifecycleBound() && resultLiveData != null) {
            resultLiveData.removeObserver(resultObserver);
        }
    }

    @Override
    protected void initData() {
        super.initData();

        if (viewModel == null) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            viewModel = ViewModelProviders.of(activity).get(LongVideoSearchResultViewModel.class);
        }
    }

    protected void showBlankView() {
        // refreshPage is shown only while the list is empty, so load-more requests do not cover
        // rows that are already shown.
        if (getAdapter().getDataList().isEmpty()) {
            refreshPage.setVisibility(View.VISIBLE);
        }
    }

    protected void onFinish() {
        refreshPage.setVisibility(View.GONE);
    }

    @Override
    public void setSearchWords(String words) {
        this.searchWords = words;
    }

    @Override
    protected void loadData() {
        hideErrorView();

        if (TextUtils.isEmpty(searchWords)) {
            return;
        }

        if (null == searchInput) {
            searchInput = new LongVideoSearchResultInput();
        }
        searchInput.inputWord = searchWords;
        searchInput.pg = pageIndex;
        searchInput.pageSize = 5;

        if (PartnerUtils.isMgtv()) {
            searchInput.partner = "MGTV";
        }

        showBlankView();

        // Worked out from the rows already loaded, so once a page has brought in a type 11 row,
        // later requests pass true.
        boolean hasTrailerHeader = hasTrailerHeader();
        if (isLifecycleBound()) {
            viewModel.search(searchInput, hasTrailerHeader).observe(this, resultObserver);
        } else {
            resultLiveData = viewModel.search(searchInput, hasTrailerHeader);
            resultLiveData.observeForever(resultObserver);
        }
    }

    /**
     * Returns true when any loaded row has item type 11. It returns false for a null or empty
     * list, or when the first row is not a LongVideoSearchResult.
     */
    private boolean hasTrailerHeader() {
        List data = loadMoreWrapper.getDataList();
        if (data == null) {
            return false;
        }
        if (data.size() < 1) {
            return false;
        }

        if (!(data.get(0) instanceof LongVideoSearchResult)) {
            return false;
        }
        List<LongVideoSearchResult> dataList = data;
        for (LongVideoSearchResult result : dataList) {
            if (result != null && result.itemType == 11) {
                return true;
            }
        }
        return false;
    }

    protected void showErrorView() {
        errorPage.setVisibility(View.VISIBLE);
    }

    protected void hideErrorView() {
        errorPage.setVisibility(View.GONE);
    }

    protected void showBlankItem() {
        // Returns early when position 0 already holds the type 13 blank row, so repeated empty or
        // parse-error replies do not insert it twice.
        LongVideoSearchResult item = getAdapter().getItem(0);
        if (item != null && item.itemType == 13) {
            return;
        }
        setActivityGesture(false);
        LongVideoSearchResult blank = new LongVideoSearchResult();
        blank.itemType = 13;
        getAdapter().setItem(0, blank);
        getAdapter().notifyItemInserted(0);
    }

    @Override
    public void onLoadMore(int itemType) {
        // While pageIndex is 0 no page has loaded, so no request is sent. This branch and the
        // hasMore false branch both close the footer with appendData(null, null).
        if (pageIndex == 0) {
            loadMoreWrapper.appendData(null, null);
            return;
        }

        if (hasMore) {
            loadData();
        } else {
            loadMoreWrapper.appendData(null, null);
        }
    }

    /**
     * 首次加载结果上报
     */
    private void reportSearchResult(boolean success) {
        // Only the first page is reported, and only when searchVideoType is 3; for other types the
        // bean is still built.
        if (pageIndex != 0) {
            return;
        }
        OnlineSearchReportBean bean = new OnlineSearchReportBean();
        bean.searchWord = searchWords;
        bean.requestId = requestId;
        bean.searchResult = success ? "1" : "0";
        if (searchVideoType == 3) {
            ReportFacade.onTraceDelayEvent("137|001|02|051", bean);
        }
    }

    protected OnlineSearchReportBean createReportBean() {
        OnlineSearchReportBean bean = new OnlineSearchReportBean();
        bean.searchWord = searchWords;
        bean.requestId = requestId;
        return bean;
    }

    /**
     * By default the observer is bound to this fragment's lifecycle. Returning false switches
     * loadData to observeForever, with removal in onDestroyView.
     */
    protected boolean isLifecycleBound() {
        return true;
    }

    protected abstract void showResults(List<LongVideoSearchResult> data);

    protected void setActivityGesture(boolean canGesture) {
    }

    @Override
    public void refresh() {
        // Resetting pageIndex and hasMore before loading makes the next reply count as a first
        // page again, for the blank item, error page and report. Nothing happens while
        // loadMoreWrapper is null.
        if (loadMoreWrapper != null) {
            loadMoreWrapper.clearData();
            loadMoreWrapper.notifyDataSetChanged();
            pageIndex = 0;
            hasMore = true;
            loadData();
        }
    }

    @Override
    public boolean l() {
        // Stops the adapter's exposure tracking before delegating to super.l(), unless the adapter
        // is null.
        if (getAdapter() != null) {
            getAdapter().stopExpose();
        }
        return super.l();
    }

    protected abstract CommonExposeAdapter<LongVideoSearchResult> getAdapter();
}
