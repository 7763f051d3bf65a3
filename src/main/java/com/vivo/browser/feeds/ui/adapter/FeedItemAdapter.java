/*
 * Holds the feed entries for a list and turns each into a row view. setItems, appendItems and
 * prependItems change the item list under a lock, and then all of them, like a dislike removal, go
 * through notifyDataSetChanged. That call clears the image loader cache and tells the adapter
 * listener before the list redraws. getView builds a view holder from a factory for the item's
 * view type, tags the root view with the item, adds the dislike listener, binds and configures the
 * holder, then hands the root view to the click provider and the adapter listener. The constructor
 * registers the adapter as the dislike listener's item callback, which removes disliked items and
 * answers lookups by doc id or by item view.
 */
package com.vivo.browser.feeds.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.ui.adapter.IFeedItemViewType.ViewType;
import com.vivo.browser.feeds.ui.callback.ListenerRegistrar;
import com.vivo.browser.feeds.ui.fragment.FeedFragment;
import com.vivo.browser.feeds.ui.listener.DislikeClickedListener;
import com.vivo.browser.feeds.ui.listener.ItemViewProvider;
import com.vivo.browser.feeds.ui.listener.ListScrollCallback;
import com.vivo.browser.feeds.ui.listener.VideoStopPlayScrollListener;
import com.vivo.browser.feeds.ui.viewholder.FeedViewHolder;
import com.vivo.content.base.imageloader.ImageLoaderProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻Feeds流的Adapter
 */
public class FeedItemAdapter extends BaseAdapter implements DislikeClickedListener.FeedItemCallback {
    /**
     * Guards the list during replace, append and prepend; notifyDataSetChanged is called after the
     * lock is released.
     */
    private final Object lock = new Object();
    private ListScrollCallback dislikeListener;
    private VideoStopPlayScrollListener viewHolderListener;
    private DislikeClickedListener itemListener;
    private FeedItemAdapterListener adapterListener;
    private ItemViewProvider itemClickListener;
    protected FeedFragment fragment;
    /**
     * Passed unchanged to each holder's configure call in getView.
     */
    private int viewMode;
    /**
     * getItems returns this same list object, so callers see later changes to it.
     */
    private List<IFeedItemViewType> items = new ArrayList<IFeedItemViewType>();

    public FeedItemAdapter(int viewMode, DislikeClickedListener listener, FeedFragment fragment) {
        this.viewMode = viewMode;
        this.fragment = fragment;
        itemListener = listener;
        // Registers this adapter as the callback, so dislike clicks reach notifyItemChanged and
        // the lookups below.
        itemListener.setItemCallback(this);
    }

    public void setViewHolderListener(VideoStopPlayScrollListener listener) {
        viewHolderListener = listener;
    }

    public void setDislikeListener(ListScrollCallback listener) {
        this.dislikeListener = listener;
    }

    public void setAdapterListener(FeedItemAdapterListener listener) {
        adapterListener = listener;
    }

