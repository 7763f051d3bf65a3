/*
 * Loads, keeps and serves one feed's list of small videos and tells registered callbacks about
 * each outcome. attach starts a cache-first load through prevLoader; attachAtPosition (full
 * refresh) and setLoadFrom (load-more) both go through refreshLoader. Their callbacks write
 * videoList, hand it to VideoCacheManager under getCacheKey, rebuild positionMap and notify
 * listeners. requestStack holds cancellable request ids and the loading flag blocks overlapping
 * load-more calls. Subclasses steer each request by overriding getCategoryId, getSubjectId and
 * getFromPager.
 */
package com.vivo.video.online.cache;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.model.BaseModel;
import com.vivo.video.baselibrary.model.ModelContract;
import com.vivo.video.baselibrary.utils.DebugLog;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.WebUtils;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.config.OnlineConfig;
import com.vivo.video.online.live.LiveOperateManager;
import com.vivo.video.online.model.SmallVideoRepository;
import com.vivo.video.online.model.VideoHelper;
import com.vivo.video.online.smallvideo.ISmallVideoConstant;
import com.vivo.video.online.smallvideo.SmallVideoControllerUtils;
import com.vivo.video.online.smallvideo.SmallVideoLoadCallback;
import com.vivo.video.online.smallvideo.SmallVideoTabController;
import com.vivo.video.online.smallvideo.tab.datasource.SmallVideoLocalDataSource;
import com.vivo.video.online.smallvideo.tab.datasource.SmallVideoNetworkDataSource;
import com.vivo.video.online.storage.OnlineDbManager;
import com.vivo.video.online.storage.OnlineLocalSource;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.widget.VideoListInput;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.smallvideo.ReportSmallVideoRefreshBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

public class SmallVideoDataLoader implements SmallVideoTabController {
    private static volatile SmallVideoDataLoader instance;

    /**
     * This same object is stored in VideoCacheManager under the cache key; every change to it is
     * followed by rebuildPositionMap.
     */
    public List<OnlineVideo> videoList;
    public String categoryLabel;
    /**
     * Video id to index in videoList, for pure-video items only; an index is valid only until the
     * list next changes, hence the rebuild after each change.
     */
    private Map<String, Integer> positionMap;
    /**
     * One request object reused and overwritten by every load, so its refresh count carries over
     * from one request to the next.
     */
    private VideoListInput listInput;
    /**
     * Video id stored by setCategory; getPageIndex looks it up in positionMap.
     */
    private String currentKey;
    /**
     * Ids of attach and full-refresh requests still open, pushed when started and popped when
     * finished or cancelled; load-more requests are never pushed.
     */
    private Stack<Integer> requestStack = new Stack<Integer>();
    private OnlineLocalSource videoStore;

    private ModelContract.LoadCallback<VideoListInput> prevLoader;
    private ModelContract.LoadCallback<VideoListInput> refreshLoader;

    private LiveOperateManager liveOperateManager;

    private List<SmallVideoLoadCallback> listeners;

    protected int defaultCategoryId;
    public String channelName;
    public String categoryIdText;
    public String subjectId;
    /**
     * The default 4 is kept by the channel-name and no-argument constructors, which do not set it.
     */
    public int sourceType = 4;
    private int pageFrom;

    /**
     * Start time of the last request, held in memory only; the persisted time is written only by
     * successful full loads.
     */
    private long lastRefreshTime = 0L;
    /**
     * Guards setLoadFrom against overlapping load-more calls; only the load-more paths set and
     * clear it.
     */
    private boolean loading = false;
    private boolean enabled = true;

    /**
     * Returned by getPageIndex instead of the map lookup when inner stream is enabled.
     */
    private int pageOffset = 0;
    public boolean playerView = false;

    /**
     * Fields are set before initFields because it calls the overridable getCategoryId and
     * getFromPager.
     */
    public SmallVideoDataLoader(int defCategoryId, String categoryId, String subjectId,
        int sourceType) {
        this.defaultCategoryId = defCategoryId;
        this.categoryIdText = categoryId;
        this.subjectId = subjectId;
        this.sourceType = sourceType;
        initFields();
    }

    public SmallVideoDataLoader(int defCategoryId, String tabName) {
        this.defaultCategoryId = defCategoryId;
        this.channelName = tabName;
        initFields();
    }

