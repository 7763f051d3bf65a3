/*
 * Combines several BaseRecyclerAdapter children into one RecyclerView adapter, laying their items
 * end to end in the order they were added. Each global position is mapped to a child and to a
 * position inside that child by walking the list and subtracting each child's item count. View
 * types are resolved by asking each child whether it owns the type, so a type must belong to
 * exactly one child. Data changes go through this class so that the child's data is updated first
 * and the combined adapter is notified afterwards.
 */
package com.vivo.video.online.widget.recyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 目前用在模块上，一个模块里面有多个block需要不同的样式以及数据，所以在一些没办法的情况下得用该类可以把多个adapter包装
 * 在一起,加入顺序代表着页面上的顺序
 */
public class SectionRecyclerAdapter extends RecyclerView.Adapter {
    /**
     * List order is screen order. Entries added through addAdapter are non-null and appear once
     * each.
     */
    private List<BaseRecyclerAdapter> adapters = new ArrayList<>();

    /**
     * The context is neither stored nor used.
     */
    public SectionRecyclerAdapter(Context context) {

    }

    /**
     * 添加指定adapter
     */
    public void addAdapter(BaseRecyclerAdapter adapter) {
        if (adapter == null) {
            return;
        }

        // A repeated add is ignored, so a child's items are never counted twice in getItemCount or
        // in position lookups.
        if (!adapters.contains(adapter)) {
            adapters.add(adapter);
        }
    }

    /**
     * 更新指定adapter的数据
     */
    public void setAdapterData(BaseRecyclerAdapter adapter, List datas) {
        // A null adapter also throws here, because addAdapter never stores null.
        if (!adapters.contains(adapter)) {
            throw new IllegalStateException("not contains this adapter:" + adapter);
        }

        // A full refresh follows because new data can change this child's count, and that shifts
        // the global position of every later child.
        adapter.setData(datas);

        // 通知adapter刷新
        notifyDataSetChanged();
    }

    /**
     * 更新指定adapter的指定位置位置的item
     */
    public void updateAdapterItem(BaseRecyclerAdapter adapter, int position, Object data) {
        if (!adapters.contains(adapter)) {
            throw new IllegalStateException("not contains this adapter:" + adapter);
        }

        // refreshAdapter then notifies only this child's global range, from its first global
        // position for its current item count.
        adapter.updateItem(position, data);
        // 通知adapter刷新
        refreshAdapter(adapter);
    }

    /**
     * Each child's data is cleared before the list is emptied. No notify call is made here.
     */
    public void clearAdapters() {
        for (BaseRecyclerAdapter adapter : adapters) {
            adapter.clearData();
        }
        adapters.clear();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // count catches a viewType claimed by more than one child. Such a type throws instead of
        // going to either child.
        int count = 0;
        BaseRecyclerAdapter tempAdapter = null;

        // 通过viewType找到对应的adapter
        // 再去调用具体的createViewHolder
        for (BaseRecyclerAdapter temp : adapters) {
            if (temp.containsViewType(viewType)) {
                count++;
                tempAdapter = temp;
            }
        }

        if (count > 1) {
            throw new IllegalStateException("have multi viewType:" + viewType);
        } else if (tempAdapter == null) {
            throw new IllegalStateException("not found the viewType:" + viewType);
        }

        // The holder is created by the one child that owns the type.
        return tempAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // 找到对应的adapter，找到相对索引，调用对应的方法
        BaseRecyclerAdapter adapter = getAdapterForPosition(position);

        // A position past the total count has no child, and binding is then skipped.
        if (adapter == null) {
            return;
        }

        int relativePosition = getRelativePosition(position);
        adapter.onBindViewHolder(holder, relativePosition);
    }

    @Override
    public int getItemViewType(int position) {
        BaseRecyclerAdapter adapter = getAdapterForPosition(position);

        if (adapter == null) {
            // An out-of-range position yields -1 instead of a child's type.
            return -1;
        }

        int relativePosition = getRelativePosition(position);
        return adapter.getItemViewType(relativePosition);
    }

    @Override
    public int getItemCount() {
        // The total is the sum of all the children's counts, or 0 when there are no children.
        int count = 0;

        for (BaseRecyclerAdapter adapter : adapters) {
            count += adapter.getItemCount();
        }

        return count;
    }

    /**
     * 根据在总索引找到对应的adapter
     */
    private BaseRecyclerAdapter getAdapterForPosition(int position) {
        // Example with children of 3 and 5 items: position 4 fails 4 < 3 and becomes 1, and 1 < 5
        // selects the second child. Position 8 runs past both children, logs, and returns null.
        int size = adapters.size();
        int tempPosition = position;

        // 遍历每一个adapter，找到对应的adapter，根据相对长度判断获取
        for (int i = 0; i < size; i++) {
            int adapterCount = adapters.get(i).getItemCount();

            if (tempPosition < adapterCount) {
                return adapters.get(i);
            }

            tempPosition -= adapterCount;
        }

        Logger.error("SectionRVWrapper", "not found adapter for pos:" + position);
        return null;
    }

