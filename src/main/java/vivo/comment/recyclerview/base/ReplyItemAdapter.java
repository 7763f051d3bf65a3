/*
 * Comment delegate for replies. It changes how the text of replies to another user is built, and
 * it sends report events for copy, long click and accusation. The source value passed in chooses
 * which event ids and report beans are used, and the video copy supplies the video fields for the
 * reports. Binding, menus and rendering of other replies come from BaseCommentItemDelegate.
 */
package vivo.comment.recyclerview.base;

import android.content.Context;

import com.vivo.video.baselibrary.BaseLibraryConfig;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.utils.DateFormatUtil;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.accusation.AccusationReportBean;
import com.vivo.video.sdk.report.inhouse.comment.CommentSecondExposeBean;
import com.vivo.video.sdk.report.inhouse.comment.SmallCommentSecondExposeBean;

import java.util.Date;

import vivo.comment.R;
import vivo.comment.helper.CommentTextUtils;
import vivo.comment.model.Comment;
import vivo.comment.model.CommentItem;
import vivo.comment.model.OnlineVideoCopy;
import vivo.comment.report.ReportDispatcher;
import vivo.comment.widget.ExpandableTextView;

/**
 * Item delegate rendering reply comments.
 */
public class ReplyItemAdapter extends BaseCommentItemDelegate {

    /**
     * Also passed to the base class; values 2, 3 and 5 choose a report branch, and other values
     * send no copy or long-click event.
     */
    private int source;
    /**
     * The same object given to the base class; the reply text and the accusation report read from
     * it.
     */
    private OnlineVideoCopy onlineVideoCopy;

    public ReplyItemAdapter(Context context, OnlineVideoCopy videoCopy, DeleteCallback deleteCallback, int source) {
        super(context, videoCopy, deleteCallback, source);
        this.source = source;
        onlineVideoCopy = videoCopy;
    }

    @Override
    public void convert(CommonViewHolder holder, Comment item, int position) {
        super.convert(holder, item, position);
    }

    @Override
    protected void bindExpandableContent(CommonViewHolder holder, ExpandableTextView textView, Comment item) {
        // Only replies of type 3 that have the author's info and a target user get the "reply to"
        // text; everything else uses the base rendering.
        if (item.replyType == 3 && item.getUserInfo() != null && item.toReply != null && item.toReply.toUserInfo != null) {
            // True when the video title equals the target user's openid; only the old style uses
            // it.
            boolean isReplyAnswer = onlineVideoCopy != null && onlineVideoCopy.getTitle() != null && onlineVideoCopy.getTitle().equals(item.toReply.toOpenid);
            String name1 = item.getUserInfo().getNickName();
            // The reply label is a string resource formatted with the target user's nickname.
            String reply = ResourceUtils.getFormattedString(R.string.short_detail_comment_content, new Object[]{item.toReply.toUserInfo.getNickName()});

            // The new style passes a relative time built from the comment time, and the old style
            // passes the isReplyAnswer flag instead.
            if (BaseLibraryConfig.isNewStyle()) {
                CommentItem content = new CommentItem(2, 3,
                    name1, reply, item.getContent(), source, DateFormatUtil.formatRelativeTime(new Date(item.getCommentTime())));
                CommentTextUtils.setupExpandableText(textView, content);
            } else {
                CommentItem content = new CommentItem(2, 3,
                    name1, reply, item.getContent(), source, isReplyAnswer);
                CommentTextUtils.setupExpandableText(textView, content);

            }
        } else {
            super.bindExpandableContent(holder, textView, item);
        }
    }

    @Override
    protected void onCopyClick(Comment item, int position) {
        if (source == 2) {
            reportImmediateVideoExpose("008|029|01|051", item, position);
        } else if (source == 3) {
            reportSmallImmediateExpose("074|010|01|051", item, position);
        } else if (source == 5) {
            reportDelayedExpose("143|002|01|051", item, position);
        }
    }

