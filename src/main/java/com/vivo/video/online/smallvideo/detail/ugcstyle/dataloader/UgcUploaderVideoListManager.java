/*
 * Keeps the paged video list of a UGC uploader feed for the small-video detail view. When
 * HostApp.isKaixinkan() is true, refresh clears the cursor and resets the page number. The refresh
 * and load-more models then each fetch through their own UgcUploaderVideoListLoader. Every success
 * stores the server's pcursor and hasMore back into the shared input, so the next loadMore
 * continues from there. A refresh replaces the list and may prepend one synthetic item carrying
 * aggregation info, while load-more appends. Listeners are told of each load start, result, empty
 * page and error.
 */
package com.vivo.video.online.smallvideo.detail.ugcstyle.dataloader;

import android.support.v4.app.FragmentActivity;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.model.BaseModel;
import com.vivo.video.baselibrary.model.ModelContract;
import com.vivo.video.baselibrary.model.RepositoryAdapter;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.smallvideo.ISmallVideoConstant;
import com.vivo.video.online.storage.OnlineVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * 作者小视频列表的数据管理
 */
public class UgcUploaderVideoListManager implements VideoListManager {

    private static final String TAG = "UploaderSmallVideoListDataManager";

    private UgcUploaderSmallVideoListInput uploaderInput;
    /**
     * Shared input changed in place: pcursor is overwritten after every success, the page number
     * only after a non-empty page.
     */
    private UgcVideoSmallVideoListInput videoInput;

    private int position;
    private int pageSize;
    /**
     * Handed to both loaders, so the endpoint is fixed once the models are built.
     */
    private int loaderType;
    private String pcursor;
    private boolean hasMore;
    private List<OnlineVideo> videos = new ArrayList<>();
    private List<Integer> pendingIndexes = new ArrayList<>();
    private final List<VideoListListener> listeners = new ArrayList<>();

    /**
     * Gate for loadMore: set before the load-more request and cleared on its success or error, so
     * overlapping loadMore calls are ignored.
     */
    private boolean loading;

    //作品主页
    private ModelContract.LoadCallback<UgcUploaderSmallVideoListInput> uploaderRequest;
    private ModelContract.LoadCallback<UgcUploaderSmallVideoListInput> uploaderMoreRequest;          //请求更多网络请求

    //开心看
    private ModelContract.LoadCallback<UgcVideoSmallVideoListInput> videoRefreshRequest;
    private ModelContract.LoadCallback<UgcVideoSmallVideoListInput> videoMoreRequest;          //请求更多网络请求

    public UgcUploaderVideoListManager(UgcVideoSmallVideoListInput input, int pageSize, int loaderType) {
        this.videoInput = input;
        this.pageSize = pageSize;
        this.loaderType = loaderType;
        initRefreshRequest();
        initLoadMoreRequest();
    }

    /**
     * Refresh model: callbacks use load type 0, and an error goes to listeners without touching
     * the loading gate.
     */
    public void initRefreshRequest() {
        if (HostApp.isKaixinkan()) {
            videoRefreshRequest = new BaseModel<>(new ModelContract.ViewCallback<UgcUploaderDetailVideoListOutput>() {
                @Override
                public void setLoading(boolean b, int loadType) {
                    notifyPreLoad(0);
                }

                @Override
                public void onSuccess4(UgcUploaderDetailVideoListOutput data, int loadType) {
                    handleRefreshSuccess(data);
                }

                @Override
                public void onError(int loadType, NetException e) {
                    notifyLoadError(0, e);
                }

                @Override
                public boolean isAlive() {
                    return true;
                }
            }, new RepositoryAdapter<>(new UgcUploaderVideoListLoader(loaderType)));
        }
    }

    /**
     * Load-more model: same loader type as refresh, but callbacks use load type 2 and success goes
     * through handleLoadMoreSuccess.
     */
    private void initLoadMoreRequest() {
        if (HostApp.isKaixinkan()) {
            videoMoreRequest = new BaseModel<>(new ModelContract.ViewCallback<UgcUploaderDetailVideoListOutput>() {
                @Override
                public void setLoading(boolean b, int loadType) {
                    notifyPreLoad(2);
                }

                @Override
                public void onSuccess4(UgcUploaderDetailVideoListOutput data, int loadType) {
                    handleLoadMoreSuccess(data);
                }

                @Override
                public void onError(int loadType, NetException e) {
                    // Clears the gate before notifying, so a listener that retries from
                    // onLoadError is not blocked.
                    UgcUploaderVideoListManager.this.setLoading(false);
                    notifyLoadError(2, e);
                }

                @Override
                public boolean isAlive() {
                    return true;
                }
            }, new RepositoryAdapter<>(new UgcUploaderVideoListLoader(loaderType)));
        }
    }

