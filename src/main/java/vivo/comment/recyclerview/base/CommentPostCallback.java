/*
 * Handles the results of the comment edit dialog when replying inside a comment's nested list. On
 * success it builds the new comment and places it in the parent's reply list and in the adapter
 * row. It then switches the reply card to full size, refreshes, closes the dialog, raises the
 * parent's count and posts +1. After 200ms it may show a nickname guide popup anchored to the new
 * row. Filtered input clears the draft, and errors may start a login.
 */
package vivo.comment.recyclerview.base;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.video.baselibrary.account.AccountManager;
import com.vivo.video.baselibrary.utils.ResourceUtils;

import org.greenrobot.eventbus.EventBus;

import vivo.comment.R;
import vivo.comment.draft.DraftBoxManager;
import vivo.comment.edit.CommentEditDialogFragment;
import vivo.comment.edit.EditStats;
import vivo.comment.edit.model.CommentAddOutput;
import vivo.comment.model2.CommentRecord;
import vivo.comment.helper.CommentDisplayUtils;
import vivo.comment.helper.CommentTextUtils;
import vivo.comment.model.Comment;
import vivo.comment.recyclerview.adapter.CommentAdapter;
import vivo.comment.widget.NickNameGuidePopup;

/**
 * 评论回调工具
 */
public class CommentPostCallback implements CommentEditDialogFragment.CommentEditCallback {
    private Context context;
    private Comment parentComment;
    private CommentAdapter adapter;
    private CommentEditDialogFragment dialog;
    private int position;
    private String source;
    private int sourceType;
    private NickNameGuidePopup tipView;

    public CommentPostCallback(Context context,
                               Comment parent,
                               CommentAdapter adapter,
                               CommentEditDialogFragment dialog,
                               int position,
                               String source,
                               int sourceType) {
        this.context = context;
        // A comment whose reply type is not 1 is itself a reply, so the new reply is attached to
        // its super comment instead. parent must not be null, but parentComment can still end up
        // null, which is why later code checks it.
        this.parentComment = parent.getReplyType() != 1 ? parent.getSuperComment() : parent;
        this.adapter = adapter;
        this.dialog = dialog;
        this.position = position;
        this.source = source;
        this.sourceType = sourceType;
    }

    @Override
    public void onFilteredOut() {
        // The draft is cleared before closing, so the filtered text is not offered again.
        DraftBoxManager.getInstance().clear();
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCommentSent(String userInput, String percentInput, CommentAddOutput output, Comment replyTo) {
        Comment newComment = CommentTextUtils.buildCommentFromOutput(userInput, percentInput, output, replyTo);
        // Local insertion happens only when a parent exists, already has replies and position is in
        // range. The adapter row is set either way.
        if (parentComment != null && parentComment.getRepliedCount() > 0 && position < parentComment.getReplyList().size()) {
            parentComment.getReplyList().add(position, newComment);
        }
        adapter.setItem(position, newComment);
        int padding12 = ResourceUtils.dpToPx(12);
        int padding11 = ResourceUtils.dpToPx(11);

        // The card is switched to the full-card style (full width, 11dp/12dp padding, standard
        // radius). A pill that held only the footer therefore grows to fit the new reply.
        if (adapter.recyclerView != null && adapter.recyclerView.getParent() instanceof CardView) {
            adapter.recyclerView.setPadding(padding11, padding12, padding11, padding12);
            CardView parent = (CardView) adapter.recyclerView.getParent();
            ViewGroup.LayoutParams params = parent.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            parent.setLayoutParams(params);
            parent.setRadius(ResourceUtils.getDimensionPixelSize(R.dimen.card_corner_radius));
        }
        adapter.notifyDataSetChanged();
        dialog.dismissAllowingStateLoss();
        // The parent's count, if any, goes up after the row is shown, and +1 is posted for other listeners.
        if (parentComment != null) {
            parentComment.setRepliedCount(parentComment.getRepliedCount() + 1);
        }
        EventBus.getDefault().post(new CommentRecord(1, source, sourceType));
        // Returning here is safe: by this point the data, the layout and the event have all been
        // handled, and only the popup is left.
        if (context == null) {
            return;
        }
        if (!CommentDisplayUtils.shouldShow(output.defaultNickname, context)) {
            return;
        }
        tipView = new NickNameGuidePopup(context);
        // The 200ms delay gives the list time to lay out the new row. If the row is not on screen,
        // findViewByPosition returns null and no popup is shown.
        adapter.recyclerView.postDelayed(() -> {
            // The data position goes through toRealPosition before the layout manager looks up the
            // row view.
            View targetView = ((LinearLayoutManager) adapter.recyclerView.getLayoutManager()).findViewByPosition(adapter.toRealPosition(position));
            if (targetView != null) {
                tipView.showAt(targetView, true);
            }
        }, 200);
    }

    @Override
    public void onCommentError(String msg, int statusCode) {
        // The dialog is closed for every error. A login starts only for status 10009 when no
        // account is logged in, and that path needs context to be a FragmentActivity.
        dialog.dismissAllowingStateLoss();
        if (statusCode == 10009 &&
                !AccountManager.isLoggedIn()) {
            AccountManager.login(((FragmentActivity) context), "comment");
        }
    }

    @Override
    public void onBeforeSend(String source, String sourceType) {
        // Hands this callback, with the send's source and source type, to EditStats before the
        // comment goes out.
        EditStats.trackWith(this, source, sourceType);
    }

    @Override
    public void onNeedLogin() {
        // Reports to EditStats when the dialog needs a login first.
        EditStats.track(this);
    }
}
