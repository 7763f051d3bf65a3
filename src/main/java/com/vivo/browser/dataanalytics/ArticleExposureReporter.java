/*
 * Sends one trace event per read-detail item, copying its doc id, position, content type, channel,
 * tunnel, source and the two exposure durations into a fresh map each time.
 */
package com.vivo.browser.dataanalytics;

import com.vivo.browser.dataanalytics.articledetail.ReadDetailItem;
import com.vivo.content.base.datareport.DataReporter;

import java.util.HashMap;
import java.util.List;

public class ArticleExposureReporter {

    public static void reportArticleExposures(List<ReadDetailItem> readDetailItems){
        // A null or empty list sends nothing.
        if(readDetailItems != null && readDetailItems.size() > 0){
            for (ReadDetailItem item:readDetailItems) {
                HashMap<String, String> reportParams = new HashMap<String, String>();
                reportParams.put("docid", item.getDocId());
                reportParams.put("scene", String.valueOf(item.getPosition()));
                reportParams.put("content_type", String.valueOf(item.getContentType()));
                reportParams.put("channel_id", item.getChannelId());
                reportParams.put("channel_name", item.getChannelName());
                reportParams.put("cooperator_tunne", item.getTunnel());
                reportParams.put("article_source", String.valueOf(item.getSource()));
                reportParams.put("newsexposure_time", String.valueOf(item.getDuration()));
                reportParams.put("maxexposure_time", String.valueOf(item.getMaxDuration()));
                // Each item is reported immediately on its own, so a list of n items yields n
                // events in list order.
                DataReporter.reportTraceImmediateType1("001|030|02|006", reportParams);
            }
        }
    }
}
