/*
 * Carries one feed load result to the presenter listener: the refresh type, the article list,
 * top-article extra data, and optional sub-channel and header-card data.
 */
package com.vivo.browser.feeds.article;

import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.subchannel.SubChannelData;
import com.vivo.browser.feeds.ui.fragment.IRefreshType;
import com.vivo.browser.feeds.ui.header.webdata.HeaderCardData;

import java.util.List;

public class ArticleBundle {
    @IRefreshType.RefreshType
    public int refreshType;
    public List<ArticleFeed> articles;
    public TopArticleData extra;
    public SubChannelData channelInfo;
    public HeaderCardData headerInfo;

    public ArticleBundle(@IRefreshType.RefreshType int type, List<ArticleFeed> articles, TopArticleData extra, SubChannelData channelInfo, HeaderCardData headerInfo) {
        refreshType = type;
        this.articles = articles;
        this.extra = extra;
        this.channelInfo = channelInfo;
        this.headerInfo = headerInfo;
    }

    /**
     * Leaves channelInfo and headerInfo null, and ArticleLoadModel.updateChannel returns early
     * when channelInfo is null.
     */
    public ArticleBundle(@IRefreshType.RefreshType int type, List<ArticleFeed> articles, TopArticleData extra) {
        refreshType = type;
        this.articles = articles;
        this.extra = extra;
    }
}
