/*
 * Adapter for the ranking-list elements on the search page, with a single BillboardItemDelegate
 * drawing every OnlineSearchElement. The page index, image-load callback and word list are passed
 * to that delegate once, at construction.
 */
package com.vivo.video.online.search.adapter;

import android.content.Context;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;
import com.vivo.video.online.search.delegate.BillboardItemDelegate;
import com.vivo.video.online.search.model.OnlineSearchElement;

import java.util.List;

/**
 * 描述    ：搜索页面-榜单适配器
 */
public class OnlineSearchAdapter extends BaseRecyclerAdapter<OnlineSearchElement> {

    public OnlineSearchAdapter(Context context, ImageLoadListener callback, int currPage, List<String> words) {
        super(context);
        // Registered without a type number, as the adapter's only delegate.
        addItemViewDelegate(new BillboardItemDelegate(context, callback, currPage, words));
    }

}
