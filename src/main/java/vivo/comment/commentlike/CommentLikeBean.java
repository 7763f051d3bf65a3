/*
 * Holds a comment like, both as a device-stored row and as the data for its like request. The
 * first constructor takes only the stored columns. The second builds a new like with a null id and
 * adds the request fields. source is set by neither constructor, only through setSource.
 */
package vivo.comment.commentlike;

/**
 * A comment like kept on the device (table COMMENT_LIKE_BEAN) until it can be sent, and the data
 * of its like request.
 */
public class CommentLikeBean {
    /**
     * Stays null until the row is stored.
     */
    private Long id;
    public String commentId;
    private String videoId;
    private int videoType;
    private String replyId;
    private int type;
    /**
     * Named lastMotifyTime; it is passed as-is through both constructors.
     */
    private long lastMotifyTime;

    // Request-only fields; they are not stored.
    private int resourceType;
    /**
     * These request fields are never set by the stored-columns constructor, so a like read back
     * from the table has them null or 0.
     */
    private String dramaId;
    private String toOpenid;
    private String content;
    private String source;

    /** As read back from the table. */
    public CommentLikeBean(Long id, String commentId, String videoId, int videoType, String replyId, int type,
                           long lastMotifyTime) {
        this.id = id;
        this.commentId = commentId;
        this.videoId = videoId;
        this.videoType = videoType;
        this.replyId = replyId;
        this.type = type;
        this.lastMotifyTime = lastMotifyTime;
    }

    /**
     * The argument order differs from the other constructor: type comes before replyId here, but
     * after it there. Both are easy to swap when editing a call.
     */
    public CommentLikeBean(String commentId, String videoId, int videoType, int type, String replyId,
                           long lastMotifyTime, int resourceType, String dramaId, String toOpenid, String content) {
        // A null id lets the row get a fresh key when it is stored.
        this(null, commentId, videoId, videoType, replyId, type, lastMotifyTime);
        this.resourceType = resourceType;
        this.dramaId = dramaId;
        this.toOpenid = toOpenid;
        this.content = content;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getLastMotifyTime() {
        return lastMotifyTime;
    }

    public void setLastMotifyTime(long lastMotifyTime) {
        this.lastMotifyTime = lastMotifyTime;
    }

    public int getResourceType() {
        return resourceType;
    }

    public String getDramaId() {
        return dramaId;
    }

    public String getToOpenid() {
        return toOpenid;
    }

    public String getContent() {
        return content;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