    /**
     * 根据在总索引找到adapter索引
     */
    private int getRelativePosition(int position) {
        // Same walk as getAdapterForPosition, but this returns the remainder: position 4 in the 3
        // + 5 example gives 1. Running past the end throws instead of returning null, so callers
        // look up the adapter first and only call this when one was found.
        int size = adapters.size();
        int tempPosition = position;

        // 遍历每一个adapter，找到对应的adapter，根据相对长度判断获取
        for (int i = 0; i < size; i++) {
            int adapterCount = adapters.get(i).getItemCount();

            if (tempPosition < adapterCount) {
                return tempPosition;
            }

            tempPosition -= adapterCount;
        }

        throw new IllegalStateException("not found relativePosition for pos:" + position + ", relativePosition:" + tempPosition);
    }

    /**
     * 获取指定adapter的总索引
     */
    public int getGlobalPosition(BaseRecyclerAdapter adapter, int adapterPosition) {
        // Works in the opposite direction to getRelativePosition by adding the counts of all
        // earlier children. Example: position 1 in the second child, after a 3-item first child,
        // gives 4. adapterPosition is not checked against the child's own count.
        int globalPosition = adapterPosition;

        if (adapter == null) {
            throw new IllegalStateException("can't set adapter for null");
        }

        int index = adapters.indexOf(adapter);

        if (index < 0) {
            throw new IllegalStateException("not found adapter:" + adapter);
        }

        for (int i = 0; i < index; i++) {
            globalPosition += adapters.get(i).getItemCount();
        }

        return globalPosition;
    }

    /**
     * 通知adapter数据发送变化
     */
    public void notifyAdapterChanged(BaseRecyclerAdapter adapter, int postion) {
        if (adapter == null) {
            throw new IllegalStateException("can't set adapter for null");
        }

        // postion is in the child's own numbering. After the child is told about the item, the
        // whole combined list is refreshed rather than one global item.
        int index = adapters.indexOf(adapter);

        if (index < 0) {
            throw new IllegalStateException("not found adapter:" + adapter);
        }

        // 完成刷新工作
        adapter.notifyItemChanged(postion);
        notifyDataSetChanged();
    }

    /**
     * 删除指定adapter的指定位置的item: the position is the adapter's own, and the whole list is
     * refreshed, as a removal can also take the adapter's header away.
     */
    public void notifyAdapterItemRemoved(BaseRecyclerAdapter adapter, int position) {
        if (!adapters.contains(adapter)) {
            throw new IllegalStateException("not contains this adapter:" + adapter);
        }

        adapter.removeItem(position);
        notifyDataSetChanged();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        // A negative position such as RecyclerView.NO_POSITION passes the first test in
        // getAdapterForPosition, so it is not looked up here.
        int position = holder.getAdapterPosition();
        BaseRecyclerAdapter adapter = position < 0 ? null : getAdapterForPosition(position);

        if (adapter != null) {
            adapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        int position = holder.getAdapterPosition();
        // Same guard against negative positions as in onViewAttachedToWindow.
        BaseRecyclerAdapter adapter = position < 0 ? null : getAdapterForPosition(position);

        if (adapter != null) {
            adapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // Only the children present at attach time receive this callback. A child added later is
        // not told about the RecyclerView until the next attach.
        for (int i = 0; i < adapters.size(); i++) {
            adapters.get(i).onAttachedToRecyclerView(recyclerView);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);

        for (int i = 0; i < adapters.size(); i++) {
            adapters.get(i).onDetachedFromRecyclerView(recyclerView);
        }
    }

    /**
     * 清理adapter缓存后刷新adapter
     */
    public void refreshAdapter(BaseRecyclerAdapter adapter) {
        // Null or empty children are only logged. The null check also keeps getGlobalPosition,
        // which throws on null, from being reached.
        if (adapter == null || adapter.getItemCount() == 0) {
            Logger.debug("SectionRVWrapper", "notifyDataSetChangedWithClear: adapter.getItemCount() = 0");
            return;
        }
        //找到该布局在主列表的开始索引
        int startPosition = getGlobalPosition(adapter, 0);
        // Example: a 5-item child after a 3-item child notifies positions 3 to 7.
        notifyItemRangeChanged(startPosition, adapter.getItemCount());
    }

    public void notifyAdapterItemChanged(BaseRecyclerAdapter adapter, int pos) {
        if (adapter == null || adapter.getItemCount() == 0) {
            Logger.debug("SectionRVWrapper", "notifyDataSetChangedWithClear: adapter.getItemCount() = 0");
            return;
        }
        // pos is relative to the child and is not range-checked. With a 3-item first child, pos 2
        // of the second child notifies global item 5.
        int startPosition = getGlobalPosition(adapter, 0);
        notifyItemChanged(startPosition + pos);
    }

    public List<BaseRecyclerAdapter> getAdapters() {
        // The live list is returned, so changes made by a caller skip the null and duplicate
        // checks in addAdapter.
        return adapters;
    }
}
