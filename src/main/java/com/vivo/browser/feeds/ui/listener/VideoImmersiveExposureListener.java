/*
 * Records idle-time exposure of immersive video rows as read details. Exposable rows are style-6
 * ImmersiveVideoItems with a docId that are not yet partnerExposed. Each becomes a ReadDetailItem
 * tagged with position 3, with channel name and id taken from openFromChannel. The items are
 * merged into ArticleDetailCache and accumulated with the cache, and a full read-detail report is
 * posted for 60 s later that runs only while the list is still idle. Non-idle scroll states flush
 * cached timings, and a touch scroll cancels the pending report.
 */
package com.vivo.browser.feeds.ui.listener;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.vivo.android.base.log.LogUtils;
import com.vivo.browser.ArticleDetailCache;
import com.vivo.browser.dataanalytics.articledetail.ReadDetailItem;
import com.vivo.browser.dataanalytics.articledetail.ReadDetailReporter;
import com.vivo.browser.feeds.article.model.ImmersiveVideoItem;

import java.util.ArrayList;
import java.util.List;

public class VideoImmersiveExposureListener extends ExposureListener {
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

    public VideoImmersiveExposureListener(ListView listView) {
        super(listView);
        // reportCallback is a field initializer, so it is set before this line runs.
        setCallback(reportCallback);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        if (scrollState == SCROLL_STATE_IDLE) {
            isIdle = true;
        } else {
            // Both touch scrolling and fling flush the cached timings.
            flushPending();
        }
        if (SCROLL_STATE_TOUCH_SCROLL == scrollState) {
            isIdle = false;
            // Cancels every pending post on this handler, including the delayed report.
            handler.removeCallbacksAndMessages(null);
        }
    }

    private ExposureCallback reportCallback = new ExposureCallback() {
        @Override
        public void onReport(List<Integer> positions) {
            LogUtils.d("VideoImmersiveExposureS", "onReport positions: " + positions);
            if (listView == null || listView.getAdapter() == null) {
                return;
            }
            ListAdapter adapter = listView.getAdapter();
            List<ReadDetailItem> detailItems = new ArrayList<>();
            List<ImmersiveVideoItem> reportingList = new ArrayList<>();
            for (int position : positions) {
                if (position >= adapter.getCount()) {
                    continue;
                }
                Object object = adapter.getItem(position);
                if (!(object instanceof ImmersiveVideoItem)) {
                    continue;
                }
                ImmersiveVideoItem feed = (ImmersiveVideoItem) object;
                reportingList.add(feed);
                ReadDetailItem item = new ReadDetailItem().fillFromArticle(feed);
                // A null openFromChannel gives an empty channel name and an empty id.
                item.setChannelName(feed.openFromChannel == null ? "" : feed.openFromChannel.getChannelName());
                item.setChannelId(feed.openFromChannel == null ? "" : feed.openFromChannel.getChannelId());
                item.setPosition(3);
                detailItems.add(item);
            }

            // 先刷新已有的，再合并新的
            flushPending();
            ArticleDetailCache.getInstance().mergeArticleDetails(detailItems);

            // 再上报
            reportItems(detailItems);

            // 60000 ms is 60 s. The report runs only if no touch scroll has set isIdle to false in
            // the meantime.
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
        if (!(object instanceof ImmersiveVideoItem)) {
            return false;
        }
        ImmersiveVideoItem feed = (ImmersiveVideoItem) object;
        // Items without a docId, or already partnerExposed, are never exposable here.
        if (TextUtils.isEmpty(feed.docId) || feed.partnerExposed) {
            return false;
        }
        if (feed.style == 6) {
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
