/*
 * Sends a delayed click trace event for a comment list position, tagged with the article id as
 * docid.
 */
package com.vivo.browser.comment.utils;

import com.vivo.content.base.datareport.DataAnalyticsMapUtil;
import com.vivo.content.base.datareport.DataReporter;

public class CommentReporter {

    public static void reportClick(int position, String articleId) {
        String key = "009|009|01|006";
        // Positions 1 to 4 each pick their own event key; 5 and any other value keep the default
        // key.
        switch(position) {
            case 1:
                key = "009|007|01|006";
                break;
            case 4:
                key = "009|008|01|006";
                break;
            case 5:
                key = "009|009|01|006";
                break;
            case 2:
                key = "009|010|01|006";
                break;
            case 3:
                key = "009|011|01|006";
                break;
        }
        DataReporter.reportTraceDelayedType1(key, DataAnalyticsMapUtil.create().putValue("docid", articleId));
    }
}
