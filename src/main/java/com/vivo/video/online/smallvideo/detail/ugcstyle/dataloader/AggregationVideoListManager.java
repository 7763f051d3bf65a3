/*
 * Keeps the playable list of one aggregation for the small-video detail view. The list is seeded
 * from the items AggregationDataManager holds for the aggregation id, and a start index is picked
 * by video id or episode number. Network refresh results then replace the list and load-more
 * results extend it. After each successful non-empty network load, the whole list is converted
 * back to detail items and stored in AggregationDataManager under the same id, so the stored list
 * and this one stay in step. Requests are built and sent only when HostApp.isKaixinkan() is true.
 * Registered VideoListListener objects hear of every load start, result, empty page and error.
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
import com.vivo.video.online.aggregation.bean.AggregationDetailItemBean;
import com.vivo.video.online.aggregation.dialog.AggregationDataManager;
import com.vivo.video.online.aggregation.net.AggregationVideosRequest;
import com.vivo.video.online.aggregation.net.input.AggregationInput;
import com.vivo.video.online.aggregation.net.output.AggregationDetailOutput;
import com.vivo.video.online.model.VideoFormat;
import com.vivo.video.online.model.VideoQuery;
import com.vivo.video.online.smallvideo.ISmallVideoConstant;
import com.vivo.video.online.storage.OnlineVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * 聚合小视频
 */
public class AggregationVideoListManager implements VideoListManager {

    private static final String TAG = "UploaderSmallVideoAggregationListDataManager";

    /**
     * Shared request input that both requests change in place (cursor, pull type) before sending;
     * its aggregation id keys every AggregationDataManager read and write.
     */
    private AggregationInput aggregationInput;

    private int position;
    private int videoType;
    /**
     * Cursor read from the input at construction; refresh writes it back, so every refresh starts
     * from this same cursor whatever loadMore last put into the input.
     */
    private int cursor;
    /**
     * Start targets for locateStartPosition: a non-null startVideoId wins, and startVideoNum is
     * consulted only when the id is null and the number is positive.
     */
    private String startVideoId;
    private int startVideoNum;
    /**
     * False until a network response arrives, so a list seeded only from stored items reports no
     * more pages.
     */
    private boolean hasMore;
    private List<OnlineVideo> videos = new ArrayList<>();
    private List<Integer> pendingIndexes = new ArrayList<>();
    /**
     * Guarded by its own monitor in add, remove and each notify method; addListener rejects null
     * and duplicates.
     */
    private final List<VideoListListener> listeners = new ArrayList<>();

    /**
     * Gate for loadMore: set before the load-more request and cleared on its success or error, so
     * a loadMore call while one is in flight is ignored.
     */
    private boolean loading;

    /**
     * Built only when isKaixinkan() is true; otherwise it stays null.
     */
    private ModelContract.LoadCallback<AggregationInput> refreshRequest;                                                //播单中打开下一个视频页网络请求

    private ModelContract.LoadCallback<AggregationInput> loadMoreRequest;                                                  //请求更多网络请求

    /**
     * Order matters: the cursor is read before any request can change the input, and
     * loadLocalVideos runs before the requests are built, so position already points into the
     * stored list once construction ends.
     */
    public AggregationVideoListManager(AggregationInput input, String startVideoId, int startVideoNum, int videoType) {
        this.aggregationInput = input;
        cursor = aggregationInput.getCursor();
        this.startVideoId = startVideoId;
        this.startVideoNum = startVideoNum;
        this.videoType = videoType;
        loadLocalVideos();
        initRefreshRequest();
        initLoadMoreRequest();
    }

    /**
     * 从播单数据中获取播单视频列表
     */
    private void loadLocalVideos() {
        // Seeds the list from the items AggregationDataManager holds for this aggregation id,
        // converted to OnlineVideo by toOnlineVideos.
        List<AggregationDetailItemBean> list = AggregationDataManager.getInstance()
                .getPlayableList(aggregationInput.getAggregationId());
        List<OnlineVideo> onlineVideos = AggregationDataManager.getInstance().toOnlineVideos(list);
        videos.addAll(onlineVideos);
        if (videos != null) {
            locateStartPosition();
        } else {
            videos = new ArrayList<>();
        }
    }

