/*
 * Defines three click handlers for search input: a stored history bean, a recommended word bean
 * and a plain history word string.
 */
package com.vivo.video.online.search.handler;

import com.vivo.video.online.net.output.OnlineSearchRecommendWordBean;
import com.vivo.video.online.search.model.OnlineSearchHistoryBean;

public interface SearchCallback {
    void onHistoryItemClick(OnlineSearchHistoryBean onlineSearchHistoryBean);

    void onRecommendWordClick(OnlineSearchRecommendWordBean recommendWordBean);

    void onHistoryWordClick(String historyWord);
}
