/*
 * Handles the delete callback for replies in one comment's nested list. On success it removes the
 * reply from the comment's model and from the wrapper adapter, lowers the reply count, collapses
 * the footer when no replies remain, and posts -1 on EventBus. On failure it passes the result to
 * CommentItemUtils.
 */
package vivo.comment.recyclerview.base;

import org.greenrobot.eventbus.EventBus;

import vivo.comment.model2.CommentRecord;
import vivo.comment.model.Comment;
import vivo.comment.recyclerview.adapter.CommentAdapter;

/**
 * 回复列表删除回调
 */
public class ReplyDelegateListener implements BaseCommentItemDelegate.DeleteCallback {

    private Comment comment;
    private CommentAdapter adapter;
    private String source;
    private int sourceType;

    public ReplyDelegateListener(Comment comment, CommentAdapter adapter, String source, int sourceType) {
        this.comment = comment;
        this.adapter = adapter;
        this.source = source;
        this.sourceType = sourceType;
    }


    @Override
    public void onDeleteSuccess(int position, Comment t) {
        // Only a position inside the list is removed from the model, but the adapter row is
        // removed and the count lowered in every case.
        if (position < comment.getReplyList().size()) {
            comment.getReplyList().remove(position);
        }
        adapter.removeItem(position);
        comment.setRepliedCount(comment.getRepliedCount() - 1);
        // At zero or below, the comment stops being showable and the footer is hidden. For
        // example, a count of 1 becomes 0 and triggers a full refresh, so the "open" footer
        // disappears.
        if (comment.getRepliedCount() <= 0) {
            if (comment.isCanShow()) {
                comment.setCanShow(false);
            }
            adapter.hideFooter();
            adapter.notifyDataSetChanged();
        }
        EventBus.getDefault().post(new CommentRecord(-1, source, sourceType));
    }

    @Override
    public void onDeleteFailure(int position, Comment t) {
        CommentItemUtils.notifyDeleteResult(this, position, t);
    }

}
