/*
 * Builds a half-screen card from up to three news items. The first item becomes a
 * HalfScreenCoverViewHolder that fills the spare height, the next one or two become
 * ItemViewHolders from HalfScreenItemViewFactory, and a 38 dp Space closes the column. Every bind
 * clears the container and rebuilds all child views. EventBus registration follows window
 * visibility. While registered, HotSpotState events with index 2 show or hide the matching item,
 * and BundleHolder events push new comment counts to whichever child owns the docId.
 */
package com.vivo.news.hotspot.ui.viewholder.cover;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import com.vivo.browser.feeds.bundle.BundleHolder;
import com.vivo.content.common.baseutils.ListUtils;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.news.home.R;
import com.vivo.news.hotspot.data.HotSpotNewsDetailBean;
import com.vivo.news.hotspot.data.HotSpotNormalNewsBean;
import com.vivo.news.hotspot.data.custombean.HalfScreenCoverViewBean;
import com.vivo.news.hotspot.report.HotSpotReporter;
import com.vivo.news.hotspot.state.HotSpotState;
import com.vivo.news.hotspot.ui.viewholder.BaseViewHolder;
import com.vivo.news.hotspot.ui.viewholder.halfscreen.image.HalfScreenImageViewHolder;
import com.vivo.news.hotspot.ui.viewholder.halfscreen.HalfScreenCoverViewHolder;
import com.vivo.news.hotspot.ui.viewholder.halfscreen.HalfScreenItemViewFactory;
import com.vivo.news.hotspot.ui.viewholder.halfscreen.ItemViewHolder;

