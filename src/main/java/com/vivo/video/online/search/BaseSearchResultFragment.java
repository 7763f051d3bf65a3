/*
 * Abstract base for one page of search results: it reads the query, the result type and a request
 * id from its arguments, binds the error page, refresh view and list from its layout, and sends
 * both the first lazy initialisation and the error page's retry to loadData. loadData and refresh
 * are empty hooks here, so each subclass supplies the real fetching. SearchTabFragment changes the
 * query through setSearchWords and then calls refresh.
 */
package com.vivo.video.online.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.vivo.video.baselibrary.ui.view.net.NetErrorPageView;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseVideo;
import com.vivo.video.baselibrary.ui.view.recyclerview.DefaultLoadMoreWrapper;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.online.config.OnlineVideoConstants;
import com.vivo.video.online.search.base.OnlineSearchSupportFragment;

/**
 * 搜索结果的基类
 */

@ReportClassDescription(classType = ClassType.FRAGMENT, description = "搜索结果的基类")
public abstract class BaseSearchResultFragment<T extends BaseVideo> extends OnlineSearchSupportFragment implements DefaultLoadMoreWrapper.OnLoadMoreListener {
    protected RecyclerView recyclerView;
    protected NetErrorPageView errorPage;
    protected View refreshPage;
    protected String searchWords;
    protected int searchVideoType;
    protected String requestId;

    @Override
    protected int getLayoutId() {
        return R.layout.online_search_type_result_fragment;
    }

    @Override
    protected void parseIntentData() {
        super.parseIntentData();
        parseArguments(getArguments());
    }

    /**
     * A null bundle leaves all three fields as they were, and a missing type falls back to 1.
     * "key_search_words" and "key_search_video_type" are the same keys
     * SearchTabFragment.newInstance writes.
     */
    private void parseArguments(Bundle bundle) {
        if (null == bundle) {
            return;
        }
        searchWords = bundle.getString("key_search_words");
        searchVideoType = bundle.getInt("key_search_video_type", 1);
        requestId = bundle.getString(OnlineVideoConstants.g);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        errorPage = (NetErrorPageView) findView(R.id.error_page);
        refreshPage = findView(R.id.refresh_page);
        recyclerView = (RecyclerView) findView(R.id.recycler);
        // Retry and first load both go through the same loadData hook, so one subclass override
        // covers both.
        errorPage.setOnRefreshListener(this::loadData);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        loadData();
    }

    /**
     * Whether the rows being shown came from the network. Results reach showResults only from the
     * search request, so this is always true; the load-more helpers then notify the inserted range.
     */
    protected boolean isNetworkResult() {
        return true;
    }

    /**
     * 刷新页面
     */
    public void refresh() {

    }

    /**
     * 设置搜索词
     */
    public void setSearchWords(String searchWords) {
        // Only stores the words; nothing reloads until refresh or loadData runs.
        this.searchWords = searchWords;
    }

    protected void loadData() {

    }
}
