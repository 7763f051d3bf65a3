/*
 * Request body for posting a comment or a reply. The two shorter constructors pass to the full
 * one, filling the missing targets with null. title, source and location are set afterwards, and
 * setToOpenid can replace the target given at construction.
 */
package vivo.comment.network.input;

import android.support.annotation.Keep;

/**
 * Request body of a new comment (replyType 1), a reply to a comment (2) or a reply to a reply (3).
 */
@Keep
public class CommentAddInput {
    private String openid;
    private String content;
    private int sourceType;
    private String videoId;
    /**
     * Boxed and public, while getReplyType returns an int, so getReplyType needs the field to be
     * non-null.
     */
    public Integer replyType;
    private String commentId;
    private String toOpenid;
    private String replyId;
    private String toUserId;
    private int statisticsType;
    private String title;
    private String source;
    public String location;

    public CommentAddInput(String openid, String content, int sourceType, String videoId, int statisticsType) {
        // A top-level comment: replyType 1, and commentId, toOpenid, replyId and toUserId all
        // null.
        this(openid, content, sourceType, videoId, 1, null, null, null, null, statisticsType);
    }

    public CommentAddInput(String openid, String content, int sourceType, String videoId, int replyType,
                           String commentId, String toOpenid, int statisticsType) {
        // A reply whose replyId and toUserId stay null, so it targets a comment, not a reply.
        this(openid, content, sourceType, videoId, replyType, commentId, toOpenid, null, null, statisticsType);
    }

    public CommentAddInput(String openid, String content, int sourceType, String videoId, int replyType,
                           String commentId, String toOpenid, String replyId, String toUserId, int statisticsType) {
        this.openid = openid;
        this.content = content;
        this.sourceType = sourceType;
        this.videoId = videoId;
        this.replyType = replyType;
        this.commentId = commentId;
        this.toOpenid = toOpenid;
        this.replyId = replyId;
        this.toUserId = toUserId;
        this.statisticsType = statisticsType;
    }

    public int getReplyType() {
        return replyType;
    }

    /**
     * Neither title nor source is set by a constructor; each stays null unless set here.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setToOpenid(String toOpenid) {
        this.toOpenid = toOpenid;
    }
}
