/*
 * Builds the comment detail list from three parts: the parent comment as a fixed header, its
 * replies from a SecondCommentWrapper as the wrapped content, and one footer slot from
 * DefaultLoadMoreWrapper. The header delegate is an anonymous BaseCommentItemDelegate. It always
 * binds parentComment, restyles the row and hides deletion. It forwards row clicks and like
 * changes to the listeners passed in.
 */
package vivo.comment.recyclerview.details;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.DefaultLoadMoreWrapper;
import com.vivo.video.baselibrary.utils.ResourceUtils;

import vivo.comment.R;
import vivo.comment.model.Comment;
import vivo.comment.model.OnlineVideoCopy;
import vivo.comment.recyclerview.base.BaseCommentItemDelegate;
import vivo.comment.recyclerview.listeners.CommentLikeListener;
import vivo.comment.recyclerview.listeners.ViewClickListener;

public class CommentDetailWrapper extends DefaultLoadMoreWrapper {

    // 显示模式，收起后为 2
    public int displayMode = 4;

    public CommentDetailWrapper(Context context, final OnlineVideoCopy tCopy,
                                final Comment parentComment,
                                BaseCommentItemDelegate.DeleteCallback deleteCallback,
                                @NonNull final ViewClickListener clickListener,
                                final CommentLikeListener likeListener, final int source) {
        // The reply rows come from a SecondCommentWrapper built with the same copy, delete
        // callback, parent comment and source.
        super(context, new SecondCommentWrapper(context, tCopy, deleteCallback, parentComment,
                source), null);
        BaseCommentItemDelegate headerDelegate = new BaseCommentItemDelegate(
                context, tCopy, null, source) {
            @Override
            public void convert(CommonViewHolder holder, final Comment item, int position) {
                // The bound item is ignored, so the header shows parentComment whatever item the
                // adapter hands in.
                super.convert(holder, parentComment, position);
                View itemView = holder.getItemView();
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width row sized to
                // its content with all margins cleared.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
                lp.setMargins(0, 0, 0, 0);
                itemView.setLayoutParams(lp);
                // Padding is 16dp on both sides, 14dp at the bottom and none on top.
                itemView.setPadding(ResourceUtils.dpToPx(16), ResourceUtils.dpToPx(0),
                        ResourceUtils.dpToPx(16), ResourceUtils.dpToPx(14));
                holder.getItemView().setBackgroundResource(R.color.lib_white);
                TextView deleteTv = holder.getView(R.id.delete_tv);
                // The header row never offers deletion.
                deleteTv.setVisibility(View.GONE);
                holder.getItemView().setOnClickListener(ClickForwarder.create(clickListener));
            }

            @Override
            protected void onLikeChanged(Comment item, boolean isLike, int position, long likeCount) {
                if (likeListener != null) {
                    // Passes 1 for a like and 0 for an unlike, together with the new count.
                    // Nothing is sent when no like listener was given.
                    likeListener.onLikeChanged(isLike ? 1 : 0, likeCount, item);
                }
            }

            @Override
            protected boolean isHotStyle() {
                return true;
            }

            @Override
            protected boolean isNewsStyle() {
                return true;
            }
        };
        setHeaderView(headerDelegate);
    }


    public void collapse() {
        displayMode = 2;
    }

    @Override
    public int getHeaderCount() {
        // Fixed at one header and one footer whatever the data; CommentDetailAdapter overrides
        // both counts.
        return 1;
    }

    @Override
    public int getFooterCount() {
        return 1;
    }
}