    /**
     * pcursor and hasMore are stored before the empty check, so even an empty refresh moves the
     * cursor.
     */
    private void handleRefreshSuccess(UgcUploaderDetailVideoListOutput data) {
        List<OnlineVideo> onlineVideos = data.getOnlineVideos();
        pcursor = data.getPcursor();
        // Only 1 counts as more pages; 0 or any other value ends paging.
        hasMore = data.getHasMore() == 1;
        if (HostApp.isKaixinkan()) {
            videoInput.setPcursor(pcursor);
        } else {
            uploaderInput.setPcursor(pcursor);
        }
        // An empty refresh keeps the current list but still passes the empty page to listeners
        // with load type 0.
        if (EmptyUtils.isCollectionEmpty(onlineVideos)) {
            notifyVideosLoaded(onlineVideos, 0, hasMore);
        } else {
            // Cleared and refilled rather than reassigned, so the list instance from getVideos
            // stays valid.
            videos.clear();
            if (HostApp.isKaixinkan()){
                // The page number rises by one per non-empty page: refresh sets it to 1, a
                // non-empty refresh makes it 2, and one non-empty loadMore then makes it 3.
                int pagenum = videoInput.getPageNum() + 1;
                videoInput.setPageNum(pagenum);

                // A header item with videoType 8 that holds only aggregationInfoList is inserted
                // at index 0 of the page, so listeners and the list both get it and every real
                // video sits one index lower.
                if (data.aggregationInfoList != null && data.aggregationInfoList.size() != 0) {
                    OnlineVideo onlineVideo = new OnlineVideo();
                    onlineVideo.aggregationInfoList = data.aggregationInfoList;
                    onlineVideo.videoType = 8;
                    onlineVideos.add(0, onlineVideo);
                }
            }
            videos.addAll(onlineVideos);
            notifyVideosLoaded(onlineVideos, 0, hasMore);
        }
    }

    /**
     * 加载更多成功后处理数据
     */
    private void handleLoadMoreSuccess(UgcUploaderDetailVideoListOutput data) {
        // As in refresh, the cursor is stored before the empty check, so an empty page still
        // advances pcursor.
        pcursor = data.getPcursor();
        if (HostApp.isKaixinkan()) {
            videoInput.setPcursor(pcursor);
        } else {
            uploaderInput.setPcursor(pcursor);
        }
        hasMore = data.getHasMore() == 1;
        setLoading(false);
        List<OnlineVideo> onlineVideos = data.getOnlineVideos();
        if (EmptyUtils.isCollectionEmpty(onlineVideos)) {
            // An empty page goes to onPageSelected2 with type 2, and neither the list nor the page
            // number changes.
            notifyLoadEmpty(2);
        } else {
            videos.addAll(onlineVideos);
            if (HostApp.isKaixinkan()){
                int pagenum = videoInput.getPageNum() + 1;
                videoInput.setPageNum(pagenum);
            }
            notifyVideosLoaded(onlineVideos, 2, hasMore);
        }
    }

    @Override
    public void updateFollowed(int followed) {
        if (!EmptyUtils.isCollectionEmpty(videos)) {
            for (OnlineVideo onlineVideo : videos) {
                onlineVideo.setFollowed(followed);
            }
        }
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public List<OnlineVideo> getVideos() {
        // Returns the live list, not a copy.
        return videos;
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public void refresh(FragmentActivity activity) {
        if (HostApp.isKaixinkan()) {
            videoInput.setPcursor("");
            videoInput.setPageNum(1);
            videoRefreshRequest.refreshData(videoInput, -1);
        } else {
            uploaderRequest.refreshData(uploaderInput, -1);
        }
    }

    @Override
    public void loadMore(int loadType) {
        if (!loading) {
            setLoading(true);
            if (HostApp.isKaixinkan()) {
                videoMoreRequest.refreshData(videoInput, 1);
            } else {
                uploaderMoreRequest.refreshData(uploaderInput, 1);
            }
        }
    }

    @Override
    public void addListener(VideoListListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            if (listeners.contains(listener)) {
                return;
            }

            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(VideoListListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    private void setLoading(boolean loading) {
        this.loading = loading;
        Logger.debug(TAG, "Set loading is " + loading);
    }

    /**
     * Delivers while holding the listeners lock, so add and remove calls from other threads wait
     * until every listener has been called.
     */
    private void notifyVideosLoaded(List<OnlineVideo> videosLoaded, @ISmallVideoConstant.SmallVideoLoadType int type, boolean hasMore) {
        synchronized (listeners) {
            for (VideoListListener listener : listeners) {
                listener.onVideosLoaded(videosLoaded, type, hasMore);
            }
        }
    }

    private void notifyLoadError(@ISmallVideoConstant.SmallVideoLoadType int type, NetException e) {
        synchronized (listeners) {
            for (VideoListListener listener : listeners) {
                listener.onLoadError(type, e);
            }
        }
    }

    /**
     * Empty load-more pages are reported through onPageSelected2, inherited from
     * SmallVideoLoadCallback.
     */
    private void notifyLoadEmpty(@ISmallVideoConstant.SmallVideoLoadType int type) {
        synchronized (listeners) {
            for (VideoListListener listener : listeners) {
                listener.onPageSelected2(type);
            }
        }
    }

    private void notifyPreLoad(@ISmallVideoConstant.SmallVideoLoadType int type) {
        synchronized (listeners) {
            for (VideoListListener listener : listeners) {
                listener.onPreLoad(type);
            }
        }
    }

    /**
     * Drops videos and listeners but keeps the input's pcursor and page number, so a later
     * loadMore continues from where paging stopped.
     */
    @Override
    public void clear() {
        videos.clear();
        pendingIndexes.clear();
        listeners.clear();
    }

    @Override
    public void setVideos(List<OnlineVideo> videos) {
        if (this.videos != null) {
            this.videos.clear();
            this.videos.addAll(videos);
        }
    }

    @Override
    public void appendVideos(List<OnlineVideo> videos) {

    }
}
