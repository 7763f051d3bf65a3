/*
 * Deletes replies and comments through CommentApi and spreads each successful deletion to the rest
 * of the page. A caller builds it with a Context and may then set a DeleteCallback, which may stay
 * null. On success, each delete posts two DetailEvents on the default EventBus that share one
 * Bundle, and shows a success toast. Any non-zero result code only shows a failure toast, and
 * 100002 gets its own message.
 */
package com.vivo.news.detailpage.comment.presenter;

import android.content.Context;
import android.os.Bundle;

import com.vivo.browser.comment.CommentApi;
import com.vivo.browser.comment.component.ReplyCallback;
import com.vivo.content.common.baseutils.ToastUtils;
import com.vivo.news.detailpage.event.DetailEvent;
import com.vivo.news.home.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 处理评论和回复的删除
 */

public class CommentOperationPresenter {
    /**
     * Supplies the toast strings, so it must still resolve resources when the delete callbacks
     * arrive.
     */
    private Context context;
    protected CommentListPresenter.CommentListView detailListener;
    /**
     * Optional and null-checked before each use, so deletions still post events and toasts when no
     * listener is set.
     */
    private DeleteCallback deleteListener;

    public CommentOperationPresenter(Context context) {
        this.context = context;
    }

    public void setDeleteListener(DeleteCallback deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setDetailListener(CommentListPresenter.CommentListView detailListener) {
        this.detailListener = detailListener;
    }

    /**
     * 删除回复
     *
     * @param replyId   删除回复的id
     * @param docId     新闻docid
     * @param commentId 评论id
     */
    public void deleteReply(final String replyId, final String docId, final String commentId) {
        // Note the argument order: docId comes first, then replyId, unlike this method's own
        // parameters.
        CommentApi.deleteReply(docId, replyId, new ReplyCallback() {
            @Override
            public void onReply(long l, String s, Object o) {
                // Zero is the only success code. On success the listener is told before any event
                // is posted.
                if (0L == l) {
                    if (deleteListener != null) {
                        deleteListener.onReplyDeleted(replyId);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isSuccess", true);
                    bundle.putString("commentId", commentId);
                    bundle.putString("replyId", replyId);
                    // A reply removes exactly one entry, so count is fixed at 1.
                    bundle.putInt("count", 1);
                    // Both events carry the same Bundle instance, so subscribers of either one see
                    // the same keys: isSuccess, commentId, replyId and count.
                    DetailEvent event = new DetailEvent(DetailEvent.EventType.DELETE_COMMENT, bundle);
                    EventBus.getDefault().post(event);
                    // 通知详情页
                    event = new DetailEvent(DetailEvent.EventType.DELETE_RELY_BY_DETAIL, bundle);
                    EventBus.getDefault().post(event);
                    ToastUtils.show(context.getString(R.string.del_news_comment_suc));
                } else {
                    // 100002 selects a separate failure string, and every other non-zero code
                    // shares the generic one.
                    if (l == 100002) {
                        ToastUtils.show(context.getString(R.string.del_news_neterror_fail));
                    } else {
                        ToastUtils.show(context.getString(R.string.del_news_comment_fail));
                    }
                }

            }
        });
    }

    public void deleteComment(final String commentId, final String docId, final String content, final int repliesNum) {
        // Deletion is carried out through the update call, passing the caller's content along.
        CommentApi.updateComment(docId, commentId, content, new ReplyCallback() {
            @Override
            public void onReply(long l, String s, Object o) {
                if (0L == l) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isSuccess", true);
                    bundle.putString("commentId", commentId);
                    // The count covers the comment and all its replies: with repliesNum 3, the
                    // events report 4 removed items.
                    bundle.putInt("count", repliesNum + 1);
                    // Unlike the reply path, no replyId is put in this Bundle. Here the
                    // detail-page event goes first, then DELETE_COMMENT, and the listener is told
                    // last, after the toast.
                    DetailEvent event = new DetailEvent(DetailEvent.EventType.DELETE_COMMENT_BY_DETAIL, bundle);
                    EventBus.getDefault().post(event);
                    event = new DetailEvent(DetailEvent.EventType.DELETE_COMMENT, bundle);
                    EventBus.getDefault().post(event);
                    ToastUtils.show(context.getString(R.string.delete_comment_success));
                    if (deleteListener != null) {
                        deleteListener.onCommentDeleted(commentId);
                    }
                } else {
                    if (l == 100002) {
                        ToastUtils.show(context.getString(R.string.del_news_neterror_fail));
                    } else {
                        ToastUtils.show(context.getString(R.string.del_news_comment_fail));
                    }
                }
            }
        });
    }

    public void reportEvent(final long confirm, final int replyId, final String content, final String pageUrl, final boolean eCode, final String errorMsg, final long log) {
    }

    /**
     * Receives the id of what was just deleted, and only after the server answered with code 0.
     */
    public interface DeleteCallback {
        void onReplyDeleted(String replyID);

        void onCommentDeleted(String commentID);
    }

    public interface StateCallback {
        void onShown();

        void onHidden();
    }
}
