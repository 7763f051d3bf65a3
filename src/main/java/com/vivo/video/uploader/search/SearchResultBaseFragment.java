/*
 * Runs a paged search through a shared view model and fills a load-more list with the pages it
 * gets back. loadData builds a request from searchWords and pageNumber, and searchCallback either
 * hands a page to the subclass's showResults, or, when the first page is empty, puts an
 * empty-result row at position 0 and starts loadRecommend. Recommended uploader pages arrive in
 * recommendCallback and advance the same page counter. Once one has arrived, onLoadMore and
 * refresh stay on recommendations. Subclasses supply the adapter, search type and rendering, and
 * onFinish picks lifecycle-bound or forever observation. EventBus is registered from
 * initContentView until onDestroyView so follow changes update uploader rows.
 */
package com.vivo.video.uploader.search;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.vivo.video.baselibrary.fetch.FetchObserver;
import com.vivo.video.baselibrary.fetch.FetchResponse;
import com.vivo.video.baselibrary.fetch.FetchResult;
import com.vivo.video.baselibrary.fetch.SimpleFetchResult;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseVideo;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonExposeAdapter;
import com.vivo.video.baselibrary.ui.view.recyclerview.DefaultLoadMoreWrapper;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.interest.event.UpInterestEvent;
import com.vivo.video.online.net.input.OnlineSearchResultInput;
import com.vivo.video.online.search.BaseSearchResultFragment;
import com.vivo.video.online.search.R;
import com.vivo.video.online.viewmodel.OnlineSearchReportBean;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.uploader.bean.UpUserInfoBean;
import com.vivo.video.uploader.net.input.QueryRecommendInput;
import com.vivo.video.uploader.net.output.RecommendUploaderOutput;
import com.vivo.video.uploader.net.output.UploaderDetailOutput;
import com.vivo.video.uploader.search.viewmodel.OnlineSearchResultViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ReportClassDescription(classType = ClassType.FRAGMENT, description = "搜索结果频道基础Fragment，主要处理空白页面，错误页面以及推荐uploader展示")
public abstract class SearchResultBaseFragment<T extends BaseVideo> extends BaseSearchResultFragment
        implements DefaultLoadMoreWrapper.OnLoadMoreListener {
    /**
     * Obtained from the activity so sibling fragments get the same instance; stays null if
     * initData runs without an activity.
     */
    private OnlineSearchResultViewModel viewModel;
    /**
     * Cleared when a later search page comes back empty and reset by refresh; onLoadMore stops
     * requesting search pages while it is false.
     */
    protected boolean hasMore = true;
    /**
     * Zero-based count of pages already received, shared by search and recommendation requests; 0
     * means nothing has loaded yet, which selects the empty/error screens over footer messages.
     */
    protected int pageNumber;
    private OnlineSearchReportBean cachedReportBean;

    /**
     * Kept only in the forever-observed path so onDestroyView can detach searchCallback.
     */
    private LiveData<SimpleFetchResult<List<OnlineSearchResult>>> resultLiveData;
    /**
     * Set by refresh so a recommendation response that lands after the list was cleared is
     * dropped; loadRecommend clears it before each request.
     */
    private boolean requestCancelled = false;
    private OnlineSearchResultInput searchInput;
    private QueryRecommendInput recommendInput;
    private LiveData<?> recommendLiveData;
    protected DefaultLoadMoreWrapper loadMoreWrapper;
    protected UploaderSearchHeaderDelegate preloader;
    /**
     * Paging cursor from the last recommendation response, sent back with later recommendation
     * pages.
     */
    private String pCursor;
    /**
     * Becomes true once a recommendation page has been appended, and nothing resets it, so later
     * load-more and refresh calls fetch recommendations.
     */
    private boolean hasRecommend;

    @Override
    protected void initContentView() {
        super.initContentView();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Lifecycle-bound observers detach themselves, so only the observeForever case needs
        // manual removal.
        if (!onFinish() && resultLiveData != null) {
            resultLiveData.removeObserver(searchCallback);
        }
        resultLiveData = null;
    }

    @Override
    protected void initData() {
        super.initData();
        if (viewModel == null) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            viewModel = ViewModelProviders.of(activity).get(OnlineSearchResultViewModel.class);
        }

    }

    /**
     * Shared by every search request, so each response is read against the current pageNumber
     * rather than the page it was sent for.
     */
    private FetchObserver searchCallback = new FetchObserver() {
        @Override
        protected void handleSuccess(FetchResponse response) {
            handleResponse((SimpleFetchResult<List<OnlineSearchResult>>) response);
        }

        protected void handleResponse(SimpleFetchResult<List<OnlineSearchResult>> result) {
            hideEmptyView();
            // An empty first page means no results at all; an empty later page only means the list
            // has ended.
            if (result.getData() == null || result.getData().size() == 0) {
                if (pageNumber == 0) {
                    addEmptyItem();
                    reportSearchResult(false);
                } else {
                    if (!onFinish()) {
                        // Forever-observing subclasses publish through the shared flag: true here
                        // when the list ends, false in handleError when a later page fails.
                        OnlineSearchResultViewModel.getFlag().setValue(true);
                    }
                    hasMore = false;
                    loadMoreWrapper.showNoMoreDataMsg(ResourceUtils.getString(R.string.load_more_no_more));
                }
            } else {
                showResults(result.getData());
                reportSearchResult(true);
                // Advanced only after a non-empty page, so the next loadData asks for the
                // following page; an empty or failed page is asked for again.
                pageNumber++;
            }
        }


        @Override
        public void handleError(NetException ex) {
            super.handleError(ex);
            hideEmptyView();
            // With nothing shown yet, the full error page is used; otherwise only the footer shows
            // the failure and the rows stay.
            if (pageNumber == 0) {
                showErrorView();
            } else {
                loadMoreWrapper.showLoadFailed();
                if (!onFinish()) {
                    OnlineSearchResultViewModel.getFlag().setValue(false);
                }
            }
        }
    };

    /**
     * Shown only while the adapter holds no rows, so a request for a later page does not cover
     * existing results.
     */
    protected void showEmptyView() {
        if (getAdapter().getDataList().isEmpty()) {
            refreshPage.setVisibility(View.VISIBLE);
        }
    }

    protected void hideEmptyView() {
        refreshPage.setVisibility(View.GONE);

    }

    protected void showErrorView() {
        errorPage.setVisibility(View.VISIBLE);
    }

    protected void hideErrorView() {
        errorPage.setVisibility(View.GONE);
    }

    /**
     * Puts a viewType 4 row at position 0 and then requests recommendations; if position 0 already
     * holds that row, it returns before the gesture change and the recommendation request.
     */
    protected void addEmptyItem() {
        OnlineSearchResult result = getAdapter().getItem(0);
        if (result != null && result.viewType == 4) {
            return;
        }
        setActivityGesture(false);
        result = new OnlineSearchResult();
        result.viewType = 4;
        getAdapter().setItem(0, result);
        loadMoreWrapper.notifyDataSetChanged();
        loadRecommend();
    }

    /**
     * With pageNumber 0, nothing has loaded, so an empty append ends the load-more request. For
     * example, after an empty search, recommendation page 0 arrives, pageNumber becomes 1 and
     * hasRecommend true, so the next scroll requests recommendation page 1.
     */
    @Override
    public void onLoadMore(int page) {
        if (pageNumber == 0) {
            loadMoreWrapper.appendData(null, null);
            return;
        }
        if (hasRecommend) {
            loadRecommend();
        } else {
            if (hasMore) {
                loadData();
            } else {
                loadMoreWrapper.appendData(null, null);
            }
        }
    }

    @Override
    public void setSearchWords(String text) {
        searchWords = text;
    }

    @Override
    protected void loadData() {
        hideErrorView();
        if (TextUtils.isEmpty(searchWords)) {
            return;
        }
        // Search type and video type are set once when the input is created; later calls only
        // change the word and paging fields.
        if (searchInput == null) {
            searchInput = new OnlineSearchResultInput();
            searchInput.searchType = getSearchType();
            searchInput.videoType = searchVideoType;
        }
        searchInput.inputWord = searchWords;
        // Type 3 pages only uploaders, 10 per page. Other types page videos and ask for 5
        // uploaders on page 0 only; for example, pageNumber 2 gives videoPageNumber 2 and
        // uploaderPageSize 0.
        if (getSearchType() == 3) {
            searchInput.videoPageNumber = 0;
            searchInput.videoPageSize = 0;
            searchInput.uploaderPageNumber = pageNumber;
            searchInput.uploaderPageSize = 10;
        } else {
            searchInput.videoPageNumber = pageNumber;
            searchInput.uploaderPageNumber = 0;
            searchInput.uploaderPageSize = 5;
            if (pageNumber != 0) {
                searchInput.uploaderPageSize = 0;
            }
        }
        showEmptyView();
        // Each call adds searchCallback to a new LiveData; the forever path keeps only the latest
        // one in resultLiveData.
        if (onFinish()) {
            viewModel.fetchSearchResults(searchInput).observe(this, searchCallback);
        } else {
            resultLiveData = viewModel.fetchSearchResults(searchInput);
            resultLiveData.observeForever(searchCallback);
        }

    }

    private FetchObserver recommendCallback = new FetchObserver() {
        @Override
        protected void handleSuccess(FetchResponse response) {
            handleResponse((FetchResult<RecommendUploaderOutput, Void>) response);
        }

        protected void handleResponse(FetchResult<RecommendUploaderOutput, Void> result) {
            // Drops a response that arrives after refresh cleared the list.
            if (requestCancelled) {
                return;
            }
            RecommendUploaderOutput output = result.data;
            if (output == null) {
                return;
            }
            // The cursor is stored even when the list is empty, so the next request continues from
            // it.
            pCursor = output.pCursor;
            List<UpUserInfoBean> list = output.uploaderList;
            if (list == null || list.size() == 0) {
                loadMoreWrapper.appendData(null, null);
                return;
            }
            List<OnlineSearchResult> usersList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                // The title row goes only before the first recommended uploader of page 0.
                if (i == 0 && pageNumber == 0) {
                    OnlineSearchResult txtItem = new OnlineSearchResult();
                    txtItem.viewType = 3;
                    txtItem.title = ResourceUtils
                            .getString(R.string.online_search_selection_recommend_uploader);
                    usersList.add(txtItem);
                }
                OnlineSearchResult upUser = new OnlineSearchResult();
                UploaderDetailOutput detail = new UploaderDetailOutput();
                detail.setUploader(list.get(i));
                upUser.uploaderDetail = detail;
                upUser.viewType = 7;
                usersList.add(upUser);
            }
            loadMoreWrapper.appendData(usersList, null);
            // Shares the search page counter, so recommendation pages keep counting from where the
            // search stopped.
            pageNumber++;
            hasRecommend = true;
        }
    };

    private void loadRecommend() {
        requestCancelled = false;
        if (recommendInput == null) {
            recommendInput = new QueryRecommendInput();
        }
        recommendInput.setPageNumber(pageNumber);
        // Page 0 always starts without a cursor; later pages send the stored one if there is one.
        if (recommendInput.getPageNumber() != 0 && !TextUtils.isEmpty(pCursor)) {
            recommendInput.setPCursor(pCursor);
        } else {
            recommendInput.setPCursor(null);
        }
        recommendLiveData = viewModel.fetchRecommendUploaders(recommendInput);
        recommendLiveData.observe(this, recommendCallback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInterestChanged(UpInterestEvent event) {
        String upId = event.mUpId;
        // Follow state as 1 or 0 for setFollowed; events whose operation failed leave every row
        // unchanged.
        int changedState  = (event.mInterested) ? 1 : 0;
        if (!event.mOpSuccess) {
            return;
        }
        List<OnlineSearchResult> data = getAdapter().getDataList();
        for (int i = 0; i < data.size(); i++) {
            OnlineSearchResult result = data.get(i);
            // Rows without uploader details, such as video or text rows, are skipped; every row
            // whose uploader id matches is updated.
            if (result.uploaderDetail == null || result.uploaderDetail.getUploader() == null) {
                continue;
            }
            String mid = result.uploaderDetail.getUploader().getUploaderId();
            if (TextUtils.equals(upId, mid)) {
                result.uploaderDetail.setFollowed(changedState);
            }
        }
    }

    protected abstract int getSearchType();

    /**
     * No-op hook; addEmptyItem calls it with false before inserting the empty row.
     */
    protected void setActivityGesture(boolean enable) {
    }

    /**
     * Reports only the first page's outcome. The event id depends on searchVideoType 1 or 2, and
     * any other value reports nothing.
     */
    private void reportSearchResult(boolean result) {
        if (pageNumber != 0) {
            return;
        }
        OnlineSearchReportBean bean = new OnlineSearchReportBean();
        bean.searchWord = searchWords;
        bean.channel = OnlineSearchResultConverter.toReportType(getSearchType());
        bean.searchResult = result ? "1" : "0";
        if (searchVideoType == 1) {
            ReportFacade.onTraceDelayEvent("106|001|02|051", bean);
        } else if (searchVideoType == 2) {
            ReportFacade.onTraceDelayEvent("107|001|02|051", bean);
        }
    }

    /**
     * Built once, from searchWords at the first call, and shared with adapters and reporters
     * created from it.
     */
    protected OnlineSearchReportBean getReportBean() {
        if (cachedReportBean != null) {
            return cachedReportBean;
        }
        OnlineSearchReportBean bean = new OnlineSearchReportBean();
        bean.searchWord = searchWords;
        bean.channel = OnlineSearchResultConverter.toReportType(getSearchType());
        cachedReportBean = bean;
        return cachedReportBean;
    }

    protected abstract CommonExposeAdapter<OnlineSearchResult> getAdapter();

    protected abstract void showResults(List<OnlineSearchResult> response);

    /**
     * The cancel flag and the observer removal come before reloading so a pending recommendation
     * cannot append to the cleared list. If recommendations were being shown, the refresh goes
     * straight back to the empty row and recommendation page 0 instead of searching again.
     */
    @Override
    public void refresh() {
        if (loadMoreWrapper != null) {
            loadMoreWrapper.clearData();
            loadMoreWrapper.notifyDataSetChanged();
            pageNumber = 0;
            hasMore = true;
            requestCancelled = true;
            if (recommendLiveData != null) {
                recommendLiveData.removeObservers(this);
            }
            if (preloader != null) {
                preloader.setResults(null);
                preloader.setShowVideoSelection(false);
                preloader.reset();
            }
            if (hasRecommend) {
                addEmptyItem();
            } else {
                loadData();
            }
        }
    }

    /**
     * Default true: search results are observed with this fragment's lifecycle.
     */
    protected boolean onFinish() {
        return true;
    }

    @Override
    public boolean handleBackPressed() {
        // Exposure tracking stops before the back press is handled.
        if (getAdapter() != null) {
            getAdapter().stopExpose();
        }
        return super.handleBackPressed();
    }
}
