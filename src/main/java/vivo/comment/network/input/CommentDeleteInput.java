/*
 * Request body for deleting a comment or a reply. The shorter constructor leaves replyId null, so
 * it deletes the comment itself. The full one names the reply inside commentId's thread that is to
 * go.
 */
package vivo.comment.network.input;

import android.support.annotation.Keep;

/**
 * Request body of a comment deletion, or of a reply deletion when replyId is set.
 */
@Keep
public class CommentDeleteInput {
    private String videoId;
    private String openid;
    private int sourceType;
    private String commentId;
    private String replyId;
    private int statisticsType;

    public CommentDeleteInput(String videoId, String openid, int sourceType, String commentId, int statisticsType) {
        this(videoId, openid, sourceType, commentId, null, statisticsType);
    }

    public CommentDeleteInput(String videoId, String openid, int sourceType, String commentId, String replyId,
                              int statisticsType) {
        this.videoId = videoId;
        this.openid = openid;
        this.sourceType = sourceType;
        this.commentId = commentId;
        // A non-null replyId marks this as a reply deletion; null means the comment.
        this.replyId = replyId;
        this.statisticsType = statisticsType;
    }
}
