/*
 * Holds one browsing-history entry: article identity, author, media and counter fields, plus a
 * selection flag for the list. MyHistoryInfoDaoManager stores these through greenDAO with id as
 * the Long key. It prunes and orders them by addHistoryTime and filters them by userId. When
 * deduplicating, it treats docId, serverType and video together as the identity of an entry.
 * HistoryBasePresenter pages through them using id as the cursor.
 */
package com.vivo.news.mine.mymarks.history.model;

import android.support.annotation.Keep;

import com.vivo.content.common.baseutils.ListUtils;

import java.util.List;

@Keep
public class MyHistoryInfo {

    // 短视频
    public static final int VIDEO_TYPE_SHORT = 0;
    // 小视频
    public static final int VIDEO_TYPE_SMALL = 1;


    /**
     * Long rather than long so an entry can have no key yet; it is the key type of the greenDAO
     * dao and the cursor that queryRecords and searchRecords compare with "id less than lastId".
     */
    private Long id;
    /**
     * 用户id
     */
    private String userId;
    /**
     * 作者id
     */
    private String authorId;
    /**
     * 作者名称
     */
    private String authorNickName;
    /**
     * 作者头像
     */
    private String authorHeadImage;
    /**
     * 发布时间
     */
    private long publishTime;
    /**
     * 文章来源
     */
    private int source;
    /**
     * 服务器侧文章类型
     */
    private String serverType;
    /**
     * 文章id
     */
    private String docId;
    /**
     * 文章标题
     */
    private String title;
    /**
     * 文章直接访问url
     */
    private String url;
    /**
     * 文章图片集
     */
    private List<String> images;
    /**
     * 视频观看次数
     */
    private long videoWatchCount;
    /**
     * 视频时长
     */
    private long videoDuration;
    /**
     * 视频缓存时间
     */
    private long videoCacheTime;
    /**
     * 视频是否直接播放
     */
    private boolean directPlay;

    /**
     * 评论数
     */
    private long commentCounts;

    /**
     * 创建时间
     */
    private long gmtCreate;

    /**
     * 文章id
     */
    private String documentId;

	/**
	 * 是否是视频文章
	 */
    private boolean video;

    /**
     * 添加浏览足迹时的时间
     */
    private long addHistoryTime;

    /**
     * 视频类型
     */
    private int videoType;

    /**
     * 文章摘要
     */
    private String newsAbstract;

    /**
     * 分享url
     */
    private String shareUrl;

    /**
     * 视频id
     */
    private String videoId;

    /**
     * 频道id
     */
    private String channelId;

    /**
     * 频道名称
     */
    private String channelName;

    /**
     * 用户行为上报url
     */
    private String userBehaviorReportUrl;

    /**
     * 视频详情url
     */
    private String videoDetailUrl;

    /**
     * 新闻类型
     */
    private int newsType;

    /**
     * 分享次数
     */
    private long shareCounts;

    /**
     * 评论url
     */
    private String commentUrl;

    /**
     * 视频点赞数
     */
    private long videoLikeCounts;


    /**
     * 作者主页
     */
    private String authorHomePage;


    /**
     * 选择状态
     */
    private boolean isChecked;

    /**
     * Leaves every field at its Java default: null references, zero numbers and false flags.
     */
    public MyHistoryInfo() {
    }


    /**
     * Arguments follow the field declaration order with isChecked left out, so a record built here
     * starts unchecked; many neighbouring parameters share a type, so swapped arguments still
     * compile.
     */
    public MyHistoryInfo(Long id, String userId, String authorId, String authorNickName,
                         String authorHeadImage, long publishTime, int source, String serverType, String docId,
                         String title, String url, List<String> images, long videoWatchCount,
                         long videoDuration, long videoCacheTime, boolean directPlay,
                         long commentCounts, long gmtCreate, String documentId, boolean video, long addHistoryTime, int videoType,
                         String newsAbstract, String shareUrl, String videoId,
                         String channelId, String channelName, String userBehaviorReportUrl, String videoDetailUrl, int newsType,
                         long shareCounts, String commentUrl, long videoLikeCounts, String authorHomePage) {
        this.id = id;
        this.userId = userId;
        this.authorId = authorId;
        this.authorNickName = authorNickName;
        this.authorHeadImage = authorHeadImage;
        this.publishTime = publishTime;
        this.source = source;
        this.serverType = serverType;
        this.docId = docId;
        this.title = title;
        this.url = url;
        // Keeps the caller's list object itself, so later changes to that list show through
        // getImages and getFirstImage.
        this.images = images;
        this.videoWatchCount = videoWatchCount;
        this.videoDuration = videoDuration;
        this.videoCacheTime = videoCacheTime;
        this.directPlay = directPlay;
        this.commentCounts = commentCounts;
        this.gmtCreate = gmtCreate;
        this.documentId = documentId;
        this.video = video;
        this.addHistoryTime = addHistoryTime;
        this.videoType = videoType;
        this.newsAbstract = newsAbstract;
        this.shareUrl = shareUrl;
        this.videoId = videoId;
        this.channelId = channelId;
        this.channelName = channelName;
        this.userBehaviorReportUrl = userBehaviorReportUrl;
        this.videoDetailUrl = videoDetailUrl;
        this.newsType = newsType;
        this.shareCounts = shareCounts;
        this.commentUrl = commentUrl;
        this.videoLikeCounts = videoLikeCounts;
        this.authorHomePage = authorHomePage;
    }

