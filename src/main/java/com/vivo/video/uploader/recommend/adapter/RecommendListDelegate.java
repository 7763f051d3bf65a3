/*
 * Handles recommend-list rows (item type 2) by inflating uploader_recommend_list_item and binding
 * nothing, so the row shows only its layout.
 */
package com.vivo.video.uploader.recommend.adapter;

import android.content.Context;

import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.uploader.R;
import com.vivo.video.uploader.storage.UploaderItem;

public class RecommendListDelegate implements ItemViewDelegate<UploaderItem>  {

    Context context;
    public RecommendListDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.uploader_recommend_list_item;
    }

    @Override
    public boolean isForViewType(UploaderItem itemData, int position) {
        return itemData.type == 2;
    }

    /**
     * Left empty, so no data from the item reaches the view.
     */
    @Override
    public void convert(final CommonViewHolder holder, UploaderItem item, final int position) {
    }
}
