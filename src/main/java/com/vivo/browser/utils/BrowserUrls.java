package com.vivo.browser.utils;

public class BrowserUrls {
    public static int URL_THIRD_ARTICLES;
}
