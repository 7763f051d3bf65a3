/*
 * Shows a horizontal row of sports items as a list header and removes it when there are too few.
 * loadData asks a lazily created SportsCardManager for the channel's cards and sets loading until
 * the callback arrives. onDataLoaded copies the result into sportsList, then either removes the
 * header or rebinds it through refreshContent and re-adds it. hideHeader drops rootView, so the
 * next show inflates fresh views. onResume reloads once at least a minute has passed since the
 * recorded exposure time, and scroll-driven exposure callbacks report each item once.
 */
package com.vivo.browser.feeds.ui.header;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.vivo.android.base.log.LogUtils;
import com.vivo.browser.dataanalytics.AnalyticsReporter;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.ArticleParams;
import com.vivo.browser.feeds.article.ItemClickListener;
import com.vivo.browser.feeds.article.SportsCardManager;
import com.vivo.browser.feeds.channel.ChannelItem;
import com.vivo.browser.feeds.ui.adapter.HotSportsAdapter;
import com.vivo.browser.feeds.ui.fragment.FeedFragment;
import com.vivo.browser.feeds.ui.listener.RecyclerExposureListener;
import com.vivo.browser.feeds.ui.widget.HorizontalRecyclerView;
import com.vivo.browser.ui.widget.horizontalmore.HorizontalLoadMoreView;
import com.vivo.content.base.skinresource.app.skin.SkinModeUtils;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.ThreadManager;
import com.vivo.support.browser.ui.pulltorefresh.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 随页卡展示热门赛事列表
 */
public class HotSportsHeader implements RecyclerExposureListener.ExposureCallback{
    private FeedFragment fragment;
    private Context context;
    /**
     * Copy of the last loaded items, refilled in place by onDataLoaded; the adapter and onExposed
     * both read this same list.
     */
    private List<ArticleParams> sportsList = new ArrayList<>();
    private View rootView;
    private HorizontalRecyclerView recyclerView;
    private HorizontalLoadMoreView loadMoreView;
    private View spaceView;
    /**
     * Decides whether refreshContent shows the top spacer. It starts true and is not changed
     * anywhere in this class.
     */
    private boolean visible = true;
    /**
     * True from loadData until the manager's callback runs; exposed through isLoading.
     */
    private boolean loading;
    /**
     * Bound to the looper of the thread that constructs the header; used only to delay the
     * exposure check in refreshContent.
     */
    private Handler handler = new Handler();
    private LoadMoreListView listView;
    private ChannelItem channelItem;
    private ItemClickListener reporter;
    private RecyclerExposureListener exposureListener;
    private HotSportsAdapter adapter;
    /**
     * Created on the first loadData and then reused, so its recorded exposure time carries over
     * between loads. While it is null, refreshIfExpired does nothing.
     */
    private SportsCardManager cardManager;

    public HotSportsHeader(Context context, FeedFragment fragment, LoadMoreListView listView , ChannelItem channelItem, ItemClickListener reporter) {
        this.context = context;
        this.fragment = fragment;
        this.listView = listView;
        this.channelItem = channelItem;
        this.reporter = reporter;
    }

    public int getType() {
        // Stored as the head-view tag. The other headers in this package use types 0, 1 and 4.
        return 3;
    }

