/*
 * Builds the hot-topic list on the search page from OnlineSearchHotTopic items. It registers two
 * delegates that share the context, image-load callback and page index, and each topic is drawn by
 * the delegate registered under its type number.
 */
package com.vivo.video.online.search.adapter;

import android.content.Context;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;
import com.vivo.video.online.search.delegate.BannerDelegate;
import com.vivo.video.online.search.delegate.BillboardDelegate;
import com.vivo.video.online.search.model.OnlineSearchHotTopic;

/**
 * 描述    :搜索页面-多类型适配器
 */
public class OnlineSearchMultiTypeAdapter extends BaseRecyclerAdapter<OnlineSearchHotTopic> {
    public OnlineSearchMultiTypeAdapter(Context context, ImageLoadListener callback, int currPage) {
        super(context);
        // Hot-topic modules of type 1 render as banners and type 2 as billboards.
        addItemViewDelegate(1,new BannerDelegate(context,callback, currPage));
        addItemViewDelegate(2,new BillboardDelegate(context,callback, currPage));
    }
}
