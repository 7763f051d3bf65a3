/*
 * The full-screen form of the multistage comment row, built with source type 6. After the base
 * binding it restyles the reply card for its state: a full card, a small "open" pill, or hidden.
 * It uses FooterCommentAdapter so the footer shows the reply count. Taps on the footer, on a reply
 * row or on the row itself open the full-screen detail through bindLikeRequest, which gets a
 * ReplyCountUpdater and a like-state callback. It also sends exposure, like and accusation trace
 * events.
 */
package vivo.comment.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.accusation.AccusationReportBean;
import com.vivo.video.sdk.report.inhouse.comment.CommentExposeBean;
import com.vivo.video.sdk.report.inhouse.comment.CommentLevelBean;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import vivo.comment.R;
import vivo.comment.model2.CommentState;
import vivo.comment.helper.CommentTextUtils;
import vivo.comment.model.Comment;
import vivo.comment.model.OnlineVideoCopy;
import vivo.comment.recyclerview.base.MultistageCommentDelegate;
import vivo.comment.recyclerview.base.ReplyAdapter;
import vivo.comment.recyclerview.fullscreen.FullScreenCommentListAdapter;
import vivo.comment.report.ReportDispatcher;
import vivo.comment.widget.LikeView;

/**
 * 全视屏评论代理
 */
public class ShortVideoCommentDelegate extends MultistageCommentDelegate {
    /**
     * Kept here because reportAccusation reads the video's id, play count and like count from it.
     */
    private OnlineVideoCopy onlineVideo;

    public ShortVideoCommentDelegate(Context context, OnlineVideoCopy video, DeleteCallback deleteCallback) {
        super(context, video, deleteCallback, 6);
        this.onlineVideo = video;
    }

    @Override
    public int getLayoutId() {
        return R.layout.short_fullscreen_comment_extend_wrap;
    }

    @Override
    public void convert(CommonViewHolder holder, Comment comment, int position) {
        // The base convert has already built the inner adapter and set the reply list, so the card
        // styling below works on a populated layout.
        super.convert(holder, comment, position);
        RecyclerView view = (RecyclerView) holder.getView(R.id.recycler_view);
        view.setBackgroundResource(R.color.comment_more_replay_bg);
        CardView cardView = (CardView) holder.getView(R.id.cardview);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cardView.getLayoutParams();
        List<Comment> datas = comment.getInnerComments();
        // More replies are available when the server count is higher than the number loaded, or
        // when the comment is flagged as showable. For example, a repliedCount of 3 with 0 loaded
        // replies gives hasMore = true.
        boolean hasMore = comment.getRepliedCount() > datas.size() ||
                comment.isCanShow();
        if (hasMore) {
            // With replies loaded, the card is full width with 11dp/12dp padding and the standard
            // card corner radius.
            if (datas.size() > 0) {
                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                int padding12 = ResourceUtils.dpToPx(12);
                int padding11 = ResourceUtils.dpToPx(11);
                cardView.setVisibility(View.VISIBLE);
                view.setPadding(padding11, padding12, padding11, padding12);
                cardView.setRadius(ResourceUtils.getDimensionPixelSize(R.dimen.card_corner_radius));
            } else {
                // With no replies loaded, the card shrinks to a pill 24dp high that wraps its
                // width, holding only the footer, with 6dp/4dp padding.
                params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                params.height = ResourceUtils.dpToPx(24);
                int padding4 = ResourceUtils.dpToPx(4);
                int padding6 = ResourceUtils.dpToPx(6);
                cardView.setVisibility(View.VISIBLE);
                view.setPadding(padding6, padding4, padding6, padding4);
                // The footer alone is laid from the pill's foot, so the list's first-row gap
                // (CommentItemDecoration's 8dp in the news style) stays above the pill.
                ((LinearLayoutManager) view.getLayoutManager()).setStackFromEnd(true);
                cardView.setRadius(ResourceUtils.getDimensionPixelSize(R.dimen.comment_second_list_margin_left));
                if (HostApp.isNews()) {
                    view.setBackgroundResource(R.color.trans);
                }
            }
            // On the news host the card is indented 62dp from the left, in both hasMore cases.
            if (HostApp.isNews()) {
                params.leftMargin = ResourceUtils.dpToPx(62);
            }

        } else if (datas.size() > 0) {
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            int padding12 = ResourceUtils.dpToPx(12);
            int padding11 = ResourceUtils.dpToPx(11);
            view.setPadding(padding11, padding12, padding11, padding12);
            cardView.setRadius(ResourceUtils.getDimensionPixelSize(R.dimen.card_corner_radius));
        } else {
            // No replies and nothing to open, so the card is removed from the layout.
            cardView.setVisibility(View.GONE);
        }
        // The edited params are applied once here, after whichever branch ran.
        cardView.setLayoutParams(params);

        // markReported receives the exposure report as a callback carrying the comment id, the row
        // position, the server reply count and the size of the loaded reply list.
        CommentTextUtils.markReported(comment, () ->
                ReportFacade.onTraceDelayEvent("008|022|02|051", new CommentExposeBean(sourceId,
                        comment.getCommentId(), position, comment.getRepliedCount(), comment.getReplyList().size())));

    }

    @Override
    protected CommentAdapter createCommentAdapter(ReplyAdapter innerAdapter, CommonViewHolder holder, Comment comment, int position) {
        // Each bind gets a new footer adapter. Its footer listener fills the open button with this
        // comment's current reply count every time the footer is bound.
        FooterCommentAdapter adapter = new FooterCommentAdapter(context, innerAdapter);
        adapter.setFooterClickListener(view -> bindOpenButton(view, comment));
        return adapter;
    }