    /**
     * Used by the singletons; categoryIdText and subjectId stay null, so only the subclass
     * constants shape the requests.
     */
    protected SmallVideoDataLoader() {
        initFields();
    }

    /**
     * Runs in every constructor; pageFrom is still 0 here, so the real value is copied into
     * listInput again at each request.
     */
    private void initFields() {
        videoList = new ArrayList<OnlineVideo>();
        positionMap = new ConcurrentHashMap<String, Integer>();
        listeners = new ArrayList<SmallVideoLoadCallback>();

        listInput = new VideoListInput(1, WebUtils.getUserAgent());
        listInput.categoryId = getCategoryId();
        listInput.pageFrom = String.valueOf(pageFrom);
        videoStore = OnlineLocalSource.getInstance();

        liveOperateManager = new LiveOperateManager(-1);

        initPrevLoader();
        initRefreshLoader();
    }

    /**
     * Double-checked lazy creation; the volatile field makes the built object visible to other
     * threads.
     */
    public static SmallVideoDataLoader getInstance() {
        if (instance == null) {
            synchronized (SmallVideoDataLoader.class) {
                if (instance == null) {
                    instance = new SmallVideoDataLoader();
                }
            }
        }
        return instance;
    }

    public void setPageOffset(int pageOffset) {
        this.pageOffset = pageOffset;
    }

    /**
     * Example: from-pager 2 or 3 uses the subject id; 0, 1 or 4 uses the category id as text, e.g.
     * "90021" for the tab singletons.
     */
    private String getCacheKey() {
        return (2 != getFromPager()
                && 3 != getFromPager()) ? String.valueOf(
                getCategoryId()) : getSubjectId();
    }

    public boolean isPlayerView() {
        return playerView;
    }

    protected String getSubjectId() {
        return subjectId;
    }

    public String getChannelName() {
        return channelName;
    }

    private void initPrevLoader() {
        final SmallVideoLocalDataSource dataSourceManager = SmallVideoLocalDataSource.getInstance();
        // Writes the shared local data source, so the last loader built decides this flag.
        dataSourceManager.setForceSave(0 != getFromPager());
        prevLoader =
            new BaseModel<VideoListInput, OnlineVideo>(new ModelContract.ViewCallback<List<OnlineVideo>>() {
                // Call type 2 is the network result after the cache attempt: a non-empty result
                // replaces the list, saves the next refresh count, persists the refresh time and
                // is reported as type 0; an empty one is reported as empty.
                @Override
                public void onSuccess(List<OnlineVideo> videos, int callType) {
                    // 再次获取数据 刷新数据
                    if (2 == callType) {
                        Logger.info("SmallVideoDataLoader",
                                "Load cache failed, load net succeed, size = " + videos.size());
                        if (videos.size() > 0) {
                            videoList.clear();
                            videoList.addAll(videos);
                            saveRefreshCount();
                            VideoCacheManager.getInstance().setVideoList(getCacheKey(), videoList);
                            rebuildPositionMap();
                            finishRefreshing();

                            OnlineDbManager.getInstance().getStorage()
                                    .putLong("SMALL_VIDEO_LAST_REFRESH_TIME",
                                            System.currentTimeMillis());

                            notifyListLoaded(videos, 0);
                        } else {
                            finishRefreshing();
                            notifyLoadEmpty(0);
                        }
                    } else if (0 == callType) {
                        Logger.info("SmallVideoDataLoader",
                                "Load cache succeed, size = " + videos.size());
                        if (videos.size() > 0) {
                            videoList.clear();
                            videoList.addAll(videos);

                            VideoCacheManager.getInstance().setVideoList(getCacheKey(), videoList);
                            rebuildPositionMap();
                            // Pops the id pushed by attach, so hasMore stops counting it.
                            finishRefreshing();
                            notifyListLoaded(videos, 0);
                        } else {
                            loadFromNetwork();
                        }
                    }
                }

                @Override
                public void onError(int callType, NetException exception) {
                    // Errors mirror success: a network failure ends the request and reports type
                    // 0, while a cache failure moves on to loadFromNetwork.
                    if (2 == callType) {
                        Logger.info("SmallVideoDataLoader",
                                "Load cache failed, load net failed.");
                        finishRefreshing();
                        notifyLoadFailed(0,
                                exception);
                    } else if (0 == callType) {
                        Logger.info("SmallVideoDataLoader",
                                "Load cache failed, start load net.");
                        loadFromNetwork();
                    }
                }

                // Left empty; busy state is tracked by the loader's own flag and requestStack.
                @Override
                public void setLoading(boolean loading, int callType) {
                }

                @Override
                public boolean isAlive() {
                    return true;
                }
            },
                SmallVideoRepository.create(dataSourceManager, SmallVideoNetworkDataSource.getInstance()));
    }

