package vivo.comment.edit.model;

import android.support.annotation.Keep;

/**
 * The comment or reply the server stored for a post, or one built locally when the server
 * can't be reached.
 */
@Keep
public class CommentAddOutput {
    private String commentId;
    private String replyId;
    private int replyType;
    public String content;
    private String nickName;
    private String avatar;
    private String partnerUserId;
    public String source;
    public int status = -1;
    public boolean defaultNickname;
    /** Time of the stored comment, the cursor of the list it joins. */
    private long pcursor;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getReplyId() {
        return replyId;
    }

    public int getReplyType() {
        return replyType;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPartnerUserId() {
        return partnerUserId;
    }

    public long getPcursor() {
        return pcursor;
    }
}
