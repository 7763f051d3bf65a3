/*
 * Abstract holder of a static handleRecommendWord that takes a SearchCallback and a recommended
 * word bean.
 */
package com.vivo.video.online.search.handler;

import com.vivo.video.online.net.output.OnlineSearchRecommendWordBean;

public abstract class SearchRecommendHelper {

    public static void handleRecommendWord(SearchCallback callback, OnlineSearchRecommendWordBean wordBean) {
    }

}
