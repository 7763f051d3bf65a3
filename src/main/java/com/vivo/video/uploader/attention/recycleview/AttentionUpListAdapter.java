/*
 * Exposure-tracking adapter for a list of uploader entities. It renders each entry with one of
 * three delegates registered under keys -1, 3 and 6: an empty placeholder, an uploader item and a
 * live uploader item.
 */
package com.vivo.video.uploader.attention.recycleview;

import android.content.Context;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonExposeAdapter;
import com.vivo.video.baselibrary.ui.view.recyclerview.EmptyItemDelegate;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.ui.view.recyclerview.ExposeCallback;
import com.vivo.video.uploader.attention.recycleview.item.LiveUploaderItem;
import com.vivo.video.uploader.attention.recycleview.item.UpInfoItem;
import com.vivo.video.uploader.storage.UpUserInfoEntity;

import java.util.List;

public class AttentionUpListAdapter extends CommonExposeAdapter<UpUserInfoEntity> {

    private ImageLoadListener imageLoader;

    public AttentionUpListAdapter(Context context, List<UpUserInfoEntity> entities, ExposeCallback callback, ImageLoadListener imageLoader) {
        super(context, entities, callback);
        // Stored here and also handed to both item delegates below, so they share one loader.
        this.imageLoader = imageLoader;
        //添加Item
        addItemViewDelegate(-1, (ItemViewDelegate) new EmptyItemDelegate(context));
        // The two content delegates get the same context and loader; the empty delegate needs only
        // the context.
        addItemViewDelegate(3, new UpInfoItem(context, imageLoader));
        addItemViewDelegate(6, new LiveUploaderItem(context, imageLoader));
    }
}
