/*
 * Lists the replies under a parent comment using a single anonymous ReplyItemAdapter delegate.
 * That delegate picks the news or standard layout and binds each reply. It shows the reply header,
 * with the parent's reply count, only on the first row. It also sends exposure, delete and like
 * trace events. For source 6 those events are skipped, and a like instead posts a CommentState on
 * EventBus and reports a level event.
 */
package vivo.comment.recyclerview.details;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.typeface.TypefaceManager;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.comment.CommentLevelBean;
import com.vivo.video.sdk.report.inhouse.comment.CommentReportConstant;
import com.vivo.video.sdk.report.inhouse.comment.CommentSecondExposeBean;
import com.vivo.video.sdk.report.inhouse.comment.CommentSecondLikeBean;

import org.greenrobot.eventbus.EventBus;

import vivo.comment.R;
import vivo.comment.TextStyleConfig;
import vivo.comment.model2.CommentState;
import vivo.comment.helper.CommentTextUtils;
import vivo.comment.model.Comment;
import vivo.comment.model.OnlineVideoCopy;
import vivo.comment.recyclerview.base.BaseCommentItemDelegate;
import vivo.comment.recyclerview.base.ReplyItemAdapter;

public class SecondCommentWrapper extends BaseRecyclerAdapter {

    public SecondCommentWrapper(Context context, OnlineVideoCopy onlineVideoCopy, BaseCommentItemDelegate.DeleteCallback deleteCallback,
                                Comment comment, int source) {
        super(context);

        ReplyItemAdapter replyItemAdapter = new ReplyItemAdapter(context, onlineVideoCopy, deleteCallback, source) {
            @Override
            public int getLayoutId() {
                // Goes through getLayoutResId so that subclasses can change the layout by
                // overriding that one method.
                return getLayoutResId();
            }

            @Override
            public void convert(CommonViewHolder holder, Comment item, int position) {
                super.convert(holder, item, position);

                if (source != 6) {
                    //埋点
                    if (onlineVideoCopy.getLikeCount() == 5 || onlineVideoCopy.getLikeCount() == 4 || onlineVideoCopy.getLikeCount() == 6) {
                        String showSource = CommentTextUtils.selectByType(onlineVideoCopy.getLikeCount(), onlineVideoCopy.getUrl(), sourceId);
                        // The event is handed to markReported as a callback instead of being fired
                        // here.
                        CommentTextUtils.markReported(item, () ->
                                ReportFacade.onTraceDelayEvent("139|011|02|051",
                                        new CommentSecondExposeBean(showSource, item.getCommentId(), position, item.getReplyType(), onlineVideoCopy.getStatus())));
                    } else {
                        CommentTextUtils.markReported(item, () ->
                                ReportFacade.onTraceDelayEvent("008|027|02|051",
                                        new CommentSecondExposeBean(sourceId, item.getCommentId(), position, item.getReplyType())));
                    }
                }
                // Recycled holders keep their earlier visibility, so the header stub is shown for
                // position 0 and explicitly hidden at every other position.
                if (position == 0) {
                    ViewStub stubTitle = holder.getView(R.id.reply_header);
                    // Making a ViewStub visible inflates its layout on first use.
                    stubTitle.setVisibility(View.VISIBLE);
                    if (item.getSuperComment() != null) {
                        TextView countView = holder.getView(R.id.short_comment_detail_count);
                        // The count is the parent comment's replied count, not the bound reply's.
                        // It is set only when the reply carries a super comment.
                        String formattedCount = CommentTextUtils.formatCount(comment.getRepliedCount());
                        String totalCount = ResourceUtils.getFormattedString(R.string.comment_head_count,
                                formattedCount);

                        countView.setText(totalCount);
                    }
                } else {
                    ViewStub stubTitle = holder.getView(R.id.reply_header);
                    stubTitle.setVisibility(View.GONE);
                }
                // News builds apply the configured typefaces to the header title and count and set
                // the title to 14 sp. The null checks allow layouts that lack those views.
                if (HostApp.isNews()) {
                    TextView commentAllTitle = holder.getView(R.id.short_video_comment_detail_count_header);
                    TextStyleConfig.getInstance().applyTypeface(commentAllTitle);
                    TextView countView = holder.getView(R.id.short_comment_detail_count);
                    TextView commentTitle = holder.getView(R.id.comment_all_title);
                    if (commentTitle != null) {
                        commentTitle.setTextSize(14);
                    }
                    if (countView != null) {
                        countView.setTypeface(TypefaceManager.getTypeface());
                    }
                }
            }

            @Override
            protected void onDeleteClick(Comment comment, int position) {
                // The base deletion runs first, and the trace event follows it.
                super.onDeleteClick(comment, position);

                if (source != 6) {
                    //埋点
                    if (onlineVideoCopy.getLikeCount() == 5 || onlineVideoCopy.getLikeCount() == 4 || onlineVideoCopy.getLikeCount() == 6) {
                        // Here the source comes from listType, although the branch test above
                        // still reads getLikeCount.
                        String showSource = CommentTextUtils.selectByType(listType, onlineVideoCopy.getUrl(), onlineVideoCopy.getVideoId());
                        ReportFacade.onTraceDelayEvent("143|001|01|051",
                                new CommentSecondExposeBean(showSource, comment.getCommentId(),
                                        position, comment.getReplyType(), videoCopy.getStatus()));
                    } else {
                        // Outside list types 4 to 6 the delete is reported immediately instead of
                        // delayed.
                        ReportFacade.onTraceImmediateEvent("008|028|01|051",
                                new CommentSecondExposeBean(sourceId, comment.getCommentId(), position, comment.getReplyType()));
                    }
                }
            }

            @Override
            protected void onLikeChanged(Comment comment, boolean isLike, int position, long likeCount) {
                if (source != 6) {
                    //埋点
                    int from = !isLike ? 1 : 0;
                    if (HostApp.isNews()) {
                        from = isLike ? 1 : 0;
                    }
                    // Same 4, 5, 6 split as for exposure: a delayed event with showSource and
                    // status, otherwise an immediate event keyed by the comment's video id.
                    if (onlineVideoCopy.getLikeCount() == 5 || onlineVideoCopy.getLikeCount() == 4 || onlineVideoCopy.getLikeCount() == 6) {
                        String showSource = CommentTextUtils.selectByType(listType, onlineVideoCopy.getUrl(), comment.getVideoId());
                        ReportFacade.onTraceDelayEvent("143|003|01|051",
                                new CommentSecondLikeBean(showSource, comment.getCommentId(), position, comment.getReplyType(), from, videoCopy.getStatus()));
                    } else {
                        ReportFacade.onTraceImmediateEvent(CommentReportConstant.SHORT_COMMENT_DETAIL_SECOND_COMMENT_LIKE_CLICK,
                                new CommentSecondLikeBean(comment.getVideoId(), comment.getCommentId(), position,
                                        comment.getReplyType(), from));
                    }
                } else {
                    // The like is announced on the default EventBus with a new CommentState, then
                    // reported with level 2.
                    EventBus.getDefault().post(new CommentState());
                    ReportFacade.onTraceImmediateEvent("024|015|01|051",
                            new CommentLevelBean(comment.videoId, 2));

                }
            }

            @Override
            protected boolean isReplyHidden() {
                return true;
            }
        };
        addItemViewDelegate(replyItemAdapter);
    }

    // 资讯版使用单独的布局
    protected int getLayoutResId() {
        if (HostApp.isNews()) {
            return R.layout.short_detail_second_comment_item_news;
        }
        return R.layout.short_detail_second_comment_item;
    }
}
