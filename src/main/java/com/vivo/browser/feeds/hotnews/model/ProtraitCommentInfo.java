/*
 * Mutable data model holding comment text, author, reply count, video and share fields. It is
 * filled either field by field through setters or in one step from a ProtraitCommentBean by
 * fromCommentBean. The factory copies most bean fields, marks the item selected, forces the video
 * type to 1 and reuses the document id as the news id. cityName, columnSource, interactType,
 * lastRecordTime and the later block from userIcon to status keep their defaults there and must be
 * set separately. Duration has no field of its own and aliases videoDuration.
 */
package com.vivo.browser.feeds.hotnews.model;

import com.vivo.browser.comment.protraitvideo.ProtraitCommentBean;
import com.vivo.browser.feeds.article.VideoType;

public class ProtraitCommentInfo {

    private String commentId;
    /**
     * Both isSelected and getSelected read this flag; the factory sets it to true.
     */
    private boolean selected;
    private String docId;
    private String content;
    private String userName;
    private String avatar;
    private long replyCount;
    private long lastRecordTime;
    private long videoDuration;
    /**
     * Limited by the VideoTypeDef annotation to that definition's int values. The factory always
     * stores 1.
     */
    @VideoType.VideoTypeDef
    private int videoType;
    private String cover;
    private String cityName;
    private String shareUrl;
    private String authorAvatar;
    /**
     * The factory fills this from getDocId, so newsId and docId start out equal.
     */
    private String newsId;
    private String type;
    private String source;
    private String url;

    /**
     * columnSource and interactType are not touched by fromCommentBean and stay null until set.
     */
    private String columnSource;
    private String interactType;
    private int submitState;

    public ProtraitCommentInfo() {
    }

    /**
     * Requires a non-null bean, since the first copy already reads from it, and builds a new
     * object on every call. lastRecordTime and cityName are not copied and stay 0 and null.
     */
    public static ProtraitCommentInfo fromCommentBean(ProtraitCommentBean bean) {
        ProtraitCommentInfo info = new ProtraitCommentInfo();
        info.setSelected(true);
        info.setDocId(bean.getDocId());
        info.setContent(bean.getContent());
        info.setUserName(bean.getUserName());
        info.setAvatar(bean.getAvatar());
        info.setReplyCount(bean.getReplyCount());
        info.setVideoDuration(bean.getVideoDuration());
        // The video type is fixed to 1 regardless of the bean.
        info.setVideoType(1);
        info.setCover(bean.getCover());
        info.setCommentId(bean.getCommentId());
        info.setShareUrl(bean.getShareUrl());
        info.setAuthorAvatar(bean.getAuthorAvatar());
        info.setNewsId(bean.getDocId());
        info.setType(bean.getType());
        info.setSource(bean.getSource());
        // String.valueOf stores the text form of the url, so a null object reference arrives here
        // as the string null rather than as null.
        info.setUrl(String.valueOf(bean.getUrl()));
        info.setSubmitState(bean.getSubmitState());
        return info;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(long replyCount) {
        this.replyCount = replyCount;
    }

    public long getLastRecordTime() {
        return lastRecordTime;
    }

    public void setLastRecordTime(long lastRecordTime) {
        this.lastRecordTime = lastRecordTime;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    @VideoType.VideoTypeDef
    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(@VideoType.VideoTypeDef int isLiveType) {
        this.videoType = isLiveType;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public void setAuthorAvatar(String authorAvatar) {
        this.authorAvatar = authorAvatar;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getColumnSource() {
        return columnSource;
    }

    public void setColumnSource(String columnSource) {
        this.columnSource = columnSource;
    }

    public String getInteractType() {
        return interactType;
    }

    public void setInteractType(String interactType) {
        this.interactType = interactType;
    }

    public int getSubmitState() {
        return submitState;
    }

    public void setSubmitState(int submitState) {
        this.submitState = submitState;
    }

    /**
     * Returns the same flag as isSelected, under a get prefix.
     */
    public boolean getSelected() {
        return selected;
    }

    /**
     * Each field from here on has its own setter and a getter further down, and none of them is
     * filled by fromCommentBean.
     */
    private java.lang.String userIcon;

    public void setUserIcon(java.lang.String userIcon) {
        this.userIcon = userIcon;
    }

    private long timestamp;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * There is no separate field: duration writes through to videoDuration, so setDuration and
     * setVideoDuration overwrite each other.
     */
    public void setDuration(long duration) {
        setVideoDuration(duration);
    }

    /**
     * Kept apart from cover, which the factory fills; setCoverUrl leaves cover unchanged.
     */
    private java.lang.String coverUrl;

    public void setCoverUrl(java.lang.String coverUrl) {
        this.coverUrl = coverUrl;
    }

    private java.lang.String title;

    public void setTitle(java.lang.String title) {
        this.title = title;
    }

    private java.lang.String contentTitle;

    public void setContentTitle(java.lang.String contentTitle) {
        this.contentTitle = contentTitle;
    }

    private java.lang.String tag;

    public void setTag(java.lang.String tag) {
        this.tag = tag;
    }

    private java.lang.String imageUrl;

    public void setImageUrl(java.lang.String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Separate from cityName, and neither is filled by the factory.
     */
    private java.lang.String location;

    public void setLocation(java.lang.String location) {
        this.location = location;
    }

    private java.lang.String extra;

    public void setExtra(java.lang.String extra) {
        this.extra = extra;
    }

    /**
     * Independent of submitState, which the factory copies from the bean.
     */
    private int status;

    public void setStatus(int status) {
        this.status = status;
    }

    public java.lang.String getContentTitle() {
        return contentTitle;
    }

    public java.lang.String getTag() {
        return tag;
    }

    public java.lang.String getImageUrl() {
        return imageUrl;
    }

    public java.lang.String getTitle() {
        return title;
    }

    public java.lang.String getUserIcon() {
        return userIcon;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Reads videoDuration, matching setDuration.
     */
    public long getDuration() {
        return getVideoDuration();
    }

    /**
     * Always returns null; no share count is stored anywhere in the class.
     */
    public Object getShareCount() {
        return null;
    }

    public java.lang.String getCoverUrl() {
        return coverUrl;
    }

    public java.lang.String getLocation() {
        return location;
    }

    public java.lang.String getExtra() {
        return extra;
    }

    public int getStatus() {
        return status;
    }
}
