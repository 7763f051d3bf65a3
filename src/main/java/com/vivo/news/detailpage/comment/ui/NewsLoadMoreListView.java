/*
 * List view whose load-more footer is the news comment footer.
 */
package com.vivo.news.detailpage.comment.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.support.browser.ui.pulltorefresh.LoadMoreListView;

public class NewsLoadMoreListView extends LoadMoreListView {
    public NewsLoadMoreListView(Context context) {
        this(context, null);
    }

    public NewsLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void createFooterLayout() {
        footerLayout = new NewsListViewFooterLayout(getContext());
        // Added as a non-selectable footer, and the list starts out assuming more data can be
        // loaded.
        addFooterView(footerLayout, null, false);
        setHasMoreData(true);
    }
}
