/*
 * A RecyclerView that installs a HeaderFooterAdapter as its real adapter in every constructor and
 * keeps it attached for good. setAdapter and getAdapter are rerouted to the adapter wrapped inside
 * it, so callers deal only with their own adapter while footer views live in the wrapper. A plain
 * GridLayoutManager is swapped for a HeaderViewGridLayoutManager that is given the wrapper.
 */
package com.vivo.browser.ui.module.home.videotab.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.browser.ui.module.home.videotab.adapter.HeaderFooterAdapter;
import com.vivo.browser.ui.module.home.videotab.layoutmanager.HeaderViewGridLayoutManager;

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
        // A plain grid manager is rebuilt with the same span count (span 2 stays 2) plus the
        // wrapper. A manager already of the header-aware type, or of any other type, passes
        // through unchanged.
        if (layout instanceof GridLayoutManager && !(layout instanceof HeaderViewGridLayoutManager)) {
            super.setLayoutManager(new HeaderViewGridLayoutManager(getContext(), ((GridLayoutManager) layout).getSpanCount(), headerFooterAdapter));
        } else {
            super.setLayoutManager(layout);
        }
    }

    private void initAdapter() {
        // The super calls skip the overrides below, which go through headerFooterAdapter and would
        // fail while it is still null.
        headerFooterAdapter = new HeaderFooterAdapter(super.getAdapter());
        super.setAdapter(headerFooterAdapter);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The wrapper stays attached to the RecyclerView; only its inner adapter is swapped.
        headerFooterAdapter.setInnerAdapter(adapter);
    }

    @Override
    public Adapter getAdapter() {
        // Callers of getAdapter get back the adapter they set, not the wrapper.
        return headerFooterAdapter.getInnerAdapter();
    }

    public int getHeadersCount() {
        return headerFooterAdapter.getHeadersCount();
    }

    public int getFootersCount() {
        return headerFooterAdapter.getFootersCount();
    }

    public void addFooterView(View view) {
        headerFooterAdapter.addFooterView(view);
    }

    public boolean removeFooterView(View view) {
        return headerFooterAdapter.removeFooterView(view);
    }
}
