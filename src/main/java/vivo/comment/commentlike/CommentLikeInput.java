/*
 * Carries the parameters of a like or unlike network request, built from a stored like record by
 * CommentLikeRequester. Only videoId and source can change after construction; source is not a
 * constructor argument and stays null unless setSource is called.
 */
package vivo.comment.commentlike;

import android.support.annotation.Keep;

@Keep
public class CommentLikeInput {
    /**
     * 视频唯一标识
     */
    private String videoId;

    private int videoType;

    /**
     * 评论id
     */
    private String commentId;

    /**
     * 楼中楼id
     */
    private String replyId;

    private int type;

    private int resourceType;

    private String dramaId;

    private String toOpenid;

    private String content;

    private String source;

    /**
     * Takes nine of the ten fields in declaration order; source is the one left out.
     */
    public CommentLikeInput(String videoId, int videoType, String commentId, String replyId, int type, int resourceType, String dramaId, String toOpenid, String content) {
        this.videoId = videoId;
        this.videoType = videoType;
        this.commentId = commentId;
        this.replyId = replyId;
        this.type = type;
        this.resourceType = resourceType;
        this.dramaId = dramaId;
        this.toOpenid = toOpenid;
        this.content = content;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
