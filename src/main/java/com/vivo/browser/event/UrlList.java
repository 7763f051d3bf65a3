/*
 * Wraps a list of URL strings; getUrls returns the very reference passed in.
 */
package com.vivo.browser.event;

import java.util.List;

public class UrlList {
    private List<String> urls;

    public UrlList(List<String> urls){
        this.urls = urls;
    }

    public List<String> getUrls() {
        return urls;
    }
}
