/*
 * Sets up a comment list adapter whose only item delegate is built once, in the constructor, from
 * the context, video and delete callback it receives.
 */
package vivo.comment.recyclerview.adapter;

import android.content.Context;

import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;

import vivo.comment.model.OnlineVideoCopy;
import vivo.comment.recyclerview.base.BaseCommentItemDelegate;

/**
 * Every item in this adapter is rendered by a single ShortVideoMultistageCommentDelegate.
 */
public class CommentWrapperAdapter extends BaseRecyclerAdapter {
    /**
     * The delete callback is not kept here; it is passed straight to the delegate.
     */
    public CommentWrapperAdapter(Context context, OnlineVideoCopy video, BaseCommentItemDelegate.DeleteCallback deleteCallback) {
        super(context);
        addItemViewDelegate(new ShortVideoMultistageCommentDelegate(context, video, deleteCallback));
    }
}
