/*
 * Feeds a paging RecyclerView with hot-spot detail pages, optionally followed by one footer item.
 * Pages arrive through setDetails or appendDetails, and addFooter appends the single footerItem,
 * with hasFooter marking that the last index is the footer. This lets getDetails, appendDetails,
 * getItemViewType and onPageChanged detect or strip the footer. View holders come from
 * HotSpotViewHolderFactory and get viewHolderCallback, which shares one autoplay, muted PlayConfig
 * and marks news as read. Page changes become listener calls that depend on whether the page is
 * the footer or just before it.
 */
package com.vivo.news.hotspot.ui;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.content.common.baseutils.ListUtils;
import com.vivo.content.common.baseutils.VivoLog;
import com.vivo.content.common.player.config.PlayConfig;
import com.vivo.content.common.player.config.PlayConfigFactory;
import com.vivo.news.base.ui.uikit.SnapAdapter;
import com.vivo.news.hotspot.data.HotSpotNewsDetailBean;
import com.vivo.news.hotspot.data.HotSpotNormalNewsBean;
import com.vivo.news.hotspot.report.ReportExposureHelper;
import com.vivo.news.hotspot.ui.viewholder.BaseViewHolder;
import com.vivo.news.hotspot.ui.viewholder.HotSpotViewHolderFactory;

import java.util.ArrayList;
import java.util.List;

public class HotSpotAdapter extends SnapAdapter {
    /**
     * Pages in display order; when hasFooter is true the last element is footerItem, and
     * getItemCount is this list's size.
     */
    private List<HotSpotNewsDetailBean> hotSpotDetails = new ArrayList<>();
    /**
     * Given to every bound view holder; it shares playerParams, forwards detail opens to the
     * listener as onReloadClick and marks clicked news as read.
     */
    private BaseViewHolder.Callback2 viewHolderCallback = new BaseViewHolder.Callback2() {
        @Override
        public PlayConfig getPlayer() {
            return playerParams;
        }

        @Override
        public void onDetailOpened() {
            if (listener != null) {
                listener.onReloadClick();
            }
        }

        @Override
        public void onLinkClick(String docId) {
            // Marks every bean with the clicked docId in every page, so an article that appears in
            // several pages shows as read in all of them; pages with a null newsList are skipped.
            for (HotSpotNewsDetailBean detailBean : hotSpotDetails) {
                if (detailBean.newsList != null) {
                    for (HotSpotNormalNewsBean bean : detailBean.newsList) {
                        if (TextUtils.equals(bean.docId, docId)) {
                            bean.isRead = true;
                        }
                    }
                }
            }
        }
    };
    private HotSpotItemListener listener;
    private PlayConfig playerParams = PlayConfigFactory.create(1);
    private boolean hasFooter;
    /**
     * The single footer instance; removal in appendDetails and getDetails finds it by equality, so
     * it must not be replaced while it is in the list.
     */
    private HotSpotNewsDetailBean footerItem;

    public HotSpotAdapter() {
        playerParams.autoPlay = true;
        playerParams.muted = true;
        footerItem = new HotSpotNewsDetailBean();
    }

    /**
     * Returns a copy without the footer, so callers can change it without touching the adapter's
     * list.
     */
    public List<HotSpotNewsDetailBean> getDetails() {
        List<HotSpotNewsDetailBean> details = new ArrayList<>(hotSpotDetails);
        if (hasFooter) {
            details.remove(footerItem);
        }
        return details;
    }

    public void setDetails(List<HotSpotNewsDetailBean> details) {
        // A null or empty list is ignored and the current pages stay; otherwise the list is
        // replaced whole, which also drops any footer.
        if (ListUtils.isEmpty(details)) {
            return;
        }
        hotSpotDetails.clear();
        hasFooter = false;
        hotSpotDetails.addAll(details);
        notifyDataSetChanged();
    }

