package com.vivo.video.online.shortvideo.vlscrollfullscreen;

import com.vivo.video.netlibrary.UrlConfig;
import com.vivo.video.online.shortvideo.network.ShortVideoUrls;
import com.vivo.video.online.shortvideo.vlscrollfullscreen.net.ShortVlSFullScreenStreamInput;
import com.vivo.video.online.storage.OnlineVideo;

import java.util.List;

/**
 * Builds the requests of a full-screen stream by its type: 1 the recommended feed, 5 an uploader's
 * videos, any other type the videos related to the last one shown.
 */
public class StreamInputFactory {
    private final int streamType;

    public StreamInputFactory(int streamType) {
        this.streamType = streamType;
    }

    public int getStreamType() {
        return streamType;
    }

    public UrlConfig getUrlConfig(int streamType) {
        switch (streamType) {
            case 1:
                return ShortVideoUrls.RECOMMEND_SHORTVIDEO;
            case 5:
                return ShortVideoUrls.UPLOADER_VIDEO_LIST;
            default:
                return ShortVideoUrls.VIDEO_DETAIL_LITE;
        }
    }

    /** The next page follows the last video of the list. */
    public ShortVlSFullScreenStreamInput buildStreamInput(List<OnlineVideo> videos) {
        ShortVlSFullScreenStreamInput input = new ShortVlSFullScreenStreamInput();
        if (videos != null && !videos.isEmpty()) {
            OnlineVideo last = videos.get(videos.size() - 1);
            input.videoId = last.getVideoId();
            input.uploaderId = last.getUploaderId();
            input.categoryId = last.getCategoryId();
        }
        return input;
    }
}
