/*
 * Turns a finished read stamp into one analytics event. A stamp that led to the search result page
 * is sent as a search duration. Any other stamp is sent as a detail read event with its article
 * fields and the stay time in milliseconds. The start callback does nothing.
 */
package com.vivo.browser.dataanalytics.articledetail.hotnews;

import android.text.TextUtils;

import com.vivo.browser.feeds.hotnews.search.SearchReporter;
import com.vivo.content.base.datareport.DataReporter;

import java.util.HashMap;
import java.util.Map;

public class HotNewsDetailReadDataReporter implements HotNewsDetailReadStampListener {

    @Override
    public void onStampStarted(HotNewsDetailReadStamp stamp) {
    }

    @Override
    public void reportStamp(HotNewsDetailReadStamp stamp) {
        if (stamp == null) {
            return;
        }

        // Search-page stamps take the search path only; returning here keeps them out of the
        // detail read event.
        if (stamp.isToSearchResultPage()) {
            SearchReporter.reportSearchDuration(stamp.getPageType(), stamp.getKeyWord(),
                    stamp.getSearchType(), stamp.getDuration());
            return;
        }

        String docId = stamp.getDocId();
        // An empty or missing doc id is sent as the literal text "null", so the id value is never
        // blank.
        if (TextUtils.isEmpty(docId)) {
            docId = "null";
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", docId);
        params.put("module", stamp.getChannelId());
        params.put("sub5", stamp.isTopNews() ? "1" : "0");
        params.put("sub6", String.valueOf(stamp.getNewsType()));
        params.put("src", String.valueOf(stamp.getNewsSource()));
        params.put("duration", stamp.getDuration() + "");
        // page_src is added only for reads opened from the search page; other events lack the key
        // instead of carrying 0.
        if (stamp.isFromSearchPageToDetailPage()) {
            params.put("page_src", "1");
        }
        DataReporter.reportSingleDelayedDefault("10016|127", params);
    }
}
