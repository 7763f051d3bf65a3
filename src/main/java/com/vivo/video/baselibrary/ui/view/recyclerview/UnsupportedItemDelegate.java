package com.vivo.video.baselibrary.ui.view.recyclerview;

import android.content.Context;

import com.vivo.video.baselibrary.R;

/**
 * The row for items no delegate takes: an empty, zero-height row.
 */
public class UnsupportedItemDelegate implements ItemViewDelegate<Object> {

    public UnsupportedItemDelegate(Context context) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.un_support_item;
    }

    @Override
    public void convert(CommonViewHolder holder, Object item, int position) {
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return false;
    }
}