    private void initRefreshLoader() {
        final SmallVideoLocalDataSource dataSourceManager = SmallVideoLocalDataSource.getInstance();
        dataSourceManager.setForceSave(0 != getFromPager());
        refreshLoader =
            new BaseModel<VideoListInput, OnlineVideo>(new ModelContract.ViewCallback<List<OnlineVideo>>() {
                @Override
                public void onSuccess(List<OnlineVideo> videos, int callType) {
                    // Call type 1 comes from setLoadFrom: results are appended and reported to
                    // listeners as type 2.
                    if (1 == callType) {
                        // 加载更多数据 刷新数据
                        if (videos.size() > 0) {
                            saveRefreshCount();
                            videoList.addAll(videos);
                            VideoCacheManager.getInstance().setVideoList(getCacheKey(), videoList);
                            rebuildPositionMap();
                            // Clears the load-more guard; this path never touched requestStack.
                            SmallVideoDataLoader.this.setLoading(false);
                            notifyListLoaded(videos, 2);
                        } else {
                            // 没有数据
                            SmallVideoDataLoader.this.setLoading(false);
                            notifyLoadEmpty(2);
                        }
                    } else if (2 == callType) {
                        // 再次获取数据 刷新数据
                        if (videos.size() > 0) {
                            // Call type 2 comes from attachAtPosition: results replace the list
                            // and are reported as type 1, the reverse of the load-more numbering.
                            saveRefreshCount();
                            videoList.clear();
                            videoList.addAll(videos);
                            VideoCacheManager.getInstance().setVideoList(getCacheKey(), videoList);
                            rebuildPositionMap();
                            finishRefreshing();
                            OnlineDbManager.getInstance().getStorage()
                                    .putLong("SMALL_VIDEO_LAST_REFRESH_TIME",
                                            System.currentTimeMillis());
                            notifyListLoaded(videos, 1);
                        } else {
                            // 没有数据
                            finishRefreshing();
                            notifyLoadEmpty(1);
                        }
                    }
                }

                @Override
                public void onError(int callType, NetException exception) {
                    // Errors keep the same swap, type 1 failing as 2 and type 2 failing as 1, and
                    // each first clears its own busy state.
                    if (1 == callType) {
                        SmallVideoDataLoader.this.setLoading(false);
                        notifyLoadFailed(2,
                                exception);
                    } else if (2 == callType) {
                        finishRefreshing();
                        notifyLoadFailed(1,
                                exception);
                    }
                }

                @Override
                public void setLoading(boolean loading, int callType) {
                }

                @Override
                public boolean isAlive() {
                    return true;
                }
            },
                SmallVideoRepository.create(dataSourceManager, SmallVideoNetworkDataSource.getInstance()));
    }

    /**
     * 获取当前视频在列表中的位置
     */
    @Override
    public int getPageIndex() {
        // Inner stream mode ignores the map and returns whatever setPageOffset stored.
        if (VideoHelper.isInnerStreamEnabled()) {
            return pageOffset;
        }
        // No current key, an empty map, or an id no longer in the list all give 0.
        if (TextUtils.isEmpty(currentKey) || EmptyUtils.isMapEmpty(positionMap)) {
            return 0;
        } else {
            Integer pos = positionMap.get(currentKey);
            if (pos == null) return 0;
            return pos.intValue();
        }
    }

    /**
     * 根据视频ID查找位置
     */
    @Override
    public int indexOfCategory(String videoId) {
        if (EmptyUtils.isCollectionEmpty(videoList)) {
            return -1;
        }

        // Linear scan that skips non-pure-video items, matching the entries rebuildPositionMap
        // keeps; videoId must not be null once the list has items.
        final int length = videoList.size();
        for (int i = 0; i < length; i++) {
            OnlineVideo o = videoList.get(i);
            if (VideoHelper.isPureVideoType(o) && videoId.equals(o.getVideoId())) {
                Logger.debug("SmallVideoDataLoader", "Position in list page is " + i);
                return i;
            }
        }
        return -1;
    }

