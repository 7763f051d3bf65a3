/*
 * ListView adapter for the followed-news feed, holding a mixed list whose view type is each item's
 * ViewType ordinal. Views come from NewsViewHolderFactory, and the item callback is passed to the
 * news and history-label holders. An up-list row, expected at index 0, is backed by one
 * FollowedSmallUpAdapter shared by every up-list holder. The index of the first history label is
 * recorded whenever the whole list is set.
 */
package com.vivo.browser.ui.module.follow.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.ui.module.follow.holder.BaseFollowHolder;
import com.vivo.browser.ui.module.follow.holder.FollowedItemView;
import com.vivo.browser.ui.module.follow.holder.FollowedUpListHolder;
import com.vivo.browser.ui.module.follow.holder.HistoryLabelHolder;
import com.vivo.browser.ui.module.follow.holder.NewsViewHolderFactory;
import com.vivo.browser.ui.module.follow.bean.INewsItemViewType;
import com.vivo.browser.ui.module.follow.bean.LabelNewsItem;
import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.browser.ui.module.follow.bean.UpItem;
import com.vivo.browser.ui.module.follow.bean.UpListNewsItem;
import com.vivo.browser.ui.module.follow.bean.UpNewsBean;
import com.vivo.content.base.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class FollowListAdapter extends BaseAdapter {
    private Context context;
    private List<INewsItemViewType> items = new ArrayList<>();
    private FollowItemCallback callback;
    /**
     * Index of the first LabelNewsItem; stays 0 when there is none, the same value as a label at
     * index 0.
     */
    private int labelPosition = 0;
    private FollowedSmallUpAdapter smallUpAdapter;

    public FollowListAdapter(Context context, FollowItemCallback callback) {
        this.context = context;
        this.callback = callback;
        smallUpAdapter = new FollowedSmallUpAdapter(this.context, callback);
    }

    /**
     * Copies the list and scans it for the first label, e.g. [up list, news, news, label, news]
     * gives labelPosition 3.
     */
    public void setDataList(List<INewsItemViewType> dataList) {
        LogUtils2.info("FollowedNewsAdapter", "setDataList, size:" + (dataList == null ? 0 : dataList.size()));
        items.clear();
        labelPosition = 0;
        if (dataList != null) {
            items.addAll(dataList);
            //find label
            int index = 0;
            for (INewsItemViewType item : items) {
                if (item instanceof LabelNewsItem) {
                    labelPosition = index;
                    break;
                }
                index += 1;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Appended items are not scanned, so labelPosition keeps the value from the last setDataList.
     */
    public void appendDataList(List<INewsItemViewType> dataList) {
        if (items != null && !CommonUtils.isListEmpty(dataList)) {
            items.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    /**
     * Always drops index 0, treating it as the up-list row. A null argument leaves it removed and
     * notifies. Otherwise the new row is put back at 0 and only the shared small adapter's data is
     * updated, without notifying this adapter.
     */
    public void replaceUpListNews(UpListNewsItem upListNewsItem) {
        if (CommonUtils.isListEmpty(items)) {
            return;
        }
        items.remove(0);
        if (upListNewsItem == null) {
            notifyDataSetChanged();
            return;
        }
        items.add(0, upListNewsItem);
        smallUpAdapter.setData(upListNewsItem.upInfos);
    }

    public void removeNews(UpNewsBean upsNews) {
        // contains, remove and indexOf match by equals, so an equal copy of a news bean also
        // matches.
        if (items.contains(upsNews)) {
            items.remove(upsNews);
            notifyDataSetChanged();
        }
    }

    public void markNewsRead(UpNewsBean upsNews) {
        if (items.contains(upsNews)) {
            UpNewsBean upNews = (UpNewsBean) items.get(items.indexOf(upsNews));
            upNews.isRead = true;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public int getLabelPosition() {
        return labelPosition;
    }

    @Override
    public Object getItem(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A missing item or view type falls back to type 0.
        INewsItemViewType item = (INewsItemViewType) getItem(position);
        if (item != null && item.getViewType() != null) {
            return item.getViewType().ordinal();
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Equals the number of ViewType constants, so every ordinal returned by getItemViewType is
        // below it, as ListView requires.
        return INewsItemViewType.ViewType.values().length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        INewsItemViewType item = items.get(position);
        // The view type is mapped back to its enum constant, and convertView is passed so the
        // factory can reuse a recycled view.
        BaseFollowHolder holder = NewsViewHolderFactory.create(INewsItemViewType.ViewType.values()[getItemViewType(position)], convertView, parent);
        if (holder instanceof HistoryLabelHolder) {
            ((HistoryLabelHolder) holder).setCallback(callback);
        }
        if (holder.getView() != null) {
            holder.getView().setTag(holder);
        }
        if (holder instanceof FollowedUpListHolder) {
            FollowedUpListHolder followedUpListHolder = (FollowedUpListHolder) holder;
            // The shared adapter is set only on a holder that has none, and its data is refreshed
            // on every bind of an up-list item.
            if (followedUpListHolder.getAdapter() == null) {
                followedUpListHolder.setAdapter(smallUpAdapter);
            }
            if (item instanceof UpListNewsItem) {
                smallUpAdapter.setData(((UpListNewsItem) item).upInfos);
            }
        } else if (holder instanceof FollowedItemView) {
            // The cast relies on a FollowedItemView holder only ever being built for UpNewsBean
            // items.
            UpNewsBean upNewsBean = (UpNewsBean) item;
            ((FollowedItemView) holder).bindData(upNewsBean, position, callback);
        }
        return holder.getView();
    }

    public List<INewsItemViewType> getDataList() {
        return items;
    }

    /**
     * Receives the user actions raised by the news rows, the history label and the small up list.
     */
    public interface FollowItemCallback {
        void onDislikeClick(UpNewsBean upNewsBean, int index);
        void onNewsClick(UpNewsBean upNewsBean, int index);
        void onLabelClick();
        void onShareClick(UpNewsBean newsBean, Bitmap thumbnail);
        void onCommentClick(UpNewsBean newsBean, int index);
        void onUpAvatarClick(UpInfo upInfo);
        void onUpItemClick(UpItem upItem, int position);
    }
}
