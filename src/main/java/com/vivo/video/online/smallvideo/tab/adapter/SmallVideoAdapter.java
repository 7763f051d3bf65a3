/*
 * Feeds OnlineVideo items to a RecyclerView through the base exposure adapter, tagged
 * "SmallVideoAdapter". The constructor registers eight item delegates, and each one's type checks
 * decide which items it binds. As the follow-state callback, the adapter marks matching entries in
 * its own data list and then redraws every row.
 */
package com.vivo.video.online.smallvideo.tab.adapter;

import android.content.Context;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonExposeAdapter;
import com.vivo.video.online.smallvideo.tab.SmallVideoTabCallback;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.OnlineVideoHelper;
import com.vivo.video.online.widget.recyclerview.OnlineAdapterCallback;

/**
 * 小视频页adapter
 */
public class SmallVideoAdapter extends CommonExposeAdapter<OnlineVideo> implements OnlineAdapterCallback {

    private ImageLoadListener imageLoader;

    public SmallVideoAdapter(Context mContext, ImageLoadListener imageLoader, int listType, SmallVideoTabCallback listener) {
        super(mContext, "SmallVideoAdapter");
        this.imageLoader = imageLoader;
        // Each delegate is registered under its own key, and its isForViewType() decides which items it
        // binds. The keys and matched types differ for some delegates: WebisodeItem is keyed 104
        // but matches type 4.
        addItemViewDelegate(1, new SmallVideoRecommendDelegate(mContext, imageLoader, listType, listener));
        addItemViewDelegate(5, new OperateItem(mContext, imageLoader, listType, listener));
        addItemViewDelegate(2, new SmallVideoOperateDelegate(mContext, imageLoader, listType, listener));
        addItemViewDelegate(3, new SmallVideoAdsDelegate(mContext, imageLoader, listType, listener));
        addItemViewDelegate(9, new SmallVideoGameAdsDelegate(mContext, imageLoader, listType, listener));
        // The bubble and webisode delegates use the three-argument constructor and get no
        // listType.
        addItemViewDelegate(105, new SmallVideoBubbleDelegate(mContext, imageLoader, listener));
        addItemViewDelegate(104,new WebisodeItem(mContext,imageLoader,listener));
        addItemViewDelegate(10,new LiveItem(mContext, imageLoader, listType, listener));
    }

    @Override
    public void onFollowStateChanged(String cardId, int followedState) {
        // Updates followed state for entries matching cardId in the adapter's own list. The full
        // notifyDataSetChanged then rebinds every visible row, not only the changed ones.
        OnlineVideoHelper.setFollowedInList(cardId, followedState, getDataList());
        notifyDataSetChanged();
    }
}
