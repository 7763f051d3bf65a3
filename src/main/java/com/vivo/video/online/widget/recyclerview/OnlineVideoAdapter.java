/*
 * Recycler adapter for online video lists that registers seven placeholder delegates, each under
 * the negative key equal to the item type its isForViewType accepts, so empty states, refresh
 * covers and topic headers can sit among the data rows.
 */
package com.vivo.video.online.widget.recyclerview;

import android.content.Context;

import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;

import java.util.List;

public class OnlineVideoAdapter extends BaseRecyclerAdapter {

    public OnlineVideoAdapter(Context context, List data) {
        super(context, data);
        // Keys -1 to -7 must stay in step with each delegate's getItemType check; changing only
        // one side breaks the mapping.
        addItemViewDelegate(-1, new RefreshCoverDelegate(context));
        addItemViewDelegate(-2, new SmallVideoRefreshCoverDelegate(context));
        addItemViewDelegate(-3, new ExploreVideoEmptyDelegate(context));
        addItemViewDelegate(-4, new ExploreTopicEmptyDelegate(context));
        addItemViewDelegate(-5, new UgcTopicHeaderExploreDelegate(context));
        addItemViewDelegate(-6, new UgcTopicHeaderDetailDelegate(context));
        addItemViewDelegate(-7, new ExploreCollectEmptyDelegate(context));
    }
}
