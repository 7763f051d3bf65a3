/*
 * Wraps another BaseRecyclerAdapter and adds up to one header row before its data, one footer row
 * after it, or a single empty row when it has no data. Header and footer show only while the inner
 * adapter has items, and the empty row only while it has none. Wrapper positions become data
 * indexes by subtracting the header count. Other rows are created and bound by the inner adapter,
 * and attach callbacks, data changes and the before/after data hooks are forwarded to it. The
 * notify helpers run the inner beforeNotifyDataChanged before the RecyclerView is told, and
 * afterNotifyDataChanged after.
 */
package com.vivo.video.baselibrary.ui.view.recyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class HeaderAndFooterWrapper extends BaseRecyclerAdapter {
    private ItemViewDelegate headerView;
    private ItemViewDelegate footerView;
    private ItemViewDelegate emptyView;
    private BaseRecyclerAdapter adapter;
    /**
     * The constructor sets the reserved types to footer 1000, header 1001 and empty 1002 plus
     * getTypeBase. An inner view type equal to one of them would be created as that wrapper row.
     */
    public int headerType;
    public int footerType;
    public int emptyType;
    protected RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;

    public BaseRecyclerAdapter getAdapter() {
        return adapter;
    }

    /** The same as {@link #getAdapter()}: the wrapped adapter holding the data rows. */
    public BaseRecyclerAdapter getInnerAdapter() {
        return adapter;
    }

    public ItemViewDelegate getHeaderView() {
        return headerView;
    }

    public ItemViewDelegate getFooterView() {
        return footerView;
    }

    public HeaderAndFooterWrapper(Context context, BaseRecyclerAdapter adapter) {
        super(context);
        this.adapter = adapter;
        footerType = 1000 + getTypeBase();
        headerType = 1001 + getTypeBase();
        emptyType = 1002 + getTypeBase();
    }

    /**
     * Offset added to the three reserved types, read once in the constructor; a subclass can
     * return another base to move them.
     */
    public int getTypeBase() {
        return 0;
    }

    public void setHeaderView(ItemViewDelegate view) {
        headerView = view;
    }

    public void setFooterView(ItemViewDelegate view) {
        footerView = view;
    }

    public void removeFooterView() {
        footerView = null;
    }

    public void setEmptyView(ItemViewDelegate view) {
        emptyView = view;
    }

    protected boolean isHeaderPosition(int position) {
        // True only for position 0 while a header is shown, since the header count is at most 1.
        return getHeaderCount() > 0 && position < getHeaderCount();
    }

    protected boolean isEmptyPosition(int position) {
        // Ignores position: while the inner adapter is empty and an empty view is set, the single
        // row is the empty row.
        return adapter.getItemCount() == 0 && getEmptyCount() > 0;
    }

    protected boolean isFooterPosition(int position) {
        // Example: with a shown header and 5 data rows, the footer is at position 6.
        return getFooterCount() > 0 && position >= getHeaderCount() + adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // 空布局 > header > footer > 正常布局
        if (isEmptyPosition(position)) {
            return emptyType;
        } else if (isHeaderPosition(position)) {
            return headerType;
        } else if (isFooterPosition(position)) {
            return footerType;
        }
        // Data rows ask the inner adapter with the data index; with a header, position 3 asks for
        // index 2.
        return adapter.getItemViewType(position - getHeaderCount());
    }

    /**
     * Example: a header view with no data gives 0, so the header is hidden and the empty row, if
     * set, takes its place.
     */
    public int getHeaderCount() {
        // 有header且有数据，显示header
        return (adapter.getItemCount() > 0 && headerView != null) ? 1 : 0;
    }

    public int getEmptyCount() {
        // 没数据且有空布局，显示空布局view
        return (adapter.getItemCount() == 0 && emptyView != null) ? 1 : 0;
    }

    public int getFooterCount() {
        // 有数据 && 有footer , 显示footer
        return (adapter.getItemCount() > 0 && footerView != null) ? 1 : 0;
    }

    /** Its header, footer and empty rows are its own; the other types are the inner adapter's. */
    @Override
    public boolean containsViewType(int viewType) {
        return viewType == headerType || viewType == footerType || viewType == emptyType
                || adapter.containsViewType(viewType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each reserved type is inflated from its delegate's layout into a CommonViewHolder. The
        // delegate is non-null whenever its type is returned, because each count requires it.
        if (viewType == emptyType) {
            return CommonViewHolder.create(parent.getContext(), LayoutInflater
                    .from(parent.getContext()).inflate(emptyView.getLayoutId(), parent, false));
        } else if (viewType == headerType) {
            return CommonViewHolder.create(parent.getContext(), LayoutInflater
                    .from(parent.getContext()).inflate(headerView.getLayoutId(), parent, false));
        } else if (viewType == footerType) {
            return CommonViewHolder.create(parent.getContext(), LayoutInflater
                    .from(parent.getContext()).inflate(footerView.getLayoutId(), parent, false));
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    /**
     * 填充数据
     */
    @Override
    public void setData(List dataList) {
        adapter.setData(dataList);
    }

    @Override
    public void addData(List dataList) {
        adapter.addData(dataList);
    }

    @Override
    public void clearData() {
        adapter.clearData();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reserved rows are bound with a null item and the wrapper position; data rows go to the
        // inner adapter with the data index.
        if (isEmptyPosition(position) && emptyView != null) {
            emptyView.convert((CommonViewHolder) holder, null, position);
            return;
        }
        if (isHeaderPosition(position) && headerView != null) {
            headerView.convert((CommonViewHolder) holder, null, position);
            return;
        }
        if (isFooterPosition(position) && footerView != null) {
            footerView.convert((CommonViewHolder) holder, null, position);
            return;
        }

        adapter.onBindViewHolder(holder, position - getHeaderCount());
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Every holder, header and footer included, is forwarded unchanged with wrapper positions;
        // CommonExposeAdapter converts them using the count given to setHeaderCount.
        adapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        adapter.onViewAttachedToWindow(holder);
    }

    @Override
    public int getItemCount() {
        // Example: 5 data rows with a header and a footer give 7; no data with an empty view gives
        // 1.
        return adapter.getItemCount() + getFooterCount() + getHeaderCount() + getEmptyCount();
    }

    @Override
    public Object getItem(int position) {
        // Null for the header, the footer and whenever there is no data; otherwise the inner item
        // at the data index.
        if (getDataCount() <= 0) {
            return null;
        }

        if (!isHeaderPosition(position) && !isFooterPosition(position)) {
            int realPos = toRealPosition(position);
            if (realPos == -1) {
                return null;
            }
            return adapter.getItem(realPos);
        }
        return null;
    }

    @Override
    public void removeItem(int position) {
        // A header position gives -1 and is then treated as data index 0.
        int realPos = toRealPosition(position);
        if (realPos < 0) {
            DebugLog.logDebug("realPos < 0, please check the position you inputed. position :" + position + ", realPos:" + realPos);
            realPos = 0;
        }
        adapter.removeItem(realPos);
        notifyItemRemoved(position);
        // Example: after removal the count is 6, so removing position 2 rebinds 4 rows starting at
        // 2, wrapped in the inner before/after exposure hooks.
        notifyRangeChanged(position, getItemCount() - position);
    }

    public void removeItemAndNotify(int position) {
        // position goes to the inner adapter unchanged, so it is a data index; the whole list is
        // then rebound.
        adapter.removeItem(position);
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        // The inner adapter is attached to the same RecyclerView, so it can install its own
        // listeners there.
        adapter.onAttachedToRecyclerView(recyclerView);
        layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            Logger.e("HeaderAndFooterWrapper", "onAttachedToRecyclerView: mLayoutManager is null.");
            return;
        }

        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // The previous lookup is captured before it is replaced, so data rows keep their span
            // sizes. Reserved rows take every span, for example 3 of 3.
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = ((GridLayoutManager) layoutManager).getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);
                    if (viewType == headerType || viewType == footerType || viewType == emptyType) {
                        return gridLayoutManager.getSpanCount();
                    }
                    if (spanSizeLookup != null) {
                        return spanSizeLookup.getSpanSize(position);
                    }
                    return 1;
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        adapter.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * 先清空 adapter中所有数据，并通知adapter刷新布局，最后再开始填添加数据到adapter
     */
    public void replaceData(List dataList) {
        long start = System.currentTimeMillis();
        // The inner hook runs before the data changes, and the after hook runs once the
        // RecyclerView has been told, so work tied to old positions sees the old data.
        adapter.beforeNotifyDataChanged();
        adapter.clearData();
        setData(dataList);
        notifyDataSetChanged();
        adapter.afterNotifyDataChanged();
        Logger.d("HeaderAndFooterWrapper", "notifyDataSetChangedWithClear all cost " + (System.currentTimeMillis() - start) + "ms");
    }

    /**
     * 先更新adapter数据，然后notify调用刷新布局
     */
    public void refreshData(List dataList) {
        long start = System.currentTimeMillis();
        adapter.beforeNotifyDataChanged();
        setData(dataList);
        notifyDataSetChanged();
        adapter.afterNotifyDataChanged();
        Logger.d("HeaderAndFooterWrapper", "notifyDataSetChangedWithClear all cost " + (System.currentTimeMillis() - start) + "ms");
    }

    /**
     * 刷新所有
     */
    public void refreshAll() {
        long start = System.currentTimeMillis();
        adapter.beforeNotifyDataChanged();
        notifyDataSetChanged();
        adapter.afterNotifyDataChanged();
        Logger.d("HeaderAndFooterWrapper", "notifyDataSetChangedWithClear all cost " + (System.currentTimeMillis() - start) + "ms");
    }

    public void notifyRangeChanged(int positionStart, int itemCount) {
        adapter.beforeNotifyDataChanged();
        // Used by removeItem to rebind the rows after the removed one, with the inner hooks around
        // the notification.
        notifyItemRangeChanged(positionStart, itemCount);
        adapter.afterNotifyDataChanged();
    }

    @Override
    public void beforeNotifyDataChanged() {
        adapter.beforeNotifyDataChanged();
    }

    @Override
    public void afterNotifyDataChanged() {
        adapter.afterNotifyDataChanged();
    }

    public int getDataCount() {
        // 0 when no inner adapter is set.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Override
    public boolean isFullSpan(int position) {
        // footer，empty，header 占满一行
        int viewType = getItemViewType(position);
        return viewType == footerType || viewType == emptyType || viewType == headerType || adapter.isFullSpan(position);
    }

    @Override
    public void setItem(int position, Object data) {
        adapter.setItem(position, data);
    }

    public int toRealPosition(int position) {
        // Example with a header: 0 gives -1 and 3 gives 2; without a header, positions pass
        // through unchanged.
        int newRealPos = position - getHeaderCount();
        return newRealPos < 0 ? -1 : newRealPos;
    }

    public int toLayoutPosition(int realPos) {
        // Example with a header: data index 2 is position 3.
        int pos = realPos + getHeaderCount();
        return pos < 0 ? -1 : pos;
    }

    @Override
    public void setItemClickListener(BaseRecyclerAdapter.ItemClickListener listener) {
        adapter.setItemClickListenerAt(listener, getHeaderCount());
    }

    @Override
    public void setItemClickListenerAt(BaseRecyclerAdapter.ItemClickListener listener, int itemViewType) {
        adapter.setItemClickListenerAt(listener, itemViewType);
    }

    @Override
    public List getDataList() {
        // An empty ArrayList when no inner adapter is set.
        return getAdapter() != null ? getAdapter().getDataList() : new ArrayList();
    }
}
