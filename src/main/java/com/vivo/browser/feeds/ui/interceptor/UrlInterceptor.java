package com.vivo.browser.feeds.ui.interceptor;

public class UrlInterceptor {
    public boolean intercept(java.lang.String arg0, java.lang.Object arg1, com.vivo.browser.feeds.article.ArticleVideoItem arg2) {
        return false;
    }
}
