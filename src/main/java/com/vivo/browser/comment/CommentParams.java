/*
 * Carries what a comment screen needs for one article: context, channel, comment count, ids, urls,
 * and flags for showing and allowing comments. Fields are protected and are filled directly by
 * subclasses. channelId starts at -1 and commentCount at 0 until they are set.
 */
package com.vivo.browser.comment;

import android.content.Context;

public class CommentParams {

    protected Context context;
    //频道Id
    protected int channelId = -1;
    //评论总数
    protected int commentCount = 0;
    //新闻ID
    protected String docId;
    //新闻标题
    protected String title;
    //图片url
    protected String image;
    //网页url
    protected String url;
    //举报url
    protected String reportUrl;
    //是否显示评论
    protected boolean showComments;
    //是否可以评论
    protected boolean canComment;
    //频道ID
    protected String source;

    /**
     * Only the context is set here. Every other field keeps its default until a setter or a
     * subclass assigns it, so the string getters return null until then.
     */
    public CommentParams(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getDocId() {
        return docId;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isCanComment() {
        return canComment;
    }

    public void setCanComment(boolean canComment) {
        this.canComment = canComment;
    }

    public boolean isShowComments() {
        return showComments;
    }

    public void setShowComments(boolean showComments) {
        this.showComments = showComments;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }
}
