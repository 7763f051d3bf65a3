package com.vivo.browser.utils;

public class BrowserUrls {
    public int URL_THIRD_ARTICLES;
}
