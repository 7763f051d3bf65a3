/*
 * Keeps the full-screen stream's video list and pages in more videos from the network for a
 * VideoListCallback listener. The constructor picks one of two RequestController setups by stream
 * type. Type 5 reads an uploader output and carries a pcursor between requests through
 * ShortVideoState, and other types read a plain stream output. setVideoList must run before
 * loadMore or loadInitialPage, because it builds the streamInput those send. Each successful page
 * is appended to videoList and handed to the listener, null or empty results end loading with
 * onLoadFinished(false), and network errors reach onLoadError with code 2.
 */
package com.vivo.video.online.shortvideo.vlscrollfullscreen;

import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.model.ModelContract;
import com.vivo.video.baselibrary.model.RequestController;
import com.vivo.video.baselibrary.model.ViewUpdater;
import com.vivo.video.baselibrary.utils.DebugLog;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.config.OnlineConfig;
import com.vivo.video.online.model.SmallVideoRepository;
import com.vivo.video.online.shortvideo.navigation.ShortVideoState;
import com.vivo.video.online.shortvideo.vlscrollfullscreen.net.ShortVlSFullScreenStreamInput;
import com.vivo.video.online.shortvideo.vlscrollfullscreen.net.ShortVlSFullScreenStreamOutput;
import com.vivo.video.online.shortvideo.vlscrollfullscreen.net.ShortVlSFullScreenStreamUploaderOutput;
import com.vivo.video.online.storage.OnlineLocalSource;
import com.vivo.video.online.storage.OnlineVideo;

import java.util.ArrayList;
import java.util.List;

public class ShortVlSFullScreenStreamLoader implements VideoListProvider {
    /**
     * Built from the stream type; it supplies the URL config and builds the request input, and its
     * getStreamType() drives every type check below.
     */
    private StreamInputFactory paging;
    private RequestController loader;
    /**
     * Holds the seeded videos plus every loaded page; getVideoList returns this same list, so
     * callers see later appends.
     */
    private List<OnlineVideo> videoList = new ArrayList<>();
    private OnlineLocalSource storage = OnlineLocalSource.getInstance();
    private ShortVlSFullScreenStreamInput streamInput;
    private VideoListCallback listener;
    /**
     * Time of the last loadMore request in milliseconds, used to decide whether the refresh count
     * starts over.
     */
    private long lastLoadTime = 0L;
    private int refreshIndex = -1;
    private int lastPosition = -1;
    private List<OnlineVideo> videos;

    public ShortVlSFullScreenStreamLoader(int streamType) {
        paging = new StreamInputFactory(streamType);
        // Type 5 is the only type whose callback checks the listener's view liveness and whose
        // request goes through StreamUploadRequest.
        loader = streamType == 5 ? new RequestController<>(new ModelContract.ViewCallback<ShortVlSFullScreenStreamUploaderOutput>() {
            @Override
            public boolean isAlive() {
                return listener != null && listener.isViewAlive();
            }

            @Override
            public void setLoading(boolean loading, int refreshType) {
                ViewUpdater.updateLoadingState(this, loading, refreshType);
            }

            @Override
            public void onSuccess(ShortVlSFullScreenStreamUploaderOutput output, int refreshType) {
                if (output == null) {
                    if (listener != null) {
                        listener.onLoadFinished(false);
                    }
                    return;
                }
                if (EmptyUtils.isCollectionEmpty(output.getResponse())) {
                    if (listener != null) {
                        listener.onLoadFinished(false);
                    }
                } else {
                    videoList.addAll(output.getResponse());
                    // The server flags more pages with the integer 1; any other value, such as 0,
                    // means the end.
                    boolean hasMore = output.hasMore == 1 ? true : false;
                    if (listener != null) {
                        listener.onVideosLoaded(output.getResponse(), hasMore);
                    }
                    // Stores the returned cursor on the input and also in ShortVideoState, from
                    // which loadMore restores it before each type-5 request.
                    if (streamInput != null) {
                        streamInput.pcursor = output.pcursor;
                        ShortVideoState.setRollTag(streamInput.pcursor);
                    }
                }
            }

            @Override
            public void onError(int refreshType, NetException e) {
                if (listener != null) {
                    listener.onLoadError(2, e);
                }
            }
        }, SmallVideoRepository.create(null, new StreamUploadRequest(paging.getUrlConfig(streamType))))
                : new RequestController<>(new ModelContract.ViewCallback<ShortVlSFullScreenStreamOutput>() {
                @Override
                public void setLoading(boolean loading, int refreshType) {
                    ViewUpdater.updateLoadingState(this, loading, refreshType);
                }

                @Override
                public void onSuccess(ShortVlSFullScreenStreamOutput output, int refreshType) {
                    if (output == null) {
                        if (listener != null) {
                            listener.onLoadFinished(false);
                        }
                        return;
                    }
                    if (EmptyUtils.isCollectionEmpty(output.getResponse())) {
                        if (listener != null) {
                            listener.onLoadFinished(false);
                        }
                    } else {
                        videoList.addAll(output.getResponse());
                        boolean hasMore;
                        // Type 3 always reports more pages, whatever the server returns.
                        if (streamType == 3) {
                            hasMore = true;
                        } else {
                            hasMore = output.hasMore;
                        }
                        if (listener != null) {
                            boolean hasPrevious;
                            // For type 1 the listener is always told true; other types pass the
                            // computed hasMore.
                            if (streamType == 1) {
                                hasPrevious = true;
                            } else {
                                hasPrevious = hasMore;
                            }
                            listener.onVideosLoaded(output.getResponse(), hasPrevious);
                        }
                    }
                }

                @Override
                public void onError(int refreshType, NetException e) {
                    if (listener != null) {
                        listener.onLoadError(2, e);
                    }
                }

                @Override
                public boolean isAlive() {
                    return true;
                }
            }, SmallVideoRepository.create(null, new ShortVlSFullScreenStreamRequest(paging.getUrlConfig(streamType))));
    }

