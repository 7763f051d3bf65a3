/*
 * Binds reply rows under a parent comment with SecondCommentWrapper's logic and changes only the
 * layout resource, to short_full_screen_detail_second_comment_item. The video copy, delete
 * callback, parent comment and list type go straight to the superclass.
 */
package vivo.comment.recyclerview.fullscreen;

import android.content.Context;

import vivo.comment.R;
import vivo.comment.model.Comment;
import vivo.comment.model.OnlineVideoCopy;
import vivo.comment.recyclerview.base.BaseCommentItemDelegate;
import vivo.comment.recyclerview.details.SecondCommentWrapper;

public class FullScreenSecondCommentDelegate extends SecondCommentWrapper {

    public FullScreenSecondCommentDelegate(Context context, OnlineVideoCopy videoCopy,BaseCommentItemDelegate.DeleteCallback deleteCallback, Comment parent, int listType) {
        super(context, videoCopy, deleteCallback, parent, listType);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.short_full_screen_detail_second_comment_item;

    }
}
