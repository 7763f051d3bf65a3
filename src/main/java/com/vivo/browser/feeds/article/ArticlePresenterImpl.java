/*
 * Sets up the shared article loader for an immersive video list. It keeps the video item the list
 * was opened from and replaces the base class's requestUrl with FeedsUrls.immersiveUrl.
 */
package com.vivo.browser.feeds.article;

import android.content.Context;
import android.support.annotation.NonNull;

import com.vivo.browser.feeds.FeedsUrls;
import com.vivo.browser.feeds.article.model.ImmersiveVideoItem;
import com.vivo.browser.feeds.ui.fragment.FeedFragment;

/**
 * The article loader of an immersive video list, opened from one video item.
 */
public class ArticlePresenterImpl extends ArticleLoadModel {
    private final ImmersiveVideoItem videoItem;

    public ArticlePresenterImpl(Context context, @NonNull ArticlePresenter.ArticlePresenterListener listener,
                                ImmersiveVideoItem videoItem, FeedFragment fragment) {
        super(context, listener, fragment);
        this.videoItem = videoItem;
        // This runs after super(), so it overrides whatever value the base constructor stored in
        // requestUrl.
        requestUrl = FeedsUrls.immersiveUrl;
    }

    public ImmersiveVideoItem getVideoItem() {
        return videoItem;
    }
}
