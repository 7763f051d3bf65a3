package vivo.comment.model2;

import vivo.comment.model.Comment;

/**
 * Posted when the replies under a comment are folded up again: the comment's position in the list,
 * its video and the comment.
 */
public class CommentReplyEvent {
    private final int position;
    private final String videoId;
    private final Comment comment;

    public CommentReplyEvent(int position, String videoId, Comment comment) {
        this.position = position;
        this.videoId = videoId;
        this.comment = comment;
    }

    public int getPosition() {
        return position;
    }

    public String getVideoId() {
        return videoId;
    }

    public Comment getComment() {
        return comment;
    }
}