    public void setItems(@SuppressWarnings("rawtypes") List<? extends IFeedItemViewType> list) {
        synchronized (lock) {
            items.clear();
            // The clear runs first, so a null or empty list leaves the adapter empty.
            if (list != null && list.size() > 0) {
                items.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    public void appendItems(@SuppressWarnings("rawtypes") List<? extends IFeedItemViewType> list) {
        synchronized (lock) {
            if (list != null && list.size() > 0) {
                items.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    public void prependItems(@SuppressWarnings("rawtypes") List<? extends IFeedItemViewType> list) {
        synchronized (lock) {
            if (list != null && list.size() > 0) {
                // Inserted at index 0 in the given order: items [c, d] plus list [a, b] give [a,
                // b, c, d].
                items.addAll(0, list);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // The image loader cache is cleared on every data change, before the listener runs.
        ImageLoaderProxy.getInstance().clearCache();
        if(adapterListener != null) {
            adapterListener.onDataChanged(items);
        }
        super.notifyDataSetChanged();
    }

    public List<IFeedItemViewType> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return itemAt(position);
    }

    public IFeedItemViewType itemAt(int position) {
        // A position at or past the size gives null instead of an exception.
        return items != null && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift whenever items are prepended or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view may have been hidden, so it is made visible before reuse.
        if (convertView != null && convertView.getVisibility() != View.VISIBLE) {
            convertView.setVisibility(View.VISIBLE);
        }

        // 创建 ViewHolder
        ViewType viewType = ViewType.values()[getItemViewType(position)];
        IFeedItemViewType item = itemAt(position);
        // The factory may reuse convertView; the view type is mapped back from the ordinal that
        // getItemViewType returns.
        FeedViewHolder holder = FeedItemViewHolderFactory.create(viewType, convertView, parent, fragment, viewHolderListener);

        if(holder != null && holder.getRootView() != null) {
            // The item is stored under tag_news_item so that click handling can read it back from
            // the view.
            holder.getRootView().setTag(R.id.tag_news_item, item);
        }

        // 设置监听器
        attachDislikeListener(holder);
        // 显示 item 数据
        holder.bind(item, holder.getRootView(), itemListener);
        // 设置 item 的视图模式
        holder.configure(viewMode, position, item);

        // Every type except the last-read marker gets the list selector background.
        if (viewType != ViewType.FEED_ITEM_VIEW_TYPE_LAST_READ) {
            holder.getRootView().setBackground(fragment.getDrawable(R.drawable.list_selector_background));
        }

        IFeedItemViewType feedItem = itemAt(position);
        // Records on article items the view type that was used to draw them.
        if (feedItem instanceof ArticleFeed) {
            ((ArticleFeed) feedItem).viewType = viewType;
        }

        if(itemClickListener != null) {
            itemClickListener.bindView(position, holder.getRootView());
        }
        if(adapterListener != null) {
            adapterListener.onItemViewCreated(position, holder.getRootView());
        }
        return holder.getRootView();
    }

    @Override
    public int getItemViewType(int position) {
        // The ordinal of the item's ViewType, which getView maps back through ViewType.values();
        // it always lies below getViewTypeCount.
        return itemAt(position).getFeedItemViewType().ordinal();
    }

    @Override
    public int getViewTypeCount() {
        return ViewType.values().length;
    }

    private void attachDislikeListener(FeedViewHolder holder) {
        // Only holders that implement ListenerRegistrar receive the dislike listener.
        if(holder != null && holder instanceof ListenerRegistrar) {
            ListenerRegistrar holderEx = (ListenerRegistrar) holder;
            holderEx.setListener(dislikeListener);
        }
    }

    public void setItemClickListener(ItemViewProvider listener) {
        this.itemClickListener = listener;
    }

    public void release() {

    }

    @Override
    public void notifyItemChanged(IFeedItemViewType item) {
        // Called back by the dislike listener: the item is removed and the list refreshed, and
        // only then does onItemRemoved fire.
        items.remove(item);
        notifyDataSetChanged();
        if(adapterListener != null) {
            adapterListener.onItemRemoved(item);
        }
    }

    @Override
    public ArticleFeed findItemByDocId(String docId) {
        // On an empty list itemAt(0) is null, which returns null. The loop skips every item that is
        // not an ArticleFeed.
        if (TextUtils.isEmpty(docId) || !(itemAt(0) instanceof ArticleFeed)) {
            return null;
        }
        for (int i = 0; i < items.size(); i++) {
            IFeedItemViewType entry = items.get(i);
            if (!(entry instanceof ArticleFeed)) {
                continue;
            }
            ArticleFeed curItem = (ArticleFeed) entry;
            LogUtils2.info("test", "query item:" + curItem.docId + " title:" + curItem.title);
            // Returns the first article whose docId matches, so later duplicates are never
            // reached.
            if (TextUtils.equals(docId, curItem.docId)) {
                return curItem;
            }
        }
        return null;
    }

    @Override
    public View findItemView(ArticleFeed item) {
        if(item == null) {
            return null;
        }
        // The view lookup goes to the click provider; without one the result is null.
        return itemClickListener != null ? itemClickListener.getItemView(item) : null;
    }

    /**
     * Callbacks from the adapter: one per created row view, one per removed item, and one on each
     * data change with the live list.
     */
    public interface FeedItemAdapterListener {
        void onItemViewCreated(int position, View itemView);
        void onItemRemoved(IFeedItemViewType item);
        void onDataChanged(List<IFeedItemViewType> items);
    }

    private com.vivo.browser.feeds.ui.listener.ItemViewProvider containerListener;

    public void setContainerListener(com.vivo.browser.feeds.ui.listener.ItemViewProvider containerListener) {
        this.containerListener = containerListener;
    }
}
