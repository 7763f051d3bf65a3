/*
 * Binds detail comment rows with CommentItemBinder's logic. It swaps in the
 * short_fullscreen_detail_comment_item layout and returns 6 from getItemType in place of the
 * superclass's value.
 */
package vivo.comment.recyclerview.fullscreen;

import android.content.Context;

import vivo.comment.R;
import vivo.comment.model.OnlineVideoCopy;
import vivo.comment.recyclerview.details.CommentItemBinder;

public class FullScreenDetailCommentDelegate extends CommentItemBinder {


    public FullScreenDetailCommentDelegate(Context context, OnlineVideoCopy videoCopy) {
        super(context, videoCopy);
    }

    @Override
    public int getLayoutId() {
        return R.layout.short_fullscreen_detail_comment_item;
    }

    @Override
    protected int getItemType() {
        return 6;
    }
}