    /**
     * Writes the reply count into the footer's open text. For example, a repliedCount of 12 is
     * formatted into the open3 string. Outside the news host it also sets the icon and the text
     * colour.
     */
    private void bindOpenButton(View footer, Comment comment) {
        TextView textView = (TextView) footer.findViewById(R.id.default_open_tv);
        if (HostApp.isNews()) {
            textView.setText(ResourceUtils.getFormattedString(HostApp.isNews() ? R.string.open3_full_screen_hotnews : R.string.open3, comment.getRepliedCount()));
        } else {
            ((ImageView) footer.findViewById(R.id.comment_img_icon)).setImageDrawable(ResourceUtils.getDrawableFromResource(R.drawable.short_comment_open));
            textView.setTextColor(ResourceUtils.getColor(R.color.comment_more_replay_text_color));
            textView.setText(ResourceUtils.getFormattedString(R.string.open3, comment.getRepliedCount()));
        }
    }

    @Override
    protected void createListAdapter(CommentAdapter adapter, CommonViewHolder holder, Comment comment, int position) {
        // Replaces the base item-click wiring: a tap on a reply row opens the full-screen detail
        // instead of the reply dialog.
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recycler_view);
        Logger.info("ShortVideoMultistageCommentDelegate", "recyclerView :" + recyclerView + ", position: " + position);
        adapter.setItemClickListener((view, viewHolder, item, p) -> onViewItemClick(holder, view, comment, p, adapter));
    }

    @Override
    protected void onItemClick(View view, CommonViewHolder holder, Comment comment, int position, CommentAdapter adapter) {
        // Reached through the footer: the footer click goes to replyClickListener, then
        // createClickListener, then this method, which opens the parent comment's detail.
        bindLikeRequest(comment, holder);
    }

    protected void onViewItemClick(CommonViewHolder holder, View view, Comment comment, int position, CommentAdapter adapter) {
        bindLikeRequest(comment, holder);
    }

    @Override
    protected void bindLikeRequest(Comment comment, CommonViewHolder holder) {
        // The ReplyCountUpdater keeps this comment's reply list and count in step with replies
        // added or deleted in the detail view. The second callback refreshes this row's like count
        // and icon, treating type 1 as liked.
        CommentTextUtils.showFullscreenCommentDetail(context, sourceId,
                listType, videoCopy,
                comment,
                new ReplyCountUpdater(comment, sourceId, listType),
                (type, count, newComment) -> {
                    bindLikeState(
                            type == 1,
                            count,
                            ((TextView) holder.getView(R.id.comment_like_count)),
                            ((LikeView) holder.getView(R.id.comment_like_view)));
                }, 6);
    }

    @Override
    protected ReplyAdapter createReplyAdapter() {
        // Inner replies in this list are drawn by the full-screen reply adapter.
        return new FullScreenCommentListAdapter(context, videoCopy);
    }

    @Override
    protected void onInnerClick(View view, Comment comment, int position, int innerPosition, CommentAdapter adapter, CommonViewHolder holder) {
        // Taps on the first item and on the content still go through the base reply path:
        // forbidden check, login, then dispatchReply.
        super.onInnerClick(view, comment, position, innerPosition, adapter, holder);
    }

    @Override
    protected void onLikeChanged(Comment comment, boolean isLike, int likeType, long likeAnimCount) {
        // Posts a CommentState so other listeners refresh, then sends an immediate trace event
        // with the video id and level 1.
        EventBus.getDefault().post(new CommentState());
        CommentLevelBean commentLevelBean = new CommentLevelBean(comment.videoId, 1);
        ReportFacade.onTraceImmediateEvent("024|015|01|051", commentLevelBean);
    }

    @Override
    protected void reportAccusation(Comment comment, int position) {
        String videoId = onlineVideo.getVideoId();
        String content = comment.getContent();
        int playCount = onlineVideo.getPlayCount();
        int likeCount = onlineVideo.getLikeCount();
        String commentId = comment.getCommentId();
        long commentTime = comment.commentTime;
        String openId = comment.openid;
        String nickName = comment.userInfo.getNickName();
        // Sends the flagged-comment report first, with video and comment details, and then a
        // separate delayed trace event.
        ReportDispatcher.getInstance().reportFlagged(context, 1,
                videoId, content, playCount, likeCount, commentId, commentTime, openId, nickName, false);
        String reason = "";
        int commentLevel = 0;
        // The video's like count picks the level and reason. 1 gives level 1 and reason "1". 2
        // gives level 2 and reason "2". 3 to 6 give level 3 and reason "4". Any other value keeps
        // level 0 and an empty reason.
        switch (likeCount) {
            case 1:
                commentLevel = 1;
                reason = "1";
                break;
            case 2:
                commentLevel = 2;
                reason = "2";
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                commentLevel = 3;
                reason = "4";
                break;
        }
        ReportFacade.onTraceDelayEvent("195|001|01|051", new AccusationReportBean(reason, openId,
                videoId, commentLevel, commentId));
    }

    /**
     * Left empty, so copy does nothing in this list.
     */
    @Override
    protected void onCopyClick(Comment comment, int position) {
    }

    /**
     * Left empty, so a long press does nothing in this list.
     */
    @Override
    protected void onLongClick(Comment comment, int position) {
    }

}
