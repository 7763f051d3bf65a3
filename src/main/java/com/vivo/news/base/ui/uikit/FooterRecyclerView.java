/*
 * RecyclerView that puts every adapter behind a HeaderFooterAdapter created at construction, so
 * header and footer views can be added next to the caller's items. setAdapter and getAdapter work
 * on the wrapped adapter, while the wrapper stays attached to the RecyclerView. A plain
 * GridLayoutManager is swapped for HeaderViewGridLayoutManager, which lets header and footer rows
 * span the full width.
 */
package com.vivo.news.base.ui.uikit;

import com.vivo.browser.ui.module.home.videotab.adapter.HeaderFooterAdapter;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class FooterRecyclerView extends RecyclerView {

    protected HeaderFooterAdapter headerFooterAdapter;

    public FooterRecyclerView(Context context) {
        super(context);
        initAdapter();
    }

    public FooterRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAdapter();
    }

    public FooterRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAdapter();
    }


    @Override
    public void setLayoutManager(LayoutManager layout) {
        // Only the span count is copied to the replacement manager; other settings of the given
        // manager are not carried over.
        if (layout instanceof GridLayoutManager && !(layout instanceof HeaderViewGridLayoutManager)) {
            HeaderViewGridLayoutManager lm = new HeaderViewGridLayoutManager(getContext(), ((GridLayoutManager) layout).getSpanCount(), headerFooterAdapter);
            super.setLayoutManager(lm);
        } else {
            super.setLayoutManager(layout);
        }
    }

    private void initAdapter() {
        // super.setAdapter skips the override below, which would otherwise hand the wrapper to
        // itself as its wrapped adapter.
        headerFooterAdapter = new HeaderFooterAdapter(super.getAdapter());
        super.setAdapter(headerFooterAdapter);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Only the wrapped adapter changes; the RecyclerView keeps the same wrapper attached.
        headerFooterAdapter.setWrappedAdapter(adapter);
    }

    @Override
    public Adapter getAdapter() {
        // Returns the caller's adapter, not the wrapper; null before the wrapper exists.
        return headerFooterAdapter == null ? null : headerFooterAdapter.getWrappedAdapter();
    }

    public int getHeadersCount() {
        return headerFooterAdapter == null ? 0 : headerFooterAdapter.getHeadersCount();
    }

    public int getFootersCount() {
        return headerFooterAdapter == null ? 0 : headerFooterAdapter.getFootersCount();
    }

    public void addHeaderView(View header) {
        // The wrapper is null until initAdapter runs after the super constructor, so calls in that
        // window do nothing.
        if(headerFooterAdapter == null) {
            return;
        }
        headerFooterAdapter.addHeaderView(header);
    }

    public void addFooterView(View footer) {
        if(headerFooterAdapter == null) {
            return;
        }
        headerFooterAdapter.addFooterView(footer);
    }

    public boolean removeHeaderView(View header) {
        if(headerFooterAdapter == null) {
            return false;
        }
        return headerFooterAdapter.removeHeaderView(header);
    }
}
