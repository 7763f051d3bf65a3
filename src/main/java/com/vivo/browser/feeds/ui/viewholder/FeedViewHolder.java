/*
 * Base row holder for the feed list, built on TemplateHolder. It keeps the owning fragment, the
 * bound item and two positions, and offers the dislike button, followed-author tag and in-list
 * video checks that rows share. A row is bound through bindItem with positions, or through bind
 * with a view and a dislike listener. Both store the item before calling bindData, so later reads
 * through resolveLayoutId, getModel or refreshView see it. configure stores a view mode and a
 * separate position that getPosition returns, apart from the positions bindItem keeps.
 */
package com.vivo.browser.feeds.ui.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.browser.feeds.ICallHomePresenterListener;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.ui.adapter.IFeedItemViewType;
import com.vivo.browser.feeds.ui.fragment.FeedFragment;
import com.vivo.browser.feeds.ui.listener.DislikeClickedListener;
import com.vivo.browser.ui.module.follow.bean.FollowState;
import com.vivo.browser.ui.module.follow.holder.TemplateHolder;
import com.vivo.browser.ui.module.video.model.VideoType;
import com.vivo.browser.ui.module.video.news.VideoPlayManager;

public abstract class FeedViewHolder<T extends IFeedItemViewType> extends TemplateHolder<T> {
    protected FeedFragment fragment;
    private T item;
    private int itemPosition;

    private int listPosition;

    public static final int IMAGE_TAG_KEY = R.id.app_image;

    public FeedViewHolder(@NonNull FeedFragment feedFragment) {
        fragment = feedFragment;
    }

    /**
     * Final, so subclasses cannot skip storing the positions; setupView later returns
     * layoutPosition.
     */
    public final void bindItem(int position, int layoutPosition, T data) {
        itemPosition = position;
        listPosition = layoutPosition;
        item = data;
        bindData(data);
    }

    public T resolveLayoutId() {
        return item;
    }

    public int setupView() {
        return listPosition;
    }

    public Context getContext() {
        return context;
    }

    public View getItemView() {
        return rootView;
    }

    public abstract void onFeedClick(int position, int type, ICallHomePresenterListener presenter);

    public void setupDislikeButton(T item, View convertView, DislikeClickedListener listener) {
        ImageView dislikeView = convertView != null ? (ImageView) convertView.findViewById(R.id
                .info_dislike) : null;
        View dislikeClickView = convertView != null ? convertView.findViewById(R.id.dislike_click_area) : null;
        // Returns silently when either view is missing from the row layout or there is no item, so
        // rows without a dislike button are left alone.
        if (dislikeView == null || dislikeClickView == null || item == null) {
            return;
        }
        // Dislike type 3 hides the button and its click area; INVISIBLE keeps the space they take
        // in the layout.
        if (3 == item.getDisLickType()) {
            dislikeClickView.setVisibility(View.INVISIBLE);
            dislikeView.setVisibility(View.INVISIBLE);
        } else {
            dislikeView.setImageDrawable(fragment.getIconDrawable(R.drawable.news_dislike_close));
            dislikeView.setVisibility(View.VISIBLE);
            dislikeClickView.setVisibility(View.VISIBLE);
            // The click area carries the item, the row view and the icon as tags, so the one
            // listener can read which item, row and icon the click came from.
            dislikeClickView.setTag(R.id.tag_news_item, item);
            dislikeClickView.setTag(R.id.tag_news_item_view, convertView);
            dislikeClickView.setTag(R.id.tag_news_item_dislike_anchor, dislikeView);
            dislikeClickView.setOnClickListener(listener);
        }
    }

    /**
     * Unchecked cast: a wrong K fails with ClassCastException where the result is used, and an id
     * not in the layout gives null.
     */
    protected final <K extends View> K findView(int resId) {
        return (K) rootView.findViewById(resId);
    }

    protected void setUpTagVisibility(ArticleFeed item, TextView tag) {
        if (tag == null || item  == null) {
            return;
        }
        // The tag shows only for a successful follow outside a video channel; a null fragment
        // hides it.
        if (item.mUpInfo != null && item.mUpInfo.followState == FollowState.FOLLOW_SUC && fragment != null && !fragment.isVideoChannel()) {
            tag.setVisibility(View.VISIBLE);
        } else {
            tag.setVisibility(View.GONE);
        }
    }

    protected boolean canPlayVideoInList(FeedsVideoItem item, @VideoType.VideoTypeDef int videoType, int channelId) {
        // True only when the player is not active and this item is the current video, the video
        // type matches, and there is either no play config or one whose channel id equals
        // channelId.
        if ((!VideoPlayManager.getInstance().isPlayerActive() && VideoPlayManager.getInstance().isCurrentVideo(item))) {
            if (VideoPlayManager.getInstance().getVideoType() == videoType
                    && (VideoPlayManager.getInstance().getPlayConfig() == null|| VideoPlayManager.getInstance().getPlayConfig().getChannelId() == channelId)) {
                return true;
            }
        }
        return false;
    }

    /** The image-type tag key under the name the headers use (IMAGE_TAG_KEY). */
    public static final int TAG_KEY_IMAGE_TYPE = IMAGE_TAG_KEY;

    /** The bound item (same as getModel). */
    public T getItem() {
        return getModel();
    }

    /** Shows the "followed" tag of the item's author (see setUpTagVisibility). */
    public void bindUpTag(ArticleFeed item, TextView tag) {
        setUpTagVisibility(item, tag);
    }

    /** Re-applies the skin's colours to the row; rows with themed views override this. */
    public void applyTheme() {
        onThemeChanged();
    }

    /** Inflates the row into parent (without attaching it) and tags the view with this holder. */
    public View inflate(android.view.ViewGroup parent) {
        return createView(parent);
    }

    /** The row's root view; it takes the row's click and background. */
    public View getContainer() {
        return rootView;
    }

    public View getRootView() {
        return getItemView();
    }

    // The names below are how the list adapter drives a row; each goes through the template's
    // binding and the row's click handling.

    protected int viewMode;
    protected int position;

    public void configure(int viewMode, int position, com.vivo.browser.feeds.ui.adapter.IFeedItemViewType item) {
        this.viewMode = viewMode;
        this.position = position;
    }

    /** Binds the row's item again, after its read state or style changed. */
    public void refreshView() {
        // Does nothing before an item has been bound.
        if (item != null) {
            bindData(item);
        }
    }

    public void onItemClick(int position, int type, com.vivo.browser.feeds.ICallHomePresenterListener presenter) {
        onFeedClick(position, type, presenter);
    }

    @SuppressWarnings("unchecked")
    public void bind(com.vivo.browser.feeds.ui.adapter.IFeedItemViewType item, View view,
                     com.vivo.browser.feeds.ui.listener.DislikeClickedListener listener) {
        // Unchecked cast: an item of another type is not caught here, only where a subclass uses
        // it as T.
        this.item = (T) item;
        bindData(this.item);
        setupDislikeButton(this.item, view, listener);
    }

    /** The row's views are looked up here; the template calls it once the view exists. */
    protected void bindViews(android.view.View contentView) {
    }

    @Override
    protected void initViews(View rootView) {
        // Routes the template's view setup to bindViews, so subclasses that override bindViews
        // look up their views once the root exists.
        bindViews(rootView);
    }

    @Override
    protected void bindItem(T data) {
    }

    public int getPosition() {
        return position;
    }

    public T getModel() {
        return item;
    }

    protected <V extends View> V findViewById(int resId) {
        return findView(resId);
    }

    public void onThemeChanged() {
    }
}
