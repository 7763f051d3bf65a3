/*
 * Renders rows of exactly five entrance entries, each as a cover, a title and a tappable
 * container. convert has the base look up and size the five slots, then binds entry i into slot i.
 * Each slot loads its cover with a solid placeholder and error drawable and routes taps on the
 * whole container.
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

public class FiveEntranceDelegate extends BaseEntranceDelegate {
    /**
     * One options object is shared by every load in this delegate. The same drawable serves as the
     * placeholder and the error image.
     */
    private final ImageOptions imageOptions = new ImageOptions.ImageOptionsBuilder().
            placeholder(R.drawable.entrance_default_color).errorImage(R.drawable.entrance_default_color).build();

    private String tag = "FiveEntranceDelegate";

    public FiveEntranceDelegate(Integer moduleId, Context context, ImageLoadListener imageLoader, int itemWidth, int itemHeight) {
        super(moduleId, context, imageLoader, itemWidth, itemHeight);
    }

    @Override
    public boolean isForViewType(EntranceLists model, int position) {
        // A null list, or any size other than five, is rejected, so convert below never sees more
        // entries than slots.
        if (model.getEntranceList() == null || (model.getEntranceList() != null && model.getEntranceList().size() != 5)) {
            return false;
        }
        return true;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.tab_item_five_view;
    }

    /**
     * super.convert must run first: it rebuilds items for this holder, and the loop then indexes
     * into it.
     */
    @Override
    public void convert(CommonViewHolder holder, EntranceLists data, int position) {
        super.convert(holder, data, position);
        List<EntranceLists.EntranceListBean> entranceListBeans = data.getEntranceList();
        // A null list returns after the slots are already sized, leaving whatever content the
        // recycled views held.
        if (entranceListBeans == null) {
            return;
        }
        // items.get(i) stays in range only because isForViewType admits exactly five entries, one
        // per slot.
        for (int i = 0; i < entranceListBeans.size(); ++i) {
            EntranceLists.EntranceListBean bean = entranceListBeans.get(i);
            bindItem(context, items.get(i), bean);
        }
    }

    @Override
    protected void bindViews(CommonViewHolder holder) {
        // The view ids are mapped in order to slots 0 to 4, which fixes which entry appears in
        // which tile.
        items = new ArrayList<>();
        final ImageView cover = (ImageView)holder.getView(R.id.iv_tab);
        final ImageView cover2 = (ImageView)holder.getView(R.id.iv_tab2);
        final ImageView cover3 = (ImageView)holder.getView(R.id.iv_tab3);
        final ImageView cover4 = (ImageView)holder.getView(R.id.iv_tab4);
        final ImageView cover5 = (ImageView)holder.getView(R.id.iv_tab5);

        final TextView title = (TextView) holder.getView(R.id.tv_tab);
        final TextView title2 = (TextView) holder.getView(R.id.tv_tab2);
        final TextView title3 = (TextView) holder.getView(R.id.tv_tab3);
        final TextView title4 = (TextView) holder.getView(R.id.tv_tab4);
        final TextView title5 = (TextView) holder.getView(R.id.tv_tab5);

        final LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.tab_item);
        final LinearLayout linearLayout2 = (LinearLayout) holder.getView(R.id.tab_item2);
        final LinearLayout linearLayout3 = (LinearLayout) holder.getView(R.id.tab_item3);
        final LinearLayout linearLayout4 = (LinearLayout) holder.getView(R.id.tab_item4);
        final LinearLayout linearLayout5 = (LinearLayout) holder.getView(R.id.tab_item5);
        items.add(new EntranceItemHolder(cover, title, linearLayout));
        items.add(new EntranceItemHolder(cover2, title2, linearLayout2));
        items.add(new EntranceItemHolder(cover3, title3, linearLayout3));
        items.add(new EntranceItemHolder(cover4, title4, linearLayout4));
        items.add(new EntranceItemHolder(cover5, title5, linearLayout5));

        // Type 5 sizing: at a screen width of 1080 each container is 216 wide and each cover is a
        // 140 square.
        applyItemSizes(items, 5);

    }


    @Override
    protected void bindItem(Context context, EntranceItemHolder itemHolder, EntranceLists.EntranceListBean bean) {
        // A null bean or holder skips the slot, so a recycled view keeps its earlier image, title
        // and listener.
        if (bean == null || itemHolder == null) {
            return;
        }
        ImageLoader.getInstance().displayImage(context, bean.getCoverUrl(), itemHolder.cover, imageOptions);
        // A null or empty title is set to "", clearing any text left from a previous bind.
        itemHolder.title.setText(TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());

        // The click target is the whole container, so both cover and title respond to taps.
        bindClickListener(context, bean, itemHolder.container);
    }
}