    public boolean isActive() {
        return enabled;
    }

    @Override
    public void setActive(boolean visible) {
        this.enabled = visible;
    }

    /**
     * Returns the refresh count of the last prepared request.
     */
    @Override
    public int getLoadType() {
        return listInput.refreshCount;
    }

    /**
     * Only stores the key; the position is looked up later in getPageIndex.
     */
    @Override
    public void setCategory(String videoId) {
        this.currentKey = videoId;
    }

    @Override
    public List<OnlineVideo> getVideos() {
        return videoList;
    }

    @Override
    public void attach(FragmentActivity context) {
        DebugLog.reset();
        // Only the newest open request is cancelled and dropped, so at most one earlier id is
        // cleared per call.
        if (!requestStack.empty()) {
            Logger.debug("SmallVideoDataLoader",
                    "Cancel the last unfinished request: " + requestStack.peek());
            EasyNet.cancelRequest(context, requestStack.pop());
        }

        // Written on every call, so changes to subject id, category text or pageFrom made after
        // construction reach the next request.
        final int cid = getCategoryId();
        listInput.categoryId = cid;
        listInput.channelId = String.valueOf(cid);
        listInput.channelName = String.valueOf(getChannelName());
        listInput.subjectId = String.valueOf(getSubjectId());
        listInput.topicId = String.valueOf(getSubjectId());
        listInput.moduleId = String.valueOf(getSubjectId());
        listInput.fromPager = getFromPager();
        listInput.pageFrom = String.valueOf(pageFrom);

        // Call type 0 sends the prevLoader callback down its cache path; the id is pushed so a
        // later attach or isAttached can cancel it.
        int requestId = prevLoader.loadWithActivity(context, listInput,
            0);
        Logger.debug("SmallVideoDataLoader",
                "Start prev load: " + requestId);
        requestStack.push(requestId);
    }

    @Override
    public void setLoadFrom(int refresh) {
        DebugLog.reset();
        // A call made while a load-more runs is dropped, including its report event.
        if (loading) {
            return;
        }
        setLoading(true);
        reportRefresh(refresh);

        // Outside Kaixinkan, a gap longer than the configured interval restarts paging at 1,
        // otherwise applyRefreshCount continues the sequence; Kaixinkan hosts always continue.
        if (!HostApp.isKaixinkan()
                && (System.currentTimeMillis() - lastRefreshTime
                > OnlineConfig.getAdsRefreshCountResetInterval())) {
            listInput.setRefreshCount(1);
            listInput.setPageNo(1);
        } else {
            applyRefreshCount();
        }
        lastRefreshTime = System.currentTimeMillis();

        final int cid = getCategoryId();
        listInput.categoryId = cid;
        listInput.channelId = String.valueOf(cid);
        // String.valueOf turns a null channel name or subject id into the text "null" here.
        listInput.channelName = String.valueOf(getChannelName());
        listInput.subjectId = String.valueOf(getSubjectId());
        listInput.moduleId = String.valueOf(getSubjectId());
        listInput.topicId = String.valueOf(getSubjectId());
        listInput.isPlayerView = isPlayerView();

        if (liveOperateManager != null) {
            liveOperateManager.updateLive(listInput, true);
        }

        listInput.fromPager = getFromPager();
        // Load-more asks for no banner, while a full refresh asks for one.
        listInput.needBanner = false;
        listInput.pageFrom = String.valueOf(pageFrom);

        // Call type 1 routes the result to the append branch; the request id is not kept, so
        // requestStack cannot cancel it.
        refreshLoader.loadDataAt(listInput, 1);

        Logger.debug("SmallVideoDataLoader",
                "Start loading no id, refresh count = " + listInput.getRefreshCount());
    }

    /**
     * Picks one trace event by refresh source 0, 1 or 2; any other value reports nothing, and only
     * source 2 adds the default category id.
     */
    private void reportRefresh(int type) {
        if (type == 0) {
            ReportFacade.onTraceDelayEvent("004|002|29|051",
                    new ReportSmallVideoRefreshBean(3));
        } else if (type == 1) {
            ReportFacade.onTraceDelayEvent("011|002|29|051",
                    new ReportSmallVideoRefreshBean(3));
        } else if (type == 2) {
            ReportFacade.onTraceDelayEvent("003|003|29|051",
                    new ReportSmallVideoRefreshBean(defaultCategoryId, 3));
        }
    }

