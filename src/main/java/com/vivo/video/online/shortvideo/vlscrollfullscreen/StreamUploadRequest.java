/*
 * Loads one page of the uploader full-screen stream through EasyNet. It uses the URL config given
 * at construction and whatever request input E the caller passes. Before success is delivered, the
 * server videos in the answer are parsed into OnlineVideo objects and stored on the same output,
 * so onItem receives the raw list and the parsed list together. Failures reach onError as the
 * NetException.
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
import com.vivo.video.online.shortvideo.vlscrollfullscreen.net.ShortVlSFullScreenStreamUploaderOutput;

/** Data source of the uploader full-screen stream: one page of the uploader's videos, parsed. */
public class StreamUploadRequest<E> extends DataSource<ShortVlSFullScreenStreamUploaderOutput, E> {
    /**
     * Fixed for each instance; every loadItem call goes to this URL.
     */
    private final UrlConfig urlConfig;

    public StreamUploadRequest(UrlConfig urlConfig) {
        this.urlConfig = urlConfig;
    }

    @Override
    public void loadItem(@NonNull final ItemCallback<ShortVlSFullScreenStreamUploaderOutput> callback, E input) {
        EasyNet.startRequest(urlConfig, input, new INetCallback<ShortVlSFullScreenStreamUploaderOutput>() {
            @Override
            public void onPreSuccessInBackground(NetResponse<ShortVlSFullScreenStreamUploaderOutput> response)
                    throws Exception {
                ShortVlSFullScreenStreamUploaderOutput data = response.getData();
                if (data == null) {
                    // An answer without data throws NetException code 10000, so parsing never runs
                    // on null.
                    throw new NetException(10000);
                }
                // Fills the transient response list; getVideos() keeps the raw server list.
                data.setResponse(VideoFormat.parseVideoList(data.getVideos(), 90001, 1));
            }

            @Override
            public void onSuccess(NetResponse<ShortVlSFullScreenStreamUploaderOutput> response) {
                callback.onItem(response.getData());
            }

            @Override
            public void onFailure(NetException e) {
                callback.onError(e);
            }
        });
    }
}
