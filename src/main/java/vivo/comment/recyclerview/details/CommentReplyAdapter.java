/*
 * Reply list adapter whose init registers one CommentItemBinder. Because that binder accepts every
 * item, it renders all rows.
 */
package vivo.comment.recyclerview.details;

import android.content.Context;

import vivo.comment.model.OnlineVideoCopy;
import vivo.comment.recyclerview.base.ReplyAdapter;

/**
 * 评论列表的Adapter
 */
public class CommentReplyAdapter extends ReplyAdapter {

    public CommentReplyAdapter(Context context, OnlineVideoCopy onlineVideoCopy) {
        super(context, onlineVideoCopy);
    }

    @Override
    public void init(Context context, OnlineVideoCopy onlineVideoCopy) {
        setupItems(context, onlineVideoCopy);
    }

    /**
     * Kept separate from init so that subclasses can register different delegates while init stays
     * the entry point.
     */
    public void setupItems(Context context, OnlineVideoCopy onlineVideoCopy) {
        addItemViewDelegate(new CommentItemBinder(context, onlineVideoCopy));
    }
}
