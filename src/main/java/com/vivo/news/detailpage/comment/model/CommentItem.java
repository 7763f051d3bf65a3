/*
 * Comment row model built either from a comment JSON object plus its user object, or from a detail
 * header response. The like state and the approval count change together through like and unlike,
 * and each acts only when the state actually changes.
 */
package com.vivo.news.detailpage.comment.model;

import android.text.TextUtils;

import com.vivo.content.base.utils.JsonUtils;
import com.vivo.news.detailpage.comment.presenter.NewsCommentDetailHeaderPresenter;

import org.json.JSONObject;

public class CommentItem {
    public String docId;
    public String commentId;
    public String content;
    public long commentTime;
    public int  approvalCount;
    public String location;
    public boolean liked;
    public String userId;
    public String nickname;
    public String avatar;
    public boolean hotPost;
    public int replyCount;//回复的数量总数
    public int from;

    /**
     * The from argument is stored as docId, while the user object's "from" int goes to this.from.
     * Missing keys fall back to the JSONObject opt defaults of empty string, 0 or false.
     */
    public CommentItem(JSONObject data, JSONObject user, String from){
        docId = from;
        commentId = data.optString("commentId");
        content = data.optString("content");
        commentTime = data.optLong("commentTime");
        approvalCount = data.optInt("approvalCounts");
        location = data.optString("location");
        liked = data.optBoolean("liked");
        hotPost = data.optBoolean("hotPost");
        userId = user.optString("userId");
        nickname = user.optString("userNickName");
        avatar = user.optString("userAvatar");
        this.from = user.optInt("from");
        replyCount = JsonUtils.getJsonInt("replyCount",data);
    }

    /**
     * Returns early with every field at its Java default when headerField is null or either id is
     * empty; hotPost and replyCount are never set by this constructor.
     */
    public CommentItem(NewsCommentDetailHeaderPresenter.ResponseHeaderField headerField, String commentId, String docId, int from) {
        if(headerField == null || TextUtils.isEmpty(commentId) || TextUtils.isEmpty(docId)){
            return;
        }
        this.docId = docId;
        this.commentId = commentId;
        this.content = headerField.content;;
        this.commentTime = headerField.commentTime;
        this.approvalCount = headerField.approvalCounts;
        this.location = headerField.location;
        this.liked = headerField.isApprove;
        this.userId = headerField.userId;
        this.nickname = headerField.nickname;
        this.avatar = headerField.avatar;
        this.from = from;
    }

    public boolean isLiked(){
        return liked;
    }

    public String getApprovalCountText() {
        return String.valueOf(approvalCount);
    }

    /**
     * Does nothing when the item is already liked, so repeated taps add at most one: a count of 10
     * becomes 11 and stays 11.
     */
    public void like() {
        if (!liked) {
            liked = true;
            approvalCount += 1;
        }
    }

    /**
     * Mirror of like: a count of 11 drops back to 10 only if the item was liked.
     */
    public void unlike() {
        if (liked) {
            liked = false;
            approvalCount -= 1;
        }
    }

}
