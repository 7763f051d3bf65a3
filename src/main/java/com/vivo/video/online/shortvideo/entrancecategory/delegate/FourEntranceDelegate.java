/*
 * Renders rows of exactly four entrance entries as cover, title and tappable container. It follows
 * the same bind order as the other delegates: the base builds and sizes the four slots, then each
 * entry is bound into the slot with the same index.
 */
package com.vivo.video.online.shortvideo.entrancecategory.delegate;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.online.model.EntranceLists;
import com.vivo.video.shortvideo.R;

import java.util.ArrayList;
import java.util.List;

public class FourEntranceDelegate extends BaseEntranceDelegate {
    /**
     * Shared by all cover loads here; a solid default drawable shows while loading and on error.
     */
    private final ImageOptions imageOptions = new ImageOptions.ImageOptionsBuilder().
            placeholder(R.drawable.entrance_default_color).errorImage(R.drawable.entrance_default_color).build();
    private String tag = "FourEntranceDelegate";

    public FourEntranceDelegate(Integer moduleId, Context context, ImageLoadListener imageLoader, int itemWidth, int itemHeight) {
        super(moduleId, context, imageLoader, itemWidth, itemHeight);
    }

    @Override
    public boolean isForViewType(EntranceLists model, int position) {
        // Only lists of exactly four entries pass; null or any other size is left for the other
        // delegates.
        if (model.getEntranceList() == null || (model.getEntranceList() != null && model.getEntranceList().size() != 4)) {
            return false;
        }
        return true;
    }

    @Override
    public void convert(CommonViewHolder holder, EntranceLists data, int position) {
        // Must precede the loop, since it assigns the items list the loop indexes.
        super.convert(holder, data, position);
        List<EntranceLists.EntranceListBean> entranceListBeans = data.getEntranceList();
        // With a null list the slots are sized but not filled, so recycled content stays visible.
        if (entranceListBeans == null) {
            return;
        }
        // The index stays within items only because isForViewType admits exactly four entries.
        for (int i = 0; i < data.getEntranceList().size(); ++i) {
            EntranceLists.EntranceListBean bean = entranceListBeans.get(i);
            bindItem(context, items.get(i), bean);
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.tab_item_four_view;
    }

    @Override
    protected void bindViews(CommonViewHolder holder) {
        // Slots 0 to 3 take iv_tab, tv_tab and tab_item through their numbered ids, in that order.
        items = new ArrayList<>();
        final ImageView cover = (ImageView)holder.getView(R.id.iv_tab);
        final ImageView cover2 = (ImageView)holder.getView(R.id.iv_tab2);
        final ImageView cover3 = (ImageView)holder.getView(R.id.iv_tab3);
        final ImageView cover4 = (ImageView)holder.getView(R.id.iv_tab4);

        final TextView title = (TextView) holder.getView(R.id.tv_tab);
        final TextView title2 = (TextView) holder.getView(R.id.tv_tab2);
        final TextView title3 = (TextView) holder.getView(R.id.tv_tab3);
        final TextView title4 = (TextView) holder.getView(R.id.tv_tab4);

        final LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.tab_item);
        final LinearLayout linearLayout2 = (LinearLayout) holder.getView(R.id.tab_item2);
        final LinearLayout linearLayout3 = (LinearLayout) holder.getView(R.id.tab_item3);
        final LinearLayout linearLayout4 = (LinearLayout) holder.getView(R.id.tab_item4);
        items.add(new EntranceItemHolder(cover, title, linearLayout));
        items.add(new EntranceItemHolder(cover2, title2, linearLayout2));
        items.add(new EntranceItemHolder(cover3, title3, linearLayout3));
        items.add(new EntranceItemHolder(cover4, title4, linearLayout4));

        // Type 4 sizing: at a width of 1080 each container is 270 wide and each cover a 183
        // square, from 1080 × 0.17 = 183.6 truncated.
        applyItemSizes(items, 4);
    }

    @Override
    protected void bindItem(Context context, EntranceItemHolder itemHolder, EntranceLists.EntranceListBean bean) {
        // A null entry or slot is skipped without clearing the slot.
        if (bean == null || itemHolder == null) {
            return;
        }
        ImageLoader.getInstance().displayImage(context, bean.getCoverUrl(), itemHolder.cover, imageOptions);
        // A missing title is shown as an empty string rather than left stale.
        itemHolder.title.setText(TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
        // The listener goes on the container, making the whole tile tappable.
        bindClickListener(context, bean, itemHolder.container);
    }
}
