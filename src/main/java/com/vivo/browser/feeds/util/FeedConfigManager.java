/*
 * Holds feed settings and session state in a lazily created singleton. It keeps mode flags that
 * turn into report-type codes, the article source learned for each channel, and comment display
 * rules parsed from a JSON preference. It also tracks channel click counts and read item ids, plus
 * a static, size-bounded record of video play start times. Apart from the comment rules and the
 * mini-program set, which are read from preferences, the state lives only in memory. Until
 * loadCommentConfig has run, the comment queries return their defaults. Only loadCommentConfig and
 * shouldHideComment are synchronized; the lists and maps are plain collections.
 */
package com.vivo.browser.feeds.util;

import android.text.TextUtils;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.AppComponents;
import com.vivo.browser.common.BrowserSettings;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.host.ContainerProvider;
import com.vivo.browser.feeds.ui.adapter.IFeedItemViewType;
import com.vivo.browser.sp.FeedsConfigSp;
import com.vivo.browser.ui.module.follow.model.FollowChannelModel;
import com.vivo.browser.utils.BrowserPrefsHolder;
import com.vivo.content.base.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedConfigManager {

    /**
     * volatile makes a fully built instance visible to threads that pass the unlocked check in
     * getInstance.
     */
    private static volatile FeedConfigManager instance;
    private boolean autoPlayEnabled = false;
    private boolean followMode;
    private boolean pendingRefresh = false;
    private int sourceType = -1;
    private boolean promptMode;
    private boolean refreshEnabled = true;
    private boolean readEnabled = true;
    private int defaultSource = -1;
    /**
     * Filled by updateChannelSources; channels missing from it fall back to defaultSource.
     */
    private ConcurrentHashMap<String, Integer> channelSourceMap;
    private boolean hasUnreadData = false;
    private ArrayList<String> clickedChannels;
    //频道点击次数
    private Map<String, Integer> channelClickCount;
    //cards 是否已阅读
    private List<String> readItemIds;
    private boolean mainFeedMode = false;
    private boolean commentEnabled;
    private boolean shortVideoMode = false;
    private boolean hotVideoMode = false;
    private boolean shareMode;
    private String lastReportType;
    /**
     * Keyed by source number. Entries are added or replaced by loadCommentConfig and never
     * removed.
     */
    private Map<Integer, CommentDisplayConfig> commentConfigMap = new HashMap<>();
    private Set<String> shareMiniProgramSet = null;

    private boolean showComments = true;

    private boolean showRecommendation = true;

    private boolean debugMode = false;

    /**
     * The query methods read commentSource as follows: 0 is hidden and not enabled, 1 is shown and
     * enabled, 2 is hidden, comment-only and enabled. Any other value is shown but not enabled.
     */
    public static class CommentDisplayConfig {
        @Deprecated
        private boolean display;//评论模式开关：关闭、开启
        private int commentSource;//评论源

        public void setDisplay(boolean display) {
            this.display = display;
        }

        public int getCommentSource() {
            return commentSource;
        }

        public void setCommentSource(int mode) {
            this.commentSource = mode;
        }
    }

    private FeedConfigManager() {
        channelSourceMap = new ConcurrentHashMap<String, Integer>();
        clickedChannels = new ArrayList<String>();
        channelClickCount = new HashMap<String, Integer>();
        readItemIds = new ArrayList<>();
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null.
     */
    public static FeedConfigManager getInstance() {
        if (instance == null) {
            synchronized (FeedConfigManager.class) {
                if (instance == null) {
                    instance = new FeedConfigManager();
                }
            }
        }
        return instance;
    }

    public String getLastReportTypeValue() {
        return lastReportType;
    }

    /**
     * Expects a preference holding {"data":[{"source":n,"display":b,"commentSource":n}]}. An empty
     * or missing preference changes nothing. A malformed entry stops the loop, but entries read
     * before it stay in the map.
     */
    public synchronized void loadCommentConfig() {
        String commentConfigStr = BrowserPrefsHolder.getInstance().getStringPref(
                "show_vivo_comment_config", "");
        if (TextUtils.isEmpty(commentConfigStr)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(commentConfigStr);
            JSONArray dataArray = JsonUtils.getJsonArray("data", jsonObject);
            if (dataArray != null && dataArray.length() > 0) {
                for (int index = 0; index < dataArray.length(); index++) {
                    // A non-object element fails this cast, and the broad catch below handles it
                    // like a JSON error.
                    JSONObject config = (JSONObject) dataArray.get(index);
                    int channelSource = config.getInt("source");
                    boolean display = config.getBoolean("display");
                    int commentSource = config.getInt("commentSource");
                    CommentDisplayConfig commentDisplayConfig = new CommentDisplayConfig();
                    commentDisplayConfig.setDisplay(display);
                    commentDisplayConfig.setCommentSource(commentSource);
                    commentConfigMap.put(channelSource, commentDisplayConfig);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also returns true for a source that has no config.
     */
    public synchronized boolean shouldHideComment(int source) {
        CommentDisplayConfig commentDisplayConfig = commentConfigMap.get(source);
        if (commentDisplayConfig == null) {
            return true;
        }
        if (commentDisplayConfig.getCommentSource() == 2 || commentDisplayConfig.getCommentSource() == 0) {
            return true;
        }
        return false;
    }

    public boolean isCommentOnly(int source) {
        CommentDisplayConfig commentDisplayConfig = commentConfigMap.get(source);
        if (commentDisplayConfig == null) {
            return false;
        }
        if (commentDisplayConfig.getCommentSource() == 2) {
            return true;
        }
        return false;
    }

    public boolean isCommentSourceEnabled(int source) {
        CommentDisplayConfig commentDisplayConfig = commentConfigMap.get(source);
        if (commentDisplayConfig == null) {
            return false;
        }
        if (commentDisplayConfig.getCommentSource() == 2 || commentDisplayConfig.getCommentSource() == 1) {
            return true;
        }
        return false;
    }

    /**
     * Sends commentSource plus one, so 2 becomes "3". A missing config gives "1", the same code as
     * commentSource 0.
     */
    public String getCommentSourceCode(int source) {
        CommentDisplayConfig commentDisplayConfig = commentConfigMap.get(source);
        if (commentDisplayConfig == null) {
            return "1";
        }
        return String.valueOf(commentDisplayConfig.getCommentSource() + 1);
    }

    /**
     * Returns 4 when the default channel is "97", otherwise 0.
     */
    public int getShareSourceType() {
        int sourceType = 0;
        if ("97".equals(BrowserSettings.getInstance().getDefaultChannel())) {
            sourceType = 4;
        }
        return sourceType;
    }

    /**
     * In the news app or with default channel "97" this gives 1 when the follow channel is shown,
     * else 0. Otherwise it gives 2 or 1, so a browser build with follow shown returns 2.
     */
    public int getFeedSourceType() {
        String defaultChannel = BrowserSettings.getInstance().getDefaultChannel();
        boolean followShown = FollowChannelModel.getInstance().isFollowChannelShown();
        int followModeFlag = followShown ? 1 : 0;
        if (AppPackageUtils.isNewsApp()) {
            return followModeFlag;
        } else if ("97".equals(defaultChannel)) {
            return followModeFlag;
        } else {
            return followShown ? 2 : 1;
        }
    }

    public boolean isAutoPlayEnabled() {
        return autoPlayEnabled;
    }

    public void setAutoPlayEnabled(boolean autoPlay) {
        autoPlayEnabled = autoPlay;
    }

    public boolean isPendingRefresh() {
        return pendingRefresh;
    }

    public void setPendingRefresh(boolean needRefresh) {
        pendingRefresh = needRefresh;
    }

    public String getSourceFlagString() {
        return followMode ? "1" : "0";
    }

    public boolean isFollowMode() {
        return followMode;
    }

    /**
     * The first true flag wins, in the order follow, main feed, short video, prompt.
     */
    public int getFeedMode() {
        int mode = 0;
        if (isFollowMode()) {
            mode = 1;
        } else if (isMainFeedMode()) {
            mode = 2;
        } else if (isShortVideoMode()) {
            mode = 3;
        } else if (isPromptMode()) {
            mode = 4;
        } else {
            mode = 0;
        }
        return mode;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int type) {
        sourceType = type;
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    public boolean isRefreshAllowed() {
        return refreshEnabled;
    }

    /**
     * A null or unknown channel gets defaultSource, which stays -1 until updateChannelSources has
     * seen a qualifying item.
     */
    public int getChannelSource(String channelId) {
        int source = defaultSource;
        if (channelId != null && channelSourceMap.containsKey(channelId)) {
            source = channelSourceMap.get(channelId);
        }
        return source;
    }

    public int getDefaultSource() {
        return defaultSource;
    }

    /**
     * Stops at the first ArticleFeed that is not a small video and has a source other than -1. Its
     * source is recorded for its channel and as the default, and later items are not read. For
     * example, a small video followed by an article with source 3 in channel "a" stores a=3 and a
     * default of 3.
     */
    public void updateChannelSources(List<? extends IFeedItemViewType> items) {
        int size = items != null ? items.size() : 0;
        if (size <= 0) {
            return;
        }
        for (int i = 0; i < size; i++) {
            IFeedItemViewType data = items.get(i);
            if (!(data instanceof ArticleFeed) || ((ArticleFeed) data).isSmallVideo
                    || ((ArticleFeed) data).source == -1) {
                continue;
            }
            if (((ArticleFeed) data).channelId != null) {
                channelSourceMap.put(((ArticleFeed) data).channelId, ((ArticleFeed) data).source);
            }
            defaultSource = ((ArticleFeed) data).source;
            return;
        }
    }

    public boolean hasUnreadDataFlag() {
        return hasUnreadData;
    }

    public void setShowComments(boolean showComments) {
        this.showComments = showComments;
    }

    /**
     * Keeps channel ids without duplicates.
     */
    public void addClickedChannel(String channelId) {
        if (!clickedChannels.contains(channelId)) {
            clickedChannels.add(channelId);
        }
    }

    public boolean isChannelClicked(String channelId) {
        return clickedChannels.contains(channelId);
    }

    /**
     * An empty or unseen channel counts as 1, so the first incrementChannelClickCount call stores
     * 2.
     */
    public int getChannelClickCount(String channelId) {
        if(TextUtils.isEmpty(channelId)){
            return 1;
        }
        int count = 1;
        if(channelClickCount.containsKey(channelId)){
            count = channelClickCount.get(channelId);
        }
        return count;
    }

    public void incrementChannelClickCount(String channelId) {
        if (TextUtils.isEmpty(channelId)){
            return;
        }
        int count = getChannelClickCount(channelId);
        channelClickCount.put(channelId,count+1);
    }

    /**
     * Empty ids always read as unread and are never stored.
     */
    public boolean isItemRead(String docId) {
        if(TextUtils.isEmpty(docId)){
            return false;
        }
        return readItemIds.contains(docId);
    }

    public void markItemRead(String docId) {
        if(TextUtils.isEmpty(docId)){
            return;
        }
        if(!readItemIds.contains(docId)){
            readItemIds.add(docId);
        }
    }

    public boolean isMainFeedMode() {
        return mainFeedMode;
    }

    public boolean isShortVideoMode() {
        return shortVideoMode;
    }

    public boolean isHotVideoMode() {
        return hotVideoMode;
    }

    public boolean isPromptMode() {
        return promptMode;
    }

    public boolean isShareMode() {
        return shareMode;
    }

    public void setShareMode(boolean shareMode) {
        this.shareMode = shareMode;
    }

    /**
     * Follow mode is checked last here, so main feed gives "2", short video "3" and prompt "4"
     * ahead of the "1" or "0" follow flag.
     */
    public String getReportType() {
        String rType = "0";
         if(FeedConfigManager.getInstance().isMainFeedMode()){
            rType = "2";
        }else if(isShortVideoMode()){
            rType = "3";
        }else if(isPromptMode()){
            rType = "4";
        }else {
            rType = FeedConfigManager.getInstance().getSourceFlagString();
        }

        return rType;
    }

    /**
     * The same order as getReportType, except that hot video mode, not prompt mode, gives "4".
     */
    public String getShareReportType() {
        String rType = "0";
       if(FeedConfigManager.getInstance().isMainFeedMode()){
            rType = "2";
        }else if(isShortVideoMode()){
            rType = "3";
        }else if(isHotVideoMode()){
           rType = "4";
        }else {
           rType = FeedConfigManager.getInstance().getSourceFlagString();
       }

        return rType;
    }

    /**
     * Returns null for a null item, "3" only when channelId equals the literal
     * "AutoPlayVideoFragment.tag", and "1" otherwise.
     */
    public static String getVideoChannelTag(ArticleFeed item) {
        if (item == null) {
            return null;
        }

        String tag = "1";
        if ("AutoPlayVideoFragment.tag".equals(item.channelId)) {
            tag = "3";
        }

        return tag;
    }

    private static final LinkedHashMap<String, Integer> channelSortMap = new LinkedHashMap<>();
    private static final LinkedHashMap<String, Integer> channelSortMapCopy = new LinkedHashMap<>();
    /**
     * Kept in insertion order, so its first entry is always the oldest record.
     */
    private static final LinkedHashMap<String, Long> videoRecords = new LinkedHashMap<>();

    /*
     * 插入新的视频播放记录
     */
    public static void cacheVideoRecord(String videoID, long startTime) {
        if (TextUtils.isEmpty(videoID)) {
            LogUtils2.info("FeedStoreValues", "insert video record failed");
            videoRecords.remove(videoID);
            return;
        }
        videoRecords.remove(videoID);
        if (videoRecords.size() >= getMaxVideoRecords()) {
            Map.Entry<String, Long> entry = videoRecords.entrySet().iterator().next();
            String firstVideo = entry.getKey();
            videoRecords.remove(firstVideo);
            LogUtils2.debug("FeedStoreValues", "remove first video record: ");
        }
        videoRecords.put(videoID, startTime);
    }

    /**
     * In the news app, when a feeds service exists, its getType value is the limit; otherwise the
     * page host's max video record count is used.
     */
    private static int getMaxVideoRecords() {
        ContainerProvider feedsService = AppComponents.getInstance().getFeedsService();
        return AppPackageUtils.isNewsApp() && feedsService != null
                ? feedsService.getType() : AppComponents.getInstance().getPageHost().getMaxVideoRecordCount();
    }

    /*
     * 指定视频播放记录查询
     */
    public static Long getVideoRecord(String videoID) {
        if (TextUtils.isEmpty(videoID)) {
            LogUtils2.info("FeedStoreValues", "query record failed, because videoID = null");
            return null;
        }
        return videoRecords.get(videoID);
    }

    public boolean isShowRecommendation() {
        return showRecommendation;
    }

    /**
     * The set is read from preferences only while it is still null, so a missing preference is
     * read again on each call. An empty source or an empty set gives false.
     */
    public boolean isShareMiniProgram(String source) {
        if (shareMiniProgramSet == null) {
            shareMiniProgramSet = FeedsConfigSp.feedsConfig.getStringSet("FeedsConfigSp__video_share_miniprogram_set", null);
        }
        if (TextUtils.isEmpty(source) || shareMiniProgramSet == null || shareMiniProgramSet.isEmpty()) {
            return false;
        }
        return shareMiniProgramSet.contains(source);
    }

    public boolean isCommentEnabled() {
        return commentEnabled;
    }

    public void setCommentEnabled(boolean flag) {
        commentEnabled = flag;
    }

    private int selectedChannelIndex;

    public int getSelectedChannelIndex() {
        return selectedChannelIndex;
    }

    public void setSelectedChannelIndex(int index) {
        selectedChannelIndex = index;
    }

    public boolean isFirstLoad() {
        return false;
    }

    private Object currentArticles;

    public void setCurrentArticles(Object currentArticles) {
        this.currentArticles = currentArticles;
    }

    public boolean isPendantExposureReportEnabled() {
        return false;
    }

    public boolean isExposureReportEnabled() {
        return false;
    }
}