    /**
     * Queries keep only rows whose userId equals DeviceIdUtils.getUserIdOrDeviceId(), so an entry
     * stored under any other value never appears in a page or search result.
     */
    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAuthorId() {
        return this.authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorNickName() {
        return this.authorNickName;
    }

    public void setAuthorNickName(String authorNickName) {
        this.authorNickName = authorNickName;
    }

    public String getAuthorHeadImage() {
        return this.authorHeadImage;
    }

    public void setAuthorHeadImage(String authorHeadImage) {
        this.authorHeadImage = authorHeadImage;
    }

    /**
     * The DAO's pruning and ordering use addHistoryTime, not this publish time.
     */
    public long getPublishTime() {
        return this.publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public int getSource() {
        return this.source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * Part of the duplicate key in addRecord, together with docId and video.
     */
    public String getServerType() {
        return this.serverType;
    }

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

    /**
     * addRecord rejects an entry whose docId is null or empty, returning false without touching
     * the database.
     */
    public String getDocId() {
        return this.docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    /**
     * searchRecords matches the search key anywhere inside this title.
     */
    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the stored list itself, so changes made through it reach this record.
     */
    public List<String> getImages() {
        return this.images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public long getVideoWatchCount() {
        return this.videoWatchCount;
    }

    public void setVideoWatchCount(long videoWatchCount) {
        this.videoWatchCount = videoWatchCount;
    }

    public long getVideoDuration() {
        return this.videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public long getVideoCacheTime() {
        return this.videoCacheTime;
    }

    public void setVideoCacheTime(long videoCacheTime) {
        this.videoCacheTime = videoCacheTime;
    }

    public boolean isDirectPlay() {
        return this.directPlay;
    }

    public void setDirectPlay(boolean directPlay) {
        this.directPlay = directPlay;
    }

    public long getCommentCounts() {
        return this.commentCounts;
    }

    public void setCommentCounts(long commentCounts) {
        this.commentCounts = commentCounts;
    }

    public long getGmtCreate() {
        return this.gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    /**
     * A separate field from docId; the empty check and the deduplication in addRecord use docId
     * only.
     */
    public String getDocumentId() {
        return this.documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    /**
     * Third part of the duplicate key, so the same docId and serverType saved once with video true
     * and once with false keeps two rows.
     */
    public boolean isVideo() {
        return this.video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    /**
     * addRecord does not set this, so the caller must. An entry inserted with 0 is already before
     * the 90-day cutoff: queryRecords never lists it, and the next addRecord prunes it.
     */
    public long getAddHistoryTime() {
        return addHistoryTime;
    }

    public void setAddHistoryTime(long addHistoryTime) {
        this.addHistoryTime = addHistoryTime;
    }

    /**
     * Null until the entry has a key. After a page of 20 ending at id 57, HistoryBasePresenter
     * sets lastRecordId to 57, so the next page asks only for ids below 57.
     */
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns the same field as isDirectPlay.
     */
    public boolean getDirectPlay() {
        return this.directPlay;
    }

    /**
     * Returns the same field as isVideo.
     */
    public boolean getVideo() {
        return this.video;
    }

    /**
     * List selection state; no constructor parameter sets it, so every new record starts false.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * VIDEO_TYPE_SHORT (0) and VIDEO_TYPE_SMALL (1) name values for this field. The setter accepts
     * any int, and an unset field reads 0, the same as VIDEO_TYPE_SHORT.
     */
    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }


    public String getNewsAbstract() {
        return newsAbstract;
    }

    public void setNewsAbstract(String aNewsAbstract) {
        newsAbstract = aNewsAbstract;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getUserBehaviorReportUrl() {
        return userBehaviorReportUrl;
    }

    public void setUserBehaviorReportUrl(String userBehaviorReportUrl) {
        this.userBehaviorReportUrl = userBehaviorReportUrl;
    }

    public String getVideoDetailUrl() {
        return videoDetailUrl;
    }

    public void setVideoDetailUrl(String videoDetailUrl) {
        this.videoDetailUrl = videoDetailUrl;
    }

    public int getNewsType() {
        return newsType;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public String getCommentUrl() {
        return commentUrl;
    }

    public void setCommentUrl(String commentUrl) {
        this.commentUrl = commentUrl;
    }

    public String getAuthorHomePage() {
        return authorHomePage;
    }

    public void setAuthorHomePage(String authorHomePage) {
        this.authorHomePage = authorHomePage;
    }

    public long getVideoLikeCounts() {
        return videoLikeCounts;
    }

    public void setVideoLikeCounts(long videoLikeCounts) {
        this.videoLikeCounts = videoLikeCounts;
    }

    public long getShareCounts() {
        return shareCounts;
    }

    public void setShareCounts(long shareCounts) {
        this.shareCounts = shareCounts;
    }

    /**
     * Reads index 0 through ListUtils.getItem rather than images.get(0), leaving the empty-list
     * and null-list cases to that helper.
     */
    public String getFirstImage() {
        return ListUtils.getItem(images, 0);
    }
}
