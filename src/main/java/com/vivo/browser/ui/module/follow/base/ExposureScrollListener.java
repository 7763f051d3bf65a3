/*
 * Reports list items as exposed once the list stops scrolling. When the scroll state becomes idle,
 * it walks the currently attached child views, keeps the positions that are exposable and pass
 * FeedsUtils.isViewVisible, and tells the ExposureListener the highest such position. The
 * UpNewsBean items at those positions that were not yet marked exposed are then flagged, reported
 * through UpsReportUtils one by one, and written to the database together.
 */
package com.vivo.browser.ui.module.follow.base;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.vivo.browser.feeds.util.FeedsUtils;
import com.vivo.browser.ui.module.follow.bean.INewsItemViewType;
import com.vivo.browser.ui.module.follow.bean.UpNewsBean;
import com.vivo.browser.ui.module.follow.db.UpsDbOperateHelper;
import com.vivo.browser.ui.module.follow.util.UpsReportUtils;
import com.vivo.content.base.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ExposureScrollListener implements AbsListView.OnScrollListener {

    private ExposureListener exposureListener;
    private ListView listView;
    /**
     * Passed unchanged to UpsReportUtils with every reported item.
     */
    private boolean fromHotList;

    public ExposureScrollListener(ListView listView, boolean fromHotList, ExposureListener listener) {
        this.listView = listView;
        this.fromHotList = fromHotList;
        exposureListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Exposure is computed only when scrolling settles, so items that fly past during a fling
        // are not counted.
        if (scrollState == SCROLL_STATE_IDLE) {
            reportVisibleItems();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    private void reportVisibleItems() {
        if (listView == null) {
            return;
        }
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        // Child index i maps to adapter position first + i. Example: first = 10 and 4 children
        // give positions 10 to 13.
        int first = listView.getFirstVisiblePosition();
        int vc = listView.getChildCount();
        List<Integer> items = new ArrayList<>();
        // Positions are visited in increasing order, so this ends as the last qualifying position.
        // It stays 0 when nothing qualifies.
        int largest = 0;
        for(int i=0; i<vc; i++) {
            int pos = i + first;
            if (!isExposable(pos)) {
                continue;
            }
            View view = listView.getChildAt(i);
            if (FeedsUtils.isViewVisible(view, 50f)) {
                items.add(pos);
                largest = pos;
            }
        }
        if (exposureListener != null) {
            // Called on every idle state, even when no item qualified and the value is 0.
            exposureListener.onExposed(largest);
        }
        if (!CommonUtils.isListEmpty(items)) {
            reportExposure(items);
        }
    }

    private void reportExposure(List<Integer> items) {
        if (listView == null || listView.getAdapter() == null) {
            return;
        }
        ListAdapter adapter = listView.getAdapter();
        List<UpNewsBean> exposedItems = new ArrayList<>();
        for (Integer pos : items) {
            // Positions are checked again against the adapter count before each getItem call.
            if (pos >= 0 && pos < adapter.getCount()) {
                Object obj = adapter.getItem(pos);
                if (obj instanceof UpNewsBean) {
                    UpNewsBean ni = (UpNewsBean) obj;
                    // The exposed flag lives on the bean, so the same object is reported and
                    // stored at most once, however often it scrolls back into view.
                    if (!ni.exposed) {
                        ni.exposed = true;
                        exposedItems.add(ni);
                        UpsReportUtils.reportUpNewsClick(ni, pos, fromHotList);
                    }
                }
            }
        }
        if (!CommonUtils.isListEmpty(exposedItems)) {
            // All newly exposed beans go to the database in one insert, after the per-item
            // reports.
            UpsDbOperateHelper.insertArticles(exposedItems);
        }
    }

    /**
     * Returns true only for an in-range adapter item that implements INewsItemViewType and whose
     * view type is neither NEWS_TYPE_LABEL nor NEWS_TYPE_UP_LIST. A null list, a null adapter, an
     * out-of-range position or any other item type gives false.
     */
    public boolean isExposable(int pos) {
        if (listView == null || listView.getAdapter() == null) {
            return false;
        }
        ListAdapter adapter = listView.getAdapter();
        if (pos >= 0 && pos < adapter.getCount()) {
            Object item = adapter.getItem(pos);
            if (item instanceof INewsItemViewType) {
                INewsItemViewType itemViewType = (INewsItemViewType) item;
                if (itemViewType.getViewType() == INewsItemViewType.ViewType.NEWS_TYPE_LABEL ||
                        itemViewType.getViewType() ==  INewsItemViewType.ViewType.NEWS_TYPE_UP_LIST) {
                    return false;
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    public interface ExposureListener {
        /**
         * Receives the highest visible exposable position, or 0 when there is none.
         */
        void onExposed(int exposeNewsIndex);
    }
}
