/*
 * Recycler adapter for lists of UgcUser that registers three item delegates under view types 1, 2
 * and 3. Delegates 1 and 2 receive every constructor argument. Delegate 3 receives only the
 * context, the image options and the tab index.
 */
package com.vivo.video.uploader.ugcuploader.adapter;

import android.content.Context;

import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;
import com.vivo.video.uploader.ugcuploader.adapter2.AttentionUserItemDelegate;
import com.vivo.video.uploader.ugcuploader.adapter2.FansUserItemDelegate;
import com.vivo.video.uploader.ugcuploader.adapter2.SelfUserItemDelegate;
import com.vivo.video.uploader.ugcuploader.bean.UgcUser;
import com.vivo.video.uploader.ugcuploader.listener.IntCallback;

public class UgcUserListAdapter extends BaseRecyclerAdapter<UgcUser> {
    public UgcUserListAdapter(final Context context, ImageOptions options, IntCallback callback,
                              int tabIndex, String uploaderId, String source) {
        super(context);
        addItemViewDelegate(1, new AttentionUserItemDelegate(context, options, callback,
                tabIndex, uploaderId, source));
        addItemViewDelegate(2, new FansUserItemDelegate(context, options, callback, tabIndex,
                uploaderId, source));
        addItemViewDelegate(3, new SelfUserItemDelegate(context, options, tabIndex));
    }
}
