/*
 * Holds the video list for the small-video inner stream as a process-wide singleton that
 * implements SmallVideoTabController. setEnterVideo resets the list to the entered video and seeds
 * the shared request input. setLoadFrom then loads more pages through a RequestController, whose
 * callback appends the results and notifies every registered SmallVideoLoadCallback. setCategory
 * tracks the video on screen and posts a SmallVideoUpdateEvent on the default EventBus, while the
 * select methods copy play, like and comment data onto the entered video and into storage.
 * setEnterVideo must run first, since setCategory and the select methods do nothing while no
 * entered video is set.
 */
package com.vivo.video.online.cache;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.model.ModelContract;
import com.vivo.video.baselibrary.model.RequestController;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.ThreadChecker;
import com.vivo.video.baselibrary.utils.WebUtils;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.config.OnlineConfig;
import com.vivo.video.online.model.SmallVideoRepository;
import com.vivo.video.online.model.VideoHelper;
import com.vivo.video.online.smallvideo.ISmallVideoConstant;
import com.vivo.video.online.smallvideo.SmallVideoControllerUtils;
import com.vivo.video.online.smallvideo.SmallVideoLoadCallback;
import com.vivo.video.online.smallvideo.SmallVideoTabController;
import com.vivo.video.online.smallvideo.tab.datasource.SmallVideoLocalDataSource;
import com.vivo.video.online.smallvideo.tab.datasource.SmallVideoRemoteDataSource;
import com.vivo.video.online.storage.OnlineDbManager;
import com.vivo.video.online.storage.OnlineLocalSource;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.widget.VideoListInput;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.smallvideo.ReportSmallVideoRefreshBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于管理小视频流的数据
 */
public class SmallVideoInnerStreamData implements SmallVideoTabController {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile SmallVideoInnerStreamData instance = null;

    /**
     * Starts as just the entered video and grows as pages load. getVideos hands out this same list
     * object, so callers see later appends and removals.
     */
    private List<OnlineVideo> videoList = new ArrayList<OnlineVideo>();

    private OnlineLocalSource videoStorage = OnlineLocalSource.getInstance();
    //回调集合
    private List<SmallVideoLoadCallback> streamListeners = new ArrayList<SmallVideoLoadCallback>();
    //上次请求时间
    private long lastRefreshTime = 0L;
    /**
     * One input is reused by every load, so its refresh count and seed ids carry over between
     * requests until setEnterVideo or setLoadFrom change them.
     */
    private VideoListInput refreshInput = new VideoListInput(1, WebUtils.getUserAgent());
    //负责加载数据
    private RequestController<VideoListInput, OnlineVideo> videoLoader;
    private String currentVideoId;
    //来源
    private int fromType = -1;
    //用户进入的视频
    private OnlineVideo enterVideo;
    /**
     * Position given with the entered video. setCategory posts it in the event unchanged, and -1
     * makes setCategory skip the event.
     */
    private int enterPosition = -1;

    private SmallVideoInnerStreamData() {
        // The callback reports every outcome with load type 2; isAlive returns true
        // unconditionally and setLoading is empty.
        videoLoader = new RequestController<>(
                new ModelContract.ViewCallback<List<OnlineVideo>>() {

                    @Override
                    public void onSuccess(final List<OnlineVideo> onlineVideos, final int loadType) {
                        // An empty or null page is reported through onPageSelected2(2) instead of
                        // onVideosLoaded, and the list is left unchanged.
                        if (EmptyUtils.isCollectionEmpty(onlineVideos)) {
                            //如果没有更多数据了
                            for (SmallVideoLoadCallback listener : streamListeners) {
                                listener.onPageSelected2(2);
                            }
                        } else {
                            // The page is appended before notifying, so listeners that read
                            // getVideos already see it.
                            videoList.addAll(onlineVideos);
                            for (SmallVideoLoadCallback listener : streamListeners) {
                                listener.onVideosLoaded(onlineVideos, 2);
                            }
                        }
                    }

                    @Override
                    public void setLoading(final boolean loading, final int loadType) {

                    }

                    @Override
                    public void onError(final int loadType, final NetException e) {
                        for (SmallVideoLoadCallback listener : streamListeners) {
                            listener.onLoadError(2, e);
                        }
                    }

                    @Override
                    public boolean isAlive() {
                        return true;
                    }
                },
                SmallVideoRepository.create(SmallVideoLocalDataSource.getInstance(),
                        SmallVideoRemoteDataSource.getInstance())
        );
    }

