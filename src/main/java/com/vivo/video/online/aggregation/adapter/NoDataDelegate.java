/*
 * Delegate for type 3 rows: it inflates a fixed no-data layout and binds no item data.
 */
package com.vivo.video.online.aggregation.adapter;

import android.content.Context;

import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.online.aggregation.bean.AggregationDetailItemBean;
import com.vivo.video.smallvideo.R;

public class NoDataDelegate implements ItemViewDelegate<AggregationDetailItemBean> {

    private Context context;

    public NoDataDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.aggregation_no_data_item_view;
    }

    @Override
    public boolean isForViewType(AggregationDetailItemBean item, int position) {
        return item.getAggregationType() == 3;
    }

    /**
     * Left empty: the row shows only what its layout defines, so t and position are not read.
     */
    @Override
    public void convert(CommonViewHolder holder, AggregationDetailItemBean t, int position) {

    }
}
