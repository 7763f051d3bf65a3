/*
 * Binds the type 1 row that holds the same-aggregation list. Each bind sets a two-column grid on
 * the row's nested RecyclerView and shows at most six entries through a fresh
 * SameAggregationAdapter. Clicks and exposures pass straight through to the
 * SameAggregationListener supplied by the page.
 */
package com.vivo.video.online.aggregation.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.online.aggregation.bean.AggregationDetailItemBean;
import com.vivo.video.online.aggregation.bean.SameAggregationBean;
import com.vivo.video.smallvideo.R;

import java.util.List;

public class RelativeAggregationDelegate implements ItemViewDelegate<AggregationDetailItemBean> {

    private Context context;
    private SameAggregationAdapter.SameAggregationListener listener;

    public RelativeAggregationDelegate(Context context, SameAggregationAdapter.SameAggregationListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.aggregation_relative_item;
    }

    @Override
    public boolean isForViewType(AggregationDetailItemBean item, int position) {
        return item.getAggregationType() == 1;
    }

    @Override
    public void convert(CommonViewHolder holder, AggregationDetailItemBean item, int position) {
        if (item == null) {
            return;
        }

        // Two columns and six items give at most three rows. For example, 9 entries show only the
        // first 6, and 3 entries fill two rows.
        final int col = 2;
        final int maxItemCount = 6;
        RecyclerView recycleRelative = (RecyclerView) holder.getView(R.id.recycle_relative_aggregation);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, col);
        recycleRelative.setLayoutManager(gridLayoutManager);
        // The list is non-null for items built by AggregationDetailConverter, which only creates
        // this type with two or more entries.
        List<SameAggregationBean> list = item.getSameAggregations();
        if (list.size() > maxItemCount) {
            // subList is a view over the bean's list, not a copy, so the shown entries are the
            // same objects whose exposure flags SameAggregationAdapter sets.
            list = list.subList(0, maxItemCount);
        }
        // Recycled rows already carry the decoration, and adding it on every bind would stack the
        // spacing.
        if (recycleRelative.getItemDecorationCount() == 0) {
            recycleRelative.addItemDecoration(new GridSpacingItemDecoration(2, 0, 18));
        }
        // Each bind replaces the previous adapter with a new one. Exposure is still reported only
        // once per entry, because the flag lives on each SameAggregationBean rather than in the
        // adapter.
        SameAggregationAdapter sameAggregationAdapter = new SameAggregationAdapter(context, list, listener);
        recycleRelative.setAdapter(sameAggregationAdapter);
        sameAggregationAdapter.notifyDataSetChanged();
    }
}
