package vivo.comment.network.output;

import android.support.annotation.Keep;

import java.util.List;

import vivo.comment.model.Comment;

/**
 * One page of the replies to a comment.
 */
@Keep
public class SecondCommentQueryOutput {
    public List<Comment> replyList;
    public long pcursor;
    public boolean hasMore;
    /** True when the user still has the default nickname, so the set-nickname guide may show. */
    public boolean defaultNickname;

    public List<Comment> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<Comment> replyList) {
        this.replyList = replyList;
    }

    public long getPcursor() {
        return pcursor;
    }

    public boolean isHasMore() {
        return hasMore;
    }
}
