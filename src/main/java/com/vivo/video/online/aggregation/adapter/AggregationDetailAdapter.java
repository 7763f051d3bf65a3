/*
 * Recycler adapter for the aggregation detail page that registers one delegate per item type
 * number. Each delegate's isForViewType accepts only its own number, and that delegate inflates
 * and binds the row. AggregationDetailConverter produces items of types 0, 1 and 2.
 */
package com.vivo.video.online.aggregation.adapter;

import android.content.Context;

import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;
import com.vivo.video.online.aggregation.bean.AggregationDetailItemBean;
import com.vivo.video.online.smallvideo.detail.detailpage.model.SmallVideoDetailPageItem;

public class AggregationDetailAdapter extends BaseRecyclerAdapter<AggregationDetailItemBean> {

    public AggregationDetailAdapter(Context mContext,
                                    SameAggregationAdapter.SameAggregationListener sameAggregationListener,
                                    VideoDelegate.VideoItemListener videoItemListener,
                                    ProfileDelegate.ProfileListener profileListener,
                                    SmallVideoDetailPageItem item,
                                    int currentPlayNum) {
        // The page item and currentPlayNum go only to VideoDelegate, which uses them to decide
        // which video row is highlighted as playing.
        super(mContext);

        // view types: 0 video, 1 same aggregations, 3 no-data footer, 2 profile
        super.addItemViewDelegate(0,
                new VideoDelegate(mContext, videoItemListener, item, currentPlayNum));
        super.addItemViewDelegate(1,
                new RelativeAggregationDelegate(mContext, sameAggregationListener));
        super.addItemViewDelegate(3,
                new NoDataDelegate(mContext));
        super.addItemViewDelegate(2,
                new ProfileDelegate(mContext, profileListener));
        // Each delegate's isForViewType tests the same number it is registered under, so change
        // both together.
    }
}
