/*
 * Row that exposes its video area and its article to the list video manager.
 */
package com.vivo.browser.feeds.ui.viewholder.listitem;

import android.view.ViewGroup;

import com.vivo.browser.feeds.article.FeedsVideoItem;

public interface HotNewsVideoHost {
    ViewGroup getVideoArea();

    FeedsVideoItem getArticle();
}
