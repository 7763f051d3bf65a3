/*
 * Lists an uploader's collections as cards that all share one item view type. Each card shows the
 * collection name. With exactly one collection, the card is stretched to the parent's width and
 * shows the parent-side icon; otherwise it shows the text-side icon. A click routes to the
 * aggregation detail page with the collection id and sends a click trace event carrying the
 * uploader id, the position and the collection id. Both binding and the click read the list handed
 * to the constructor, not a copy.
 */
package com.vivo.video.uploader.uploaderdetail.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonExposeAdapter;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.online.model.AggregationInfoBean;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.uploader.R;
import com.vivo.video.uploader.bean.CollectionReportBean;

import java.util.List;

public class CollectionAdapter extends CommonExposeAdapter<AggregationInfoBean> {

    private String uploaderId;
    private Context context;
    private List<AggregationInfoBean> items;

    /**
     * The raw List parameter is passed to the base adapter and also kept as items, so both refer
     * to the same list object.
     */
    public CollectionAdapter(Context presenter, List items, String uploaderId) {
        super(presenter, items);
        this.context = presenter;
        this.uploaderId = uploaderId;
        this.items = items;

        // Registers one delegate under view type 107. It accepts every item, so all rows use
        // uploader_collection_item.
        super.addItemViewDelegate(107, new ItemViewDelegate<AggregationInfoBean>() {

            @Override
            public int getLayoutId() {
                return R.layout.uploader_collection_item;
            }

            @Override
            public void convert(CommonViewHolder holder, AggregationInfoBean item, int p) {
                bindItem(holder, item, p);
            }

            @Override
            public boolean isForViewType(AggregationInfoBean item, int p) {
                return true;
            }
        });

    }


    private void bindItem(CommonViewHolder holder, AggregationInfoBean item, final int position) {

        TextView mTvTitle = (TextView) holder.getView(R.id.text);
        ImageView mRightParentIcon = (ImageView) holder.getView(R.id.right_parent_icon);
        ImageView mRightTextIcon = (ImageView) holder.getView(R.id.right_text_icon);

        mTvTitle.setText(item.getAggregationName());

        // 单个合辑时宽度填满父布局
        if (items.size() == 1) {
            // A fresh RelativeLayout.LayoutParams replaces the old one, with width MATCH_PARENT
            // and the height copied from the current params; margins and rules are not carried
            // over.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, holder.getItemView().getLayoutParams().height);
            holder.getItemView().setLayoutParams(params);

            // Both branches set both icons, so a recycled card never keeps the other mode's
            // visibility.
            mRightParentIcon.setVisibility(View.VISIBLE);
            mRightTextIcon.setVisibility(View.GONE);
        } else { // 多个合辑
            mRightParentIcon.setVisibility(View.GONE);
            mRightTextIcon.setVisibility(View.VISIBLE);
        }


        // The listener captures the position passed at bind time and looks the item up in items at
        // that index when clicked.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The id travels to the detail route in the extras bundle under the key
                // aggregation_id.
                bundle.putString("aggregation_id", items.get(position).getAggregationId());
                RouteDispatcher.routeWithExtra(context, LinkConstants.ugcAggregationDetailUrl, bundle);

                CollectionReportBean bean = new CollectionReportBean();
                bean.mUpId = uploaderId;
                bean.mRecommendCollectionPos = String.valueOf(position);
                bean.mRecommendCollectionId = items.get(position).getAggregationId();
                ReportFacade.onTraceDelayEvent("011|007|01|156", bean);
            }
        });

    }
}