    /**
     * 刷新数据
     */
    @Override
    public void attachAtPosition(FragmentActivity context, int refreshFrom) {
        DebugLog.reset();
        if (!requestStack.empty()) {
            Logger.debug("SmallVideoDataLoader",
                    "Cancel the last unfinished request: " + requestStack.peek());
            EasyNet.cancelRequest(context, requestStack.pop());
        }

        reportRefreshEvent(refreshFrom);

        // Unlike setLoadFrom, the interval reset applies on every host.
        if (System.currentTimeMillis() - lastRefreshTime
                > OnlineConfig.getAdsRefreshCountResetInterval()) {
            listInput.setRefreshCount(1);
            listInput.setPageNo(1);
        } else {
            applyRefreshCount();
        }

        // Live settings are updated with false here where load-more passes true.
        if (liveOperateManager != null) {
            liveOperateManager.updateLive(listInput, false);
        }

        lastRefreshTime = System.currentTimeMillis();

        final int cid = getCategoryId();
        listInput.categoryId = cid;
        listInput.channelId = String.valueOf(cid);
        // The channel name is passed as is, so a null name stays null.
        listInput.channelName = getChannelName();
        listInput.subjectId = String.valueOf(getSubjectId());
        listInput.moduleId = String.valueOf(getSubjectId());
        listInput.topicId = String.valueOf(getSubjectId());
        listInput.fromPager = getFromPager();
        listInput.isPlayerView = isPlayerView();
        listInput.needBanner = true;
        listInput.pageFrom = String.valueOf(pageFrom);

        // Call type 2 selects the replace branch; the id is pushed so finishRefreshing or a later
        // attach can pop it.
        int requestId = refreshLoader.loadWithActivity(context, listInput,
                2);
        Logger.debug("SmallVideoDataLoader",
                "Start refreshing: " + requestId + "; refresh count = "
                        + listInput.getRefreshCount());
        requestStack.push(requestId);
    }

    /**
     * Only source 1 is reported; other values send nothing.
     */
    private void reportRefreshEvent(int refreshFrom) {
        if (refreshFrom == 1) {
            ReportFacade.onTraceDelayEvent("011|002|29|051",
                    new ReportSmallVideoRefreshBean(0));
        }
    }

    /**
     * Prefers the cached count when above 0, else keeps the current one, and uses it as the page
     * number too. Example: cached 3 with current 1 gives count 3 and page 3; no cache keeps 1 and
     * page 1.
     */
    private void applyRefreshCount() {
        int cacheRefreshCount = getCachedRefreshCount();
        int currentRefreshCount = listInput.getRefreshCount();
        int refreshCount = cacheRefreshCount > 0 ? cacheRefreshCount : currentRefreshCount;
        listInput.setRefreshCount(refreshCount);
        listInput.setPageNo(refreshCount);
    }

    // 按分类缓存的刷新次数，没有时返回 -1
    private int getCachedRefreshCount() {
        // Counts are cached only on Kaixinkan hosts; the key is the subject id, or the category id
        // as text when that is empty, so it can differ from getCacheKey.
        if (!HostApp.isKaixinkan()) {
            return -1;
        }
        String key = getSubjectId();
        key = TextUtils.isEmpty(key) ? String.valueOf(getCategoryId()) : key;
        int count = VideoCacheManager.getInstance().getRefreshCount(key);
        return count > 0 ? count : -1;
    }

    private void saveRefreshCount() {
        if (!HostApp.isKaixinkan()) {
            return;
        }
        // 按分类缓存下一次的刷新次数
        String key = getSubjectId();
        key = TextUtils.isEmpty(key) ? String.valueOf(getCategoryId()) : key;
        // Stores one more than the count just sent: a request with count 2 that succeeds leaves 3
        // for the next applyRefreshCount.
        VideoCacheManager.getInstance().setRefreshCount(listInput.getRefreshCount() + 1, key);
    }

    /**
     * 若有未完成的请求则取消最近的一个
     *
     * @param context 上下文
     * @return true表示取消了一个请求
     */
    @Override
    public boolean isAttached(FragmentActivity context) {
        DebugLog.reset();
        // hasMore only means requestStack is non-empty; when true, the newest open request is
        // cancelled and popped.
        if (hasMore()) {
            if (requestStack.isEmpty()) {
                return false;
            }
            EasyNet.cancelRequest(context, requestStack.pop());
            return true;
        }
        return false;
    }

