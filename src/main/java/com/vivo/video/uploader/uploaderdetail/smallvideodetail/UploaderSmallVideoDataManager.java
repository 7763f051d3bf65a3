/*
 * Keeps the list of an uploader's small videos for a video-list screen and fetches it page by page
 * through two request models, one for refresh and one for load-more, which share a single request
 * input. refresh() clears the cursor and sends that input. Each success stores the response cursor
 * and the hasMore flag, then replaces (refresh) or extends (load-more) the cached list. It then
 * notifies the registered VideoListListeners with load type 0 or 2. The loading flag lets only one
 * load-more run at a time, and listener registration and every notification lock on the listener
 * list.
 */
package com.vivo.video.uploader.uploaderdetail.smallvideodetail;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.model.BaseModel;
import com.vivo.video.baselibrary.model.ModelContract;
import com.vivo.video.baselibrary.model.RepositoryAdapter;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.smallvideo.ISmallVideoConstant;
import com.vivo.video.online.smallvideo.detail.ugcstyle.dataloader.VideoListListener;
import com.vivo.video.online.smallvideo.detail.ugcstyle.dataloader.VideoListManager;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.uploader.net.input.UploaderListInput;
import com.vivo.video.uploader.net.output.UploaderDetailVideoListOutput;
import com.vivo.video.uploader.uploaderdetail.request.UploaderDetailVideoListLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Small video list data manager of an uploader
 */
public class UploaderSmallVideoDataManager implements VideoListManager {
    /**
     * Registered callbacks; add, remove and each notify loop synchronize on this list.
     */
    private final List<VideoListListener> listeners = new ArrayList<>();
    /**
     * True only when the last successful response reported hasMore equal to 1; it stays false
     * until a load succeeds.
     */
    private boolean hasMore;
    /**
     * Set before a load-more request and cleared on its success or error, so loadMore ignores
     * calls while one is pending; refresh neither checks nor sets it.
     */
    private boolean loading;
    /**
     * Cached videos; getVideos hands out this same list, so callers see later refreshes and
     * appends.
     */
    private List<OnlineVideo> videos = new ArrayList<OnlineVideo>();
    private List<Integer> pendingIds = new ArrayList<Integer>();
    /**
     * Cursor from the last successful response of either loader; it is used to restore the shared
     * input when a refresh fails.
     */
    private String pcursor;
    private ModelContract.LoadCallback<UploaderListInput> refreshLoader;
    private ModelContract.LoadCallback<UploaderListInput> loadMoreLoader;
    /**
     * Index last stored by setPosition; it is not checked against the list size.
     */
    private int selectedIndex;
    private UploaderListInput listInput;

    public UploaderSmallVideoDataManager(@NonNull String uploaderId) {
        // Both loaders share this one input. Each successful response writes its cursor back into
        // it, so a later load-more sends the most recent cursor; refresh resets it to the initial one.
        listInput = new UploaderListInput(uploaderId, 2, 0, 20, null);
        initRefreshLoader();
        initLoadMoreLoader();
    }

    /**
     * init refresh uploader list data loader
     */
    public void initRefreshLoader() {
        // Results of this model reach listeners with load type 0.
        refreshLoader = new BaseModel<UploaderListInput, UploaderDetailVideoListOutput>(new ModelContract.ViewCallback<UploaderDetailVideoListOutput>() {
            @Override
            public void setLoading(boolean loading, int loadType) {
                // Forwards every loading-state change as onPreLoad(0), whatever the loading
                // argument is.
                notifyLoadComplete(0);
            }

            @Override
            public void onSuccess4(UploaderDetailVideoListOutput output, int p) {
                onRefreshSuccess(output);
            }

            @Override
            public void onError(int errorCode, NetException netException) {
                // refresh() nulled the cursor in the shared input; putting back the last good
                // cursor lets a later load-more continue after the page already loaded instead of
                // requesting the first page.
                listInput.setPcursor(pcursor);
                notifyLoadFailed(0, netException);
            }

            @Override
            public boolean isAlive() {
                return true;
            }
        }, new RepositoryAdapter<UploaderListInput, UploaderDetailVideoListOutput>(new UploaderDetailVideoListLoader()));
    }

    private void initLoadMoreLoader() {
        // Same setup as the refresh model, but results are reported with load type 2 and this
        // model drives the loading flag.
        loadMoreLoader = new BaseModel<UploaderListInput, UploaderDetailVideoListOutput>(new ModelContract.ViewCallback<UploaderDetailVideoListOutput>() {
            @Override
            public void setLoading(boolean loading, int loadType) {
                notifyLoadComplete(2);
            }

            @Override
            public void onSuccess4(UploaderDetailVideoListOutput output, int p) {
                onLoadMoreSuccess(output);
            }

            @Override
            public void onError(int errorCode, NetException netException) {
                // The qualifier is needed because, inside this anonymous callback, the name
                // setLoading refers to the two-argument callback method, which hides the manager's
                // own setLoading(boolean). Clearing the flag here lets the next loadMore retry.
                UploaderSmallVideoDataManager.this.setLoading(false);
                notifyLoadFailed(2, netException);
            }

            @Override
            public boolean isAlive() {
                return true;
            }
        }, new RepositoryAdapter<UploaderListInput, UploaderDetailVideoListOutput>(new UploaderDetailVideoListLoader()));
    }

