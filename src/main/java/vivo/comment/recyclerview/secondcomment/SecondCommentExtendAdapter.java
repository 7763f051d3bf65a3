/*
 * Binds one top-level comment row together with its nested reply list, and sends tracking events
 * for comment interactions. convert runs the base binding, then on the default host sizes the
 * reply card through bindAuthor, and passes an exposure event to CommentTextUtils.markReported.
 * The base class's factory hooks are overridden so that the reply list uses a
 * SecondCommentItemProvider inside a CommentStateViewHolder, and footer clicks go to a
 * SecondCommentFooterPresenter. On the default host, the presenter's load-state callback re-runs
 * bindAuthor, so the card grows or shrinks after replies are loaded or collapsed. On Kaixinkan,
 * replies cached in CommentPopupCache are put back when the list adapter is created.
 */
package vivo.comment.recyclerview.secondcomment;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.accusation.AccusationReportBean;
import com.vivo.video.sdk.report.inhouse.comment.SmallCommentBean;
import com.vivo.video.sdk.report.inhouse.comment.SmallCommentExposeBean;
import com.vivo.video.sdk.report.inhouse.comment.SmallCommentItemBean;
import com.vivo.video.sdk.report.inhouse.comment.SmallCommentLikeReportBean;
import com.vivo.video.sdk.report.inhouse.comment.SmallCommentSecondExposeBean;
import com.vivo.video.sdk.report.inhouse.smallvideo.UgcReportSmallVideoCommentCloseBean;

import java.util.List;

import vivo.comment.R;
import vivo.comment.helper.CommentTextUtils;
import vivo.comment.model.Comment;
import vivo.comment.model.OnlineVideoCopy;
import vivo.comment.recyclerview.adapter.CommentAdapter;
import vivo.comment.recyclerview.adapter.CommentStateViewHolder;
import vivo.comment.recyclerview.base.BaseCommentItemDelegate;
import vivo.comment.recyclerview.base.CommentItemDecoration;
import vivo.comment.recyclerview.base.MultistageCommentDelegate;
import vivo.comment.recyclerview.base.ReplyAdapter;
import vivo.comment.recyclerview.listeners.ViewClickAdapter;
import vivo.comment.popupview.presenter.CommentPopupCache;
import vivo.comment.report.ReportDispatcher;

public class SecondCommentExtendAdapter extends MultistageCommentDelegate {

    /**
     * Own reference to the constructor's video copy; reportAccusation reads the video id, play
     * count and like count from it.
     */
    private OnlineVideoCopy videoCopy3;

    public SecondCommentExtendAdapter(Context context, OnlineVideoCopy videoCopy, BaseCommentItemDelegate.DeleteCallback callback) {
        super(context, videoCopy, callback, 3);
        videoCopy3 = videoCopy;
    }

    /**
     * Picks the row layout by host: News first, then Kaixinkan, otherwise the default layout.
     */
    @Override
    public int getLayoutId() {
        if (HostApp.isNews()) {
            return R.layout.small_comment_extend_wrap_news;
        }
        if (HostApp.isKaixinkan()) {
            return R.layout.ugc_small_comment_extend_wrap;
        }
        return R.layout.small_comment_extend_wrap;
    }

    @Override
    public void convert(CommonViewHolder holder, final Comment comment, final int position) {
        super.convert(holder, comment, position);

        // Only the default host resizes the reply card here; the News and Kaixinkan layouts are
        // left as inflated.
        if (!HostApp.isNews() && !HostApp.isKaixinkan()) {
            bindAuthor(holder, comment);
        }

        // The exposure bean captures the replied count and the current reply list size at bind
        // time, and the event is handed to CommentTextUtils.markReported instead of being sent
        // directly.
        CommentTextUtils.markReported(comment, () -> {
            ReportFacade.onTraceDelayEvent("074|002|02|051",
                    new SmallCommentExposeBean(sourceId, comment.getCommentId(), position, comment.getRepliedCount(),
                            comment.getReplyList().size(), CommentTextUtils.mapSourceType(videoCopy.getPlayCount())));
        });
        // This static counter is bumped on every bind, outside the markReported callback, so
        // rebinding the same row counts it again.
        UgcReportSmallVideoCommentCloseBean.exposeNum++;
    }

