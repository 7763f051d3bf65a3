/*
 * Binds the hot-topic banner row (module type 1) of the search page. Each bind builds a
 * HotTopicBanner over the row's CardView and feeds it the topic's elements, adding page indicators
 * only when there is more than one element. When a topic arrives with no elements, the row is
 * collapsed to zero height and its old height is kept in bannerHeight so that a later non-empty
 * bind can restore it. The bound flag, the first element's hash and the last card view let a
 * repeat bind of the same data on the same view skip rebuilding.
 */
package com.vivo.video.online.search.delegate;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.search.R;
import com.vivo.video.online.search.model.OnlineSearchHotTopic;
import com.vivo.video.online.search.view.banner.HotTopicBanner;

public class BannerDelegate implements ItemViewDelegate<OnlineSearchHotTopic> {
    private Context context;
    /**
     * True while a banner is shown. collapseBanner acts only when it is set, so an empty bind
     * before any banner, or a second empty bind in a row, changes nothing.
     */
    private boolean bound;
    private HotTopicBanner bannerView;
    private int bannerStyle;
    private ImageLoadListener imageLoader;
    private int elementHash;
    private CardView bannerCard;
    private int bannerHeight;

    public BannerDelegate(Context context, ImageLoadListener imageLoader, int style) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.bannerStyle = style;
    }

    @Override
    public int getLayoutId() {
        return R.layout.online_search_banner_view;
    }

    @Override
    public boolean isForViewType(OnlineSearchHotTopic data, int position) {
        return data.getModuleType() == 1;
    }

    @Override
    public void convert(CommonViewHolder holder, OnlineSearchHotTopic data, int position) {
        // Null data, null elements and an empty list all take the collapse path.
        if (data == null || data.getElements() == null || data.getElements().isEmpty()) {
            collapseBanner(holder);
            return;
        }
        RecyclerView.LayoutParams itemParams = (RecyclerView.LayoutParams) holder.getItemView().getLayoutParams();
        // A height of 0 means collapseBanner shrank this row, so the saved height is put back. For
        // example, a 300 px row collapsed earlier returns to 300 px here.
        if (itemParams != null && itemParams.height == 0) {
            itemParams.height = bannerHeight;
        }
        // Rebuilding is skipped only when the first element hashes the same and the holder's view
        // is the same card, so a recycled view showing other data still gets a fresh banner.
        if (isSameBanner(data) && bannerCard == holder.getItemView()) {
            return;
        }
        bound = true;
        elementHash = data.getElements().get(0).hashCode();
        bannerCard = (CardView) holder.getItemView();
        bannerView = new HotTopicBanner(context, data, (CardView) holder.getItemView(), imageLoader, bannerStyle);
        bannerView.setup();
        if (data.getElements().size() > 1) {
            bannerView.setIndicator(ResourceUtils.dp2px(5.0F), ResourceUtils.dp2px(5.0F), R.drawable.banner_indicator_seletcted, R.drawable.banner_indicator_normal, 0, ResourceUtils.dp2px(6.0F), ResourceUtils.dp2px(2.0F), 0, 0, data.getElements().size());
        }
        bannerView.setItems(data.getElements());
    }

    /**
     * Only the first element's hashCode is compared; the later elements are not checked.
     */
    private boolean isSameBanner(OnlineSearchHotTopic data) {
        return elementHash == data.getElements().get(0).hashCode();
    }

    private void collapseBanner(CommonViewHolder holder) {
        if (!bound) {
            return;
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.getItemView().getLayoutParams();
        if (params != null) {
            // The current height is saved before zeroing it; bound is cleared only when params
            // exist, so without params the next empty bind tries again.
            bannerHeight = params.height;
            params.height = 0;
            bound = false;
        }
    }
}
