/*
 * Adjusts CommentDetailWrapper's row counts using its own collapse flag. It always has one header,
 * has one footer until collapse() runs, and has one empty row only once it is collapsed with no
 * data.
 */
package vivo.comment.recyclerview.details;

import android.content.Context;
import android.support.annotation.NonNull;

import vivo.comment.model.Comment;
import vivo.comment.model.OnlineVideoCopy;
import vivo.comment.recyclerview.base.BaseCommentItemDelegate;
import vivo.comment.recyclerview.listeners.CommentLikeListener;
import vivo.comment.recyclerview.listeners.ViewClickListener;

public class CommentDetailAdapter extends CommentDetailWrapper {

    // 显示模式，收起后为 2
    public int displayMode2 = 4;


    public CommentDetailAdapter(Context context, OnlineVideoCopy tCopy, Comment parentComment,
                                BaseCommentItemDelegate.DeleteCallback deleteCallback,
                                @NonNull ViewClickListener clickListener,
                                CommentLikeListener likeListener, int source) {
        super(context, tCopy, parentComment, deleteCallback, clickListener, likeListener, source);
    }

    @Override
    public void collapse() {
        displayMode2 = 2;
    }

    @Override
    public int getFooterCount() {
        return displayMode2 != 2 ? 1 : 0;
    }

    @Override
    public int getEmptyCount() {
        // Example: with zero data items after collapse this returns 1; with data, or before
        // collapse, it returns 0.
        return getDataCount() == 0 && displayMode2 == 2 ? 1 : 0;
    }

    @Override
    protected boolean isEmptyPosition(int position) {
        // Position 0 is the header, so requiring position >= 1 keeps the header from being treated
        // as the empty row.
        return super.isEmptyPosition(position) && position >= getHeaderCount();
    }

    @Override
    public int getHeaderCount() {
        return 1;
    }
}