    /**
     * 更新列表中对应视频的播放地址
     *
     * @param related 新的视频数据
     */
    @Override
    public void selectVideo(OnlineVideo related) {
        // Videos not in positionMap, including non-pure-video items and ones from an older list,
        // are ignored.
        if (positionMap.get(related.getVideoId()) == null) {
            return;
        }
        int selection = positionMap.get(related.getVideoId());

        if (selection == -1) {
            Logger.debug("SmallVideoDataLoader", "Get pos failed by video id.");
            return;
        }
        // The stored index is used directly, so the map must match the current list.
        OnlineVideo selected = getVideos().get(selection);

        // Only timeout and play addresses are copied onto the listed object; listeners receive
        // that object, not the argument.
        selected.setTimeout(related.getTimeout());
        selected.setPlayUrls(related.getPlayUrls());

        notifyVideoUpdated(selected);
    }

    /**
     * 更新列表中对应视频的点赞状态
     *
     * @param related 点过赞的视频
     */
    @Override
    public void selectVideoAtRange(OnlineVideo related, int likeState, int likeCount) {
        if (positionMap.get(related.getVideoId()) == null) {
            return;
        }
        int selection = -1;
        final String videoId = related.getVideoId();
        if (positionMap.containsKey(videoId)) {
            selection = positionMap.get(videoId).intValue();
        }

        if (selection == -1) {
            Logger.debug("SmallVideoDataLoader", "Get pos failed by video id.");
            return;
        }
        OnlineVideo selected = getVideos().get(selection);

        // Updates the in-memory video first, then listeners, then the local store with the new
        // like state and count.
        selected.setUserLiked(likeState);
        selected.setLikedCount(likeCount);

        notifyLikeChanged(related.videoId, likeState, likeCount);
        videoStore.updateLikeState(null, selected.getVideoId(), likeCount, likeState);
    }

    /**
     * 更新列表中对应视频的评论数
     *
     * @param related 评论过的视频
     */
    @Override
    public void selectVideoAt(OnlineVideo related, int step) {
        if (positionMap.get(related.getVideoId()) == null) {
            return;
        }
        int selection = positionMap.get(related.getVideoId());

        if (selection == -1) {
            Logger.debug("SmallVideoDataLoader", "Get pos failed by video id.");
            return;
        }
        OnlineVideo selected = getVideos().get(selection);

        // step is stored as the new comment total, not added to the old count.
        selected.setCommentCount(step);

        notifyVideoCount(related.videoId, step);
        videoStore.updateCommentCount(null, selected.getVideoId(), step);
    }

    @Override
    public long getLastRefreshTime() {
        // Time saved by the last successful full load, or 0 if none was saved.
        return OnlineDbManager.getInstance().getStorage()
                .getLong("SMALL_VIDEO_LAST_REFRESH_TIME", 0L);
    }

    @Override
    public boolean hasMore() {
        // True while any attach or refresh id is open; load-more never counts.
        return requestStack.size() > 0;
    }

    @Override
    public boolean containsVideo(OnlineVideo video) {
        if (video == null || EmptyUtils.isCollectionEmpty(videoList)) {
            return false;
        }

        // Removes the video by equals rather than only checking for it; on removal positions are
        // rebuilt and listeners get type 3 with a null list.
        boolean removed = videoList.remove(video);

        if (removed) {
            rebuildPositionMap();
            notifyListLoaded(null, 3);
        }

        // The store is updated whether or not the list held the video.
        videoStore.updateVideo(video);
        return removed;
    }

    @Override
    public void setLoadCallback(SmallVideoLoadCallback callback) {
        // Null and duplicate callbacks are ignored; the notify methods hold the same lock while
        // iterating.
        if (callback == null) {
            return;
        }
        synchronized (listeners) {
            if (listeners.contains(callback)) {
                return;
            }
            listeners.add(callback);
        }
    }

    @Override
    public void removeLoadCallback(SmallVideoLoadCallback task) {
        if (task == null) {
            return;
        }
        synchronized (listeners) {
            listeners.remove(task);
        }
    }

    /**
     * Base value 0; initFields already calls this from the constructor, so overrides must not rely
     * on fields set later.
     */
    protected int getCategoryId() {
        return 0;
    }

    public void setDefaultCategoryId(int id) {
        this.defaultCategoryId = id;
    }