    /**
     * Refresh model: load start, success and error reach listeners with load type 0, and success
     * goes through handleRefreshSuccess; an error here leaves the loading gate alone.
     */
    public void initRefreshRequest() {
        if (HostApp.isKaixinkan()) {
            refreshRequest = new BaseModel<>(new ModelContract.ViewCallback<AggregationDetailOutput.AggregationVideosBean>() {
                @Override
                public void setLoading(boolean b, int loadType) {
                    notifyPreLoad(0);
                }

                @Override
                public void onSuccess4(AggregationDetailOutput.AggregationVideosBean aggregationVideosBean, int loadType) {
                    handleRefreshSuccess(aggregationVideosBean);
                }

                @Override
                public void onError(int loadType, NetException e) {
                    notifyLoadError(0, e);
                }

                @Override
                public boolean isAlive() {
                    return true;
                }
            }, new RepositoryAdapter<>(new AggregationVideosRequest()));
        }

    }

    /**
     * Same wiring as the refresh model, but with load type 2 and handleLoadMoreSuccess; each model
     * has its own AggregationVideosRequest repository.
     */
    private void initLoadMoreRequest() {
        if (HostApp.isKaixinkan()) {
            loadMoreRequest = new BaseModel<>(new ModelContract.ViewCallback<AggregationDetailOutput.AggregationVideosBean>() {
                @Override
                public void setLoading(boolean b, int loadType) {
                    notifyPreLoad(2);
                }

                @Override
                public void onSuccess4(AggregationDetailOutput.AggregationVideosBean aggregationVideosBean, int loadType) {
                    handleLoadMoreSuccess(aggregationVideosBean);
                }

                @Override
                public void onError(int loadType, NetException e) {
                    // Clears the gate before notifying, so a listener that retries from
                    // onLoadError is not blocked by the failed request.
                    AggregationVideoListManager.this.setLoading(false);
                    notifyLoadError(2, e);
                }

                @Override
                public boolean isAlive() {
                    return true;
                }
            }, new RepositoryAdapter<>(new AggregationVideosRequest()));
        }
    }

    /**
     * 是否携带剧集数，定位到指定位置
     */
    private void locateStartPosition() {
        // On an empty list position keeps its current value, 0 unless set before.
        if (EmptyUtils.isCollectionEmpty(videos)) {
            return;
        }
        // First item whose id matches wins; if none matches, position keeps its previous value.
        if (startVideoId != null) {// 如果有videoId优先videoId
            for (int i = 0; i < videos.size(); i++) {
                OnlineVideo video = videos.get(i);
                if (video != null && startVideoId.equals(video.getVideoId())) {
                    position = i;
                    break;
                }
            }
        } else {
            // A number at or below zero means no target, so position stays as it is.
            if (startVideoNum <= 0) {
                return;
            }
            for (int i = 0; i < videos.size(); i++) {
                OnlineVideo video = videos.get(i);
                // Example: with startVideoNum 3 and items whose currentNum are 1, 2, 3, position
                // becomes 2.
                if (video != null && startVideoNum == video.currentNum) {
                    position = i;
                    break;
                }
            }
        }
    }