    public void appendDetails(List<HotSpotNewsDetailBean> details) {
        if (ListUtils.isEmpty(details)) {
            return;
        }
        // The footer comes out first so new pages go where it was. After removal its old index
        // equals the new size: with 5 items including the footer, it sat at 4 and the size becomes
        // 4.
        if (hasFooter) {
            hotSpotDetails.remove(footerItem);
            notifyItemRemoved(hotSpotDetails.size());
            hasFooter = false;
        }
        int originSize = hotSpotDetails.size();
        hotSpotDetails.addAll(details);
        notifyItemRangeInserted(originSize, details.size());
    }

    public void addFooter() {
        if (hasFooter) {
            return;
        }
        int originSize = hotSpotDetails.size();
        hotSpotDetails.add(footerItem);
        notifyItemInserted(originSize);
        hasFooter = true;
    }

    public boolean hasFooter() {
        return hasFooter;
    }

    public HotSpotNewsDetailBean getDetail(int i) {
        return ListUtils.getItem(hotSpotDetails, i);
    }

    public void setListener(HotSpotItemListener listener) {
        this.listener = listener;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((BaseViewHolder) holder, position);
    }

    @NonNull
    public BaseViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return HotSpotViewHolderFactory.create(parent, viewType);
    }

    public void bindItemViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Positions outside the list are skipped, so a stale position never binds a missing page.
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        holder.bindData(position, ListUtils.getItem(hotSpotDetails, position), viewHolderCallback);
    }

    @Override
    public int getItemCount() {
        return ListUtils.size(hotSpotDetails);
    }

    @Override
    @HotSpotStyle.Style
    public int getItemViewType(int position) {
        // The footer gets the fixed view type 999 and is never asked for its own page type.
        if (hasFooter && position == getItemCount()-1) {
            return 999;
        }

        HotSpotNewsDetailBean data = ListUtils.getItem(hotSpotDetails, position);
        if (data != null) {
            return data.getPageViewType();
        }
        VivoLog.logError("HotSpotAdapter", "HotSpotNewsDetailBean data is null !");
        // A null page falls back to view type 1 after logging.
        return 1;
    }

    @Override
    public void onPageChanged(int position, View view) {
        if (listener != null) {
            // With a footer, the page before it asks for more and the footer reports a footer
            // click: for 10 items, position 8 calls onLoadMoreClick and 9 calls onFooterClick.
            // Without a footer every position is an item click.
            if (position == getItemCount() - 2 && hasFooter) {
                listener.onLoadMoreClick(position);
            } else if (position == getItemCount() - 1 && hasFooter) {
                listener.onFooterClick();
            } else {
                listener.onItemClick(position);
            }
        }
    }

    /**
     * Runs the base detach, then tells the holder its window is no longer visible;
     * onViewDetachedFromWindow routes here, so every holder must be a BaseViewHolder.
     */
    public void detachItemViewHolder(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onWindowVisibilityChanged(false, false);
    }

    /**
     * Reports the page's news docIds under its hotListId. Entries for NPS-type news stay null, so
     * array positions still match newsList. An out-of-range position or empty news list reports
     * nothing.
     */
    public void reportExposure(int position) {
        HotSpotNewsDetailBean listData = ListUtils.getItem(hotSpotDetails, position);
        if (listData != null && !ListUtils.isEmpty(listData.newsList)) {
            String docIds[] = new String[listData.newsList.size()];
            for (int i=0; i<docIds.length; i++) {
                if (listData.newsList.get(i).newsType != HotSpotNormalNewsBean.NPS_NEWS_TYPE) {
                    docIds[i] = listData.newsList.get(i).docId;
                }
            }
            ReportExposureHelper.reportHotListExposure(listData.hotListId, docIds);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        detachItemViewHolder((BaseViewHolder) holder);
    }

    public interface HotSpotItemListener {
        void onLoadMoreClick(int position);
        void onItemClick(int position);
        void onFooterClick();
        void onReloadClick();
    }
}