    /**
     * Takes effect at the next attach, refresh or load-more, each of which copies it into
     * listInput.
     */
    public void setPageFrom(int fromPart) {
        this.pageFrom = fromPart;
    }

    /**
     * 0 also turns the from-pager (force save) flag off in the local data source.
     */
    protected int getFromPager() {
        return 0;
    }

    /**
     * The map is cleared and refilled from the current list. An empty list leaves it empty.
     */
    protected void rebuildPositionMap() {
        positionMap.clear();
        if (EmptyUtils.isCollectionEmpty(videoList)) {
            return;
        }
        final int length = videoList.size();
        for (int i = 0; i < length; i++) {
            OnlineVideo o = videoList.get(i);
            // Non-pure-video items stay in the list but get no index; a repeated id keeps the
            // later index.
            if (VideoHelper.isPureVideoType(o)) {
                positionMap.put(o.getVideoId(), i);
            }
        }
    }

    /**
     * Pops the top id without matching it to the finished request; an empty stack only logs.
     */
    private void finishRefreshing() {
        if (requestStack.empty()) {
            Logger.debug("SmallVideoDataLoader", "No request id in stack.");
            return;
        }
        Logger.debug("SmallVideoDataLoader", "Finish refreshing: " + requestStack.pop());
    }

    /**
     * Resets the count to 1, stamps the refresh time and tells listeners a type 0 load started; it
     * sends no request itself.
     */
    private void loadFromNetwork() {
        listInput.setRefreshCount(1);
        lastRefreshTime = System.currentTimeMillis();
        notifyLoadStarted(0);
        ReportFacade.onTraceDelayEvent("004|002|29|051",
                new ReportSmallVideoRefreshBean(0));
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    private void setLoading(boolean loading) {
        this.loading = loading;
        Logger.debug("SmallVideoDataLoader", "Set loading is " + loading);
    }

    private void notifyVideoCount(String videoId, int count) {
        synchronized (listeners) {
            for (SmallVideoLoadCallback l : listeners) {
                l.onCategoryChanged(videoId, count);
            }
        }
    }

    private void notifyVideoUpdated(OnlineVideo video) {
        if (video == null) {
            return;
        }
        synchronized (listeners) {
            for (SmallVideoLoadCallback l : listeners) {
                l.onVideoUpdated(video);
            }
        }
    }

    private void notifyLikeChanged(String videoId, int likeState, int likeCount) {
        synchronized (listeners) {
            for (SmallVideoLoadCallback l : listeners) {
                l.onCategoryRangeChanged(videoId, likeState, likeCount);
            }
        }
    }


    /**
     * Types in use: 0 from attach, 1 from attachAtPosition, 2 from setLoadFrom, and 3 from
     * containsVideo with a null list.
     */
    private void notifyListLoaded(List<OnlineVideo> videos,
            @ISmallVideoConstant.SmallVideoLoadType int refreshType) {
        DebugLog.reset();
        synchronized (listeners) {
            for (SmallVideoLoadCallback l : listeners) {
                l.onVideosLoaded(videos, refreshType);
            }
        }
    }

    /**
     * Empty results reach listeners through onPageSelected2, with the same type numbering.
     */
    private void notifyLoadEmpty(@ISmallVideoConstant.SmallVideoLoadType int refreshType) {
        DebugLog.reset();
        synchronized (listeners) {
            for (SmallVideoLoadCallback l : listeners) {
                l.onPageSelected2(refreshType);
            }
        }
    }

    private void notifyLoadFailed(@ISmallVideoConstant.SmallVideoLoadType int refreshType,
            NetException exception) {
        DebugLog.reset();
        synchronized (listeners) {
            for (SmallVideoLoadCallback l : listeners) {
                l.onLoadError(refreshType, exception);
            }
        }
    }

    /**
     * The start signal reaches listeners through onPageScrolled2; only loadFromNetwork sends it,
     * with type 0.
     */
    private void notifyLoadStarted(@ISmallVideoConstant.SmallVideoLoadType int refreshType) {
        DebugLog.reset();
        synchronized (listeners) {
            for (SmallVideoLoadCallback l : listeners) {
                l.onPageScrolled2(refreshType);
            }
        }
    }

    @Override
    public void setPageIndex(int position) {
        SmallVideoControllerUtils.setPageState(this, position);
    }

    @Override
    public void release() {
        SmallVideoControllerUtils.resetState(this);
    }
}
