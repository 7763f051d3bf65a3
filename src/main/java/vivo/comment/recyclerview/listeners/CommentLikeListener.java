/*
 * CommentDetailWrapper passes likeResult as 1 for liked, 0 otherwise.
 */
package vivo.comment.recyclerview.listeners;

import vivo.comment.model.Comment;

/**
 * 在点赞按钮改变时调用
 */
public interface CommentLikeListener {
    void onLikeChanged(int likeResult, long count, Comment comment);
}