    @Override
    protected void createListAdapter(CommentAdapter adapter, CommonViewHolder holder, Comment comment, int position) {
        super.createListAdapter(adapter, holder, comment, position);
        if (HostApp.isKaixinkan()) {
            // Kaixinkan restores replies loaded earlier for this comment, plus the footer state
            // cached with them: 4 if more remain, else 2. The cast holds because createCommentAdapter
            // always returns a CommentStateViewHolder.
            List<Comment> historyComments = CommentPopupCache.getInstance().getReplyComments(comment.getCommentId());
            if (historyComments != null && historyComments.size() > 0) {
                CommentStateViewHolder state = (CommentStateViewHolder) adapter;
                appendInnerComments(historyComments, state);
                state.setViewState(CommentPopupCache.getInstance().hasMore(comment.getCommentId()) ? 4 : 2);
            }
        }
    }

    /**
     * Sizes the card that wraps the nested reply list; the footer presenter's listener re-runs it
     * after loads and collapses. There are three outcomes: a full-width card with roomy padding
     * when replies exist, a content-wide compact card when only the footer can show, or a
     * zero-sized card.
     */
    private void bindAuthor(CommonViewHolder holder, Comment comment) {
        RecyclerView view = holder.getView(R.id.recycler_view);
        view.setBackgroundResource(R.color.comment_gray_bg);
        CardView cardView = holder.getView(R.id.cardview);
        ViewGroup.LayoutParams lp = cardView.getLayoutParams();

        // Example: 5 replies in total and 2 inner comments gives 5 > 2, so the card shows. With 2
        // of 2 it shows only once the footer has called setCanShow(true) on the comment.
        boolean canDisplay = comment.getRepliedCount() > comment.getInnerComments().size() || comment.isCanShow();
        boolean hasChild = comment.getInnerComments().size() > 0;
        if (canDisplay) {
            if (hasChild) {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                int paddingTop = ResourceUtils.dpToPx(12);
                int paddingBottom = ResourceUtils.dpToPx(11);
                cardView.setVisibility(View.VISIBLE);
                // Horizontal padding takes the paddingBottom value and vertical padding the
                // paddingTop value, giving 11dp left and right and 12dp top and bottom.
                view.setPadding(paddingBottom, paddingTop, paddingBottom, paddingTop);
                cardView.setRadius(ResourceUtils.getDimensionPixelSize(R.dimen.card_corner_radius));
            } else {
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                int paddingTop = ResourceUtils.dpToPx(4);
                int paddingBottom = ResourceUtils.dpToPx(6);
                cardView.setVisibility(View.VISIBLE);
                // This gives 6dp left and right and 4dp top and bottom; the corner radius reuses
                // the comment_second_list_margin_left dimension.
                view.setPadding(paddingBottom, paddingTop, paddingBottom, paddingTop);
                cardView.setRadius(ResourceUtils.getDimensionPixelSize(R.dimen.comment_second_list_margin_left));
            }
        } else {
            // Zero width and height hide the card without changing its visibility; the
            // setLayoutParams call below applies the result of all three branches.
            lp.height = 0;
            lp.width = 0;
            view.setPadding(0, 0, 0, 0);
        }
        cardView.setLayoutParams(lp);
    }

    @Override
    protected void addDivider(RecyclerView view) {
        // The view tag marks that the decoration was already added, so a recycled RecyclerView
        // that is bound again gets no second CommentItemDecoration and its dividers are not drawn
        // twice. Any other non-null tag also skips the decoration.
        if (view.getTag() == null) {
            view.addItemDecoration(new CommentItemDecoration());
            view.setTag(true);
        }
    }

    @Override
    protected ReplyAdapter createReplyAdapter() {
        return new SecondCommentItemProvider(context, videoCopy);
    }

    @Override
    protected CommentAdapter createCommentAdapter(ReplyAdapter adapter, CommonViewHolder holder, Comment comment, int position) {
        // Always a CommentStateViewHolder, which the casts in createListAdapter and
        // createClickListener depend on.
        return new CommentStateViewHolder(context, adapter);
    }

    @Override
    protected ViewClickAdapter createClickListener(CommonViewHolder holder, Comment comment, int position, CommentAdapter adapter) {
        // The row position goes into the slot the presenter stores as commentType and later sends
        // in CommentReplyEvent. sourceId is passed as the video id and listType as the source
        // type.
        SecondCommentFooterPresenter presenter = new SecondCommentFooterPresenter(holder, comment, position,
                (CommentStateViewHolder) adapter, sourceId, listType, context, videoCopy);
        if (!HostApp.isNews() && !HostApp.isKaixinkan()) {
            // The listener's complete flag is ignored, because bindAuthor recomputes the card from
            // the comment's current state either way.
            presenter.setListener(complete -> bindAuthor(holder, comment));
        }
        return presenter;
    }

