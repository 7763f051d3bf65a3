/*
 * Load-more wrapper whose appendData puts a new page of data into the wrapped list and then sets
 * the footer view idle, passing true to showIdle when the page is empty and false otherwise.
 */
package com.vivo.video.uploader.uploaderdetail.adapter;

import android.content.Context;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;
import com.vivo.video.baselibrary.ui.view.recyclerview.DefaultLoadMoreWrapper;

import java.util.List;

public class UploaderLoadMoreWrapper extends DefaultLoadMoreWrapper {

    public UploaderLoadMoreWrapper(Context context, BaseRecyclerAdapter adapter,
                                   ImageLoadListener imageLoadListener) {
        super(context, adapter, imageLoadListener);
    }

    @Override
    public void appendData(List data, String title, boolean isRefresh) {
        if (loadMoreView != null) {
            if (data == null || data.size() == 0) {
                loadMoreView.showIdle(title, true);
            } else {
                // The redraw range begins at the current last index, so the item that was last
                // before the append is redrawn too; if getItemCount() is 5 before setData and 9
                // after, startIndex is 4, end is 8 and the range covers 5 items.
                int startIndex = 0;
                if (getItemCount() > 0) {
                    startIndex = getItemCount() - 1;
                }
                Logger.log("UploaderSmallVideoLoadMoreWrapper", "startIndex:" + startIndex + ", data.size:"
                        + data.size() + ", getItemCount:" + getItemCount()
                        + ", getRealCount():" + getDataCount());
                setData(data);
                int end = getItemCount() - 1;
                // When isRefresh is false this method sends no change notification of its own.
                if (isRefresh) {
                    notifyItemRangeChanged(startIndex, end - startIndex + 1);
                }
                loadMoreView.showIdle(title, false);
            }
        }
    }
}
