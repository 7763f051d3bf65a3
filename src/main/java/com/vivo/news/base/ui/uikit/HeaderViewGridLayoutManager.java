/*
 * GridLayoutManager whose span lookup, fixed at construction, gives header and footer positions of
 * a HeaderFooterAdapter the full span count. Other positions have the header count taken off and
 * go to getItemSpan, which gives 1 unless a subclass overrides it.
 */
package com.vivo.news.base.ui.uikit;

import com.vivo.browser.ui.module.home.videotab.adapter.HeaderFooterAdapter;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class HeaderViewGridLayoutManager extends GridLayoutManager {

    private HeaderFooterAdapter headerAdapter;

    public HeaderViewGridLayoutManager(Context context, int spanCount, HeaderFooterAdapter headerAdapter) {
        super(context, spanCount);
        this.headerAdapter = headerAdapter;
        initSpanSizeLookup();
    }

    private void initSpanSizeLookup() {
        super.setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (headerAdapter == null) {
                    return 1;
                }
                if (!headerAdapter.isHeaderPosition(position) && !headerAdapter.isFooterPosition(position)) {
                    // Example: with 2 headers, adapter position 5 becomes item 3 of the wrapped
                    // adapter.
                    position -= headerAdapter.getHeadersCount();
                    return getItemSpan(position);
                } else return getSpanCount();
            }
        });
    }

    public int getItemSpan(int position) {
        return 1;
    }

    /**
     * Because this does nothing, a lookup set later has no effect; the constructor uses
     * super.setSpanSizeLookup to install its own.
     */
    @Override
    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        // the lookup set in the constructor cannot be replaced
    }
}
