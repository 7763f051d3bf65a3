/*
 * Supplies the item delegate for nested reply rows and reports their events. createItemAdapter
 * builds an anonymous ReplyItemAdapter that picks its layout by host and adds tracking to delete
 * clicks, row binding and like changes.
 */
package vivo.comment.recyclerview.secondcomment;

import android.content.Context;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.comment.SmallCommentSecondExposeBean;
import com.vivo.video.sdk.report.inhouse.comment.SmallCommentSecondLikeBean;

import vivo.comment.R;
import vivo.comment.helper.CommentTextUtils;
import vivo.comment.model.Comment;
import vivo.comment.model.OnlineVideoCopy;
import vivo.comment.recyclerview.base.ReplyAdapter;
import vivo.comment.recyclerview.base.ReplyItemAdapter;

public class SecondCommentItemProvider extends ReplyAdapter {


    private OnlineVideoCopy videoCopy;

    public SecondCommentItemProvider(Context context, OnlineVideoCopy videoCopy) {
        super(context, videoCopy);
        this.videoCopy = videoCopy;
    }

    @Override
    protected ReplyItemAdapter createItemAdapter(Context context, OnlineVideoCopy videoCopy) {
        // null and 3 are passed unchanged to the ReplyItemAdapter constructor.
        return new ReplyItemAdapter(context, videoCopy, null, 3) {
            @Override
            public int getLayoutId() {
                // News layout first, then Kaixinkan, otherwise the default reply layout.
                if (HostApp.isNews()) {
                    return R.layout.small_second_comment_item_news;
                }
                if (HostApp.isKaixinkan()) {
                    return R.layout.ugc_small_second_comment_item;
                }
                return R.layout.small_second_comment_item;
            }

            @Override
            protected void onDeleteClick(final Comment comment, int position) {
                // The base delete handling runs before the delete event is sent.
                super.onDeleteClick(comment, position);
                ReportFacade.onTraceImmediateEvent("074|009|01|051",
                        new SmallCommentSecondExposeBean(sourceId, comment.getCommentId(),
                                position, comment.getReplyType(), CommentTextUtils.mapSourceType(videoCopy.getPlayCount())));
            }

            @Override
            public void convert(CommonViewHolder holder, final Comment comment, final int position) {
                super.convert(holder, comment, position);
                // Exposure of a reply row is handed to markReported, with the row position and
                // reply type in the bean.
                CommentTextUtils.markReported(comment, () -> {
                    ReportFacade.onTraceDelayEvent("074|008|02|051",
                            new SmallCommentSecondExposeBean(sourceId, comment.getCommentId(), position,
                                    comment.getReplyType(), CommentTextUtils.mapSourceType(videoCopy.getPlayCount())));
                });
            }

            @Override
            protected void onLikeChanged(Comment comment, boolean hasSupported, int position, long likeCountSize) {
                // There is no super call; the like event carries 1 for a like or 0 for an unlike,
                // plus the row position, reply type and mapped source type.
                ReportFacade.onTraceImmediateEvent("074|011|01|051",
                        new SmallCommentSecondLikeBean(comment.getVideoId(), comment.getCommentId(), position, comment.getReplyType(), hasSupported ? 1 : 0, CommentTextUtils.mapSourceType(videoCopy.getPlayCount())));
            }

        };
    }
}
