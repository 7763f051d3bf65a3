/*
 * The screen contract that FollowedArticlePresenter drives: it shows the up header and article
 * rows, appends later pages, marks articles read and reports load errors by page.
 */
package com.vivo.browser.ui.module.follow.base.view;

import com.vivo.browser.ui.module.follow.bean.INewsItemViewType;
import com.vivo.browser.ui.module.follow.bean.UpListNewsItem;
import com.vivo.browser.ui.module.follow.bean.UpNewsBean;

import java.util.List;

public interface FollowedView {
    void showTopUps(UpListNewsItem newsItem);
    void addArticle(UpNewsBean article);
    void showArticles(List<INewsItemViewType> types);
    void showArticlesWithTotal(List<INewsItemViewType> types, int total, boolean hasMore);
    void appendArticles(List<INewsItemViewType> types, boolean hasMore);
    void markArticleRead(UpNewsBean article);
    void showLoadError(int page);
}