    /**
     * 刷新成功，替换当前列表
     */
    private void handleRefreshSuccess(AggregationDetailOutput.AggregationVideosBean aggregationVideosBean) {
        // Parsed videos are tagged with channel 2 and the scene type given at construction; the
        // load-more path builds the same query.
        VideoQuery query = new VideoQuery();
        query.channel = 2;
        query.sceneType = videoType;
        //包装为onlineVideos
        List<OnlineVideo> onlineVideos = VideoFormat.parseVideos(aggregationVideosBean.getVideos(), query);
        Logger.debug(TAG, "handleSuccessPreData onlineVideos : " + onlineVideos.size());
        // hasMore is taken from the response even when the page is empty.
        hasMore = aggregationVideosBean.isHasMore();
        // An empty refresh leaves the list and AggregationDataManager untouched but still passes
        // the empty page to listeners with load type 0.
        if (EmptyUtils.isCollectionEmpty(onlineVideos)) {
            notifyVideosLoaded(onlineVideos, 0, hasMore);
        } else {
            // A non-empty refresh replaces the list, then re-locates the start item because its
            // index may have moved; if it is gone, position keeps the old value.
            videos.clear();
            videos.addAll(onlineVideos);
            locateStartPosition();
            // The whole list, not just the new page, is written back, so AggregationDataManager
            // holds exactly what is shown.
            List<AggregationDetailItemBean> detailItems = AggregationDataManager.getInstance().toDetailItems(videos);
            AggregationDataManager.getInstance().setList(aggregationInput.getAggregationId(), detailItems);
            notifyVideosLoaded(onlineVideos, 0, hasMore);
        }
    }

    /**
     * Unlike refresh, clears the loading gate first and appends instead of replacing; position is
     * not recomputed, since new items only come after existing indexes.
     */
    private void handleLoadMoreSuccess(AggregationDetailOutput.AggregationVideosBean aggregationVideosBean) {
        hasMore = aggregationVideosBean.isHasMore();
        Logger.debug(TAG, "handleSuccessMoreData mHasMore : " + hasMore);
        setLoading(false);
        VideoQuery query = new VideoQuery();
        query.channel = 2;
        query.sceneType = videoType;
        //包装为onlineVideos
        List<OnlineVideo> onlineVideos = VideoFormat.parseVideos(aggregationVideosBean.getVideos(), query);
        if (EmptyUtils.isCollectionEmpty(onlineVideos)) {
            // An empty page goes to onPageSelected2 with type 2 instead of onVideosLoaded, and
            // nothing is stored.
            notifyLoadEmpty(2);
        } else {
            videos.addAll(onlineVideos);
            List<AggregationDetailItemBean> detailItems = AggregationDataManager.getInstance().toDetailItems(videos);
            AggregationDataManager.getInstance().setList(aggregationInput.getAggregationId(), detailItems);
            notifyVideosLoaded(onlineVideos, 2, hasMore);
        }
    }

    @Override
    public void appendVideos(List<OnlineVideo> videos) {
        if (this.videos == null) {
            this.videos = new ArrayList<>();
        }
        this.videos.addAll(videos);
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
        // Returns the live list, not a copy: changes made through it change this manager's state.
        return videos;
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public void refresh(FragmentActivity activity) {
        if (HostApp.isKaixinkan()) {
            aggregationInput.setCursor(cursor);
            aggregationInput.setPullType(2);
            refreshRequest.refreshData(aggregationInput, -1);
        }
    }

    @Override
    public void loadMore(int loadType) {
        if (!loading) {
            setLoading(true);
            if (HostApp.isKaixinkan()) {
                int maxCursor = AggregationDataManager.getInstance().getMaxCursor(aggregationInput.getAggregationId());
                aggregationInput.setCursor(maxCursor);
                aggregationInput.setPullType(2);
                aggregationInput.setNeedLastEposide(0);
                loadMoreRequest.refreshData(aggregationInput, 1);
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
     * Empty load-more results are reported through onPageSelected2, inherited from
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
     * Drops videos and listeners but leaves position, the input cursor and
     * AggregationDataManager's stored list as they are; later callbacks from in-flight requests
     * find no listener.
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
            List<AggregationDetailItemBean> detailItems = AggregationDataManager.getInstance().toDetailItems(this.videos);
            AggregationDataManager.getInstance().setList(aggregationInput.getAggregationId(), detailItems);
        }
    }
}
