/*
 * Builds the load-more list for one comment's detail view. The parent comment sits in a fixed
 * header row, and its replies are bound by a FullScreenSecondCommentDelegate. The header is an
 * anonymous FullScreenCommentItemDelegate restyled as a black full-width row with no delete
 * button. Taps on it go to the caller's ViewClickListener, and its like changes go to the caller's
 * CommentLikeListener.
 */
package vivo.comment.recyclerview.fullscreen;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.DefaultLoadMoreWrapper;
import com.vivo.video.baselibrary.utils.ResourceUtils;

import vivo.comment.R;
import vivo.comment.model2.CommentState;
import vivo.comment.model.Comment;
import vivo.comment.model.OnlineVideoCopy;
import vivo.comment.recyclerview.base.BaseCommentItemDelegate;
import vivo.comment.recyclerview.listeners.CommentLikeListener;
import vivo.comment.recyclerview.listeners.ViewClickListener;

public class CommentLoadMoreWrapper extends DefaultLoadMoreWrapper {


    public CommentLoadMoreWrapper(Context context, OnlineVideoCopy videoCopy, Comment comment, BaseCommentItemDelegate.DeleteCallback deleteCallback, @NonNull final ViewClickListener clickListener, CommentLikeListener likeListener, int listType) {
        super(context, new FullScreenSecondCommentDelegate(context, videoCopy, deleteCallback, comment, listType), null);

        setHeaderView(new FullScreenCommentItemDelegate(context, videoCopy, null, listType) {
            @Override
            public void convert(CommonViewHolder holder, Comment model, int position) {
                // The header binds the constructor's comment and ignores the model handed in, so
                // it shows the parent whatever the list holds at that position.
                super.convert(holder, comment, position);
                View itemVew = holder.getItemView();
                // New params with zero margins replace whatever margins the item layout set, and
                // padding of 14, 16, 7 and 14dp (left, top, right, bottom) follows.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 0, 0, 0);
                itemVew.setLayoutParams(lp);
                itemVew.setPadding(ResourceUtils.dpToPx(14), ResourceUtils.dpToPx(16), ResourceUtils.dpToPx(7), ResourceUtils.dpToPx(14));
                holder.getItemView().setBackgroundResource(R.color.lib_black);

                TextView deleteTv = holder.getView(R.id.delete_tv);
                deleteTv.setVisibility(View.GONE); //详情页去掉删除功能

                // A new forwarder is attached on each bind and sends row taps to clickListener,
                // which is marked NonNull because the forwarder calls it directly.
                holder.getItemView().setOnClickListener(ViewClickForwarder.create(clickListener));
            }


            @Override
            protected void onLikeChanged(Comment item, boolean isLike, int position, long likeCount) {
                // likeListener is optional; the CommentState event is posted on EventBus whether
                // or not it is set.
                if (likeListener != null) {
                    likeListener.onLikeChanged(isLike ? 1 : 0, likeCount, item);
                }
                org.greenrobot.eventbus.EventBus.getDefault().post(new CommentState());
            }
        });


    }

    /**
     * Both counts are fixed at 1, so the header row and one footer slot are counted regardless of
     * what was added.
     */
    @Override
    public int getHeaderCount() {
        return 1;
    }

    @Override
    public int getFooterCount() {
        return 1;
    }
}