    @Override
    protected void reportAccusation(Comment item, int position) {
        // Keeps 1 only when likeCount is 1; every other branch of the switch below sets it again.
        int reason = 1;
        // View type 6 is reported as type 1, and every other view type as 0.
        int type = viewType == 6 ? 1 : 0;
        // onlineVideoCopy and item.userInfo are dereferenced without checks, so both must be
        // non-null when this runs.
        String videoId = onlineVideoCopy.getVideoId();
        String content = item.getContent();
        int playCount = onlineVideoCopy.getPlayCount();
        int likeCount = onlineVideoCopy.getLikeCount();
        String replyId = item.getReplyId();
        int replyType = item.getReplyType();
        long replyTime = item.replyTime;
        String openid = item.openid;
        String nickname = item.userInfo.getNickName();

        // The counted report is sent before the trace event below.
        ReportDispatcher.getInstance().reportCounted(context, type, videoId, content, playCount, likeCount,
            replyId, replyType, replyTime, openid, nickname);

        String reportCode;
        // The like count selects both the code and the reason: for example, 4 gives "4" and 3, 2
        // gives "2" and 2, 1 gives "1" and 1, and values outside 1 to 6 give an empty code and 0.
        switch (likeCount) {
            case 1:
                reportCode = "1";
                break;
            case 2:
                reportCode = "2";
                reason = 2;
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                reportCode = "4";
                reason = 3;
                break;
            default:
                reason = 0;
                reportCode = "";
                break;
        }

        ReportFacade.onTraceDelayEvent("195|001|01|051", new AccusationReportBean(reportCode,
            openid, videoId, reason, replyId));

    }

    /**
     * Uses the inherited videoCopy and listType, not onlineVideoCopy. The item type comes from
     * selectByType, and the video status is added.
     */
    private void reportDelayedExpose(String id, Comment item, int position) {
        String itemType = CommentTextUtils.selectByType(listType, videoCopy.getUrl(), item.getVideoId());
        ReportFacade.onTraceDelayEvent(id, new CommentSecondExposeBean(itemType,
            item.getCommentId(), position, item.getReplyType(), videoCopy.getStatus()));
    }

    /**
     * Uses the item's own video id, whereas reportImmediateExpose sends the type chosen by
     * selectByType.
     */
    private void reportImmediateVideoExpose(String id, Comment item, int position) {
        ReportFacade.onTraceImmediateEvent(id, new CommentSecondExposeBean(item.getVideoId(),
            item.getCommentId(), position, item.getReplyType()));
    }

    /**
     * The last field comes from mapping the inherited videoCopy's play count through
     * mapSourceType.
     */
    private void reportSmallImmediateExpose(String id, Comment item, int position) {
        ReportFacade.onTraceImmediateEvent(id, new SmallCommentSecondExposeBean(item.getVideoId(),
            item.getCommentId(), position, item.getReplyType(), CommentTextUtils.mapSourceType(videoCopy.getPlayCount())));
    }

    @Override
    protected void onLongClick(Comment item, int position) {
        if (source == 2) {
            reportImmediateExpose("008|027|13|051", item, position);
        } else if (source == 3) {
            reportSmallImmediateCommentExpose("074|008|13|051", item, position);
        } else if (source == 5) {
            reportDelayedCommentExpose("143|001|13|051", item, position);
        }
    }

    /**
     * Builds the same bean as reportDelayedExpose and differs only in the event id the caller
     * passes.
     */
    private void reportDelayedCommentExpose(String id, Comment item, int position) {
        String itemType = CommentTextUtils.selectByType(listType, videoCopy.getUrl(), item.getVideoId());
        ReportFacade.onTraceDelayEvent(id, new CommentSecondExposeBean(itemType,
            item.getCommentId(), position, item.getReplyType(), videoCopy.getStatus()));

    }

    private void reportImmediateExpose(String id, Comment item, int position) {
        ReportFacade.onTraceImmediateEvent(id, new CommentSecondExposeBean(CommentTextUtils.selectByType(listType, videoCopy.getUrl(),
            item.getVideoId()), item.getCommentId(), position, item.getReplyType()));
    }

    private void reportSmallImmediateCommentExpose(String id, Comment item, int position) {
        ReportFacade.onTraceImmediateEvent(id, new SmallCommentSecondExposeBean(item.getVideoId(),
            item.getCommentId(), position, item.getReplyType(), CommentTextUtils.mapSourceType(videoCopy.getPlayCount())));
    }

    @Override
    public boolean isForViewType(Comment item, int position) {
        return true;
    }
}