    public View getView() {
        if (rootView != null) {
            return rootView;
        }
        initViews();
        return rootView;
    }
    /**
     * A loadState of 2 is ignored, so the current items and header stay as they are. Any other
     * state replaces the items, and a null list simply empties them.
     */
    public void onDataLoaded(int loadState, List<ArticleParams> sportsList) {
        LogUtils.d("HotSportsHeader", channelItem.getChannelName() + "setHotSportData");

        if (loadState == 2) {
            return;
        }
        this.sportsList.clear();
        if (sportsList != null && sportsList.size() > 0) {
            this.sportsList.addAll(sportsList);
        }

        // Only two or more items show the header. For example, 1 item removes it and 2 items add
        // it.
        if (this.sportsList == null || this.sportsList.size() <= 1) {
            hideHeader();
            return;
        }
        showHeader();
    }
    private void initViews() {
        // Inflated with the fragment's context and no parent. Builds the horizontal RecyclerView,
        // its adapter and the exposure listener that drives onExposed.
        rootView = LayoutInflater.from(fragment.getFragmentContext()).inflate(R.layout.feeds_hot_sport_event_layout, null, false);
        rootView.setTag(R.id.feed_list_head_view_tag, getType());
        spaceView = rootView.findViewById(R.id.hot_sport_header_space);
        loadMoreView = (HorizontalLoadMoreView) rootView.findViewById(R.id.hot_sport_event_load_more_layout);
        recyclerView = (HorizontalRecyclerView) rootView.findViewById(R.id.hot_sport_event_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(fragment.getFragmentContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The listener calls back onExposed on this object, connecting scroll position checks to
        // the per-item exposure reporting below.
        exposureListener = new RecyclerExposureListener(recyclerView,this);
        adapter = new HotSportsAdapter(reporter, fragment);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        recyclerView.addOnScrollListener(exposureListener);
    }

    private void showHeader() {
        LogUtils.d("HotSportsHeader", channelItem.getChannelName() + "showHeader");
        // getView rebuilds the views if hideHeader cleared them, so refreshContent never works on
        // a dropped view tree.
        View rootView = getView();
        refreshContent();
        // The view is removed before it is added, so a second data arrival while the header is
        // shown does not add the same view twice.
        listView.removeHeaderView(rootView);
        HeaderAddHelper.addHeader(listView, rootView);
    }

    private void refreshContent() {
        spaceView.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The adapter receives the shared sportsList itself, not a copy.
        adapter.setItems(sportsList);
        // Fragment-supplied custom colors take priority. Otherwise skin colors are used, and the
        // picture-skin and default branches read the same three resources.
        if (fragment.hasCustomColors()) {
            loadMoreView.setBackgroundColor(fragment.getCustomColor(R.color.sport_channel_card_border_bg));
            loadMoreView.setFootViewBgColor(fragment.getCustomColor(R.color.sports_foot_bg_color));
            loadMoreView.setTextColor(fragment.getCustomColor(R.color.sports_foot_text_color));
        } else if (SkinModeUtils.isPictureSkin()) {
            loadMoreView.setBackgroundColor(SkinDrawables.getColor(R.color.sport_channel_card_border_bg));
            loadMoreView.setFootViewBgColor(SkinDrawables.getColor(R.color.sports_foot_bg_color));
            loadMoreView.setTextColor(SkinDrawables.getColor(R.color.sports_foot_text_color));
        } else {
            loadMoreView.setBackgroundColor(SkinDrawables.getColor(R.color.sport_channel_card_border_bg));
            loadMoreView.setFootViewBgColor(SkinDrawables.getColor(R.color.sports_foot_bg_color));
            loadMoreView.setTextColor(SkinDrawables.getColor(R.color.sports_foot_text_color));
        }
        // The exposure check runs 80 ms after the items are handed to the adapter, on the
        // handler's thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.i("HotSportsHeader", "reportExposure show ");
                if (exposureListener != null) {
                    exposureListener.checkExposure();
                }
            }
        }, 80);
        // Pulling past the end of the row opens the events-list URL after a 300 ms delay, the same
        // length as the more-view duration set below. Nothing is opened or reported when the
        // reporter is null or the manager has no such URL.
        loadMoreView.setOnRefreshListener(new HorizontalLoadMoreView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ThreadManager.getInstance().runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (reporter != null && !TextUtils.isEmpty(cardManager.getEventsListUrl())) {
                            reporter.onUrlClick(cardManager.getEventsListUrl());
                            AnalyticsReporter.reportSportsUrl(cardManager.getEventsListUrl());
                        }
                    }
                }, 300L);
            }
        });
        loadMoreView.setMoreViewDuration(300L);
    }

    private void hideHeader() {
        // There is nothing to remove if the header was never built or has already been hidden.
        if(rootView == null) {
            return;
        }
        LogUtils.d("HotSportsHeader", channelItem.getChannelName() + "hideHeader");
        listView.removeHeaderView(rootView);
        // Clearing the cache makes the next showHeader inflate and wire a fresh view tree.
        rootView = null;
    }

    public void onResume() {
        LogUtils.d("HotSportsHeader", "onResume");
        refreshIfExpired();
    }

    public void onPause() {
    }

    public void onDestroy() {
        LogUtils.d("HotSportsHeader", "onDestroy");
    }

    /**
     * Each call issues a new request. The callback clears loading before calling onDataLoaded, so
     * isLoading is already false while the header updates.
     */
    public void loadData() {
        if(cardManager == null) {
            cardManager = new SportsCardManager(context);
        }
        loading = true;
        cardManager.loadCards(channelItem.getChannelId(), new SportsCardManager.EventsCallback() {
            @Override
            public void onResult(int result, List<ArticleParams> datas) {
                loading = false;
                onDataLoaded(result, datas);
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * True only when views exist and are not attached. A null rootView counts as not detached.
     */
    public boolean isDetachedFromWindow() {
        LogUtils.d("HotSportsHeader", "---> isRootLayoutNotAttachedToWindow: " + ((rootView != null) ? rootView.isAttachedToWindow() : "NULL"));
        return rootView != null && !rootView.isAttachedToWindow();
    }

    public void onSkinChange() {
        LogUtils.d("HotSportsHeader", "onSkinChange");
        // Skips recoloring until the views have been built. recyclerView is not cleared by
        // hideHeader, so after a hide this still rebinds and recolors the detached views.
        if (recyclerView == null) {
            return;
        }
        refreshContent();
    }

    private void refreshIfExpired() {
        if (cardManager != null && channelItem != null) {
            LogUtils.d("HotSportsHeader", channelItem.getChannelName());
            Long lastTime = cardManager.getExposureTime();
            // Reloads when 60000 ms or more have passed. For example, with a last record at t=0, a
            // resume at t=61000 reloads and a resume at t=30000 does not. The time is re-recorded
            // on every resume, so the minute counts from the last resume.
            if (System.currentTimeMillis() - lastTime >= 60000L) {
                LogUtils.d("HotSportsHeader", channelItem.getChannelName() + "再次曝光");
                loadData();
            }
            cardManager.recordExposureTime();
        }
        LogUtils.d("HotSportsHeader", channelItem.getChannelName() + " onResume---");
    }
    @Override
    public void onExposed(List<Integer> positions) {
        LogUtils.d("HotSportsHeader", "positions" + positions.toString());
        // Ignores callbacks that arrive before any items are loaded.
        if (sportsList == null || sportsList.size() <= 0) {
            return;
        }
        if (!(recyclerView.getAdapter() instanceof HotSportsAdapter)) {
            return;
        }
        HotSportsAdapter adapter = (HotSportsAdapter) recyclerView.getAdapter();
        // The exposed flag is stored on each item, so an item is reported once until a new load
        // replaces the items.
        for (Integer position : positions) {
            ArticleParams item = adapter.getItem(position);
            if (item == null) {
                continue;
            }
            if (!item.exposed) {
                item.exposed = true;
                adapter.reportItemExposure(item);
            }
        }
    }
}
