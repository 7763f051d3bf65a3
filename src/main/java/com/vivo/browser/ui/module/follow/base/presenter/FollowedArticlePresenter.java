/*
 * Runs the followed-articles screen, gathering the followed ups and three article lists from a
 * FollowedDataLoader and turning them into one list of rows for a FollowedView. loadData starts
 * four loader callbacks into a shared FollowPageData and uses a counter so that dispatchResult
 * runs only after all four have arrived; showMergedList then sorts the ups, merges and dedupes the
 * article lists and pushes the rows to the view. loadMore pages on from lastCursor, which the
 * merge records. Follow changes, EventBus read events and AccuseArticle events update the view as
 * they arrive, and destroy() stops all of them through the volatile destroyed flag.
 */
package com.vivo.browser.ui.module.follow.base.presenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.feeds.util.FeedsWorkerHandler;
import com.vivo.browser.ui.module.follow.loader.FollowedDataLoader;
import com.vivo.browser.ui.module.follow.base.view.FollowedView;
import com.vivo.browser.ui.module.follow.bean.FollowPageData;
import com.vivo.browser.ui.module.follow.bean.FollowState;
import com.vivo.browser.ui.module.follow.bean.INewsItemViewType;
import com.vivo.browser.ui.module.follow.bean.LabelNewsItem;
import com.vivo.browser.ui.module.follow.bean.PlaceholderUpItem;
import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.browser.ui.module.follow.bean.UpItem;
import com.vivo.browser.ui.module.follow.bean.UpListNewsItem;
import com.vivo.browser.ui.module.follow.bean.UpNewsBean;
import com.vivo.browser.ui.module.follow.db.FollowDbTransfer;
import com.vivo.browser.ui.module.follow.db.UpsDbHelper;
import com.vivo.browser.ui.module.follow.events.FollowUpEvent;
import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;
import com.vivo.content.base.utils.CommonUtils;
import com.vivo.content.base.utils.ThreadManager;
import com.vivo.support.browser.common.EventManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowedArticlePresenter implements UpsFollowedModel.UpsChangeListener {
    private static final String TAG = "FollowedArticlePresenter";
    /**
     * Set only by destroy and never cleared. Loader callbacks and posted tasks can run after the
     * screen is gone, so each of them checks this flag before touching the view.
     */
    private volatile boolean destroyed;
    private FollowedView view;
    private final FollowedDataLoader repository;
    /**
     * Holds the timeMills of the last article shown and is the offset passed to loadMore. It stays
     * -1 until showMergedList or loadMore records a value.
     */
    private long lastCursor = -1;

    // -1 means no load is running; each of the four loader callbacks increments it,
    // and the result is dispatched once all of them have arrived
    private AtomicInteger pendingRequests = new AtomicInteger(-1);

    /**
     * Handles only Bundle extras and keeps a strong reference to the presenter it was built with.
     */
    private static class ArticleEventListener implements EventManager.EventListener {
        private FollowedArticlePresenter presenter;

        public ArticleEventListener(FollowedArticlePresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onEvent(EventManager.Event event, Object extra) {
            if (extra instanceof Bundle) {
                final Bundle args = (Bundle) extra;
                // The bundle is handled in a task posted to the main thread through ThreadManager,
                // not on the thread that fired the event, because it touches the view.
                ThreadManager.getInstance().postMain(new Runnable() {
                    @Override
                    public void run() {
                        handleBundle(args);
                    }
                });
            }
        }

        private void handleBundle(Bundle args) {
            // A bundle with a null or empty "id" is logged and dropped, so only a real id reaches
            // removeArticle.
            if (args == null) {
                return;
            }
            String docId = args.getString("id", null);
            LogUtils2.info(TAG, "get doc id:" + docId);
            if (!TextUtils.isEmpty(docId) && presenter != null) {
                presenter.removeArticle(docId);
            }
        }
    }

    private ArticleEventListener eventListener;

    /**
     * Registers with UpsFollowedModel and EventBus straight away, so destroy() must be called to
     * undo both. Articles held by the new loader are cleared before any load starts.
     */
    public FollowedArticlePresenter(@NonNull FollowedView view) {
        UpsFollowedModel.getInstance().addListener(this);
        this.view = view;
        repository = new FollowedDataLoader();
        repository.clearArticles();
        EventBus.getDefault().register(this);
    }

    /**
     * AccuseArticle events are only received after this is called; the constructor does not add
     * this listener.
     */
    public void registerEvents() {
        eventListener = new ArticleEventListener(FollowedArticlePresenter.this);
        EventManager.getInstance().addListener(
                EventManager.Event.AccuseArticle,
                eventListener
        );
    }

    /**
     * Sets the flag first, so a callback or task already in flight sees it and does nothing, then
     * detaches from all three event sources.
     */
    public void destroy() {
        destroyed = true;
        EventBus.getDefault().unregister(this);
        UpsFollowedModel.getInstance().removeListener(this);
        EventManager.getInstance().removeListener(
                EventManager.Event.AccuseArticle,
                eventListener
        );
    }

    /**
     * The row is replaced in "ups_article_table" on the FeedsWorkerHandler worker, not on the
     * caller's thread.
     */
    public void saveArticle(final UpNewsBean article) {
        FeedsWorkerHandler.post(new Runnable() {
            @Override
            public void run() {
                UpsDbHelper.getInstance().replace("ups_article_table",
                        FollowDbTransfer.newsToContentValues(article));
            }
        });
    }

    /**
     * A call made while a load is running returns without loading. Trace: the counter goes from -1
     * to 0 here, each of the four callbacks adds one, and the fourth reaches 4, dispatches the
     * result and sets the counter back to -1 so the next call is accepted. All four callbacks
     * write into the same data object.
     */
    public void loadData(final boolean clearTime) {
        if (pendingRequests.get() > -1) {
            return;
        }
        pendingRequests.incrementAndGet();
        final FollowPageData data = new FollowPageData();
        repository.loadData(clearTime, new FollowedDataLoader.UpsLoadCallback() {
            @Override
            public void onUpsLoaded(List<UpInfo> upInfos) {
                data.upInfos = upInfos;
                if (pendingRequests.incrementAndGet() >= 4) {
                    dispatchResult(data, clearTime);
                    // Reset only after dispatch; until then, calls to loadData keep returning
                    // early.
                    pendingRequests.set(-1);
                }
            }

            @Override
            public void onFirstPageLoaded(List<UpNewsBean> newsList, boolean hasMore, int pageIndex) {
                data.newsList = newsList;
                data.hasMore = hasMore;
                data.pageIndex = pageIndex;
                if (pendingRequests.incrementAndGet() >= 4) {
                    dispatchResult(data, clearTime);
                    pendingRequests.set(-1);
                }
            }

            @Override
            public void onTopNewsLoaded(List<UpNewsBean> newsList) {
                data.topNewsList = newsList;
                if (pendingRequests.incrementAndGet() >= 4) {
                    dispatchResult(data, clearTime);
                    pendingRequests.set(-1);
                }
            }

            @Override
            public void onRecommendLoaded(List<UpNewsBean> recommendNews) {
                data.recommendNewsList = recommendNews;
                if (pendingRequests.incrementAndGet() >= 4) {
                    dispatchResult(data, clearTime);
                    pendingRequests.set(-1);
                }
            }
        });
    }

    /**
     * A reload with clearTime set is shown at once, while other loads wait 250 ms. The flag is
     * checked both here and inside the task, because destroy() can run during that delay.
     */
    private void dispatchResult(final FollowPageData data, boolean clearTime) {
        if (destroyed) {
            return;
        }
        int delay = 0;
        if (!clearTime) {
            delay = 250;
        }
        ThreadManager.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                // When the first page reports no more items, the view gets showLoadError with that
                // page index instead of a list.
                if (data == null || !data.hasMore) {
                    view.showLoadError(data == null ? -1 : data.pageIndex);
                    return;
                }
                showMergedList(data.upInfos,
                        data.topNewsList,
                        data.newsList,
                        data.recommendNewsList);
            }
        }, delay);
    }

    /**
     * Each call continues from lastCursor and then moves it to the last loaded article. The view
     * is told more may follow only when at least 20 came back: 20 items give true, 7 give false,
     * and an empty list appends nothing and gives false.
     */
    public void loadMore() {
        repository.loadArticlesByOffset(lastCursor, new FollowedDataLoader.ArticleListCallback() {
            @Override
            public void onArticlesLoaded(List<UpNewsBean> articleList) {
                if (destroyed) {
                    return;
                }
                List<INewsItemViewType> types = new ArrayList<>();
                boolean hasMore = !CommonUtils.isListEmpty(articleList);
                if (hasMore) {
                    types.addAll(articleList);
                    lastCursor = articleList.get(articleList.size() - 1).timeMills;
                }
                view.appendArticles(types, hasMore && types.size() >= 20);
            }
        });
    }

    /**
     * The recommended list arrives here as cachedList. The row order is the up header, then the
     * merged articles, then a label followed by any top news not already shown. Worked case:
     * cached [A,B], news [B,C] and top [C,D] give header, A, B, C, label, D, with a total of 3.
     */
    private void showMergedList(List<UpInfo> upInfos, List<UpNewsBean> topNewsList,
                                List<UpNewsBean> newsList, List<UpNewsBean> cachedList) {
        if (destroyed) {
            return;
        }
        List<INewsItemViewType> types = new ArrayList<>();

        List<UpItem> upViewTypes = new ArrayList<>();
        if (upInfos == null) {
            upInfos = new ArrayList<>();
        }
        // A copy is sorted, so the caller's list keeps its order.
        List<UpInfo> sortedUpInfos = new ArrayList<>(upInfos);
        // Newest lastUpdateTime first. The long values are compared directly.
        Collections.sort(sortedUpInfos, new Comparator<UpInfo>() {
            @Override
            public int compare(UpInfo upInfo, UpInfo upInfo2) {
                return upInfo2.lastUpdateTime > upInfo.lastUpdateTime ? 1
                        : (upInfo2.lastUpdateTime < upInfo.lastUpdateTime ? -1 : 0);
            }
        });
        // With 15 ups, only the 12 newest are shown, followed by a placeholder, making 13 items.
        // With 12 or fewer ups, the placeholder is added only in the news app.
        if (sortedUpInfos.size() > 12) {
            upViewTypes.addAll(sortedUpInfos.subList(0, 12));
            upViewTypes.add(new PlaceholderUpItem());
        } else {
            upViewTypes.addAll(sortedUpInfos);
            if (AppPackageUtils.isNewsApp()) {
                upViewTypes.add(new PlaceholderUpItem());
            }
        }
        // The up header always leads the rows, even when no articles follow it.
        types.add(new UpListNewsItem(upViewTypes));
        if (CommonUtils.isListEmpty(cachedList) && CommonUtils.isListEmpty(topNewsList) && CommonUtils.isListEmpty(newsList)) {
            view.showArticles(types);
            return;
        }
        // Cached items come first, and news items are added only when cachedList.contains (equals)
        // finds no match.
        List<UpNewsBean> mergedList = new ArrayList<>();
        if (!CommonUtils.isListEmpty(cachedList)) {
            mergedList.addAll(cachedList);
            if (!CommonUtils.isListEmpty(newsList)) {
                for (UpNewsBean bean : newsList) {
                    if (!cachedList.contains(bean)) {
                        mergedList.add(bean);
                    }
                }
            }
        } else if (!CommonUtils.isListEmpty(newsList)) {
            mergedList.addAll(newsList);
        }
        // More pages are offered only when the top news list has 20 or more items, before
        // duplicates are removed.
        boolean hasMore = topNewsList != null && topNewsList.size() >= 20;
        // mergedList is built only from cachedList and newsList, so when it is empty only top news
        // can be shown. The total given to the view is then 0, and lastCursor moves to the last
        // top item.
        if (CommonUtils.isListEmpty(mergedList)) {
            types.addAll(topNewsList);
            if (!CommonUtils.isListEmpty(topNewsList)) {
                lastCursor = topNewsList.get(topNewsList.size() - 1).timeMills;
            }
            view.showArticlesWithTotal(types, 0, hasMore);
            return;
        }
        repository.saveArticlesToDb(mergedList);
        LogUtils2.debug(TAG, "start saveArticlesToDb");
        repository.deleteArticles(cachedList);
        if (CommonUtils.isListEmpty(topNewsList)) {
            types.addAll(mergedList);
            view.showArticlesWithTotal(types, mergedList.size(), hasMore);
            return;
        }

        // Removes from the loader's top list, in place, any item already in the merged part, so no
        // article is shown twice.
        List<UpNewsBean> duplicates = new ArrayList<>();
        for (UpNewsBean upNews : topNewsList) {
            if (mergedList.contains(upNews)) {
                duplicates.add(upNews);
            }
        }
        topNewsList.removeAll(duplicates);

        types.addAll(mergedList);
        // The label and the cursor update happen only when top items survive the dedupe; otherwise
        // lastCursor keeps its earlier value.
        if (topNewsList.size() > 0) {
            types.add(new LabelNewsItem());
            types.addAll(topNewsList);
            lastCursor = topNewsList.get(topNewsList.size() - 1).timeMills;
        }
        view.showArticlesWithTotal(types, mergedList.size(), hasMore);
    }

    @Override
    public void onUpsChanged(final List<UpInfo> upInfos, UpInfo targetUp) {
        if (destroyed || targetUp == null) {
            return;
        }
        if (!(targetUp.followState == FollowState.FOLLOW_SUC || targetUp.followState == FollowState.CANCELLING_FOLLOW_SUC)) {
            return;
        }
        if (CommonUtils.isListEmpty(upInfos)) {
            view.showTopUps(null);
            return;
        }
        List<UpItem> viewTypes = new ArrayList<>();
        List<UpInfo> sortedUpInfos = new ArrayList<>(upInfos);
        Collections.sort(sortedUpInfos, new Comparator<UpInfo>() {
            @Override
            public int compare(UpInfo upInfo, UpInfo upInfo2) {
                return upInfo2.lastUpdateTime > upInfo.lastUpdateTime ? 1
                        : (upInfo2.lastUpdateTime < upInfo.lastUpdateTime ? -1 : 0);
            }
        });

        if (sortedUpInfos.size() > 12) {
            viewTypes.addAll(sortedUpInfos.subList(0, 12));
            viewTypes.add(new PlaceholderUpItem());
        } else {
            viewTypes.addAll(sortedUpInfos);
            if (AppPackageUtils.isNewsApp()) {
                viewTypes.add(new PlaceholderUpItem());
            }
        }
        view.showTopUps(new UpListNewsItem(viewTypes));
    }

    /**
     * Called on the main thread from ArticleEventListener. It passes the view a bean built from
     * the id alone, then deletes the stored article with that id.
     */
    private void removeArticle(String articleId) {
        if (destroyed) {
            return;
        }
        view.addArticle(new UpNewsBean(articleId));
        repository.deleteArticleById(articleId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(FollowUpEvent event) {
        LogUtils2.debug(TAG, "onUpNewsReadEvent , event : " + event);
        if (destroyed || event.upInfo == null) {
            return;
        }
        view.markArticleRead(event.upInfo);
    }
}
