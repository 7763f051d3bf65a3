/*
 * Binds a top-level short-video comment together with its card of replies, sizes that card from
 * the reply counts, and turns clicks, copies, long presses, likes and flags into trace events. A
 * click on the comment and a click on one of its inner replies both go through bindLikeRequest.
 * That method opens the comment detail and feeds like changes made there back into this row's like
 * count and LikeView. The reply card gets a FooterCommentAdapter whose footer text shows the total
 * reply count.
 */
package vivo.comment.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.accusation.AccusationReportBean;
import com.vivo.video.sdk.report.inhouse.comment.CommentBean;
import com.vivo.video.sdk.report.inhouse.comment.CommentExposeBean;
import com.vivo.video.sdk.report.inhouse.comment.CommentItemBean;
import com.vivo.video.sdk.report.inhouse.comment.CommentLikeReportBean;

import java.util.List;

import vivo.comment.R;
import vivo.comment.helper.CommentTextUtils;
import vivo.comment.model.Comment;
import vivo.comment.model.OnlineVideoCopy;
import vivo.comment.recyclerview.base.BaseCommentItemDelegate;
import vivo.comment.recyclerview.base.MultistageCommentDelegate;
import vivo.comment.recyclerview.base.ReplyAdapter;
import vivo.comment.recyclerview.details.CommentReplyAdapter;
import vivo.comment.report.ReportDispatcher;
import vivo.comment.widget.LikeView;

public class ShortVideoMultistageCommentDelegate extends MultistageCommentDelegate {

    /**
     * Keeps the constructor's videoCopy reference for reportAccusation, which reads the video id,
     * play count and like count from it.
     */
    private OnlineVideoCopy videoCopy2;

    public ShortVideoMultistageCommentDelegate(Context context, OnlineVideoCopy videoCopy, BaseCommentItemDelegate.DeleteCallback callback) {
        super(context, videoCopy, callback, 1);
        videoCopy2 = videoCopy;
    }


    @Override
    public void convert(CommonViewHolder holder, Comment model, int position) {
        super.convert(holder, model, position);
        RecyclerView recyclerView = holder.getView(R.id.recycler_view);
        recyclerView.setBackgroundResource(R.color.comment_gray_bg);
        //这里设置二级评论面板的宽度
        CardView cardView = holder.getView(R.id.cardview);
        ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
        List<Comment> replyList = model.getInnerComments();
        // The fold row is needed when getRepliedCount exceeds the replies held (for example 5
        // replied with 2 loaded) or when the model's isCanShow flag is set.
        boolean isShowFoldReplyLayout = model.getRepliedCount() > replyList.size() || model.isCanShow();//判断是否显示对子品论的"共x条回复"的视图
        if (isShowFoldReplyLayout) {
            // No replies are loaded and HostApp.isNews() is false, so the card shrinks to a
            // 24dp-high wrap-content pill that holds only the fold row, with 4dp by 6dp padding
            // and the margin dimension as its corner radius.
            if (replyList.size() <= 0 && !HostApp.isNews()) {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ResourceUtils.dpToPx(24);
                int paddingTopBottom = ResourceUtils.dpToPx(4);
                int paddingLeftRight = ResourceUtils.dpToPx(6);
                cardView.setVisibility(View.VISIBLE);
                recyclerView.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
                cardView.setRadius((float) ResourceUtils.getDimensionPixelSize(R.dimen.comment_second_list_margin_left));
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                int paddingTopBottom = ResourceUtils.dpToPx(12);
                int paddingLeftRight = ResourceUtils.dpToPx(11);
                cardView.setVisibility(View.VISIBLE);
                recyclerView.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
                cardView.setRadius((float) ResourceUtils.getDimensionPixelSize(R.dimen.card_corner_radius));
            }
        } else if (replyList.size() > 0) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            int paddingTopBottom = ResourceUtils.dpToPx(12);
            int paddingLeftRight = ResourceUtils.dpToPx(11);
            recyclerView.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
            cardView.setRadius((float) ResourceUtils.getDimensionPixelSize(R.dimen.card_corner_radius));
        } else {
            cardView.setVisibility(View.GONE);
        }
        // The params object was edited in place, so it is set back to make the card lay out again
        // with the new width and height.
        cardView.setLayoutParams(layoutParams);

