/*
 * Holds one short-video feed entry on top of ImmersiveVideoItem, adding author data, a portrait
 * cover, share and like counts, a comment link, a like flag, an abstract and hot-list placement
 * fields. The @SerializedName annotations map the fields to JSON keys for Gson.
 * TinyVideoItemParser fills the fields through the setters. The author getters read the inherited
 * mUpInfo. The count setters never store a negative value.
 */
package com.vivo.browser.feeds.article.model;

import com.google.gson.annotations.SerializedName;

public class TinyVideoItem extends ImmersiveVideoItem{
    @SerializedName("authorPhoto")
    private String mAuthorPhoto;//作者头像Url

    @SerializedName("authorNickname")
    private String mAuthorNickname;//作者昵称

    @SerializedName("image")
    public String portraitImage;   //竖版封面图

    @SerializedName("shareCounts")
    private long mShareCounts;// 分享数。

    @SerializedName("likeCounts")
    private long mLikeCounts;// 点赞数。

    @SerializedName("commentUrl")
    private String mCommentUrl;//跳转评论页面的url

    /**
     * Boxed, so it may hold null besides true and false; a caller that unboxes getMarked() must
     * handle null first.
     */
    private Boolean isMarked ; //是否点赞

    private String mNewsAbstract ; //新闻摘要
    //以下是热榜相关字段
    private String hotListId;
    private String hotListTitle;
    private boolean isFirstHotVideo;
    private boolean isLastHotVideo;
    private int    position;
    private String hotListDetailUrl;

    /**
     * Returns the avatar URL from the inherited mUpInfo, or "" when mUpInfo is null; mAuthorPhoto
     * is not read here.
     */
    public String getAuthorPhoto() {
        if (mUpInfo ==null){
            return  "";
        }
        return mUpInfo.avatarUrl;
    }

    /**
     * Returns the name from mUpInfo.uname, or "" when mUpInfo is null; mAuthorNickname is not read
     * here.
     */
    public String getAuthorNickname() {
        if (mUpInfo ==null){
            return  "";
        }
        return mUpInfo.uname;
    }

    public void setAuthorPhoto(String authorPhoto) {
        mAuthorPhoto = authorPhoto;
    }

    public void setAuthorNickname(String authorNickname) {
        mAuthorNickname = authorNickname;
    }

    public long getLikeCounts() {
        return mLikeCounts;
    }

    /**
     * Negative input is stored as 0: -5 becomes 0, while 12 stays 12.
     */
    public void setLikeCounts(long likeCounts) {
        mLikeCounts = likeCounts < 0 ?0 :likeCounts ;
    }

    public long getShareCounts() {
        return mShareCounts;
    }

    /**
     * Same clamp as setLikeCounts: any negative share count is stored as 0.
     */
    public void setShareCounts(long shareCounts) {
        mShareCounts = shareCounts < 0 ?0 :shareCounts ;
    }

    public String getCommentUrl() {
        return mCommentUrl;
    }

    public void setCommentUrl(String commentUrl) {
        mCommentUrl = commentUrl;
    }

    public Boolean getMarked() {
        return isMarked;
    }

    public void setMarked(Boolean marked) {
        isMarked = marked;
    }

    /**
     * Sets the inherited docId and returns this. The fluent setters below can then be chained, as
     * in new TinyVideoItem().setDocId(id).setTitle(t).setUrl(u).
     */
    public TinyVideoItem setDocId(String docId) {
        this.docId = docId;
        return this;
    }

    public TinyVideoItem setTitle(String title) {
        this.title =title;
        return this;
    }

    public TinyVideoItem setUrl(String url) {
        this.url = url;
        return this;
    }

    public TinyVideoItem setSource(int source) {
        this.source = source;
        return this;
    }

    public TinyVideoItem setImages(String images) {
        this.images = images;
        return this;
    }

    public String getNewsAbstract() {
        return mNewsAbstract;
    }

    public void setNewsAbstract(String newsAbstract) {
        mNewsAbstract = newsAbstract;
    }

    public String getHotListId() {
        return hotListId;
    }

    public void setHotListId(String hotListId) {
        this.hotListId = hotListId;
    }

    public String getHotListTitle() {
        return hotListTitle;
    }

    public void setHotListTitle(String hotListTitle) {
        this.hotListTitle = hotListTitle;
    }

    public boolean isFirstHotVideo() {
        return isFirstHotVideo;
    }

    public void setFirstHotVideo(boolean firstHotVideo) {
        isFirstHotVideo = firstHotVideo;
    }

    public boolean isLastHotVideo() {
        return isLastHotVideo;
    }

    public void setLastHotVideo(boolean lastHotVideo) {
        isLastHotVideo = lastHotVideo;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getHotListDetailUrl() {
        return hotListDetailUrl;
    }

    public void setHotListDetailUrl(String hotListDetailUrl) {
        this.hotListDetailUrl = hotListDetailUrl;
    }
}
