/*
 * Binds a comment row with BaseCommentItemDelegate's logic and changes only the layout, to
 * short_fullscreen_comment_item. The video copy, delete callback and list type go to the
 * superclass unchanged.
 */
package vivo.comment.recyclerview.fullscreen;

import android.content.Context;

import vivo.comment.R;
import vivo.comment.model.OnlineVideoCopy;
import vivo.comment.recyclerview.base.BaseCommentItemDelegate;

public class FullScreenCommentItemDelegate extends BaseCommentItemDelegate {

    public FullScreenCommentItemDelegate(Context context, OnlineVideoCopy videoCopy, DeleteCallback deleteCallback, int listType) {
        super(context, videoCopy, deleteCallback, listType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.short_fullscreen_comment_item;
    }

}
