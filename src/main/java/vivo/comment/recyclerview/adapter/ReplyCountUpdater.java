/*
 * Keeps one parent comment's reply list and reply count in step with delete and add actions
 * reported from the full-screen detail view. After each action it posts a CommentRecord of -1 or
 * +1 on EventBus, so other listeners can adjust their totals.
 */
package vivo.comment.recyclerview.adapter;

import com.vivo.video.baselibrary.HostApp;

import org.greenrobot.eventbus.EventBus;

import vivo.comment.model2.CommentRecord;
import vivo.comment.model.Comment;
import vivo.comment.recyclerview.listeners.CommentActionListener;

/**
 * 评论数字代理
 */
public class ReplyCountUpdater implements CommentActionListener {
    private Comment comment;
    private String source;
    private int sourceType;

    public ReplyCountUpdater(Comment comment, String source, int sourceType) {
        this.comment = comment;
        this.source = source;
        this.sourceType = sourceType;
    }

    @Override
    public void onPrimaryAction(int position, Comment t) {
        // Only a position inside the list is removed, but the count still drops. The count is
        // clamped at zero, so a count of 0 stays 0 instead of becoming -1.
        if (position < comment.getReplyList().size()) {
            comment.getReplyList().remove(position);
        }
        long res = comment.getRepliedCount() - 1;
        comment.setRepliedCount(res > 0 ? res : 0);
        EventBus.getDefault().post(new CommentRecord(-1, source, sourceType));
    }

    @Override
    public void onSecondaryAction(int position, Comment newComment) {
        // Insertion is skipped on the news host, when the parent had no replies yet, or when
        // position is past the end of the list. In every case the count still rises by one.
        if (!HostApp.isNews() && comment.getRepliedCount() > 0 && position < comment.getReplyList().size()) {
            comment.getReplyList().add(position, newComment);
        }
        comment.setRepliedCount(comment.getRepliedCount() + 1);
        EventBus.getDefault().post(new CommentRecord(1, source, sourceType));
    }
}
