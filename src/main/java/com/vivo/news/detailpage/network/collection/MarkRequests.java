/*
 * Sends the three collection-mark calls as signed POST requests through EasyNet, each with one of
 * the bean types as its body. Only queryStatus reports back, and only on success. cancelMark and
 * commitMark pass no callback, so their outcome is not observed.
 */
package com.vivo.news.detailpage.network.collection;

import com.vivo.news.base.net.RequestUrlConfig;
import com.vivo.news.detailpage.network.bean.MarkCancelInput;
import com.vivo.news.detailpage.network.bean.MarkCommitInput;
import com.vivo.news.detailpage.network.bean.MarkStatusInput;
import com.vivo.news.detailpage.network.bean.MarkStatusOutput;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;

/**
 * Requests for querying, committing and cancelling collection marks.
 */
public class MarkRequests {

    /**
     * Receives the whole NetResponse, so callers read MarkStatusOutput.status from its data.
     */
    public interface StatusCallback  {
        void onResult(NetResponse<MarkStatusOutput> result);
    }

    public static void queryStatus(MarkStatusInput request, final StatusCallback callback) {
        EasyNet.startRequest(new RequestUrlConfig("https://feeds.news.example/feeds/checkUserCollectionStatus.do").usePost().setSign().buildOrDowngradeToHttp(),
                request, new INetCallback<MarkStatusOutput>() {
            @Override
            public void onSuccess(NetResponse<MarkStatusOutput> response) {
                // A null callback is allowed; the request still runs and the response is dropped.
                if (callback != null) {
                    callback.onResult(response);
                }
            }

            // Network errors are ignored, so the callback never fires on failure, and callers must
            // not block waiting for it.
            @Override
            public void onFailure(NetException ne) {
            }
        });
    }

    /**
     * With a null callback, neither the outcome nor any error is seen here, and nothing is
     * retried.
     */
    public static void cancelMark(MarkCancelInput request) {
        EasyNet.startRequest(new RequestUrlConfig("https://feeds.news.example/feeds/deleteCollection.do").usePost().setSign().buildOrDowngradeToHttp(),
                request, null);
    }

    public static void commitMark(MarkCommitInput request) {
        EasyNet.startRequest(new RequestUrlConfig("https://feeds.news.example/feeds/commitCollection.do").usePost().setSign().buildOrDowngradeToHttp(),
                request, null);
    }

}
