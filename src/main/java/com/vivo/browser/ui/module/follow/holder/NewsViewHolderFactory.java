/*
 * Maps a follow-feed item view type to its view holder by calling that holder's static factory
 * with the recycled view and the parent.
 */
package com.vivo.browser.ui.module.follow.holder;

import android.view.View;
import android.view.ViewGroup;

import com.vivo.browser.ui.module.follow.bean.INewsItemViewType;

public class NewsViewHolderFactory {

    /**
     * Returns null for any view type the switch does not list. The three-picture and small-video
     * holders come from obtain, which reuses the holder stored as convertView's tag when that
     * holder has the matching class.
     */
    public static BaseFollowHolder create(INewsItemViewType.ViewType type, View convertView, ViewGroup parent) {
        BaseFollowHolder holder = null;
        switch (type) {
            case NEWS_TYPE_UP_LIST:
                holder = FollowedUpListHolder.create(convertView, parent);
                break;
            case NEWS_TYPE_LABEL:
                holder = HistoryLabelHolder.create(convertView, parent);
                break;
            case NEWS_TYPE_CONTENT_NO_PIC:
                holder = PureTextHolder.create(convertView, parent);
                break;
            case NEWS_TYPE_CONTENT_ONE_BIG_PIC:
                holder = OneBigPicHolder.create(convertView, parent);
                break;
            case NEWS_TYPE_CONTENT_ONE_SMALL_PIC:
                holder = OneSmallPicHolder.create(convertView, parent);
                break;
            case NEWS_TYPE_CONTENT_THREE_PIC:
                holder = ThreePicViewHolder.obtain(convertView, parent);
                break;
            case NEWS_TYPE_CONTENT_SHORT_VIDEO:
                holder = ShortVideoHolder.create(convertView, parent);
                break;
            case NEWS_TYPE_CONTENT_SMALL_VIDEO:
                holder = SmallVideoViewHolder.obtain(convertView, parent);
                break;
        }
        return holder;
    }

}
