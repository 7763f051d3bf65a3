/*
 * Shows a hot-news multi small-video card with its own layout and data model, and connects the
 * card's load-more layout back to the holder. Holders are reused through obtain2 or createHolder.
 * Each bind looks up the load-more layout again and registers this holder as its listener, and
 * once that has happened, theme changes are forwarded to the layout.
 */
package com.vivo.browser.feeds.ui.viewholder.listitem;

import android.view.View;
import android.view.ViewGroup;

import com.vivo.browser.dataanalytics.AnalyticsReporter;
import com.vivo.browser.event.SmallVideoCardClickEvent;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.hotnews.protraitvideo.HotNewsSVDataModel;
import com.vivo.browser.feeds.ui.fragment.FeedFragment;
import com.vivo.browser.feeds.ui.viewholder.MultiSmallVideoCardViewHolder;
import com.vivo.browser.ui.widget.DZStickyNavLayouts;
import com.vivo.content.base.utils.ThreadManager;

/**
 * Multi small video card whose load-more layout, through its start callback, posts a SmallVideoCardClickEvent
 * after a delay.
 */
public class HotNewsMultiSmallVideoViewHolder extends MultiSmallVideoCardViewHolder implements
    DZStickyNavLayouts.OnStartActivityListener {
    private DZStickyNavLayouts loadMoreLayout;

    public static HotNewsMultiSmallVideoViewHolder obtain2(View view, ViewGroup parent, FeedFragment fragment) {
        HotNewsMultiSmallVideoViewHolder vh = null;
        // A null tag fails instanceof, so any view whose tag is not this holder type gets a
        // freshly inflated holder.
        if (view == null || !(view.getTag() instanceof HotNewsMultiSmallVideoViewHolder)) {
            vh = new HotNewsMultiSmallVideoViewHolder(fragment);
            vh.inflate(parent);
        } else {
            vh = (HotNewsMultiSmallVideoViewHolder) view.getTag();
        }
        return vh;
    }

    public HotNewsMultiSmallVideoViewHolder(FeedFragment fragment) {
        super(fragment);
    }

    @Override
    protected void initCardModel() {
        cardModel = new HotNewsSVDataModel(3);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.feed_view_holder_multi_small_video_card_hot_news;
    }

    @Override
    protected void bindData(ArticleFeed data) {
        super.bindData(data);
        // The layout is looked up on every bind rather than in view binding, so loadMoreLayout
        // stays null until the first bind, and onThemeChanged skips it until then.
        loadMoreLayout = (DZStickyNavLayouts) findView(R.id.load_more_layout_hot_news);
        loadMoreLayout.setOnStartActivity(this);
    }

    @Override
    public void onThemeChanged() {
        super.onThemeChanged();
        if (loadMoreLayout != null) {
            loadMoreLayout.applyTheme();
        }
    }

    @Override
    public void onStartActivity() {
        // The event post and the blank-channel report both happen in the delayed task, 300 ms
        // after the layout's callback.
        ThreadManager.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                postRefreshEvent();
                AnalyticsReporter.reportChannelBlank();
            }
        }, 300);
    }

    @Override
    protected void postRefreshEvent() {
        // Any exception from posting is printed and swallowed rather than thrown into the delayed
        // task.
        try {
            org.greenrobot.eventbus.EventBus.getDefault().post(new SmallVideoCardClickEvent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /** The row for a convert view (reused when it holds this holder type), as the factory names it. */
    public static HotNewsMultiSmallVideoViewHolder createHolder(View view, ViewGroup parent, FeedFragment fragment) {
        return obtain2(view, parent, fragment);
    }
}
