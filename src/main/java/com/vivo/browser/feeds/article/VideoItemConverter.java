package com.vivo.browser.feeds.article;

public class VideoItemConverter {
    public Object convert(int arg0, com.vivo.browser.feeds.article.ArticleVideoItem arg1) {
        return null;
    }
}