import java.util.Iterator;
import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TwoNewsViewHolder extends HalfScreenImageViewHolder {
    private LinearLayout container;
    private HalfScreenCoverViewHolder coverHolder;
    private Context context;
    private LinkedList<ItemViewHolder> itemHolders;
    /**
     * Image-type codes compared in reportItemExposure: 1 means right, and left keeps the default
     * value 0.
     */
    private static int imageTypeRight = 1;
    private static int imageTypeLeft;
    /**
     * The second and third news items, kept so the delayed exposure report can send them; each is
     * null when the list is too short.
     */
    private HotSpotNormalNewsBean secondNews;
    private HotSpotNormalNewsBean thirdNews;
    private HalfScreenCoverViewBean coverBean;
    /**
     * Holds the item most recently bound by the loop, so after a bind it is the last row shown
     * below the cover.
     */
    private HotSpotNormalNewsBean currentNews;

    public TwoNewsViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        container = itemView.findViewById(R.id.two_news_type_news_container);
    }

    @Override
    protected void bindContent(int index, HotSpotNewsDetailBean newsDetailBean, BaseViewHolder.Callback2 callback) {
        // Child views and holders from an earlier bind are dropped first, so a recycled holder
        // shows no leftover rows. A null or empty list leaves the container empty.
        container.removeAllViews();
        coverHolder = null;
        if(itemHolders != null && itemHolders.size() > 0) {
            itemHolders.clear();
        }
        if(newsDetailBean != null && newsDetailBean.newsList != null && newsDetailBean.newsList.size() > 0) {
            coverHolder = new HalfScreenCoverViewHolder(context);
            // The cover is built from list entry 0 plus the hot-list fields, and hotListTitle is
            // passed twice.
            coverBean = HalfScreenCoverViewBean.create(newsDetailBean.designated, newsDetailBean.hotListTitle, newsDetailBean.hotListOrder, newsDetailBean.watchCount,
                    newsDetailBean.newsList.get(0), newsDetailBean.normalNewsShowType, newsDetailBean.hotListTitle, newsDetailBean.detailUrl, newsDetailBean.hotListId);
            coverHolder.bind(coverBean, callback);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // MATCH_PARENT with weight 1 lets the cover take whatever height remains after the
            // fixed-height items and the footer.
            lp.weight = 1.0f;
            container.addView(coverHolder.getView(), lp);
            // Caps the card at three entries. For a list of 5, size is 3 and the loop binds
            // entries 1 and 2; for a list of 2, only entry 1 is bound.
            int size = Math.min(newsDetailBean.newsList.size(), 3);

            secondNews = newsDetailBean.newsList.size() > 1? newsDetailBean.newsList.get(1) :null;
            thirdNews = newsDetailBean.newsList.size() > 2? newsDetailBean.newsList.get(2) :null;

            itemHolders = new LinkedList<>();
            // viewType numbers the items from 1, so they get 1 and 2; handleEvent matches
            // HotSpotState.extra against these numbers.
            int viewType = 1;
            for(int i = 1; i < size; i++) {
                currentNews = newsDetailBean.newsList.get(i);
                int imageType = currentNews.imageType;
                // Only the first item below the cover shows a split line.
                currentNews.isShowSplitLine = (i == 1);
                ItemViewHolder holder = HalfScreenItemViewFactory.create(context, imageType);
                // Every item is given position 4, the same value passed as the last argument of
                // the exposure reports.
                holder.setPosition(4);
                holder.setViewType(viewType);
                holder.bind(currentNews, callback);
                // Items use the fixed height their holder reports, unlike the weighted cover.
                int itemHeight = holder.getItemHeight();
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
                container.addView(holder.getItemView(), layoutParams1);
                viewType++;
                itemHolders.add(holder);
            }
            // A 38 dp empty Space closes the column, and its height is taken out before the
            // cover's weighted share.
            Space footer = new Space(context);
            int footerHeight = ResourceUtils.dpToPx(38f);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerHeight);
            container.addView(footer, layoutParams2);
        }
    }

    @Override
    public void onWindowVisibilityChanged(boolean isVisibleToUser, boolean isCurrentView) {
        super.onWindowVisibilityChanged(isVisibleToUser, isCurrentView);
        // The holder is registered with EventBus whenever the window is visible and unregistered
        // otherwise. A view that is visible but not current also reports the cover and both items
        // 100 ms later.
        if(isCurrentView && isVisibleToUser) {
            if(!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }else {
            if(isVisibleToUser) {
                if(!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
                // The delayed report runs only when two items were bound, which needs at least
                // three news entries, so second and third are non-null inside the runnable.
                if(container != null && coverHolder != null && itemHolders != null && itemHolders.size() == 2) {
                    // Copies are taken now, so the runnable reports the items seen at this moment
                    // even if a rebind replaces the fields within the 100 ms.
                    final HotSpotNormalNewsBean second = secondNews;
                    final HotSpotNormalNewsBean third = thirdNews;
                    container.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reportStayDuration();
                            reportItemExposure(second, second.imageType);
                            reportItemExposure(third, third.imageType);
                        }
                    }, 100L);
                }
            }else {
                if(EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().unregister(this);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Sends reportCoverViewClick with 2 and 4 for the cover bean, if a bind has built one.
     */
    private void reportStayDuration() {
        if(coverBean != null) {
            HotSpotReporter.reportCoverViewClick(coverBean, 2, 4);
        }
    }

    /**
     * Maps the image type to the first report argument: type 0 (left) sends 0 and type 1 (right)
     * sends 4. Any other type, or a null bean, sends nothing.
     */
    private void reportItemExposure(HotSpotNormalNewsBean newsBean, int imageType) {
        if (newsBean != null) {
            if (imageTypeLeft == imageType) {
                HotSpotReporter.reportNormalNewsExposure(newsBean, 0, 4);
            } else if (imageTypeRight == imageType) {
                HotSpotReporter.reportNormalNewsExposure(newsBean, 4, 4);
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(HotSpotState event) {
        super.handleEvent(event);
        // Only index 2 events are handled here. extra picks the item by viewType, enabled chooses
        // onShow or onHide, and the loop stops at the first match.
        if(event.index == 2 && !ListUtils.isEmpty(itemHolders)) {
            Iterator<ItemViewHolder> iterator = itemHolders.iterator();
            while (iterator.hasNext()) {
                ItemViewHolder holder = iterator.next();
                if(holder != null && event.extra == holder.getViewType()) {
                    if(event.enabled) {
                        holder.onShow();
                    }else {
                        holder.onHide();
                    }
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(BundleHolder event) {
        Bundle bundle = event.getBundle();
        int count = bundle.getInt("commentCounts", 0);
        String id = bundle.getString("id", "");
        // The cover and the items are checked independently, and among the items only the first
        // one with a matching docId is updated.
        if(coverHolder != null && id.equals(coverHolder.getDocId())) {
            coverHolder.updateCommentCount(count);
        }
        if(itemHolders != null && itemHolders.size() > 0) {
            Iterator<ItemViewHolder> iterator = itemHolders.iterator();
            while (iterator.hasNext()) {
                ItemViewHolder holder = iterator.next();
                if(id.equals(holder.getDocId())) {
                    holder.setCommentCount(count);
                    break;
                }
            }
        }
    }
}