    public static SmallVideoInnerStreamData getInstance() {
        if (instance == null) {
            synchronized (SmallVideoInnerStreamData.class) {
                if (instance == null) {
                    instance = new SmallVideoInnerStreamData();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean isAttached(final FragmentActivity activity) {
        return false;
    }

    @Override
    public boolean isLoading() {
        // Returns the active flag that setActive stores in SmallVideoControllerUtils for this
        // instance, not whether the loader is running.
        return SmallVideoControllerUtils.isActiveState(this);
    }

    //获取当前videoId在列表中的位置
    @Override
    public int getPageIndex() {
        // Resolves the id last passed to setCategory; gives -1 before any setCategory call or when
        // that video is not a pure video in the list.
        return indexOfCategory(currentVideoId);
    }

    @Override
    public int indexOfCategory(final String videoId) {
        // Only entries that pass VideoHelper.isPureVideoType can match, so a video of another type
        // with the same id yields -1; the first match wins.
        if (EmptyUtils.isCollectionEmpty(videoList) || TextUtils.isEmpty(videoId)) {
            return -1;
        }
        for (int i = 0, videoListSize = videoList.size(); i < videoListSize; i++) {
            OnlineVideo video = videoList.get(i);
            if (VideoHelper.isPureVideoType(video) && videoId.equals(video.getVideoId())) {
                Logger.debug("SmallVideoInnerStreamDa", "Position in list page is " + i);
                return i;
            }
        }
        return -1;
    }

    @Override
    public void setCategory(final String videoId) {
        // The id is stored before the checks below, so getPageIndex follows it even when no event
        // is posted.
        currentVideoId = videoId;
        if (null == enterVideo) {
            Logger.warn("SmallVideoInnerStreamDa", "mEnterVideo is null");
            return;
        }
        final OnlineVideo currentVideo = findVideoById(currentVideoId);
        if (null == currentVideo) {
            Logger.warn("SmallVideoInnerStreamDa", "currentVideo is null");
            return;
        }

        // The event carries the entry position, not the index of currentVideo in the list.
        final int pos = enterPosition;
        if (pos < 0) {
            Logger.warn("SmallVideoInnerStreamDa", "pos < 0. pos:" + pos);
            return;
        }
        if (!VideoHelper.isPureVideoType(currentVideo)) {
            Logger.warn("SmallVideoInnerStreamDa", "currentVideo is not small. currentVideo:" + currentVideo + ", pos:" + pos);
            return;
        }
        //发送小视频更新事件
        org.greenrobot.eventbus.EventBus.getDefault().post(new SmallVideoUpdateEvent(fromType, pos, currentVideo));
    }

    @Override
    public List<OnlineVideo> getVideos() {
        return videoList;
    }

    /**
     * Unlike indexOfCategory, this matches any video type and skips null entries and entries
     * without an id; it returns the first match or null.
     */
    private OnlineVideo findVideoById(final String videoId) {
        if (EmptyUtils.isCollectionEmpty(videoList) || null == videoId) {
            return null;
        }

        for (final OnlineVideo video : videoList) {
            if (video != null && video.getVideoId() != null && videoId.equals(video.getVideoId())) {
                return video;
            }
        }

        return null;
    }

    @Deprecated
    @Override
    public void attach(final FragmentActivity activity) {
        Logger.info("SmallVideoInnerStreamDa", "prevLoadData");
    }

    @Override
    public void setLoadFrom(final int loadFrom) {
        // A load already in flight makes this call a no-op, including the report and the
        // refresh-count update.
        if (videoLoader.isRunning()) {
            return;
        }
        // Values other than 0, 1 and 2 send no report but still trigger a load.
        if (loadFrom == 0) {
            ReportFacade.onTraceDelayEvent(
                    "004|002|29|051",
                    new ReportSmallVideoRefreshBean(3)
            );
        } else if (loadFrom == 1) {
            ReportFacade.onTraceDelayEvent(
                    "011|002|29|051",
                    new ReportSmallVideoRefreshBean(3)
            );
        } else if (loadFrom == 2) {
            ReportFacade.onTraceDelayEvent(
                    "003|003|29|051",
                    new ReportSmallVideoRefreshBean(90021, 3)
            );
        }
        // Example: if the interval were 30000 ms, a call 10000 ms after the last one raises the
        // count from 3 to 4, while a call 40000 ms after resets it to 1.
        if (System.currentTimeMillis() - lastRefreshTime > OnlineConfig.getAdsRefreshCountResetInterval()) {
            refreshInput.setRefreshCount(1);
        } else {
            refreshInput.setRefreshCount(refreshInput.getRefreshCount() + 1);
        }
        // The time is stamped before the request is sent, so a failed load still counts toward the
        // next interval check.
        lastRefreshTime = System.currentTimeMillis();

        videoLoader.loadDataAt(refreshInput, 1);
        Logger.debug("SmallVideoInnerStreamDa", "Start loading no id, refresh count = " + refreshInput.getRefreshCount());
    }

    @Deprecated
    @Override
    public void attachAtPosition(final FragmentActivity activity, final int position) {
        // Loads with the current input as it stands, skipping the report and refresh-count steps
        // of setLoadFrom.
        if (null == videoLoader || videoLoader.isRunning()) {
            return;
        }
        videoLoader.loadDataAt(refreshInput, 1);
    }

    @Override
    public void selectVideo(final OnlineVideo video) {
        if (video == null || null == enterVideo) {
            return;
        }
        // Identity check: only the very object passed to setEnterVideo is updated, not an equal
        // copy with the same id.
        if (video != enterVideo) {
            return;
        }
        // Only the timeout and play URLs are copied, and storage is not written, unlike the like
        // and comment updates.
        enterVideo.setTimeout(video.getTimeout());
        enterVideo.setPlayUrls(video.getPlayUrls());
    }

    @Override
    public void selectVideoAtRange(final OnlineVideo video, final int likeState, final int likedCount) {
        if (video == null || null == enterVideo) {
            return;
        }
        if (video != enterVideo) {
            return;
        }

        enterVideo.setUserLiked(likeState);
        enterVideo.setLikedCount(likedCount);
        // Mirrors the new like state and count into local storage, keyed by the video id.
        videoStorage.updateLikeState(null, enterVideo.getVideoId(), likedCount, likeState);
    }

    @Override
    public void selectVideoAt(final OnlineVideo video, final int commentCount) {
        if (video == null || null == enterVideo) {
            return;
        }
        if (video != enterVideo) {
            return;
        }

        enterVideo.setCommentCount(commentCount);
        // Mirrors the new comment count into local storage, keyed by the video id.
        videoStorage.updateCommentCount(null, enterVideo.getVideoId(), commentCount);
    }

    @Override
    public long getLastRefreshTime() {
        // Reads the persisted preference value, which is separate from the in-memory
        // lastRefreshTime field that setLoadFrom updates.
        return OnlineDbManager.getInstance().getPreferences().getLong("SMALL_VIDEO_LAST_REFRESH_TIME", 0L);
    }

    @Override
    public boolean hasMore() {
        return videoLoader.isRunning();
    }

    @Override
    public boolean containsVideo(final OnlineVideo video) {
        if (null == video || EmptyUtils.isCollectionEmpty(videoList)) {
            return false;
        }
        // Removes the first element equal to video. When one is removed, listeners get
        // onVideosLoaded with a null list and type 3. The video is written to storage whether or
        // not it was in the list.
        boolean remove = videoList.remove(video);
        if (remove) {
            dispatchLoadResult(null, 3);
        }
        videoStorage.updateVideo(video);
        return remove;
    }

    @Override
    public void setLoadCallback(final SmallVideoLoadCallback callback) {
        // There is no duplicate check, so a callback added twice is notified twice;
        // removeLoadCallback drops one occurrence per call.
        streamListeners.add(callback);
    }

    @Override
    public void removeLoadCallback(final SmallVideoLoadCallback callback) {
        streamListeners.remove(callback);
    }

    @Override
    public int getLoadType() {
        // Returns 1 while a load is in flight, otherwise 0.
        return videoLoader.isRunning() ? 1 : 0;
    }

    @Override
    public void setPageIndex(final int pageIndex) {
        // Stored as the event's source value in setCategory, not used as a list index.
        fromType = pageIndex;
    }

    @Override
    public void setActive(final boolean active) {
        SmallVideoControllerUtils.setActiveState(this, active);
    }


    private void dispatchLoadResult(final List<OnlineVideo> videos, @ISmallVideoConstant.SmallVideoLoadType final int loadType) {
        ThreadChecker.check();
        // Listeners are iterated while holding the list's own lock.
        synchronized (streamListeners) {
            for (final SmallVideoLoadCallback callback : streamListeners) {
                callback.onVideosLoaded(videos, loadType);
            }
        }
    }


    /**
     * Precondition: video must not be null, since its ids are read directly. The whole list is
     * replaced, so earlier pages are dropped, and the seed ids tie the next loads to this video.
     * The refresh count is not reset here.
     */
    public void setEnterVideo(final OnlineVideo video, final int position) {
        enterVideo = video;
        enterPosition = position;
        videoList.clear();
        videoList.add(video);
        refreshInput.setSeedPartnerVideoId(video.partnerVideoId);
        refreshInput.setSeedVideoId(video.videoId);
    }

    @Override
    public void release() {
        // Clears only the list; listeners, the entered video, the position and the request input
        // remain, so setCategory posts nothing until setEnterVideo refills the list.
        if (null != videoList) {
            videoList.clear();
        }
    }
}
