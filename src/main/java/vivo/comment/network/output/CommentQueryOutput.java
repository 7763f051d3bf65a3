package vivo.comment.network.output;

import android.support.annotation.Keep;

import java.util.List;

import vivo.comment.model.Comment;

/**
 * One page of a video's comments.
 */
@Keep
public class CommentQueryOutput {
    public List<Comment> comments;
    /** Cursor of the next page. */
    public long pcursor;
    public boolean hasMore;
    public int totalCommentCount;
    /** Non-zero when the video has comments at all. */
    public int hasComment;

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public long getPcursor() {
        return pcursor;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public int getTotalCommentCount() {
        return totalCommentCount;
    }
}
