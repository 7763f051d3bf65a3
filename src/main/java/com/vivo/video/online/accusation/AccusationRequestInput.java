/*
 * Holds the fields of one report, each written through its own setter and left at null or 0 until
 * set; nothing here checks, combines or orders them, so callers may set any subset in any order.
 */
package com.vivo.video.online.accusation;

public class AccusationRequestInput {
    /**
     * Each string field takes null or empty text as it comes; its setter only stores the
     * reference.
     */
    private String commentId;

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
    private String remark;

    public void setRemark(String remark) {
        this.remark = remark;
    }
    private String reportCategories;

    public void setReportCategories(String reportCategories) {
        this.reportCategories = reportCategories;
    }
    private String source;

    public void setSource(String source) {
        this.source = source;
    }
    private String videoId;

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
    private String beReportNickname;

    public void setBeReportNickname(String beReportNickname) {
        this.beReportNickname = beReportNickname;
    }
    private String beReportOpenid;

    public void setBeReportOpenid(String beReportOpenid) {
        this.beReportOpenid = beReportOpenid;
    }
    private String beReportUserId;

    public void setBeReportUserId(String beReportUserId) {
        this.beReportUserId = beReportUserId;
    }
    private String bulletId;

    public void setBulletId(String bulletId) {
        this.bulletId = bulletId;
    }
    private String content;

    public void setContent(String content) {
        this.content = content;
    }
    /**
     * The only long field; a value of 0 cannot be told apart from one that was never set.
     */
    private long publishTime;

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }
    private String replyId;

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }
    /**
     * replyType, type and videoType are plain ints with no range check, so any value is kept as
     * given.
     */
    private int replyType;

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }
    private int type;

    public void setType(int type) {
        this.type = type;
    }
    private String videoCoverUrl;

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }
    private int videoType;

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }
    private String nickName;

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    private String avatar;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
