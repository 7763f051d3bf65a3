package com.vivo.browser.feeds.ui.interceptor;

public class UrlInterceptor {
}
