/*
 * Renders rows of exactly two entrance entries as two wide covers with no titles, each cover being
 * its tap target. The base builds and sizes the two slots first, then entry 0 and entry 1 are
 * bound into them by index.
 */
package com.vivo.video.online.shortvideo.entrancecategory.delegate;

import android.content.Context;
import android.widget.ImageView;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.online.model.EntranceLists;
import com.vivo.video.shortvideo.R;

import java.util.ArrayList;
import java.util.List;

public class TwoEntranceDelegate extends BaseEntranceDelegate {
    private final ImageOptions imageOptions = new ImageOptions.ImageOptionsBuilder().
            placeholder(R.drawable.two_entrance_img_default).errorImage(R.drawable.two_entrance_img_default).build();

    private String tag = "TwoEntranceDelegate";

    public TwoEntranceDelegate(Integer moduleId, Context context, ImageLoadListener imageLoader, int itemWidth, int itemHeight) {
        super(moduleId, context, imageLoader, itemWidth, itemHeight);
    }

    @Override
    public boolean isForViewType(EntranceLists model, int position) {
        // Claims a row only when its list has exactly two entries.
        if (model.getEntranceList() == null || (model.getEntranceList() != null && model.getEntranceList().size() != 2)) {
            return false;
        }
        return true;
    }

    @Override
    public void convert(CommonViewHolder holder, EntranceLists data, int position) {
        // Must run before the loop, which indexes the items list assigned here.
        super.convert(holder, data, position);
        List<EntranceLists.EntranceListBean> entranceListBeans = data.getEntranceList();
        // The loop relies on isForViewType's exact count of two to stay within items.
        if (entranceListBeans == null) {
            // A null list stops after sizing, leaving any earlier images in place.
            return;
        }
        for (int i = 0; i < entranceListBeans.size(); ++i) {
            EntranceLists.EntranceListBean bean = entranceListBeans.get(i);
            bindItem(context, items.get(i), bean);
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.tab_item_two_view;
    }

    @Override
    protected void bindViews(CommonViewHolder holder) {
        items = new ArrayList<>();
        final ImageView cover = (ImageView)holder.getView(R.id.iv_tab);
        final ImageView cover2 = (ImageView)holder.getView(R.id.iv_tab2);
        // Holders carry only covers; title and container stay null because this layout looks none
        // up.
        items.add(new EntranceItemHolder(cover, null, null));
        items.add(new EntranceItemHolder(cover2, null, null));

        // Type 2 sizing: at a width of 1080 each cover is 475 wide and 237 high, a 2:1 shape.
        applyItemSizes(items, 2);
    }

    @Override
    protected void bindItem(Context context, EntranceItemHolder itemHolder, EntranceLists.EntranceListBean bean) {
        if (bean == null || itemHolder == null) {
            return;
        }
        // Without a cover URL neither an image nor a click listener is set for this slot.
        if (bean.getCoverUrl() != null && itemHolder.cover != null) {
            String url = bean.getCoverUrl();
            ImageView cover = itemHolder.cover;
            // this.context is the same object that convert passes in as context.
            ImageLoader.getInstance().displayImage(this.context, url, cover, imageOptions);
            // Taps on the cover run the H5 or deep-link routing in the base class.
            bindClickListener(this.context, bean, cover);
        }
    }
}