    @Override
    public List<OnlineVideo> getVideoList() {
        return videoList;
    }

    @Override
    public void loadMore() {
        if (paging == null) {
            return;
        }
        // Types 2 and 4 never page further: the listener is told loading finished and no request
        // is sent.
        if (paging.getStreamType() == 2 || paging.getStreamType() == 4) {
            if (listener != null) {
                listener.onLoadFinished(false);
            }
            return;
        }
        // A request already in flight blocks another, so repeated calls during a load are ignored
        // and the refresh count is not bumped.
        if (loader.isRunning()) {
            return;
        }
        // Example: with a reset interval of 30000 ms, a load 40000 ms after the last one restarts
        // the count at 1, and a load 10000 ms later raises it to 2.
        if (System.currentTimeMillis() - lastLoadTime > OnlineConfig.getAdsRefreshCountResetInterval()) {
            streamInput.setRefreshCount(1);
        } else {
            streamInput.setRefreshCount(streamInput.getRefreshCount() + 1);
        }
        // Type 5 resumes from the cursor saved by the last successful type-5 response.
        if (paging.getStreamType() == 5) {
            streamInput.pcursor = ShortVideoState.getRollTag();
        }
        lastLoadTime = System.currentTimeMillis();
        //刷新数据
        loader.refreshData(streamInput, 1);
        Logger.d("ShortVlSFullscreenStreamDataLoader", "Start loading no id, refresh count = " + streamInput.getRefreshCount());
    }

    @Deprecated
    @Override
    public void loadInitialPage(FragmentActivity activity) {
        // Only type 4 is refused here; type 2 may still load its first page.
        if (paging.getStreamType() == 4) {
            if (listener != null) {
                listener.onLoadFinished(false);
            }
            return;
        }
        if (loader.isRunning()) {
            return;
        }
        loader.refreshData(streamInput, 1);
    }

    @Override
    public boolean removeVideo(OnlineVideo video, boolean hasNextPage) {
        // A null video or an empty list returns false without touching storage.
        if (video != null && !EmptyUtils.isCollectionEmpty(videoList)) {
            boolean result = videoList.remove(video);
            if (result) {
                // The listener gets a null list with the caller's hasNextPage, which signals a
                // change rather than new items.
                notifyListener(null, hasNextPage);
            }
            // Storage is updated with the video even when it was not in the list.
            storage.updateVideo(video);
            return result;
        }
        return false;
    }

    @Override
    public void setVideoList(@Nullable List<OnlineVideo> videos, int postion) {
        this.videos = videos;
        lastPosition = postion;
        if (videos != null) {
            videoList.addAll(videos);
        }
        streamInput = paging.buildStreamInput(videos);
    }

    @Override
    public void addCallback(VideoListCallback listener) {
        this.listener = listener;
    }

    @Override
    public void removeCallback(VideoListCallback listener) {
        // Clears the listener whatever instance is passed.
        this.listener = null;
    }

    /**
     * DebugLog is reset first; the listener check and call then run under this object's lock.
     */
    private void notifyListener(List<OnlineVideo> videos, boolean hasMore) {
        DebugLog.reset();
        synchronized (this) {
            if (listener != null) {
                listener.onVideosLoaded(videos, hasMore);
            }
        }
    }


}
