package com.vivo.video.baselibrary.ui.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter of items of type T whose rows are drawn by {@link ItemViewDelegate}s: each item
 * gets the view type of the delegate that accepts it, and all accepting delegates fill its row.
 * Clicks on a row go to the {@link ItemClickListener}, with the item at the row's position less
 * the rows a wrapper shows ahead of the items.
 */
public class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Told of a click on a row: its view, holder, item and position. */
    public interface ItemClickListener<T> {
        void onItemClick(View view, CommonViewHolder holder, T data, int position);
    }

    /** The same listener under its other name. */
    public interface OnItemClickListener<T> extends ItemClickListener<T> {
    }

    protected Context context;
    protected List<T> datas;
    protected ItemViewDelegateManager<T> delegateManager;
    private ItemClickListener clickListener;
    /** Rows a wrapper shows ahead of the items (its headers), set with the click listener. */
    private int headerCount;
    /** Flags that subclasses keep on the adapter by key (e.g. whether a footer shows). */
    private final java.util.Map<String, Object> extras = new java.util.HashMap<>();
    /** The list the rows show in, handed on by a wrapper that shows them (onAttachedToRecyclerView). */
    private RecyclerView list;

    public BaseRecyclerAdapter(Context context) {
        this(context, new ArrayList<>());
    }

    public BaseRecyclerAdapter(Context context, List<T> datas) {
        this.context = context;
        this.datas = datas == null ? new ArrayList<>() : datas;
        this.delegateManager = new ItemViewDelegateManager<>(getClass().getSimpleName());
    }

    public Boolean getExtra(String key) {
        Object value = extras.get(key);
        return value instanceof Boolean ? (Boolean) value : null;
    }

    public void putExtra(String key, Object value) {
        extras.put(key, value);
    }

    public BaseRecyclerAdapter addItemViewDelegate(ItemViewDelegate<T> delegate) {
        delegateManager.addDelegateLast(delegate);
        return this;
    }

    public BaseRecyclerAdapter addItemViewDelegate(int viewType, ItemViewDelegate<T> delegate) {
        delegateManager.addDelegate(viewType, delegate);
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        if (delegateManager.getDelegateCount() == 0) {
            return super.getItemViewType(position);
        }
        return delegateManager.getItemViewType(getItem(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = delegateManager.getItemViewLayoutId(viewType);
        CommonViewHolder holder = CommonViewHolder.inflate(context, parent, layoutId, datas);
        bindClick(holder, viewType);
        return holder;
    }

    private void bindClick(CommonViewHolder holder, int viewType) {
        holder.getItemView().setOnClickListener(v -> {
            int position = holder.getAdapterPosition() - headerCount;
            if (position < 0) {
                return;
            }
            if (clickListener != null) {
                clickListener.onItemClick(v, holder, getItem(position), position);
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommonViewHolder) {
            delegateManager.convert((CommonViewHolder) holder, getItem(position), position);
        }
    }

    /** Whether a delegate of this adapter makes rows of the view type. */
    public boolean containsViewType(int viewType) {
        return delegateManager.hasDelegate(viewType);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /** The item at the position, or null outside the list. */
    public T getItem(int position) {
        if (datas == null || position < 0 || position >= datas.size()) {
            return null;
        }
        return datas.get(position);
    }

    public List<T> getDataList() {
        return datas;
    }

    /** The same as {@link #getDataList()}. */
    public List<T> getData() {
        return getDataList();
    }

    /** The same as {@link #getDataList()}. */
    public List<T> getItems() {
        return getDataList();
    }

    /** Replaces the items and redraws the list. */
    public void setItems(List<T> dataList) {
        datas = new ArrayList<>();
        setData(dataList);
    }

    /** The same as {@link #addData(List)}. */
    public void addItems(List<T> dataList) {
        addData(dataList);
    }

    /** Replaces the item at the position and redraws that row. */
    @SuppressWarnings("unchecked")
    public void updateItem(int position, Object data) {
        if (position >= 0 && position < datas.size()) {
            datas.set(position, (T) data);
        }
        notifyItemChanged(position);
    }

    public int getDataCount() {
        return getItemCount();
    }

    /** Appends the items and redraws the list, through the wrapper that shows them if any. */
    public void setData(List<T> dataList) {
        if (dataList != null) {
            datas.addAll(dataList);
        }
        notifyDataSetChanged();
        if (list != null && list.getAdapter() instanceof HeaderAndFooterWrapper
                && ((HeaderAndFooterWrapper) list.getAdapter()).getAdapter() == this) {
            list.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        list = recyclerView;
    }

    /**
     * Appends items. A list handed to an empty adapter, even an empty one, becomes the adapter's
     * own list, shared with the caller: what the caller adds to it later shows once the list is
     * redrawn, and handing that list again adds nothing.
     */
    public void addData(List<T> dataList) {
        if (dataList == null || dataList == datas) {
            return;
        }
        int start = datas.size();
        if (start == 0) {
            datas = dataList;
        } else {
            datas.addAll(dataList);
        }
        notifyItemRangeInserted(start, dataList.size());
    }

    public void clearData() {
        datas.clear();
        notifyDataSetChanged();
    }

    /** Removes the item from the data; the caller tells the list. */
    public void removeItem(int position) {
        if (position >= 0 && position < datas.size()) {
            datas.remove(position);
        }
    }

    public void removeItemAndNotify(int position) {
        removeItem(position);
        notifyDataSetChanged();
    }

    /** Inserts the item at the position (0 to the item count); the caller tells the list. */
    @SuppressWarnings("unchecked")
    public void setItem(int position, Object data) {
        if (position >= 0 && position <= datas.size()) {
            datas.add(position, (T) data);
        }
    }

    public void notifyRangeChanged(int start, int count) {
        if (count > 0) {
            notifyItemRangeChanged(start, count);
        }
    }

    /** Called before a wrapper redraws the whole list with new data (subclasses pause work). */
    public void beforeNotifyDataChanged() {
    }

    /** Called after a wrapper redrew the whole list. */
    public void afterNotifyDataChanged() {
    }

    /** Whether the row spans the whole width in a grid; plain rows don't. */
    public boolean isFullSpan(int position) {
        return false;
    }

    public void setItemClickListener(ItemClickListener listener) {
        clickListener = listener;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        setItemClickListener(listener);
    }

    /** The listener for all rows of a list that shows headerCount rows (a wrapper's) ahead of the items. */
    public void setItemClickListenerAt(ItemClickListener listener, int headerCount) {
        this.headerCount = headerCount;
        setItemClickListener(listener);
    }
}
