/*
 * Turns a finished read stamp into analytics events. reportStart does nothing. reportEnd skips
 * null stamps and stamps that opt out of reporting, then sends one delayed event with the stamp's
 * ids, timing and classification. For pageType 1 or 2 it also sends a second trace event with the
 * title and duration.
 */
package com.vivo.browser.dataanalytics.articledetail;

import android.text.TextUtils;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.FeedsChannelUtils;
import com.vivo.content.base.datareport.DataReporter;
import com.vivo.support.browser.utils.PendantVersionUtils;

import java.util.HashMap;
import java.util.Map;

class ReadStampDataReporter implements ReadStampListener {

    @Override
    public void reportStart(NewsDetailReadStamp stamp) {
    }

    @Override
    public void reportEnd(NewsDetailReadStamp stamp) {
        // A null stamp is logged as "null" through string concatenation before returning.
        if (stamp == null ||!stamp.shouldReportData()) {
            LogUtils2.warn("ReadStampReporter", "report invalid end:" + stamp);
            return;
        }
        String docId = stamp.getDocId();

        Map<String, String> params = new HashMap<>();
        params.put("module", stamp.getChannelId());
        params.put("position", "" + stamp.getListPosition());
        // An empty doc id is sent as the literal text "null", so the key is always present.
        params.put("id", TextUtils.isEmpty(docId) ? "null" : docId);
        params.put("time", "" + stamp.getStart());
        params.put("type", "" + stamp.getArticleType());
        params.put("duration", "" + stamp.getDuration());
        params.put("src", "" + stamp.getArticleSource());
        params.put("sub5", stamp.isTop() ? "1" : "0");
        // Pendant reads send 2 and all others send 1, just as sub5 sends isTop as 1 or 0.
        params.put("sub4", stamp.isPendant() ? "2" : "1");
        params.put("sub6", "" + stamp.getContentType());
        if (!TextUtils.isEmpty(stamp.getTopicId())) {
            params.put("topic_id", stamp.getTopicId());
        }
        params.put("new_request_id", stamp.traceId == null ? "" : stamp.traceId);
        params.put("new_src", FeedsChannelUtils.getChannelIdString());
        if (stamp.isPendant()) {
            // These keys are sent only for pendant reads; a function-from of 0 is sent as an empty
            // string rather than "0".
            params.put("function_from", stamp.getFunctionFrom() == 0 ? "" : String.valueOf(stamp.getFunctionFrom()));
            params.put("function", "" + stamp.getFunction());
            params.put("pendant_version", String.valueOf(PendantVersionUtils.getPendantVersionCode()));
        }
        DataReporter.reportSingleDelayedDefault("00123|006", params);

        // Only pageType 1 carries the doc id, while pageType 2 sends the title and duration alone;
        // any other page type sends only the first event.
        if(stamp.getPageType() == 1){
            Map<String, String> answerParams = new HashMap<String, String>();
            answerParams.put("id", TextUtils.isEmpty(docId) ? "null" : docId);
            answerParams.put("title", stamp.getTitle());
            answerParams.put("duration", "" + stamp.getDuration());
            DataReporter.reportTraceDelayedType1("201|000|242|006", answerParams);
        } else if(stamp.getPageType() == 2){
            Map<String, String> refinedAnswerParams = new HashMap<String, String>();
            refinedAnswerParams.put("title", stamp.getTitle());
            refinedAnswerParams.put("duration", "" + stamp.getDuration());
            DataReporter.reportTraceDelayedType1("202|000|242|006", refinedAnswerParams);
        }
    }

}
