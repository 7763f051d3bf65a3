/*
 * Turns idle-time exposure of partner feed rows into read-detail records. Exposable rows are style
 * 1, 5 or 8 articles with a docId that are not yet partnerExposed. They become ReadDetailItems
 * tagged with position 2 and the fragment's channel id, are merged into ArticleDetailCache, and
 * are accumulated with the cached items. A report of all read details is then posted for 60 s
 * later and runs only if the list is still idle. Any non-idle scroll state flushes cached timings,
 * and a touch scroll cancels the pending report.
 */
package com.vivo.browser.feeds.ui.listener;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.vivo.android.base.log.LogUtils;
import com.vivo.browser.ArticleDetailCache;
import com.vivo.browser.dataanalytics.articledetail.ReadDetailItem;
import com.vivo.browser.dataanalytics.articledetail.ReadDetailReporter;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.article.model.ArticleTopicCards;
import com.vivo.browser.feeds.ui.fragment.FeedFragment;
import com.vivo.browser.feeds.ui.fragment.FeedFragment2;

import java.util.ArrayList;
import java.util.List;

public class PartnerFeedsExposureListener extends ExposureListener {
    public FeedFragment host;
    /**
     * The delayed runnable reads this so it skips reporting once a touch scroll has begun.
     */
    private volatile boolean isIdle = true;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable delayedReport = new Runnable() {
        @Override
        public void run() {
            if (isIdle) {
                ReadDetailReporter.reportReadDetails();
            }
        }
    };
    private FeedFragment2 fragment;

    public PartnerFeedsExposureListener(FeedFragment2 fragment, FeedFragment host) {
        super(fragment.getListView());
        this.fragment = fragment;
        this.host = host;
        // reportCallback is a field initializer, so it has already run when the constructor body
        // gets here and is not null.
        setCallback(reportCallback);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // super runs first. On idle this reports visible rows, which may post the delayed report
        // before isIdle is set.
        super.onScrollStateChanged(view, scrollState);
        if (scrollState == SCROLL_STATE_IDLE) {
            isIdle = true;
        } else {
            // Both touch scrolling and fling count as non-idle here.
            flushPending();
        }
        if (SCROLL_STATE_TOUCH_SCROLL == scrollState) {
            isIdle = false;
            // Removes every pending post on this handler, including the delayed report.
            handler.removeCallbacksAndMessages(null);
        }
    }

    private ExposureCallback reportCallback = new ExposureCallback() {
        @Override
        public void onReport(List<Integer> positions) {
            LogUtils.d("PartnerFeedsListExposureListener", "onReport positions: " + positions);
            if (listView == null || listView.getAdapter() == null) {
                return;
            }
            ListAdapter adapter = listView.getAdapter();
            List<ReadDetailItem> readDetails = new ArrayList<>();
            List<ArticleFeed> reportingList = new ArrayList<>();
            for (int position : positions) {
                // Positions past the adapter's current count are skipped.
                if (position >= adapter.getCount()) {
                    continue;
                }
                Object object = adapter.getItem(position);
                if (!(object instanceof ArticleFeed)) {
                    continue;
                }
                ArticleFeed article = (ArticleFeed) object;
                // Topic cards of style 8 pass isExposable but are dropped here. Other style-8
                // articles are kept.
                if (article instanceof ArticleTopicCards &&
                        article.style == 8) {
                    continue;
                }
                reportingList.add(article);
                ReadDetailItem item = new ReadDetailItem().fillFromArticle(article);
                item.setPosition(2);
                item.setChannelName(fragment.getChannelId());
                // Durations come from the shared static helper before the item enters the cache.
                item.setDuration(exposureHelper.computeDuration(item));
                item.setMaxDuration(exposureHelper.computeMaxDuration(item));
                readDetails.add(item);
            }

            // 先刷新已有的，再合并新的
            flushPending();
            ArticleDetailCache.getInstance().mergeArticleDetails(readDetails);

            // 再上报
            reportItems(readDetails);

            // 60000 ms is 60 s. Each report posts another run, and only a touch scroll or
            // cancelDelayedReport removes them.
            handler.postDelayed(delayedReport, 60000);
        }
    };

    @Override
    public boolean isExposable(int position) {
        if (listView == null || listView.getAdapter() == null) {
            return false;
        }
        ListAdapter adapter = listView.getAdapter();
        if (position < 0 || position >= adapter.getCount()) {
            return false;
        }
        Object object = adapter.getItem(position);
        if (!(object instanceof ArticleFeed)) {
            return false;
        }
        ArticleFeed feed = (ArticleFeed) object;
        // Rows without a docId or already partnerExposed are never reported by this class.
        if (TextUtils.isEmpty(feed.docId) || feed.partnerExposed) {
            return false;
        }
        if (feed.style == 1 ||
                feed.style == 5 ||
                feed.style == 8) {
            return true;
        } else {
            return false;
        }
    }

    public void cancelDelayedReport() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