        /**
         *二级评论页的评论曝光上报
         */
        CommentTextUtils.markReported(model, () -> ReportFacade.onTraceDelayEvent("008|022|02|051",
                new CommentExposeBean(sourceId, model.getCommentId(), position, model.getRepliedCount(), model.getReplyList().size())));
    }

    @Override
    protected CommentAdapter createCommentAdapter(ReplyAdapter adapter, CommonViewHolder holder, Comment item, int position) {
        // Each reply card gets a new FooterCommentAdapter wrapping the reply adapter. Tapping its
        // footer rewrites the footer's default_open_tv text with this comment's replied count.
        FooterCommentAdapter adapter1 = new FooterCommentAdapter(context, adapter);
        adapter1.setFooterClickListener(v -> {
            setOpenReplyText(v, item);
        });
        return adapter1;
    }

    /**
     * Formats the replied count into open3, or into open3_hotnews when HostApp.isNews() is true;
     * for example, a count of 7 is passed as the format argument.
     */
    private void setOpenReplyText(View layout, Comment item) {
        ((TextView) layout.findViewById(R.id.default_open_tv)).setText(ResourceUtils.getFormattedString(HostApp.isNews() ? R.string.open3_hotnews : R.string.open3, item.getRepliedCount()));
    }

    @Override
    protected void createListAdapter(CommentAdapter adapter, CommonViewHolder holder, Comment item, int position) {
        RecyclerView recyclerView = holder.getView(R.id.recycler_view);
        Logger.log("ShortVideoMultistageCommentDelegate", "recyclerView :" + recyclerView + ", position: " + position);
        // Inner item clicks are routed with the outer row's holder and comment rather than the
        // clicked item, so the detail that opens is the parent comment's and like results update
        // the parent row's like views.
        adapter.setItemClickListener(((view, holder1, item1, adapterPosition) -> {
            onSecondInnerItemClick(holder, view, item, adapterPosition, adapter);
        }));
    }

    @Override
    protected void onItemClick(View view, CommonViewHolder holder, Comment item, int position, CommentAdapter adapter) {
        //点击二级评论时候聚合上报
        ReportFacade.onTraceImmediateEvent("008|025|01|051",
                new CommentItemBean(sourceId, item.getCommentId(), position));
        // After the event is reported, the click opens the comment detail through bindLikeRequest.
        bindLikeRequest(item, holder);
    }

    protected void onSecondInnerItemClick(CommonViewHolder holder, View view, Comment item, int position, CommentAdapter adapter) {
        bindLikeRequest(item, holder);
        ReportFacade.onTraceImmediateEvent("008|026|01|051",
                new CommentItemBean(sourceId, item.getCommentId(), position));
    }

    @Override
    protected void bindLikeRequest(Comment item, CommonViewHolder holder) {
        // Opens the short-comment detail for this comment and hands along a ReplyCountUpdater. The
        // like callback maps a likeStatus of 1 to liked and any other value to not liked, then
        // updates the like count text and LikeView held by this row's holder.
        CommentTextUtils.showShortCommentDetail(context,
                sourceId,
                listType,
                videoCopy,
                item,
                new ReplyCountUpdater(item, sourceId, listType),
                (likeStatus, likeCount, comment) -> bindLikeState(1 == likeStatus ? true : false, likeCount, (TextView) holder.getView(R.id.comment_like_count), (LikeView) holder.getView(R.id.comment_like_view)),
                2,
                1
        );
    }

    @Override
    protected ReplyAdapter createReplyAdapter() {
        // Replies in the card use a CommentReplyAdapter bound to the same video copy.
        return new CommentReplyAdapter(context, videoCopy);
    }

    @Override
    protected void onInnerClick(View view, Comment reply, int parentPosition, int childPosition, CommentAdapter adapter,
                                CommonViewHolder holder) {
        // The superclass handles the reply click first; the trace event then records the reply's
        // id with its child position.
        super.onInnerClick(view, reply, parentPosition, childPosition, adapter, holder);
        ReportFacade.onTraceImmediateEvent("008|022|01|051",
                new CommentItemBean(sourceId, reply.getCommentId(), childPosition));
    }

    @Override
    protected void onCopyClick(Comment item, int position) {
        ReportFacade.onTraceImmediateEvent("008|023|01|051",
                new CommentBean(item.getVideoId(), item.getCommentId()));
    }

    @Override
    protected void onLongClick(Comment item, int position) {
        ReportFacade.onTraceImmediateEvent("008|022|13|051",
                new CommentBean(item.getVideoId(), item.getCommentId()));
    }

    @Override
    protected void onLikeChanged(Comment item, boolean isLike, int position, long likeCount) {
        ReportFacade.onTraceImmediateEvent("008|024|01|051",
                new CommentLikeReportBean(item.getVideoId(), item.getCommentId(), isLike ? 1 : 0));
    }

    @Override
    protected void reportAccusation(Comment item, int position) {
        //举报上报
        int type = sourceType == 6 ? 1 : 0;
        // Files the flag with the video's id, play count and like count, plus the comment's
        // content, time, author openid and author nickname.
        ReportDispatcher.getInstance().reportFlagged(context,
                type,
                videoCopy2.getVideoId(),
                item.getContent(),
                videoCopy2.getPlayCount(),
                videoCopy2.getLikeCount(),
                item.getCommentId(),
                item.commentTime,
                item.openid,
                item.userInfo.getNickName(),
                false);

        String reason;
        int unsoundness = 1;
        OnlineVideoCopy onlineVideoCopy = videoCopy2;
        // reason and unsoundness come from the video's like count: 1 gives "1" and 1, 2 gives "2"
        // and 2, 3 to 6 give "4" and 3, and any other value gives an empty reason and 0.
        switch (onlineVideoCopy.getLikeCount()) {
            case 1:
                reason = "1";
                break;
            case 2:
                reason = "2";
                unsoundness = 2;
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                reason = "4";
                unsoundness = 3;
                break;
            default:
                unsoundness = 0;
                reason = "";
                break;
        }
        String videoId=onlineVideoCopy.getVideoId();
        String uuid=item.openid;
        String commentId=item.getCommentId();
        // The trace event carries the comment author's openid in the uuid field.
        ReportFacade.onTraceDelayEvent("195|001|01|051",
                new AccusationReportBean(reason, uuid, videoId, unsoundness, commentId));

    }
}
