/*
 * Maps a feed item's view type to the view holder that renders it, handing the recycled
 * convertView, the parent and the fragment to each holder class's own static factory method. Ad
 * and non-ad variants of the one-picture, multi-picture and large-picture items share one holder
 * class. The two small-video card types choose between a newer and an older holder on every call,
 * based on FeedsSmallVideoUtils.useNewCardStyle(). Types without a case produce null, so callers
 * must handle a missing holder.
 */
package com.vivo.browser.feeds.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.vivo.browser.feeds.util.FeedsSmallVideoUtils;
import com.vivo.browser.feeds.ui.fragment.FeedFragment;
import com.vivo.browser.feeds.ui.listener.VideoStopPlayScrollListener;
import com.vivo.browser.feeds.ui.viewholder.FeedViewHolder;
import com.vivo.browser.feeds.ui.viewholder.MultiSmallVideoCardViewHolder;
import com.vivo.browser.feeds.ui.viewholder.PlainTextViewHolder;
import com.vivo.browser.feeds.ui.viewholder.OneImageViewHolder;
import com.vivo.browser.feeds.ui.viewholder.VideoViewHolder;
import com.vivo.browser.feeds.ui.viewholder.MultiPictureViewHolder;
import com.vivo.browser.feeds.ui.viewholder.LargePictureViewHolder;
import com.vivo.browser.feeds.ui.viewholder.ImmersiveVideoViewHolder;
import com.vivo.browser.feeds.ui.viewholder.SmallVideoCardViewHolder;
import com.vivo.browser.feeds.ui.viewholder.listitem.LastReadSeparatorViewHolder;
import com.vivo.browser.feeds.ui.viewholder.listitem.HotNewsMultiSmallVideoViewHolder;
import com.vivo.browser.feeds.ui.viewholder.listitem.HotNewsLargePictureVideoViewHolder;
import com.vivo.browser.feeds.ui.viewholder.nps.HotNewsNpsViewHolder;

/**
 * Stateless holder of the single static factory method; it is never instantiated for its own
 * state.
 */
public class FeedItemViewHolderFactory {

    /**
     * Returns null for any view type not matched below, and a null viewType makes the enum switch
     * throw NullPointerException before any branch runs.
     */
    public static FeedViewHolder create(IFeedItemViewType.ViewType viewType, View convertView,
            ViewGroup parent, FeedFragment fragment, VideoStopPlayScrollListener scrollListener) {
        FeedViewHolder holder = null;
        // Each branch passes convertView through unchanged, so whether an existing view is reused
        // is decided inside each holder class, not here.
        switch (viewType) {
            case FEED_ITEM_VIEW_TYPE_PLAIN_TEXT:
                holder = PlainTextViewHolder.obtain(convertView, parent, fragment);
                break;
            case FEED_ITEM_VIEW_TYPE_ONE_PICTURE:
            // The ad type shares its holder with the plain one-picture type, so both must render
            // with the same layout and binding.
            case FEED_ITEM_VIEW_TYPE_ONE_PICTURE_AD:
                holder = OneImageViewHolder.getHolder(convertView, parent, fragment);
                break;
            case FEED_ITEM_VIEW_TYPE_MULTI_PICTURE:
            case FEED_ITEM_VIEW_TYPE_MULTI_PICTURE_AD:
                holder = MultiPictureViewHolder.obtain(convertView, parent, fragment);
                break;
            case FEED_ITEM_VIEW_TYPE_LAST_READ:
                holder = LastReadSeparatorViewHolder.obtain(convertView, parent, fragment);
                break;
            case FEED_ITEM_VIEW_TYPE_VIDEO:
                holder = VideoViewHolder.getHolder(convertView, parent, fragment);
                break;
            case FEED_ITEM_VIEW_TYPE_LARGE_PICTURE:
            case FEED_ITEM_VIEW_TYPE_LARGE_PICTURE_AD:
                holder = LargePictureViewHolder.obtain(convertView, parent, fragment);
                break;
            case FEED_ITEM_VIEW_TYPE_IMMERSIVE_VIDEO:
                holder = ImmersiveVideoViewHolder.obtain(convertView, parent, fragment);
                break;
            case FEED_ITEM_VIEW_TYPE_MULTI_SMALL_VIDEO_CARD:
                // The style flag is read on every call, so if its result changes, new holders come
                // from the other class while the same convertView is still passed in.
                holder = (FeedsSmallVideoUtils.useNewCardStyle()) ? MultiSmallVideoCardViewHolder.obtain(convertView, parent, fragment)
                        : HotNewsMultiSmallVideoViewHolder.createHolder(convertView, parent, fragment);
                break;
            case FEED_ITEM_VIEW_TYPE_SINGLE_SMALL_VIDEO_CARD:
                holder = (FeedsSmallVideoUtils.useNewCardStyle()) ? SmallVideoCardViewHolder.obtain(convertView, parent, fragment)
                        : HotNewsLargePictureVideoViewHolder.obtain(convertView, parent, fragment);
                break;
            case FEED_ITEM_VIEW_NPS:
                holder = HotNewsNpsViewHolder.obtain(convertView, parent, fragment);
                break;
            // Unlisted types leave holder at its initial null.
            default:
                break;
        }
        return holder;
    }
}
