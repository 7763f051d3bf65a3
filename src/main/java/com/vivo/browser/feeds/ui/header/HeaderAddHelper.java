/*
 * Inserts list headers in ascending order of the integer type tag stored under
 * feed_list_head_view_tag. findInsertIndex counts the leading headers whose type is not greater
 * than the new one and returns the last such index, or -1. The header goes in right after that
 * index, so headers of equal type keep the order they were added in. E.g. existing types 2 and 7
 * with a new 5 give index 0 and insertion at 1.
 */
package com.vivo.browser.feeds.ui.header;

import android.view.View;

import com.vivo.android.base.log.LogUtils;
import com.vivo.browser.feeds.R;
import com.vivo.support.browser.ui.pulltorefresh.LoadMoreListView;

import java.util.List;

public class HeaderAddHelper {

    public static void addHeader(LoadMoreListView listView, View header) {
        if (listView == null || header == null) {
            LogUtils.warn("HeaderAddHelper", "invalid params listView: " + listView + " header: " + header);
            return;
        }

        int insertIndex = findInsertIndex(listView, (int) header.getTag(R.id.feed_list_head_view_tag));
        listView.addHeaderViewAt(header, insertIndex + 1);
    }

    private static int findInsertIndex(LoadMoreListView listView, int type) {
        List<View> headerViews = listView.getHeaderViewList();
        if (headerViews == null || headerViews.size() <= 0) {
            return -1;
        }

        int index = -1;
        for (View header : headerViews) {
            int existHeaderType = (int) header.getTag(R.id.feed_list_head_view_tag);
            if (existHeaderType <= type) {
                ++index;
            } else {
                break;
            }
        }

        return index;
    }
}
