/*
 * Exposes one static list of search word beans shared by all callers; getSearchWords returns that
 * list object itself.
 */
package com.vivo.video.online.util;

import com.vivo.video.online.net.output.OnlineSearchWordBean;

import java.util.ArrayList;

/**
 * 搜索词缓存
 */
public class SearchWordCache {
    private static ArrayList<OnlineSearchWordBean> searchWords;

    public static ArrayList<OnlineSearchWordBean> getSearchWords() {
        return searchWords;
    }
}
