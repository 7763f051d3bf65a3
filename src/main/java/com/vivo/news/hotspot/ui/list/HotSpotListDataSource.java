/*
 * Callback contract through which the hot-spot list model reports a loaded list or a failed load.
 */
package com.vivo.news.hotspot.ui.list;

import com.vivo.news.hotspot.data.HotSpotListDataBean;

import java.util.List;

public interface HotSpotListDataSource {
    public interface DataListener {
        void onDataLoaded(List<HotSpotListDataBean> list);

        void onLoadFailed();
    }

}
