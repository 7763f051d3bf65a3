/*
 * Reports, when scrolling goes idle, each row in the visible range that has not been reported
 * since it came into view. Positions that leave the range are dropped from exposedPositions, so
 * they report again when scrolled back. For each new row it calls the subclass's per-item report
 * and gathers the subclass's JSON rows and picture codes into one batch call. clearExposed makes
 * the next idle pass report every visible row again.
 */
package com.vivo.browser.feeds.ui.listener;

import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.util.NewsReportUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class FeedsScrollListener implements ListView.OnScrollListener {

    /**
     * This is taken from the list on the first report and kept from then on.
     */
    private ListAdapter adapter;
    private ListView listView;
    private HashSet<Integer> exposedPositions;

    protected abstract void reportItemExposure(int position);

    protected abstract void reportBatch(String exposureJson, String picType, String channelId);

    protected abstract ArticleFeed getFeedItem(int position);

    protected abstract JSONObject buildExposureJson(int position);

    public FeedsScrollListener(ListView listView) {
        this.listView = listView;
        exposedPositions = new HashSet<>(20);
    }

    @Override
    public void onScroll(AbsListView view, int first, int visibleCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            reportVisibleItems();
        }
    }

    public void clearExposed() {
        exposedPositions.clear();
    }

    public final void reportVisibleItems() {
        if (adapter == null) {
            adapter = listView.getAdapter();
        }
        if (adapter == null) {
            return;
        }
        int first = listView.getFirstVisiblePosition();
        int last = listView.getLastVisiblePosition();
        // Forgets positions outside [first, last]. For example, with first = 4, last = 8 and
        // exposed {3, 5}, 3 is removed and 4, 6, 7 and 8 are reported.
        Iterator<Integer> iterator = exposedPositions.iterator();
        while (iterator.hasNext()) {
            Integer position = iterator.next();
            if (position < first || position > last) {
                iterator.remove();
            }
        }

        JSONArray jsonArray = new JSONArray();
        String channelId = "";
        List<Integer> picTypeList = new ArrayList<>();
        for (int index = first; index <= last; index++) {
            if (exposedPositions.contains(index)) {
                continue;
            }

            // 上报曝光
            exposedPositions.add(index);
            reportItemExposure(index);
            JSONObject json = buildExposureJson(index);
            if (json != null) {
                jsonArray.put(json);
            }
            ArticleFeed article = getFeedItem(index);
            if (article != null && article.style == 1) {
                // With several style-1 rows, the channel id of the last one wins.
                channelId = article.channelId;
                int picType = NewsReportUtil.getPicTypeCode(article);
                picTypeList.add(picType);
            }
        }

        // Codes are joined with "|", for example [3, 1] becomes "3|1". The batch is sent only if
        // at least one JSON row was built.
        String picType = TextUtils.join("|", picTypeList);
        if (jsonArray.length() > 0) {
            reportBatch(jsonArray.toString(), picType, channelId);
        }
    }
}
