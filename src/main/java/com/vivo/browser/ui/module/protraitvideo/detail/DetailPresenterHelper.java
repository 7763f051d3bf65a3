/*
 * Static lookups over a detail presenter; as written, they ignore the presenter and return null
 * and false.
 */
package com.vivo.browser.ui.module.protraitvideo.detail;

import com.vivo.browser.feeds.article.FeedsVideoItem;

public abstract class DetailPresenterHelper {

    public static FeedsVideoItem getCurrentArticle(DetailPresenter presenter) {
        return null;
    }

    public static boolean isPlayingVideo(DetailPresenter presenter) {
        return false;
    }
}
