/*
 * Grid layout manager in which header and footer positions, as reported by the adapter, always
 * fill a whole row, while every other position gets its span from an overridable hook. The hook
 * receives the index counted after the headers. The span lookup is installed once in the
 * constructor, and later calls to setSpanSizeLookup from outside are dropped, so this lookup stays
 * in effect.
 */
package com.vivo.browser.ui.module.home.videotab.layoutmanager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

import com.vivo.browser.ui.module.home.videotab.adapter.HeaderFooterAdapter;

public class HeaderViewGridLayoutManager extends GridLayoutManager{

    private HeaderFooterAdapter headerAdapter;

    public HeaderViewGridLayoutManager(Context context, int spanCount, HeaderFooterAdapter adapter) {
        super(context, spanCount);
        this.headerAdapter = adapter;
        setupSpanSizeLookup();
    }

    private void setupSpanSizeLookup() {
        // Calls the superclass setter directly, because this class's own override ignores every
        // call.
        super.setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (headerAdapter != null) {
                    if (headerAdapter.isHeader(position) || headerAdapter.isFooter(position)) {
                        return getSpanCount();
                    }
                    // Example: with 2 headers, adapter position 5 reaches the hook as item index
                    // 3.
                    int adjPosition = position - headerAdapter.getHeaderCount();
                    // 非头尾位置的跨度交由子类决定
                    return getItemSpanSize(adjPosition);
                }
                // With no adapter, every cell takes a single span.
                return 1;
            }
        });
    }

    // 忽略外部设置，始终使用内部的跨度查找
    @Override
    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {

    }

    /**
     * Defaults to one span per item; subclasses override it to widen items, given the index after
     * the headers.
     */
    public int getItemSpanSize(int position) {
        return 1;
    }
}
