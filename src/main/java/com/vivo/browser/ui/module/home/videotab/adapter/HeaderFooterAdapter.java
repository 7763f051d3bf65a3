/*
 * Combines fixed header and footer views with a wrapped adapter into one RecyclerView adapter.
 * Each header or footer view sits in its own FrameLayout holder. Every other position goes to the
 * inner adapter with the header count subtracted. An observer registered on the inner adapter
 * re-announces its changes at the shifted positions, and setInnerAdapter moves that observer when
 * the adapter is replaced. The recycle, attach and detach callbacks reach the inner adapter only
 * for its own holders.
 */
package com.vivo.browser.ui.module.home.videotab.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a RecyclerView adapter and shows header views before and footer views after its items.
 * Positions run headers, then the inner items, then footers. Header i has view type
 * HEADER_TYPE_BASE + i and footer i FOOTER_TYPE_BASE + i; inner view types must stay below
 * HEADER_TYPE_BASE. Changes of the inner adapter are forwarded, shifted by the header count.
 */
public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Footer types start 0x10000000 above header types, so the two ranges stay apart for up to
     * that many headers.
     */
    public static final int HEADER_TYPE_BASE = 0x40000000;
    public static final int FOOTER_TYPE_BASE = 0x50000000;

    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private RecyclerView.Adapter innerAdapter;

    /**
     * Translates inner positions to outer ones. With two headers, an insert at inner position 0 is
     * announced at position 2.
     */
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart + headers.size(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart + headers.size(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + headers.size(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // RecyclerView only moves single items; a larger move is a full change.
            if (itemCount == 1) {
                notifyItemMoved(fromPosition + headers.size(), toPosition + headers.size());
            } else {
                notifyDataSetChanged();
            }
        }
    };

    public HeaderFooterAdapter() {
    }

    public HeaderFooterAdapter(RecyclerView.Adapter adapter) {
        setInnerAdapter(adapter);
    }

    /** Replaces the wrapped adapter (null shows only headers and footers). */
    @SuppressWarnings("unchecked")
    public void setInnerAdapter(RecyclerView.Adapter adapter) {
        // Setting the same adapter again returns early, so the observer is never registered twice
        // on one adapter; Android's observable throws IllegalStateException on a repeat
        // registration.
        if (innerAdapter == adapter) {
            return;
        }
        // Unregistering first stops the old adapter's changes from being announced against the new
        // one's items.
        if (innerAdapter != null) {
            innerAdapter.unregisterAdapterDataObserver(observer);
        }
        innerAdapter = adapter;
        if (innerAdapter != null) {
            innerAdapter.registerAdapterDataObserver(observer);
        }
        // Counts and view types all change with the adapter, so every position is rebound.
        notifyDataSetChanged();
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return innerAdapter;
    }

    /**
     * Same as setInnerAdapter. getWrappedAdapter, and each pair of count and position helpers
     * below, return the same values as their partners.
     */
    public void setWrappedAdapter(RecyclerView.Adapter adapter) {
        setInnerAdapter(adapter);
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return innerAdapter;
    }

    public int getHeadersCount() {
        return headers.size();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public int getFootersCount() {
        return footers.size();
    }

    public void addHeaderView(View view) {
        // Null, or a view already added, is ignored, so each header appears once. The new header
        // is last among the headers: with two already present, it lands at position 2.
        if (view != null && !headers.contains(view)) {
            headers.add(view);
            notifyItemInserted(headers.size() - 1);
        }
    }

    public boolean removeHeaderView(View view) {
        int i = headers.indexOf(view);
        if (i < 0) {
            return false;
        }
        headers.remove(i);
        // Removing a header shifts every later position and changes the position-based types of
        // later headers, so a full change is announced.
        notifyDataSetChanged();
        return true;
    }

    public void addFooterView(View view) {
        if (view != null && !footers.contains(view)) {
            footers.add(view);
            // The new footer is the last position overall. With 1 header, 5 inner items and no
            // earlier footers, it lands at 6.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public boolean removeFooterView(View view) {
        int i = footers.indexOf(view);
        if (i < 0) {
            return false;
        }
        footers.remove(i);
        notifyDataSetChanged();
        return true;
    }

    /**
     * A null inner adapter counts as zero items, leaving only headers and footers.
     */
    private int innerCount() {
        return innerAdapter == null ? 0 : innerAdapter.getItemCount();
    }

    public boolean isHeader(int position) {
        return position >= 0 && position < headers.size();
    }

    public boolean isFooter(int position) {
        // Footers start after the headers and the inner items. With 2 headers and 5 items, they
        // start at position 7.
        int start = headers.size() + innerCount();
        return position >= start && position < start + footers.size();
    }

    public boolean isHeaderPosition(int position) {
        return isHeader(position);
    }

    public boolean isFooterPosition(int position) {
        return isFooter(position);
    }

    @Override
    public int getItemCount() {
        return headers.size() + innerCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            // The header at position 1 gets type HEADER_TYPE_BASE + 1.
            return HEADER_TYPE_BASE + position;
        }
        if (isFooter(position)) {
            // With 2 headers, 5 items and position 8, the footer index is 1, so the type is
            // FOOTER_TYPE_BASE + 1.
            return FOOTER_TYPE_BASE + position - headers.size() - innerCount();
        }
        // With a null inner adapter, every in-range position is a header or a footer, so this line
        // is reached only when an inner adapter is set.
        return innerAdapter.getItemViewType(position - headers.size());
    }

    @Override
    public long getItemId(int position) {
        // Header and footer positions have no stable id, and neither does any position while no
        // inner adapter is set.
        if (isHeader(position) || isFooter(position) || innerAdapter == null) {
            return RecyclerView.NO_ID;
        }
        return innerAdapter.getItemId(position - headers.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A type is mapped back to a list index. Types outside the current header and footer
        // ranges go to the inner adapter.
        if (viewType >= HEADER_TYPE_BASE && viewType < HEADER_TYPE_BASE + headers.size()) {
            return new FixedViewHolder(wrap(parent, headers.get(viewType - HEADER_TYPE_BASE)));
        }
        if (viewType >= FOOTER_TYPE_BASE && viewType < FOOTER_TYPE_BASE + footers.size()) {
            return new FixedViewHolder(wrap(parent, footers.get(viewType - FOOTER_TYPE_BASE)));
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Fixed holders are recognised by class, not by type, so a reused holder is refilled with
        // the view for its current position.
        if (holder instanceof FixedViewHolder) {
            bindFixed(holder, position);
            return;
        }
        // Inner holders are bound at inner positions, which is the outer position minus the header
        // count.
        innerAdapter.onBindViewHolder(holder, position - headers.size());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (holder instanceof FixedViewHolder) {
            bindFixed(holder, position);
            return;
        }
        innerAdapter.onBindViewHolder(holder, position - headers.size(), payloads);
    }

    /** Puts the header or footer view for the position into a reused holder's box. */
    private void bindFixed(RecyclerView.ViewHolder holder, int position) {
        // The view is picked by the current position, not by the type the holder was created for,
        // so one box can come to show a different fixed view.
        View view = isHeader(position) ? headers.get(position)
                : footers.get(position - headers.size() - innerCount());
        FrameLayout box = (FrameLayout) holder.itemView;
        // A view already in this box is left alone. Otherwise the view is taken from its old
        // parent first, because a view has only one parent and addView would throw.
        if (view.getParent() != box) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // Clearing the box drops whichever fixed view it held before.
            box.removeAllViews();
            box.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Fixed holders belong to this adapter, so only inner holders are passed on, and only
        // while an inner adapter is set.
        if (!(holder instanceof FixedViewHolder) && innerAdapter != null) {
            innerAdapter.onViewRecycled(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FixedViewHolder) && innerAdapter != null) {
            innerAdapter.onViewAttachedToWindow(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FixedViewHolder) && innerAdapter != null) {
            innerAdapter.onViewDetachedFromWindow(holder);
        }
    }

    /** Header and footer views may already have a parent from an earlier holder; they move. */
    private static View wrap(ViewGroup parent, View view) {
        // Detaching first lets the same view move into a new box; addView on a view that still has
        // a parent throws IllegalStateException.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        FrameLayout box = new FrameLayout(parent.getContext());
        // Full width and content height on the box give the list item the size the header or
        // footer asks for.
        box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        box.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return box;
    }

    /**
     * Marks holders whose item view is a header or footer box, so binding and the lifecycle
     * callbacks can tell them from inner holders.
     */
    static final class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