    /**
     * Shows restored replies in the state adapter. start is the row count before setData, and
     * every row from there to getItemCount is notified as changed; e.g. start 0 and getItemCount 5
     * after setData gives the range (0, 5). A null or empty list changes nothing.
     */
    private void appendInnerComments(List<Comment> it, CommentStateViewHolder adapter1) {
        if (EmptyUtils.isCollectionEmpty(it)) {
            return;
        }

        int start = 0;
        if (adapter1.getDataCount() > 0) {
            start = adapter1.getDataCount();
        }

        adapter1.setData(it);
        adapter1.notifyItemRangeChanged(start, adapter1.getItemCount() - start);
    }

    @Override
    protected void onInnerClick(View v, Comment comment, int position, int replySize, CommentAdapter adapter, CommonViewHolder holder) {
        super.onInnerClick(v, comment, position, replySize, adapter, holder);
        // The replySize passed in goes into the click event, together with the mapped source type.
        ReportFacade.onTraceImmediateEvent("074|002|01|051", new SmallCommentItemBean(sourceId, comment.getCommentId(), replySize, CommentTextUtils.mapSourceType(videoCopy.getPlayCount())));
    }

    @Override
    protected void onSecondaryClick(View v, Comment comment, int position, CommentAdapter adapter, CommonViewHolder holder) {
        super.onSecondaryClick(v, comment, position, adapter, holder);
        ReportFacade.onTraceImmediateEvent("074|008|01|051",
                new SmallCommentSecondExposeBean(sourceId, comment.getCommentId(), position, comment.getReplyType(), CommentTextUtils.mapSourceType(videoCopy.getPlayCount())));
    }

    @Override
    protected void onCopyClick(Comment comment, int position) {
        // There is no super call, so this override only sends the tracking event.
        ReportFacade.onTraceImmediateEvent("074|003|01|051",
                new SmallCommentBean(comment.getVideoId(), comment.getCommentId(), CommentTextUtils.mapSourceType(videoCopy.getPlayCount())));
    }

    @Override
    protected void onLongClick(Comment comment, int position) {
        ReportFacade.onTraceImmediateEvent("074|002|13|051",
                new SmallCommentBean(comment.getVideoId(), comment.getCommentId(), CommentTextUtils.mapSourceType(videoCopy.getPlayCount())));
    }

    @Override
    protected void onLikeChanged(Comment comment, boolean hasSupported, int position, long likeCountSize) {
        // 1 for a like, 0 for an unlike.
        int op = hasSupported ? 1 : 0;
        ReportFacade.onTraceImmediateEvent("074|004|01|051",
                new SmallCommentLikeReportBean(comment.getVideoId(), comment.getCommentId(), op, CommentTextUtils.mapSourceType(videoCopy.getPlayCount())));
    }

    @Override
    protected void reportAccusation(Comment comment, int position) {
        // Video fields come from videoCopy3 and comment fields from the reported comment;
        // comment.userInfo must be non-null for the nickname lookup.
        String videoid = videoCopy3.getVideoId();
        int playCount = videoCopy3.getPlayCount();
        int likeCount = videoCopy3.getLikeCount();
        String content = comment.getContent();
        String commentId = comment.getCommentId();
        long timestamp = comment.commentTime;
        String openid = comment.openid;
        String nickName = comment.userInfo.getNickName();

        // The flag goes to ReportDispatcher first, then a tracking event built from the values
        // below is queued.
        ReportDispatcher.getInstance().reportFlagged(context,
                0, videoid, content,
                playCount, likeCount,
                commentId, timestamp, openid, nickName, false);
        String accusationType = "";
        int accType = 0;
        // Maps the video's like count to the event's type pair: 1 gives "1" and 1, 2 gives "2" and
        // 2, 3 to 6 give "4" and 3, and any other count keeps the initial values.
        switch (likeCount) {
            case 1:
                accusationType = "1";
                accType = 1;
                break;
            case 2:
                accusationType = "2";
                accType = 2;
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                accusationType = "4";
                accType = 3;
                break;
            default:
                break;
        }
        ReportFacade.onTraceDelayEvent("195|001|01|051", new AccusationReportBean(accusationType, openid, videoid, accType, commentId));
    }

    @Override
    protected boolean isNewsStyle() {
        return true;
    }

    /**
     * Callback from the footer presenter: true after replies were added, false after the list was
     * collapsed.
     */
    public interface LoadStateListener {

        void onLoadStateChanged(boolean complete);
    }
}
