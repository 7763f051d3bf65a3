package com.vivo.browser.feeds.article;

public class VideoItemConverter {
    public static Object convert(int arg0, com.vivo.browser.feeds.article.ArticleVideoItem arg1) {
        return null;
    }
}