    /**
     * Cursor and hasMore are stored before notifying, so a listener that reads hasMore() or starts
     * a load-more from its callback sees the new page state.
     */
    private void onRefreshSuccess(UploaderDetailVideoListOutput output) {
        List<OnlineVideo> onlineVideos = output.getOnlineVideos();
        pcursor = output.getPcursor();
        hasMore = output.getHasMore() == 1;
        listInput.setPcursor(pcursor);
        // An empty refresh keeps the old cached videos but still tells listeners, with the empty
        // list, that the refresh finished.
        if (EmptyUtils.isCollectionEmpty(onlineVideos)) {
            notifyVideosLoaded(onlineVideos, 0, hasMore);
        } else {
            videos.clear();
            videos.addAll(onlineVideos);
            notifyVideosLoaded(onlineVideos, 0, hasMore);
        }
    }

    /**
     * Example: with hasMore 1 and five videos returned, the five are appended after the current
     * cache, the flag is cleared, and listeners get onVideosLoaded(those five, 2, true).
     */
    private void onLoadMoreSuccess(UploaderDetailVideoListOutput output) {
        pcursor = output.getPcursor();
        listInput.setPcursor(pcursor);
        hasMore = output.getHasMore() == 1;
        setLoading(false);
        List<OnlineVideo> onlineVideos = output.getOnlineVideos();
        // An empty page leaves the cache untouched and calls onPageScrolled2(2) instead of
        // onVideosLoaded; hasMore has already been updated from the response.
        if (EmptyUtils.isCollectionEmpty(onlineVideos)) {
            notifyLoadStart(2);
        } else {
            videos.addAll(onlineVideos);
            notifyVideosLoaded(onlineVideos, 2, hasMore);
        }
    }


    @Override
    public void setVideos(List<OnlineVideo> list) {
        if (videos != null) {
            videos.clear();
            videos.addAll(list);
        }
    }

    @Override
    public void appendVideos(List<OnlineVideo> list) {
    }

    @Override
    public void updateFollowed(int followStatus) {
        // Applies the same follow status to every cached video.
        if (!EmptyUtils.isCollectionEmpty(videos)) {
            for (OnlineVideo video : videos) {
                video.setFollowed(followStatus);
            }
        }
    }

    @Override
    public int getPosition() {
        return selectedIndex;
    }

    @Override
    public void setPosition(int index) {
        selectedIndex = index;
    }

    @Override
    public List<OnlineVideo> getVideos() {
        return videos;
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public void refresh(FragmentActivity activity) {
        listInput.setPcursor(null);
        refreshLoader.refreshData(listInput, -1);
    }

    @Override
    public void loadMore(int type) {
        // Ignores the call while a load-more is pending; the type argument is not used.
        if (!loading) {
            setLoading(true);
            loadMoreLoader.refreshData(listInput, 1);
        }
    }

    @Override
    public void addListener(VideoListListener listener) {
        // Null is ignored and a listener already registered is not added twice, so each one gets a
        // single callback per event.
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

    /**
     * Also logs each change of the load-more flag.
     */
    private void setLoading(boolean loading) {
        this.loading = loading;
        Logger.log("UploaderSmallVideoListDataManager", "Set loading is " + loading);
    }

    /**
     * Each notify helper loops over the listeners while holding their lock, so add and remove
     * calls from other threads wait until the loop ends.
     */
    private void notifyVideosLoaded(List<OnlineVideo> list, @ISmallVideoConstant.SmallVideoLoadType int type,
                                    boolean hasMore) {
        synchronized (listeners) {
            for (VideoListListener listener : listeners) {
                listener.onVideosLoaded(list, type, hasMore);
            }
        }
    }

    private void notifyLoadFailed(@ISmallVideoConstant.SmallVideoLoadType int type, NetException e) {
        synchronized (listeners) {
            for (VideoListListener listener : listeners) {
                listener.onLoadError(type, e);
            }
        }
    }

    private void notifyLoadStart(@ISmallVideoConstant.SmallVideoLoadType int type) {
        synchronized (listeners) {
            for (VideoListListener listener : listeners) {
                listener.onPageScrolled2(type);
            }
        }
    }

    private void notifyLoadComplete(@ISmallVideoConstant.SmallVideoLoadType int type) {
        synchronized (listeners) {
            for (VideoListListener listener : listeners) {
                listener.onPreLoad(type);
            }
        }
    }

    @Override
    public void clear() {
        // Empties the cache and drops all listeners. Cursor, hasMore, position and both loaders
        // are kept, so a later refresh or loadMore still runs but reaches no listener until one is
        // added again.
        videos.clear();
        pendingIds.clear();
        listeners.clear();
    }
}
