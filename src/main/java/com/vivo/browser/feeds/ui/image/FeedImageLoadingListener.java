/*
 * Image-loading listener for feed article images. It sets the target image view's skin handling
 * through FeedUtils when loading starts and again when a bitmap arrives. On completion it passes
 * the article, path and result to FeedUtils for caching, while failures only reach the parent
 * listener.
 */
package com.vivo.browser.feeds.ui.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.ui.FeedUtils;

public class FeedImageLoadingListener extends SimpleImageLoadingListener {
    private ArticleFeed article = null;
    private boolean animate = true;
    /**
     * animate is passed unchanged to FeedUtils.setViewSkinEnabled on start and on success.
     */
    public FeedImageLoadingListener(ArticleFeed article, boolean animate) {
        this.article = article;
        this.animate = animate;
    }
    @Override
    public void onLoadingStarted(String filePath, View view) {
        super.onLoadingStarted(filePath, view);
        // The cast assumes the target is an ImageView; any other view type throws
        // ClassCastException here.
        FeedUtils.setViewSkinEnabled((ImageView)view, animate);
    }

    @Override
    public void onLoadingFailed(String filePath, View view, FailReason reason) {
        super.onLoadingFailed(filePath, view, reason);
    }

    @Override
    public void onLoadingComplete(String filePath, View view, Bitmap bitmap) {
        super.onLoadingComplete(filePath, view, bitmap);
        // Skin handling is applied again only when a bitmap actually arrived.
        if (bitmap != null) {
            FeedUtils.setViewSkinEnabled((ImageView)view, animate);
        }
        // Runs even when the bitmap is null, so cacheArticleImage receives null results too.
        FeedUtils.cacheArticleImage(article, filePath, bitmap);
    }
}
