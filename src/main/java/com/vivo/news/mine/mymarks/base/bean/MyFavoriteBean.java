/*
 * Data model for one saved item, covering both articles and videos: ids, channel, author,
 * timestamps, share and comment links, images and video stats. Fields are private with plain
 * getters and setters, except isChecked, which is public and transient and holds list selection
 * apart from the item's data. @Keep protects the class and its members from shrinking and
 * renaming, which matters when fields are read by name through reflection. getFirstImage is the
 * only accessor that derives its value rather than returning a field.
 */
package com.vivo.news.mine.mymarks.base.bean;

import android.support.annotation.Keep;

import com.vivo.content.common.baseutils.ListUtils;

import java.util.List;

/**
 * 我的收藏model
 */
@Keep
public class MyFavoriteBean {

    /**
     * A named value for videoType; nothing in this class compares against it.
     */
    public static final int VIDEO_TYPE_SMALL = 1;
    private String channelId;

    private String channelName;
    /**
     * videoCacheTime, gmtCreate and postTime are longs with no unit fixed here; each starts at 0
     * until set.
     */
    private long videoCacheTime;
    private long gmtCreate;
    /**
     * documentId and docId are separate fields with separate accessors; setting one leaves the
     * other unchanged.
     */
    private String documentId;

    private String title;
    private String userId;

    private String url;
    /**
     * Stored as an int, while getSource returns Integer and two setSource overloads exist.
     */
    private int source;
    private String authorId;

    /** 当前是否被选中 */
    public transient boolean isChecked;

    private String authorNickName;
    private String authorHeadImage;

    private String serverType;
    private long postTime;
    private String userIdType;
    private String docId;
    private String shareUrl;

    /**
     * Null until setImages is called; getFirstImage reads index 0 of this list.
     */
    private List<String> images;
    private int newsType;
    /** 视频相关 */
    private boolean isVideo;
    /**
     * The video fields below are plain values; nothing here ties them to isVideo, so callers
     * decide when to read them.
     */
    private String videoId;
    private long videoWatchCount;
    private long videoDuration;
    private boolean directPlay;
    private String videoDetailUrl;
    /**
     * commentCounts has no video prefix, unlike the share, like and watch counts around it.
     */
    private long commentCounts;
    private String userBehaviorReportUrl;
    private long videoShareCount;
    private long videoLikeCount;
    private String authorHomePage;
    private String videoUrl;

    private String newsAbstract;
    private String commentUrl;
    private int videoType;
    private String imageType;

    /**
     * This is the only constructor, so every instance needs a title. Every other field starts at
     * its default: null, 0 or false.
     */
    public MyFavoriteBean(String title) {
        this.title = title;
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

    public long getVideoCacheTime() {
        return videoCacheTime;
    }

    public void setVideoCacheTime(long videoCacheTime) {
        this.videoCacheTime = videoCacheTime;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public String getTitle() {
        return title;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The public field and these accessors read and write the same value.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorNickName() {
        return authorNickName;
    }

    public void setAuthorNickName(String authorNickName) {
        this.authorNickName = authorNickName;
    }

    public String getAuthorHeadImage() {
        return authorHeadImage;
    }

    public void setAuthorHeadImage(String authorHeadImage) {
        this.authorHeadImage = authorHeadImage;
    }

    public long getPostTime() {
        return postTime;
    }

    public void setPostTime(long postTime) {
        this.postTime = postTime;
    }

    /**
     * Boxes the int field, so the result is never null.
     */
    public Integer getSource() {
        return source;
    }

    /**
     * Unboxes into the int field, so a null argument throws NullPointerException. Passing a plain
     * int literal picks the setSource(int) overload instead.
     */
    public void setSource(Integer source) {
        this.source = source;
    }

    public String getServerType() {
        return serverType;
    }

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public long getVideoWatchCount() {
        return videoWatchCount;
    }

    public void setVideoWatchCount(long videoWatchCount) {
        this.videoWatchCount = videoWatchCount;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean isDirectPlay() {
        return directPlay;
    }

    public void setDirectPlay(boolean directPlay) {
        this.directPlay = directPlay;
    }

    public String getVideoDetailUrl() {
        return videoDetailUrl;
    }

    public void setVideoDetailUrl(String videoDetailUrl) {
        this.videoDetailUrl = videoDetailUrl;
    }

    public long getCommentCounts() {
        return commentCounts;
    }

    public void setCommentCounts(long commentCounts) {
        this.commentCounts = commentCounts;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getUserIdType() {
        return userIdType;
    }

    public void setUserIdType(String userIdType) {
        this.userIdType = userIdType;
    }

    /**
     * Same effect as setSource(Integer), without the boxing.
     */
    public void setSource(int source) {
        this.source = source;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public String getNewsAbstract() {
        return newsAbstract;
    }

    public void setNewsAbstract(String newsAbstract) {
        this.newsAbstract = newsAbstract;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getUserBehaviorReportUrl() {
        return userBehaviorReportUrl;
    }

    public void setUserBehaviorReportUrl(String userBehaviorReportUrl) {
        this.userBehaviorReportUrl = userBehaviorReportUrl;
    }

    public String getCommentUrl() {
        return commentUrl;
    }

    public void setCommentUrl(String commentUrl) {
        this.commentUrl = commentUrl;
    }

    public long getVideoShareCount() {
        return videoShareCount;
    }

    public void setVideoShareCount(long videoShareCount) {
        this.videoShareCount = videoShareCount;
    }

    public long getVideoLikeCount() {
        return videoLikeCount;
    }

    public void setVideoLikeCount(long videoLikeCount) {
        this.videoLikeCount = videoLikeCount;
    }

    public String getAuthorHomePage() {
        return authorHomePage;
    }

    public void setAuthorHomePage(String authorHomePage) {
        this.authorHomePage = authorHomePage;
    }

    /**
     * Returns whatever ListUtils.getItem gives for index 0 of images; the list itself is not
     * changed.
     */
    public String getFirstImage() {
        return ListUtils.getItem(images, 0);
    }

    public int getNewsType() {
        return newsType;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }
}
