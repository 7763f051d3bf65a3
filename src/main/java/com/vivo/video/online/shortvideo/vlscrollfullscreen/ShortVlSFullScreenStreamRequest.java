/*
 * Fetches one page of the full-screen stream from a fixed UrlConfig and hands the output to a
 * DataSource ItemCallback. In onPreSuccessInBackground the raw videos are parsed into OnlineVideo
 * entries. The data is then delivered, or on failure an error event is reported and the error is
 * forwarded.
 */
package com.vivo.video.online.shortvideo.vlscrollfullscreen;

import android.support.annotation.NonNull;

import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.netlibrary.UrlConfig;
import com.vivo.video.online.model.VideoFormat;
import com.vivo.video.online.shortvideo.vlscrollfullscreen.net.ShortVlSFullScreenStreamOutput;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.single.ReportRequestNetErrorBean;

public class ShortVlSFullScreenStreamRequest<E> extends DataSource<ShortVlSFullScreenStreamOutput, E> {

    private static boolean sRequesting = false;
    private UrlConfig urlConfig;

    public ShortVlSFullScreenStreamRequest(UrlConfig urlConfig) {
        this.urlConfig = urlConfig;
    }

    @Override
    public void loadItem(@NonNull final ItemCallback<ShortVlSFullScreenStreamOutput> callback, E input) {
        final UrlConfig url = urlConfig;
        // EasyNet sends the caller's input with the request; this callback turns its results into
        // ItemCallback calls.
        EasyNet.startRequest(url, input, new INetCallback<ShortVlSFullScreenStreamOutput>() {
            @Override
            public void onPreSuccessInBackground(NetResponse<ShortVlSFullScreenStreamOutput> response) throws Exception {
                filterVideos(response);
            }

            @Override
            public void onSuccess(NetResponse<ShortVlSFullScreenStreamOutput> response) {
                callback.onItem(response.getData());
            }

            @Override
            public void onFailure(NetException e) {
                // Each failure logs a single delayed event with the URL and error code before the
                // callback sees the error.
                ReportFacade.onSingleDelayEvent("00005|051", new ReportRequestNetErrorBean(null, url.getUrl(), String.valueOf(e.getErrorCode()), "-1", 2));
                callback.onError(e);
            }
        });
    }

    private void filterVideos(NetResponse<ShortVlSFullScreenStreamOutput> response) throws NetException {
        ShortVlSFullScreenStreamOutput data = response.getData();
        // A missing body becomes a NetException, so the request fails instead of delivering null.
        if(data == null){
            throw new NetException(10000);
        }
        // Replaces the response list with the parsed videos; the loader reads this list through
        // getResponse().
        response.getData().setResponse(VideoFormat.parseVideoList(data.getVideos(), 90001, 1));
    }
}
