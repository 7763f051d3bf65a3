/*
 * Nested adapter over one video's list of entrance modules. Each EntranceLists row goes to the
 * delegate whose entry count matches it. Delegates are registered for two, three, four and five
 * entries, so a row with any other count, or a null entry list, is matched by none of them.
 */
package com.vivo.video.online.shortvideo.entrancecategory.delegate;

import android.content.Context;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;
import com.vivo.video.online.model.EntranceLists;
import com.vivo.video.online.storage.OnlineVideo;

import java.util.List;

public class EntranceDelegateAdapter extends BaseRecyclerAdapter<EntranceLists> {
    private Context context;
    private Integer moduleId;
    private ImageLoadListener imageLoader;
    private OnlineVideo video;
    private int itemWidth;
    private int itemHeight;

    public EntranceDelegateAdapter(Context context, Integer moduleId, ImageLoadListener imageLoader, OnlineVideo video, int itemWidth, int itemHeight) {
        // The module list is taken straight from video, so video must be non-null.
        super(context, video.getAlienEntranceModuleList());
        this.moduleId = moduleId;
        this.context = context;
        this.imageLoader = imageLoader;
        this.video = video;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        List<EntranceLists> entranceLists = video.getAlienEntranceModuleList();
        // With a null or empty list, no delegate is registered at all.
        if (entranceLists == null || entranceLists.size() == 0) {
            return;
        }
        // Each delegate tests a different exact size, so at most one can claim a given row,
        // whatever the registration order.
        addItemViewDelegate(new TwoEntranceDelegate(moduleId, this.context, imageLoader, itemWidth, itemHeight));
        addItemViewDelegate(new ThreeEntranceDelegate(moduleId, this.context, imageLoader, itemWidth, itemHeight));
        addItemViewDelegate(new FourEntranceDelegate(moduleId, this.context, imageLoader, itemWidth, itemHeight));
        addItemViewDelegate(new FiveEntranceDelegate(moduleId, this.context, imageLoader, itemWidth, itemHeight));
    }
}
